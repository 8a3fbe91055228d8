/*
 * Holder for an interest label in a mode 0 ContentAdapter. Each click toggles the label in the
 * adapter's shared selection list and restyles the row to match: a selected row gets the selected
 * background and white text, and an unselected row gets the plain background and black text. After
 * toggling, it calls the listener's openDetails with the position and a null list.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.listeners.SettingsItemListener;

import com.renrenor.foxmovie.R;

import java.util.ArrayList;
import java.util.List;

public final class SelectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ContentAdapter adapter;
    public final TextView label;
    public final SettingsItemListener clickListener;

    public SelectionViewHolder(ContentAdapter adapter, View view, SettingsItemListener clickListener) {
        super(view);
        this.adapter = adapter;
        label = view.findViewById(R.id.interest_label);
        // The entry animation is loaded from the adapter's context and attached once per holder,
        // not on each bind.
        Animation animation = AnimationUtils.loadAnimation((Context)adapter.context, R.anim.interest_item_in);
        this.clickListener = clickListener;
        view.setAnimation(animation);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View it) {
        ContentAdapter owner = this.adapter;
        Object selection = owner.selection;
        // Membership uses equals on the label, so duplicate labels share one selection state.
        // remove takes out the first equal entry.
        if (((ArrayList)selection).contains(((List)owner.items).get(this.getBindingAdapterPosition()))) {
            this.itemView.setBackgroundResource(R.drawable.interest_item_background);
            TextView textView = this.label;
            Context context = (Context)owner.context;
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
            ((ArrayList)owner.selection).remove(((List)owner.items).get(this.getBindingAdapterPosition()));
        } else {
            View itemView = this.itemView;
            itemView.setBackgroundResource(R.drawable.interest_item_selected_background);
            TextView textView = this.label;
            Context context = (Context)owner.context;
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            ((ArrayList)owner.selection).add(((List)owner.items).get(this.getBindingAdapterPosition()));
        }

        int position = this.getBindingAdapterPosition();
        this.clickListener.openDetails(position, (List)null);
    }
}
