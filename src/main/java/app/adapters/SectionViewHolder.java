/*
 * Holder for one section row of a mode 1 SectionAdapter: it caches the horizontal child list and
 * the title view. Its See All text opens SeeAllScreen, passing the section's title as the title
 * extra. The section is found at click time through getBindingAdapterPosition, so it follows
 * changes made to the parent list after binding.
 */
package app.adapters;


import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.models.ParentRecyclerViewModel;
import com.renrenor.foxmovie.screens.SeeAllScreen;

import java.util.List;

public final class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SectionAdapter parentAdapter;
    public final RecyclerView childList;
    public final TextView titleView;

    public SectionViewHolder(SectionAdapter parentAdapter, View view) {
        super(view);
        this.parentAdapter = parentAdapter;
        childList = view.findViewById(R.id.section_list);
        titleView = view.findViewById(R.id.section_title);
        TextView seeAll = view.findViewById(R.id.section_see_all);
        seeAll.setOnClickListener(this);
    }

    @Override
    public final void onClick(View it) {
        int id = it.getId();
        switch (id) {
            // Only the See All view gets this holder as its listener, so this branch is the only
            // one that runs.
            case R.id.section_see_all:
                SectionAdapter adapter = this.parentAdapter;
                Intent intent = new Intent(adapter.context, SeeAllScreen.class);
                List sections = adapter.items;
                int position = this.getBindingAdapterPosition();
                String title = ((ParentRecyclerViewModel)sections.get(position)).getTitle();
                intent.putExtra("title", title);
                adapter.context.startActivity(intent);
                break;
            default:
        }
    }
}
