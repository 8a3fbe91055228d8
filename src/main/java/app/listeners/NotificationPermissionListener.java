/*
 * Serves HomeScreen as both the notification-permission result callback and the bottom navigation
 * listener. A grant only sets notificationPermissionGranted, while a denial clears it and shows a
 * dialog offering Settings or Exit. Navigation maps the chosen menu item to a pager page.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;

import app.settings.ui.DialogButtonListener;

import com.google.android.material.navigation.NavigationBarView;
import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.screens.HomeScreen;

/**
 * The permission result arrives as a Boolean, so result must be a non-null Boolean.
 */
public final class NotificationPermissionListener implements ActivityResultCallback<Boolean>, NavigationBarView.OnItemSelectedListener {
    public final HomeScreen screen;

    public NotificationPermissionListener(HomeScreen activity) {
        this.screen = activity;
    }

    @Override
    public void onActivityResult(Boolean result) {
        Boolean isGranted = (Boolean) result;
        HomeScreen activity = this.screen;
        if (isGranted.booleanValue()) {
            activity.notificationPermissionGranted = true;
            return;
        }
        activity.notificationPermissionGranted = false;
        // DialogButtonListener with type 1 handles the Settings button. Exit only dismisses the
        // dialog, and the flag stays false.
        new AlertDialog.Builder(activity)
                .setTitle("Alert for Notification Permission")
                .setPositiveButton("Settings", new DialogButtonListener(activity, 1))
                .setNegativeButton("Exit", new DismissDialogListener())
                .show();
    }

    /**
     * Bottom bar: each item shows its pager page (0 home, 1 TV shows, 2 my list, 3 settings).
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any id other than the three listed, including nav_home, falls through to page 0.
        int page = id == R.id.nav_tv_shows ? 1 : id == R.id.nav_my_list ? 2 : id == R.id.nav_settings ? 3 : 0;
        // Passing false switches pages without the smooth-scroll animation, and returning true
        // marks the item as selected.
        this.screen.viewPager.setCurrentItem(page, false);
        return true;
    }
}
