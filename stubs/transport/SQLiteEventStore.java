// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteEventStore {
    public EventClock wallClock;
    public EventStoreConfig config;

    public SQLiteDatabase getDb() {
        return null;
    }

    public void recordLogEventDropped(int count, LogEventDropped.Reason reason, String transportName) {
    }

    public static Object tryWithCursor(Cursor cursor, Object function) {
        return null;
    }

    public interface Function {
        Object apply(Object input);
    }
}
