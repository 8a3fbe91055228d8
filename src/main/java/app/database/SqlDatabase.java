/*
 * A closeable handle that exposes a WritableDatabase and a switch for write-ahead logging.
 */
package app.database;

import app.data.WritableDatabase;

import java.io.Closeable;

public interface SqlDatabase extends Closeable {

    WritableDatabase getDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
