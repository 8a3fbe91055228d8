/*
 * Adapter with two modes set by the constructor: mode 0 lists cast members with a name and a
 * profile image, and mode 1 lists featured movies with a backdrop, a title and joined genres. Both
 * modes share one Context, used for inflation and for Glide, and one list whose element type
 * depends on the mode. Clicks on featured rows are handled in MovieDetailViewHolder, which reads
 * this adapter's context and items, so both must stay valid while rows are on screen.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.models.CastDetailsModel;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.screens.MovieDetailScreen;

import java.util.ArrayList;
import java.util.List;

public final class MovieDetailAdapter extends RecyclerView.Adapter {
    public final int mode;
    public final Context context ;
    /**
     * Holds CastDetailsModel elements in mode 0 and MovieEntity elements in mode 1. The caller's
     * list is kept by reference.
     */
    public final List items;

    /**
     * Mode 0: the MovieDetailScreen serves as the Context for inflation and for Glide requests.
     */
    public MovieDetailAdapter(MovieDetailScreen context, ArrayList items) {
        this.mode = 0;
        this.context = context;
        this.items = items;
    }

    public MovieDetailAdapter(Context context, ArrayList items) {
        this.mode = 1;
        this.context = context;
        this.items = items;
        AppDatabase.getDatabase(context).getMovieDao();
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                List list = this.items;
                return list != null ? list.size() : -1;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                CastViewHolder castHolder = (CastViewHolder)holder;
                List casts = this.items;
                // Each cast entry supplies a name and a profile path, which is appended to a fixed
                // image base.
                String name = ((CastDetailsModel)casts.get(position)).getName();
                castHolder.castName.setText(name);
                String profileUrl = "https://image.tmdb.org/t/p/w154" + ((CastDetailsModel)casts.get(position)).getProfile_path();
                Glide.with(context).load(profileUrl).into(castHolder.castImage);
                break;
            default:
                // In the featured layout, the view named posterImage receives the backdrop.
                MovieDetailViewHolder detailHolder = (MovieDetailViewHolder)holder;
                List movies = this.items;
                // Nothing of the movie is bound when the backdrop path is null or empty.
                if (((MovieEntity)movies.get(position)).getBackdropPath() != null && !((MovieEntity)movies.get(position)).getBackdropPath().isEmpty()) {
                    String backdropUrl = "https://image.tmdb.org/t/p/w780" + ((MovieEntity)movies.get(position)).getBackdropPath();
                    String genres;
                    // Genres are joined with commas to give "A", "A, B" or "A, B, C". The third
                    // genre is checked only when the second is non-empty, so an empty second genre
                    // with a filled third one shows just the first.
                    if (!((MovieEntity)movies.get(position)).getGenre_two().equalsIgnoreCase("")) {
                        genres = ((MovieEntity)movies.get(position)).getGenre_one() + ", " + ((MovieEntity)movies.get(position)).getGenre_two();
                        if (!((MovieEntity)movies.get(position)).getGenre_three().equalsIgnoreCase("")) {
                            genres = genres + ", " + ((MovieEntity)movies.get(position)).getGenre_three();
                        }
                    } else {
                        genres = ((MovieEntity)movies.get(position)).getGenre_one();
                    }

                    detailHolder.genresView.setText(genres);
                    String title = ((MovieEntity)movies.get(position)).getTitle();
                    detailHolder.titleView.setText(title);
                    Glide.with(context).load(backdropUrl).into(detailHolder.posterImage);
                } else {
                    // A recycled row is cleared, so it shows nothing of the movie it held before.
                    detailHolder.genresView.setText("");
                    detailHolder.titleView.setText("");
                    Glide.with(context).clear(detailHolder.posterImage);
                }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                // Both modes inflate from the stored context, not the parent's.
                LayoutInflater castInflater = LayoutInflater.from(context);
                return new CastViewHolder(castInflater.inflate(R.layout.cast_item, parent, false));
            default:
                LayoutInflater detailInflater = LayoutInflater.from(context);
                return new MovieDetailViewHolder(this, detailInflater.inflate(R.layout.featured_movie_item, parent, false));
        }
    }
}
