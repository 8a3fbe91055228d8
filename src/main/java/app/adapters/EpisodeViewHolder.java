/*
 * A plain holder for an episode row. Its view fields start null, and SectionAdapter's mode 0
 * onCreateViewHolder fills them right after building it.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public ImageView posterImage;
    public TextView title ;
    public TextView overview ;
    public TextView rating ;
    public ProgressBar progressBar ;

    public EpisodeViewHolder(View view) {
        super(view);
    }
}
