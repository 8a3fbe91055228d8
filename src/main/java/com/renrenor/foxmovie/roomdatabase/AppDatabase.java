/*
 * Holds one process-wide Room database file, fox_movie_db, created lazily by getDatabase and
 * reached through the abstract getters that Room implements in its generated subclass. Every
 * caller after the first gets the same instance from the static field, built with two registered
 * migrations, a destructive fallback and main-thread queries allowed.
 */
package com.renrenor.foxmovie.roomdatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.migrations.DatabaseMigration;

import app.media.ContainerHost;
import app.media.EpisodeDao;
import app.media.MovieDao;
import app.media.FavouriteDao;
import app.media.PlaybackHelper;
import app.media.MediaSourceLoader;
import app.media.ResourceHelper;

import android.content.Context;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Set on the first getDatabase call and returned by each later one; being public and
     * non-final, other code can also read or overwrite it.
     */
    public static AppDatabase instance;

    public abstract PlaybackHelper getPlayBackDao();
    public abstract MovieDao getMovieDao();
    public abstract EpisodeDao getEpisodeDao();
    public abstract MediaSourceLoader getSeasonDao();
    public abstract FavouriteDao getFavouriteDao();
    public abstract ResourceHelper getTvShowDao();
    public abstract ContainerHost getChooseYourInterestDao();

    /**
     * Synchronized so two threads arriving together cannot both see null and build two databases;
     * only the first call's context reaches Room, and later calls ignore theirs.
     */
    public static synchronized AppDatabase getDatabase(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "fox_movie_db");
            // Fall back to a destructive migration
            builder.fallbackToDestructiveMigration();
            // Room tries registered migrations first and drops and recreates the tables only when
            // no migration chain covers the step. Both constants are already set here, because
            // static fields are initialized when the class is initialized, before this method can
            // run.
            builder.addMigrations(MIGRATION_1_2);
            builder.addMigrations(MIGRATION_2_3);
            // Allow queries on the main thread
            builder.allowMainThreadQueries();
            instance = builder.build();
        }
        return instance;
    }

    public static final DatabaseMigration MIGRATION_1_2 = new DatabaseMigration(1, 2, 0);

    public static final DatabaseMigration MIGRATION_2_3 = new DatabaseMigration(2, 3, 1);
}
