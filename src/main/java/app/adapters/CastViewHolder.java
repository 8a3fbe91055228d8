package app.adapters;

import H1.d0_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenor.foxmovie.R;

/**
 * Finds the cast image and name views once, at creation, so binding only has to set their content.
 */
public final class CastViewHolder extends d0_2 {
    public final ImageView castImage;
    public final TextView castName;

    public CastViewHolder(View view) {
        super(view);
        castImage = view.findViewById(R.id.imgCast);
        castName = view.findViewById(R.id.txtCastName);
    }
}
