/*
 * Row holder for featured movies: it finds the image and text views that MovieDetailAdapter binds
 * and wires the play button to itself. A click checks connectivity through AppController using the
 * adapter's context. When connected, it starts PlayerScreen with the movie's id and a link made
 * from the value AppController.getApiKeyOrDecrypt returns followed by the movie's video field.
 * Without a connection it shows a short toast instead.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.screens.PlayerScreen;
import com.renrenor.foxmovie.utills.AppController;

import java.util.List;

public final class MovieDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MovieDetailAdapter adapter;
    public final ImageView posterImage;
    public final TextView titleView;
    public final TextView genresView;

    public MovieDetailViewHolder(MovieDetailAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        posterImage = view.findViewById(R.id.featured_image);
        titleView = view.findViewById(R.id.featured_title);
        genresView = view.findViewById(R.id.featured_genres);
        Button playButton = view.findViewById(R.id.featured_play_button);
        playButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.featured_play_button:
                MovieDetailAdapter owner = this.adapter;
                boolean connected = AppController.isNetworkConnected(owner.context);
                Context context = owner.context;
                if (connected) {
                    // The position is read at click time, so it follows moves and inserts made
                    // since binding. A row that has already been removed reports NO_POSITION (-1),
                    // which is not a valid list index.
                    int position = this.getBindingAdapterPosition();
                    Intent intent = new Intent(context, PlayerScreen.class);
                    List movies = owner.items;
                    intent.putExtra("movieId", ((MovieEntity)movies.get(position)).getId());
                    String baseLink = AppController.getApiKeyOrDecrypt(3, "U1J/BJPjfNUXXKvapKVq/4ZzXlrjnXaX8PXV2VAJuHDYcMHjJcV9f+AUgvwRJd6J") + ((MovieEntity)movies.get(this.getBindingAdapterPosition())).getVideo();
                    intent.putExtra("movieBaseLink", baseLink);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }
}
