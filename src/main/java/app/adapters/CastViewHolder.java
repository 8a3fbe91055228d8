/*
 * Holds the cast row's image and name views, found once when the holder is built, so
 * MovieDetailAdapter's mode 0 binding only has to set them.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenor.foxmovie.R;

public final class CastViewHolder extends RecyclerView.ViewHolder {
    public final ImageView castImage;
    public final TextView castName;

    public CastViewHolder(View view) {
        super(view);
        castImage = view.findViewById(R.id.imgCast);
        castName = view.findViewById(R.id.txtCastName);
    }
}
