/*
 * Binds movie rows in a RecyclerView from a filterable list, showing title, release date, genres,
 * rating, poster and a watch-progress bar drawn from saved playback data. movies holds every item,
 * while filteredMovies holds what is displayed. Both start as the same list, and SearchFilter
 * replaces filteredMovies and refreshes the list whenever a query runs. Each bind looks up the
 * saved position for the movie id through playBackRepository. Row clicks are wired by
 * MovieViewHolder to the listener passed in.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.media.PlaybackHelper;
import app.listeners.SettingsItemListener;

import com.bumptech.glide.Glide;
import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.roomdatabase.entity.PlayBackEntity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class MovieAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    public final List movies;
    public final PlaybackHelper playBackRepository;
    /**
     * Mode 0 makes SearchFilter treat owner as a MovieAdapter.
     */
    public final SearchFilter filter = new SearchFilter(this, 0);
    public List filteredMovies;
    public final SettingsItemListener listener;

    @Override
    public final int getItemCount() {
        return filteredMovies.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieViewHolder movieViewHolder = (MovieViewHolder) holder;

        // When the list is null or empty, the holder's views are left as they were.
        if (filteredMovies != null && !filteredMovies.isEmpty()) {

            String imageUrl;

            // get the movies id
            int movieId = ((MovieEntity)filteredMovies.get(position)).getId();

            // check if the movie has playback info
            PlayBackEntity playBackEntity = playBackRepository.loadPlayBack(movieId);
            if (playBackEntity != null && playBackEntity.getPlayBackPosition() != null) {
                // Set the progress bar as visible
                movieViewHolder.progressBar.setVisibility(View.VISIBLE);

                // Set the progress bar progress to the watched percentage of the movie
                long playbackPositionInMinutes = TimeUnit.MILLISECONDS.toMinutes(playBackEntity.getPlayBackPosition());
                int movieDurationInMinutes = ((MovieEntity)filteredMovies.get(position)).getRuntime();
                // The position in milliseconds is truncated to whole minutes and then taken as a
                // percentage of the runtime in minutes, so 45 minutes watched of 90 gives 4500 /
                // 90 = 50. A runtime of 0 or less gives 0 instead of dividing by zero.
                int progressPercentage = movieDurationInMinutes > 0
                        ? (int) (playbackPositionInMinutes * 100L) / movieDurationInMinutes
                        : 0;
                movieViewHolder.progressBar.setProgress(progressPercentage);
            } else {
                // Ensure the progress bar is not visible if there is no saved playback position
                movieViewHolder.progressBar.setVisibility(View.GONE);
            }

            // Set the title of the movie
            movieViewHolder.title.setText(((MovieEntity)filteredMovies.get(position)).getTitle());

            // Set the release date of the movie
            String releaseDate = ((MovieEntity)filteredMovies.get(position)).getReleaseDate();
            movieViewHolder.releaseDate.setText(releaseDate);

            // Set the genres of the movie as string separated by a comma
            String genreString;
            // Genre three is checked only when genre two is non-empty, so ("Drama", "", "Action")
            // shows just "Drama" and ("Drama", "Crime", "") shows "Drama, Crime".
            if (!((MovieEntity)filteredMovies.get(position)).getGenre_two().equalsIgnoreCase("")){

                genreString = ((MovieEntity)filteredMovies.get(position)).getGenre_one() + ", " + ((MovieEntity)filteredMovies.get(position)).getGenre_two();
                if (!((MovieEntity)filteredMovies.get(position)).getGenre_three().equalsIgnoreCase("")){
                    genreString += ", " + ((MovieEntity)filteredMovies.get(position)).getGenre_three();
                }
            }else{
                genreString = ((MovieEntity)filteredMovies.get(position)).getGenre_one();
            }
            movieViewHolder.genres.setText(genreString);

            // Set the movie's rating
            DecimalFormat df = new DecimalFormat("##.#");
            String ratingFormatted = df.format(((MovieEntity)filteredMovies.get(position)).getVoteAverage());
            String ratings = String.valueOf(ratingFormatted);
            movieViewHolder.rating.setText(ratings);

            // Set the movie Poster
            imageUrl = "https://image.tmdb.org/t/p/w300" + ((MovieEntity)filteredMovies.get(position)).getPosterPath();

            // Glide is bound to context, so the poster load follows that activity's lifecycle.
            Glide.with(context).load(imageUrl).into(movieViewHolder.poster);

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.movie_items_list, parent, false);
        // The holder gets the adapter and listener so the row's click is wired once at creation
        // rather than on every bind.
        return new MovieViewHolder(this, view, listener);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    public MovieAdapter(FragmentActivity context, List movies, SettingsItemListener listener, PlaybackHelper playBackRepository) {
        this.context = context;
        this.movies = movies;
        this.filteredMovies = movies;
        this.listener = listener;
        this.playBackRepository = playBackRepository;
    }
}
