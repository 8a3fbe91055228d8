// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package h3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class i_2 {
    public EventClock b;
    public EventStoreConfig d;

    public SQLiteDatabase a() {
        return null;
    }

    public void v(int count, d3.c_2 reason, String transportName) {
    }

    public static Object E(Cursor cursor, Object function) {
        return null;
    }
}
