package app.adapters;

import androidx.fragment.app.G_2;

import java.util.ArrayList;

public final class ViewPagerAdapter extends androidx.viewpager2.adapter.c_2 {
    public ArrayList fragments;

    @Override
    public final int a() {
        // The page count is the size of fragments, which must be set before the pager asks for it.
        return fragments.size();
    }

    public ViewPagerAdapter(G_2 activity) {
        super(activity);
    }
}
