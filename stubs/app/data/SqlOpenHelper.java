// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.data;

import android.content.Context;

import app.database.SqlDatabase;

public class SqlOpenHelper implements SqlDatabase {
    public SqlOpenHelper(Context context, String name, Object callback, boolean useNoBackupDirectory,
            boolean allowDataLossOnRecovery) {
    }

    @Override
    public WritableDatabase getDatabase() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void close() {
    }
}
