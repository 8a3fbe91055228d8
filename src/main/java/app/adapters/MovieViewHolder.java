/*
 * Holds the views of one movie row, looked up once by id so that MovieAdapter's onBindViewHolder
 * only has to set their contents.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listeners.SettingsItemListener;
import app.settings.ui.UpdateDialogListener;

import com.renrenor.foxmovie.R;

public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final MovieAdapter adapter;
    public final ImageView poster;
    public final TextView title;
    public final TextView releaseDate;
    public final TextView genres;
    public final TextView rating;
    public final ProgressBar progressBar;

    public MovieViewHolder(MovieAdapter adapter, View itemView, SettingsItemListener listener) {
        super(itemView);
        this.adapter = adapter;
        poster = itemView.findViewById(R.id.movie_poster);
        title = itemView.findViewById(R.id.movie_title);
        releaseDate = itemView.findViewById(R.id.released_date);
        genres = itemView.findViewById(R.id.genres);
        rating = itemView.findViewById(R.id.movie_rating);
        progressBar = itemView.findViewById(R.id.progress_bar);
        // The whole row is clickable, and the click goes to an UpdateDialogListener built with
        // code 2, this holder and the listener handed down from the adapter.
        itemView.setOnClickListener(new UpdateDialogListener(2, this, listener));
    }
}
