/*
 * Writes choose_your_interest rows through the shared InsertAdapter. Kind 6 selects that table's
 * statement and binding.
 */
package app.media;

import androidx.room.RoomDatabase;

import com.renrenor.foxmovie.roomdatabase.entity.ChooseYourInterestListEntity;

/**
 * DAO of the choose_your_interest table.
 */
public final class ContainerHost {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;

    public ContainerHost(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 6);
    }

    /**
     * Replaces the row with the same uid.
     */
    public void insert(ChooseYourInterestListEntity interest) {
        // The blocking write is refused on the main thread. endTransaction runs in finally, so if
        // insert throws, the row is rolled back instead of committed.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(interest);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
