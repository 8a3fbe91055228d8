/*
 * Holder for a movie card in a mode 1 ContentAdapter: it caches the poster, title, rating and
 * progress views. A click anywhere on the card passes the current position and the adapter's movie
 * list to the listener's openDetails. In SectionAdapter that listener is the SectionAdapter
 * itself, which opens MovieDetailScreen.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listeners.SettingsItemListener;

import com.renrenor.foxmovie.R;

import java.util.List;

public final class MovieProgressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ContentAdapter adapter;
    public final ImageView posterImage;
    public final TextView titleView;
    public final TextView ratingView;
    public final ProgressBar progressBar;
    public final SettingsItemListener clickListener;

    public MovieProgressViewHolder(ContentAdapter adapter, View view, SettingsItemListener clickListener) {
        super(view);
        this.adapter = adapter;
        posterImage = view.findViewById(R.id.card_poster);
        titleView = view.findViewById(R.id.card_title);
        ratingView = view.findViewById(R.id.card_rating);
        progressBar = view.findViewById(R.id.card_progress);
        this.clickListener = clickListener;
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View it) {
        // Read at click time, so the index matches the list as it stands now and not as it was at
        // bind.
        int position = this.getBindingAdapterPosition();
        List movies = (List)this.adapter.items;
        this.clickListener.openDetails(position, movies);
    }
}
