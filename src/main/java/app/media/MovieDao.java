/*
 * Saves, clears and queries the movies table. The write paths run in transactions and every read
 * goes through one private query method. Inserts use InsertAdapter kind 0 and the delete uses
 * SqlStatement kind 0, both compiled once per DAO. Each read acquires a RoomSQLiteQuery and binds
 * its arguments; query then maps the cursor to MovieEntity objects and releases the statement. All
 * methods block and refuse the main thread.
 */
package app.media;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;

import java.util.ArrayList;

/**
 * DAO of the movies table.
 */
public final class MovieDao {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    public final SqlStatement deleteAllStatement;

    public MovieDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 0);
        // Here kind 0 means the movies table in both classes, unlike EpisodeDao, where the two
        // numbers differ.
        this.deleteAllStatement = new SqlStatement(database, 0);
    }

    public void saveMovie(MovieEntity movie) {
        // The transaction is committed only when insert returns. An exception from bind skips
        // setTransactionSuccessful, so endTransaction rolls back.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(movie);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll() {
        database.assertNotMainThread();
        // Acquired before beginTransaction and released in finally after endTransaction, so the
        // shared statement returns to its pool even on failure.
        SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // After this, getRecentlyWatched returns nothing until movies are saved again, because
            // its inner join needs a movies row.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Movies that have a playback row, the most recently saved first.
     */
    public ArrayList<MovieEntity> getRecentlyWatched() {
        // The inner join drops playback rows with no matching movie, as well as movies that were
        // never played. time is text, so DESC compares strings, and the newest-first order holds
        // only if those strings sort in time order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT movies.* FROM movies INNER JOIN playback ON movies.id = playback.id ORDER BY playback.time DESC", 0);
        return query(_statement);
    }

    public ArrayList<MovieEntity> getMoviesBetween(String from, String to) {
        // BETWEEN is inclusive at both ends and compares releaseDate as text, so from and to must
        // use the stored date format. A row equal to to is kept. A null argument binds NULL, which
        // matches no row.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE releaseDate BETWEEN ? AND ? ORDER BY releaseDate DESC", 2);
        bind(_statement, 1, from);
        bind(_statement, 2, to);
        return query(_statement);
    }

    public ArrayList<MovieEntity> getMoviesByGenre(String genre) {
        // The same genre is bound to all three slots, so a movie matches when any of its genre
        // columns equals it exactly. No ORDER BY is given, and a null genre matches nothing.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE genre_one = ? OR genre_two = ? OR genre_three = ?", 3);
        bind(_statement, 1, genre);
        bind(_statement, 2, genre);
        bind(_statement, 3, genre);
        return query(_statement);
    }

    public ArrayList<MovieEntity> getLanguageMovies(String language) {
        // Exact string match on originalLanguage with no ORDER BY, so rows come back in whatever
        // order SQLite returns.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE originalLanguage = ?", 1);
        bind(_statement, 1, language);
        return query(_statement);
    }

    /**
     * Returns null when no row has the id.
     */
    public MovieEntity getMovieById(int id) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE id = ?", 1);
        _statement.bindLong(1, id);
        ArrayList<MovieEntity> _result = query(_statement);
        // Only the first row is returned, even if the query yields more.
        return _result.isEmpty() ? null : _result.get(0);
    }

    /**
     * A null argument is bound as SQL NULL, because RoomSQLiteQuery.bindString does not accept
     * null.
     */
    private static void bind(RoomSQLiteQuery statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Runs the query and releases it; NULL columns of the boxed fields stay null.
     */
    private ArrayList<MovieEntity> query(RoomSQLiteQuery _statement) {
        database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indices are resolved by name before the loop. For the join, movies.* yields only
            // movie columns, so the same lookup serves every read.
            int _cursorIndexOfVoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voteCount");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
            int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
            int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
            int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
            int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
            int _cursorIndexOfGenreOne = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_one");
            int _cursorIndexOfGenreTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_two");
            int _cursorIndexOfGenreThree = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_three");
            int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
            int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "adult");
            int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
            int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
            int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
            int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            // The list is presized from the row count. No rows gives an empty list, which
            // getMovieById turns into null.
            ArrayList<MovieEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                MovieEntity _item = new MovieEntity();
                _item.setVoteCount(_cursor.isNull(_cursorIndexOfVoteCount) ? null : _cursor.getInt(_cursorIndexOfVoteCount));
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
                _item.setVideo(_cursor.isNull(_cursorIndexOfVideo) ? null : _cursor.getString(_cursorIndexOfVideo));
                _item.setVoteAverage(_cursor.isNull(_cursorIndexOfVoteAverage) ? null : _cursor.getDouble(_cursorIndexOfVoteAverage));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setPopularity(_cursor.isNull(_cursorIndexOfPopularity) ? null : _cursor.getDouble(_cursorIndexOfPopularity));
                _item.setPosterPath(_cursor.isNull(_cursorIndexOfPosterPath) ? null : _cursor.getString(_cursorIndexOfPosterPath));
                _item.setOriginalLanguage(_cursor.isNull(_cursorIndexOfOriginalLanguage) ? null : _cursor.getString(_cursorIndexOfOriginalLanguage));
                _item.setOriginalTitle(_cursor.isNull(_cursorIndexOfOriginalTitle) ? null : _cursor.getString(_cursorIndexOfOriginalTitle));
                _item.setGenre_one(_cursor.isNull(_cursorIndexOfGenreOne) ? null : _cursor.getString(_cursorIndexOfGenreOne));
                _item.setGenre_two(_cursor.isNull(_cursorIndexOfGenreTwo) ? null : _cursor.getString(_cursorIndexOfGenreTwo));
                _item.setGenre_three(_cursor.isNull(_cursorIndexOfGenreThree) ? null : _cursor.getString(_cursorIndexOfGenreThree));
                _item.setBackdropPath(_cursor.isNull(_cursorIndexOfBackdropPath) ? null : _cursor.getString(_cursorIndexOfBackdropPath));
                // adult reads as true for any nonzero value and as null for NULL, mirroring how
                // InsertAdapter writes it.
                _item.setAdult(_cursor.isNull(_cursorIndexOfAdult) ? null : _cursor.getInt(_cursorIndexOfAdult) != 0);
                _item.setOverview(_cursor.isNull(_cursorIndexOfOverview) ? null : _cursor.getString(_cursorIndexOfOverview));
                _item.setReleaseDate(_cursor.isNull(_cursorIndexOfReleaseDate) ? null : _cursor.getString(_cursorIndexOfReleaseDate));
                _item.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
                // runtime and orderId use getInt with no null check, so a NULL there reads as 0,
                // while the other columns keep null.
                _item.setRuntime(_cursor.getInt(_cursorIndexOfRuntime));
                _item.setWebUrl(_cursor.isNull(_cursorIndexOfWebUrl) ? null : _cursor.getString(_cursorIndexOfWebUrl));
                _item.setOrderId(_cursor.getInt(_cursorIndexOfOrderId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a column lookup throws, so neither the cursor nor the pooled
            // statement is left open.
            _cursor.close();
            _statement.release();
        }
    }
}
