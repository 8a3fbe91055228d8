/*
 * Describes seven SQLite tables as data in TABLES and uses that one description everywhere. It
 * creates and drops the tables, checks an opened database's schema against it, and names the
 * tables for the invalidation tracker and clearAllTables. createOpenHelper hands Room a delegate
 * that builds the tables and stores the identity hash; on open, the delegate records the database
 * and starts change tracking. Each DAO getter builds its DAO once on first use and returns that
 * same instance afterwards.
 */
package com.renrenor.foxmovie.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.media.ContainerHost;
import app.media.EpisodeDao;
import app.media.FavouriteDao;
import app.media.MediaSourceLoader;
import app.media.MovieDao;
import app.media.PlaybackHelper;
import app.media.ResourceHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Written by hand in the shape of Room 2.4's generated code (the build runs no annotation
 * processor). Room.databaseBuilder finds it by name.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * This value is written into room_master_table when the tables are created, and it is passed
     * as both identity hashes to RoomOpenHelper. On open, RoomOpenHelper compares it with the
     * stored row and refuses a database stamped with a different value.
     */
    private static final String IDENTITY_HASH = "5b0c3f6a1e2d4c7b8a9f0e1d2c3b4a59";

    /**
     * Table name, then each column as name, type, NOT NULL ("1"/"0") and primary key position.
     */
    private static final String[][] TABLES = {
            {"movies", "voteCount", "INTEGER", "0", "0", "id", "INTEGER", "1", "1", "video", "TEXT", "0", "0",
                    "voteAverage", "REAL", "0", "0", "title", "TEXT", "0", "0", "popularity", "REAL", "0", "0",
                    "posterPath", "TEXT", "0", "0", "originalLanguage", "TEXT", "0", "0", "originalTitle", "TEXT", "0", "0",
                    "genre_one", "TEXT", "0", "0", "genre_two", "TEXT", "0", "0", "genre_three", "TEXT", "0", "0",
                    "backdropPath", "TEXT", "0", "0", "adult", "INTEGER", "0", "0", "overview", "TEXT", "0", "0",
                    "releaseDate", "TEXT", "0", "0", "type", "TEXT", "0", "0", "runtime", "INTEGER", "1", "0",
                    "webUrl", "TEXT", "0", "0", "orderId", "INTEGER", "1", "0"},
            {"tv_show", "id", "INTEGER", "1", "1", "originalTitle", "TEXT", "0", "0", "overview", "TEXT", "0", "0",
                    "adult", "INTEGER", "1", "0", "genre_one", "TEXT", "0", "0", "genre_two", "TEXT", "0", "0",
                    "genre_three", "TEXT", "0", "0", "popularity", "REAL", "1", "0", "backdropPath", "TEXT", "0", "0",
                    "posterPath", "TEXT", "0", "0", "originalLanguage", "TEXT", "0", "0", "voteAverage", "REAL", "1", "0",
                    "voteCount", "INTEGER", "1", "0", "firstAirDate", "TEXT", "0", "0", "orderId", "INTEGER", "1", "0"},
            {"season", "id", "INTEGER", "1", "1", "name", "TEXT", "0", "0", "showId", "INTEGER", "1", "0"},
            {"episode", "id", "INTEGER", "1", "1", "name", "TEXT", "0", "0", "overview", "TEXT", "0", "0",
                    "webUrl", "TEXT", "0", "0", "video", "TEXT", "0", "0", "runtime", "INTEGER", "1", "0",
                    "seasonId", "INTEGER", "1", "0", "stillPath", "TEXT", "0", "0", "voteAverage", "REAL", "1", "0",
                    "voteCount", "INTEGER", "1", "0"},
            {"playback", "id", "INTEGER", "1", "1", "current_item", "INTEGER", "0", "0",
                    "play_back_position", "INTEGER", "0", "0", "url", "TEXT", "0", "0", "time", "TEXT", "0", "0"},
            {"favourite", "id", "INTEGER", "1", "1", "myList", "INTEGER", "0", "0"},
            {"choose_your_interest", "uid", "INTEGER", "1", "1", "email", "TEXT", "0", "0", "genre", "TEXT", "0", "0"},
    };

    /**
     * volatile lets the double-checked getters below publish a fully built DAO to other threads
     * without taking the lock on the fast path.
     */
    private volatile PlaybackHelper _playbackDao;
    private volatile MovieDao _movieDao;
    private volatile EpisodeDao _episodeDao;
    private volatile MediaSourceLoader _seasonDao;
    private volatile FavouriteDao _favouriteDao;
    private volatile ResourceHelper _tvShowDao;
    private volatile ContainerHost _chooseYourInterestDao;

    /**
     * CREATE TABLE statements of the app's tables, built from TABLES.
     */
    public static void createTables(SupportSQLiteDatabase db) {
        // Each row turns into one CREATE TABLE. The season row, for example, gives: CREATE TABLE
        // IF NOT EXISTS `season` (`id` INTEGER NOT NULL, `name` TEXT, `showId` INTEGER NOT NULL,
        // PRIMARY KEY(`id`)).
        for (String[] table : TABLES) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table[0]).append("` (");
            // Every row must mark exactly one column with primary key "1". Only the last marked
            // column is kept, so a composite key cannot be written this way.
            String primaryKey = null;
            // Columns come in groups of four after the table name. A row whose length is not one
            // more than a multiple of four makes table[i + 3] run past the end.
            for (int i = 1; i < table.length; i += 4) {
                sql.append('`').append(table[i]).append("` ").append(table[i + 1]);
                if (table[i + 2].equals("1")) {
                    sql.append(" NOT NULL");
                }
                // The trailing ", " is always followed by the PRIMARY KEY clause, so the statement
                // never ends with a bare comma.
                sql.append(", ");
                if (table[i + 3].equals("1")) {
                    primaryKey = table[i];
                }
            }
            db.execSQL(sql.append("PRIMARY KEY(`").append(primaryKey).append("`))").toString());
        }
    }

    /**
     * Drops every table in TABLES. room_master_table is not in the list and is left in place.
     */
    public static void dropTables(SupportSQLiteDatabase db) {
        for (String[] table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's callbacks are called by RoomOpenHelper: createAllTables for a new
        // database file, dropAllTables when the database is rebuilt, and onOpen after validation
        // passes.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                createTables(_db);
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row, even if the tables are created
                // again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                dropTables(_db);
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the invalidation tracker is initialised on it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected column set for each table with no foreign keys or indices,
                // then reads the real table. The first difference returns failure with both
                // descriptions, and RoomOpenHelper then refuses to open the database. If
                // playback.url were stored as INTEGER, the check would stop at the playback table.
                for (String[] table : TABLES) {
                    HashMap<String, TableInfo.Column> _columns = new HashMap<>();
                    for (int i = 1; i < table.length; i += 4) {
                        // The primary key column parses "1" to position 1; every other column gets
                        // 0.
                        _columns.put(table[i], new TableInfo.Column(table[i], table[i + 1], table[i + 2].equals("1"),
                                Integer.parseInt(table[i + 3]), null, TableInfo.CREATED_FROM_ENTITY));
                    }
                    TableInfo _info = new TableInfo(table[0], _columns, new HashSet<>(0), new HashSet<>(0));
                    TableInfo _existing = TableInfo.read(_db, table[0]);
                    if (!_info.equals(_existing)) {
                        return new RoomOpenHelper.ValidationResult(false, table[0] + "\n Expected:\n" + _info + "\n Found:\n" + _existing);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper comes from the configured factory, under the database name given in
        // configuration.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Table names are taken in TABLES order; the two empty maps mean no shadow tables and no
        // views.
        String[] tableNames = new String[TABLES.length];
        for (int i = 0; i < TABLES.length; i++) {
            tableNames[i] = TABLES[i][0];
        }
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), tableNames);
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so either every table is emptied or none is.
            super.beginTransaction();
            for (String[] table : TABLES) {
                _db.execSQL("DELETE FROM `" + table[0] + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The finally block runs even when a delete fails. It checkpoints the write-ahead log
            // and then runs VACUUM only when no outer transaction is open, because SQLite refuses
            // VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PlaybackHelper getPlayBackDao() {
        // Double-checked lazy creation. The unlocked check serves the common case, and the second
        // check under the lock stops two threads from each building a DAO.
        if (_playbackDao != null) {
            return _playbackDao;
        }
        synchronized (this) {
            if (_playbackDao == null) {
                _playbackDao = new PlaybackHelper(this);
            }
            return _playbackDao;
        }
    }

    @Override
    public MovieDao getMovieDao() {
        // Same lazy single-instance pattern as getPlayBackDao.
        if (_movieDao != null) {
            return _movieDao;
        }
        synchronized (this) {
            if (_movieDao == null) {
                _movieDao = new MovieDao(this);
            }
            return _movieDao;
        }
    }

    @Override
    public EpisodeDao getEpisodeDao() {
        // Same lazy single-instance pattern as getPlayBackDao.
        if (_episodeDao != null) {
            return _episodeDao;
        }
        synchronized (this) {
            if (_episodeDao == null) {
                _episodeDao = new EpisodeDao(this);
            }
            return _episodeDao;
        }
    }

    @Override
    public MediaSourceLoader getSeasonDao() {
        // Same lazy single-instance pattern, returning the MediaSourceLoader built on this
        // database.
        if (_seasonDao != null) {
            return _seasonDao;
        }
        synchronized (this) {
            if (_seasonDao == null) {
                _seasonDao = new MediaSourceLoader(this);
            }
            return _seasonDao;
        }
    }

    @Override
    public FavouriteDao getFavouriteDao() {
        // Same lazy single-instance pattern as getPlayBackDao.
        if (_favouriteDao != null) {
            return _favouriteDao;
        }
        synchronized (this) {
            if (_favouriteDao == null) {
                _favouriteDao = new FavouriteDao(this);
            }
            return _favouriteDao;
        }
    }

    @Override
    public ResourceHelper getTvShowDao() {
        // Same lazy single-instance pattern, returning the ResourceHelper built on this database.
        if (_tvShowDao != null) {
            return _tvShowDao;
        }
        synchronized (this) {
            if (_tvShowDao == null) {
                _tvShowDao = new ResourceHelper(this);
            }
            return _tvShowDao;
        }
    }

    @Override
    public ContainerHost getChooseYourInterestDao() {
        // Same lazy single-instance pattern, returning the ContainerHost built on this database.
        if (_chooseYourInterestDao != null) {
            return _chooseYourInterestDao;
        }
        synchronized (this) {
            if (_chooseYourInterestDao == null) {
                _chooseYourInterestDao = new ContainerHost(this);
            }
            return _chooseYourInterestDao;
        }
    }
}
