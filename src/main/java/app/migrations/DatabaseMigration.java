/*
 * Room migration step that calls AppDatabase_Impl's dropTables and then createTables, whatever its
 * kind. Every upgrade it covers therefore loses all stored rows, including playback and
 * favourites.
 */
package app.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.renrenor.foxmovie.roomdatabase.AppDatabase_Impl;

/**
 * The database's migrations (kind 0: 1 to 2, kind 1: 2 to 3). The earlier schemas are not known,
 * so both build the tables anew; the catalogue is downloaded again on the next start.
 */
public final class DatabaseMigration extends Migration {
    public final int kind;

    public DatabaseMigration(int startVersion, int endVersion, int kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        AppDatabase_Impl.dropTables(database);
        AppDatabase_Impl.createTables(database);
    }
}
