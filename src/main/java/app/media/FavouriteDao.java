/*
 * Reads and writes the favourite table, which pairs a movie id with a nullable myList flag stored
 * as an integer. Both reads share one private query method that maps rows to FavouriteEntity. save
 * goes through InsertAdapter kind 3, so toggling a movie rewrites its one row.
 */
package app.media;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.renrenor.foxmovie.roomdatabase.entity.FavouriteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO of the favourite table: one row per movie id, myList telling whether the movie is in the
 * user's list.
 */
public final class FavouriteDao {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;

    public FavouriteDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 3);
    }

    /**
     * Empty when the movie has no row.
     */
    public List<FavouriteEntity> getById(int id) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favourite WHERE id = ?", 1);
        _statement.bindLong(1, id);
        return query(_statement);
    }

    /**
     * The rows whose myList is on, in id order.
     */
    public List<FavouriteEntity> getMyList() {
        // No bind arguments are needed because the filter is literal. myList = 1 matches how true
        // is stored, so rows holding false or NULL are left out.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM favourite WHERE myList = 1 ORDER BY id ASC", 0));
    }

    public void save(FavouriteEntity favourite) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(favourite);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Closes the cursor and releases the statement in finally, so each caller must pass a freshly
     * acquired query and not reuse it.
     */
    private List<FavouriteEntity> query(RoomSQLiteQuery _statement) {
        database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfMyList = CursorUtil.getColumnIndexOrThrow(_cursor, "myList");
            List<FavouriteEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                FavouriteEntity _item = new FavouriteEntity();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
                // A stored 0 reads as false and any other number as true. NULL stays null instead
                // of turning into false.
                _item.setMyList(_cursor.isNull(_cursorIndexOfMyList) ? null : _cursor.getInt(_cursorIndexOfMyList) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
