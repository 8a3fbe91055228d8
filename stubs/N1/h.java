// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package N1;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class h implements SupportSQLiteOpenHelper {
    public h(Context context, String name, Object callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
    }

    @Override
    public String getDatabaseName() {
        return null;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return null;
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return null;
    }

    @Override
    public void close() {
    }
}
