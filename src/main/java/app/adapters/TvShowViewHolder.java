/*
 * Holds the views of one TV-show card and keeps its adapter so that a click can find the show
 * behind the card.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenor.foxmovie.R;

public final class TvShowViewHolder extends RecyclerView.ViewHolder {
    public final TvShowAdapter adapter;
    public final ImageView poster;
    public final TextView title;
    public final TextView rating;

    public TvShowViewHolder(TvShowAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        poster = itemView.findViewById(R.id.card_poster);
        title = itemView.findViewById(R.id.card_title);
        rating = itemView.findViewById(R.id.card_rating);
        // ClickHandler type 0 reads this holder's adapter and binding position to open the season
        // screen for that show.
        itemView.setOnClickListener(new ClickHandler(this, 0));
    }
}
