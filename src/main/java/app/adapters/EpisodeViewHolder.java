package app.adapters;

import H1.d0_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class EpisodeViewHolder extends d0_2 {
    public ImageView posterImage;
    public TextView title ;
    public TextView overview ;
    public TextView rating ;
    public ProgressBar progressBar ;

    /**
     * The view fields are filled in by SectionAdapter right after inflation, not by this
     * constructor.
     */
    public EpisodeViewHolder(View view) {
        super(view);
    }
}
