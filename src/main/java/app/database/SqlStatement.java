/*
 * A closeable statement whose parameters are bound by position, with one setter per value type
 * plus null.
 */
package app.database;

import java.io.Closeable;

public interface SqlStatement extends Closeable {

    void bindLong(int position, long value);

    void bindBlob(int position, byte[] value);

    void bindString(int position, String value);

    void bindNull(int position);

    void bindDouble(int position, double value);
}
