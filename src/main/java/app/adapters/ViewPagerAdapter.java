/*
 * Supplies ViewPager2 with pages taken from a list of Fragment instances, one per position.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class ViewPagerAdapter extends FragmentStateAdapter {
    public ArrayList fragments;

    @Override
    public final int getItemCount() {
        // setFragments must be called before the pager asks for a count, because fragments starts
        // as null.
        return fragments.size();
    }

    public ViewPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    public void setFragments(ArrayList fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for that position rather than creating a new fragment.
        return (Fragment) fragments.get(position);
    }
}
