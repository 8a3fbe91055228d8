/*
 * Saves, clears and reads rows of the episode table on a Room database. Both writes run in
 * explicit transactions. Inserts go through InsertAdapter kind 2 and the delete through
 * SqlStatement kind 3; both statements are compiled once and reused. Each read builds a fresh
 * RoomSQLiteQuery and maps every cursor row to an EpisodeEntity. Every method blocks and must run
 * off the main thread.
 */
package app.media;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrenor.foxmovie.roomdatabase.entity.EpisodeEntity;

import java.util.ArrayList;

/**
 * DAO of the episode table.
 */
public final class EpisodeDao {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    public final SqlStatement deleteAllStatement;

    public EpisodeDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 2);
        // Kind 3 is the episode delete in SqlStatement, while kind 2 above is the episode insert,
        // because the two classes number tables differently.
        this.deleteAllStatement = new SqlStatement(database, 3);
    }

    public void saveEpisode(EpisodeEntity episode) {
        // setTransactionSuccessful is reached only if insert returns. If binding throws,
        // endTransaction rolls the insert back.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(episode);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll() {
        database.assertNotMainThread();
        // The shared statement is acquired before the transaction and returned in finally, so the
        // statement goes back for the next deleteAll even when the update fails.
        SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Removes every row of the table, across all seasons at once.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * The season's episodes in id order.
     */
    public ArrayList<EpisodeEntity> getEpisodes(int seasonId) {
        // Pooled query with one bind slot. It must be released after use, which the finally block
        // below does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM episode WHERE seasonId = ? ORDER BY id ASC", 1);
        _statement.bindLong(1, seasonId);
        database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are looked up by name once, before the loop, so SELECT * works whatever the
            // stored column order. A missing column throws.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
            int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
            int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
            int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
            int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
            int _cursorIndexOfStillPath = CursorUtil.getColumnIndexOrThrow(_cursor, "stillPath");
            int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
            int _cursorIndexOfVoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voteCount");
            // The list is presized from the row count. A season with no rows gives an empty list,
            // never null.
            ArrayList<EpisodeEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Text columns turn NULL into null. runtime, seasonId, voteAverage and voteCount
                // use plain getters, which read a NULL as 0 or 0.0.
                _result.add(new EpisodeEntity(
                        _cursor.getInt(_cursorIndexOfId),
                        _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
                        _cursor.isNull(_cursorIndexOfOverview) ? null : _cursor.getString(_cursorIndexOfOverview),
                        _cursor.isNull(_cursorIndexOfWebUrl) ? null : _cursor.getString(_cursorIndexOfWebUrl),
                        _cursor.isNull(_cursorIndexOfVideo) ? null : _cursor.getString(_cursorIndexOfVideo),
                        _cursor.getInt(_cursorIndexOfRuntime),
                        _cursor.getInt(_cursorIndexOfSeasonId),
                        _cursor.isNull(_cursorIndexOfStillPath) ? null : _cursor.getString(_cursorIndexOfStillPath),
                        _cursor.getDouble(_cursorIndexOfVoteAverage),
                        _cursor.getInt(_cursorIndexOfVoteCount)));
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
