/*
 * Binds TV-show cards with the original title, a rating and a poster, and exposes a SearchFilter
 * for searching. The class sets none of its fields itself, so context, tvShows, filteredShows and
 * filter must be assigned before the adapter is attached or searched. filteredShows is both what
 * is displayed and what ClickHandler indexes when a card is clicked.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity;

import java.text.DecimalFormat;
import java.util.List;

public final class TvShowAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public List tvShows;
    public List filteredShows;

    public SearchFilter filter;

    @Override
    public final int getItemCount() {
        return filteredShows.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TvShowViewHolder viewHolder = (TvShowViewHolder) holder;

        viewHolder.title.setText(((TvShowEntity)filteredShows.get(position)).getOriginalTitle());
        DecimalFormat df = new DecimalFormat("##.#");
        // Uses the same "##.#" format as the movie list, so 8.46 shows 8.5.
        viewHolder.rating.setText(df.format(((TvShowEntity)filteredShows.get(position)).getVoteAverage()));
        String imageUrl = "https://image.tmdb.org/t/p/w300" + ((TvShowEntity)filteredShows.get(position)).getPosterPath();
        Glide.with(context).load(imageUrl).into(viewHolder.poster);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, while poster loading uses the context field.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_show_item, parent, false);
        return new TvShowViewHolder(this, view);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }
}
