/*
 * Supplies an unfiltered DELETE for one table to Room's SharedSQLiteStatement, which compiles it
 * once and hands out that same statement through acquire and release. kind is fixed at
 * construction, and any value above 2 deletes from episode.
 */
package app.media;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The DAOs' shared delete statements; kind picks the table: 0 movies, 1 tv_show, 2 season,
 * 3 episode.
 */
public final class SqlStatement extends SharedSQLiteStatement {
    public final int kind;

    public SqlStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM movies";
            case 1:
                return "DELETE FROM tv_show";
            case 2:
                return "DELETE FROM season";
            default:
                return "DELETE FROM episode";
        }
    }
}
