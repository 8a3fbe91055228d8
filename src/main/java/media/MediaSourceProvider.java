/*
 * DataSource.Factory for the player that wraps media3's DefaultDataSource.Factory, built once from
 * the given Context and asked for a new source on every call.
 */
package media;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;

/**
 * The player's data source factory: media3's DefaultDataSource (http(s), files, assets...).
 */
public final class MediaSourceProvider implements DataSource.Factory {
    public final DefaultDataSource.Factory factory;
    public final int kind;

    public MediaSourceProvider(Context context, int kind) {
        this.factory = new DefaultDataSource.Factory(context);
        this.kind = kind;
    }

    @Override
    public DataSource createDataSource() {
        // Each call returns a new DataSource from the wrapped factory; the stored kind plays no
        // part in the result.
        return factory.createDataSource();
    }
}
