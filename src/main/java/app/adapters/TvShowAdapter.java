package app.adapters;

import H1.C_2;
import H1.d0_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity;

import java.text.DecimalFormat;
import java.util.List;

public final class TvShowAdapter extends C_2 implements Filterable {
    public Context context;
    public List tvShows;
    public List filteredShows;

    public SearchFilter filter;

    @Override
    public final int a() {
        // This counts filteredShows, so positions passed to binding index that list.
        return filteredShows.size();
    }

    @Override
    public final void d(d0_2 holder, int position) {
        TvShowViewHolder viewHolder = (TvShowViewHolder) holder;

        viewHolder.title.setText(((TvShowEntity)filteredShows.get(position)).getOriginalTitle());
        // This pattern keeps one decimal at most, so 7.46 is shown as "7.5".
        DecimalFormat df = new DecimalFormat("##.#");
        viewHolder.rating.setText(df.format(((TvShowEntity)filteredShows.get(position)).getVoteAverage()));
        String imageUrl = "https://image.tmdb.org/t/p/w300" + ((TvShowEntity)filteredShows.get(position)).getPosterPath();
        ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.e(context).k(imageUrl).j()).x(viewHolder.poster);

    }

    @Override
    public final d0_2 e(RecyclerView parent) {
        // The parent's context is used for inflating, while the stored context is still needed to
        // load the poster.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_show_item, parent, false);
        return new TvShowViewHolder(this, view);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }
}
