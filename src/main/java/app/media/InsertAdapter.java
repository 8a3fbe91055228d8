/*
 * Serves as one Room insertion adapter for seven tables. The kind fixed at construction chooses
 * both the SQL text and how the entity's fields are bound. Room compiles createQuery once per
 * adapter and calls bind for every insert, so each DAO holds its own instance set to its table's
 * kind. Values are bound by 1-based position in the same order as the column list of the matching
 * query. The static helpers turn null fields into SQL NULL.
 */
package app.media;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrenor.foxmovie.roomdatabase.entity.ChooseYourInterestListEntity;
import com.renrenor.foxmovie.roomdatabase.entity.EpisodeEntity;
import com.renrenor.foxmovie.roomdatabase.entity.FavouriteEntity;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.roomdatabase.entity.PlayBackEntity;
import com.renrenor.foxmovie.roomdatabase.entity.SeasonEntity;
import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity;

/**
 * Insertion adapter of every table; kind picks the table: 0 movies, 1 tv_show, 2 episode,
 * 3 favourite, 4 playback, 5 season, 6 choose_your_interest. All inserts replace a row with the
 * same primary key, since the catalogue refresh saves again without clearing.
 */
public final class InsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * createQuery and bind both switch on this value. Their cases must stay paired, or values land
     * in the wrong columns.
     */
    public final int kind;

    public InsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        // The column order in each string fixes the index that bind uses. Adding or moving a
        // column means renumbering the matching case below.
        switch (kind) {
            case 0:
                return "INSERT OR REPLACE INTO `movies` (`voteCount`,`id`,`video`,`voteAverage`,`title`,`popularity`,`posterPath`,`originalLanguage`,`originalTitle`,`genre_one`,`genre_two`,`genre_three`,`backdropPath`,`adult`,`overview`,`releaseDate`,`type`,`runtime`,`webUrl`,`orderId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `tv_show` (`id`,`originalTitle`,`overview`,`adult`,`genre_one`,`genre_two`,`genre_three`,`popularity`,`backdropPath`,`posterPath`,`originalLanguage`,`voteAverage`,`voteCount`,`firstAirDate`,`orderId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `episode` (`id`,`name`,`overview`,`webUrl`,`video`,`runtime`,`seasonId`,`stillPath`,`voteAverage`,`voteCount`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `favourite` (`id`,`myList`) VALUES (?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `playback` (`id`,`current_item`,`play_back_position`,`url`,`time`) VALUES (?,?,?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `season` (`id`,`name`,`showId`) VALUES (?,?,?)";
            // Kind 6 and any value not listed above land here.
            default:
                return "INSERT OR REPLACE INTO `choose_your_interest` (`uid`,`email`,`genre`) VALUES (?,?,?)";
        }
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        // The value is cast to the entity of the kind, so an object for another table throws
        // ClassCastException before anything is bound.
        switch (kind) {
            case 0: {
                MovieEntity movie = (MovieEntity) value;
                bindLong(stmt, 1, movie.getVoteCount());
                bindLong(stmt, 2, movie.getId());
                bindString(stmt, 3, movie.getVideo());
                bindDouble(stmt, 4, movie.getVoteAverage());
                bindString(stmt, 5, movie.getTitle());
                bindDouble(stmt, 6, movie.getPopularity());
                bindString(stmt, 7, movie.getPosterPath());
                bindString(stmt, 8, movie.getOriginalLanguage());
                bindString(stmt, 9, movie.getOriginalTitle());
                bindString(stmt, 10, movie.getGenre_one());
                bindString(stmt, 11, movie.getGenre_two());
                bindString(stmt, 12, movie.getGenre_three());
                bindString(stmt, 13, movie.getBackdropPath());
                // The Boolean is stored as 1 or 0, and a null becomes SQL NULL through the Number
                // helper. For example, true binds 1 and false binds 0.
                bindLong(stmt, 14, movie.getAdult() == null ? null : (movie.getAdult() ? 1 : 0));
                bindString(stmt, 15, movie.getOverview());
                bindString(stmt, 16, movie.getReleaseDate());
                bindString(stmt, 17, movie.getType());
                stmt.bindLong(18, movie.getRuntime());
                bindString(stmt, 19, movie.getWebUrl());
                stmt.bindLong(20, movie.getOrderId());
                break;
            }
            case 1: {
                TvShowEntity show = (TvShowEntity) value;
                stmt.bindLong(1, show.getId());
                bindString(stmt, 2, show.getOriginalTitle());
                bindString(stmt, 3, show.getOverview());
                // The ternary means the tv_show adult column only ever receives 0 or 1, never
                // NULL.
                stmt.bindLong(4, show.isAdult() ? 1 : 0);
                bindString(stmt, 5, show.getGenre_one());
                bindString(stmt, 6, show.getGenre_two());
                bindString(stmt, 7, show.getGenre_three());
                stmt.bindDouble(8, show.getPopularity());
                bindString(stmt, 9, show.getBackdropPath());
                bindString(stmt, 10, show.getPosterPath());
                bindString(stmt, 11, show.getOriginalLanguage());
                stmt.bindDouble(12, show.getVoteAverage());
                stmt.bindLong(13, show.getVoteCount());
                bindString(stmt, 14, show.getFirstAirDate());
                stmt.bindLong(15, show.getOrderId());
                break;
            }
            case 2: {
                EpisodeEntity episode = (EpisodeEntity) value;
                stmt.bindLong(1, episode.getId());
                bindString(stmt, 2, episode.getName());
                bindString(stmt, 3, episode.getOverview());
                bindString(stmt, 4, episode.getWebUrl());
                bindString(stmt, 5, episode.getVideo());
                stmt.bindLong(6, episode.getRuntime());
                stmt.bindLong(7, episode.getSeasonId());
                bindString(stmt, 8, episode.getStillPath());
                stmt.bindDouble(9, episode.getVoteAverage());
                stmt.bindLong(10, episode.getVoteCount());
                break;
            }
            case 3: {
                FavouriteEntity favourite = (FavouriteEntity) value;
                bindLong(stmt, 1, favourite.getId());
                // Uses the same three-way mapping as adult: true gives 1, false gives 0 and null
                // gives NULL. FavouriteDao reads these values back unchanged and matches myList =
                // 1.
                bindLong(stmt, 2, favourite.getMyList() == null ? null : (favourite.getMyList() ? 1 : 0));
                break;
            }
            case 4: {
                PlayBackEntity playBack = (PlayBackEntity) value;
                // All five playback fields go through the null-aware helpers, so any of them may
                // be null. time is bound as text.
                bindLong(stmt, 1, playBack.getId());
                bindLong(stmt, 2, playBack.getCurrentItem());
                bindLong(stmt, 3, playBack.getPlayBackPosition());
                bindString(stmt, 4, playBack.getUrl());
                bindString(stmt, 5, playBack.getTime());
                break;
            }
            case 5: {
                SeasonEntity season = (SeasonEntity) value;
                stmt.bindLong(1, season.getId());
                bindString(stmt, 2, season.getName());
                stmt.bindLong(3, season.getShowId());
                break;
            }
            default: {
                ChooseYourInterestListEntity interest = (ChooseYourInterestListEntity) value;
                stmt.bindLong(1, interest.getUid());
                bindString(stmt, 2, interest.getEmail());
                bindString(stmt, 3, interest.getGenre());
                break;
            }
        }
    }

    /**
     * Takes Number so that Integer, Long and the 1/0 conditional results share one path. longValue
     * widens int values without loss.
     */
    private static void bindLong(SupportSQLiteStatement stmt, int index, Number value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value.longValue());
        }
    }

    /**
     * Unboxing happens only after the null test, so a missing double becomes NULL instead of
     * throwing.
     */
    private static void bindDouble(SupportSQLiteStatement stmt, int index, Double value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindDouble(index, value);
        }
    }

    /**
     * Android's bindString does not accept null, so unset text fields are bound as SQL NULL here
     * instead.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
