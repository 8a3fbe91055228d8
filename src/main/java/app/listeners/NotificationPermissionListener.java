package app.listeners;

import android.app.AlertDialog;

import app.permissions.PermissionCallback;
import app.result.ResultCallback;
import app.settings.ui.DialogButtonListener;

import com.renrenor.foxmovie.screens.HomeScreen;

/**
 * The permission result arrives as a Boolean, so obj must be a non-null Boolean.
 */
public final class NotificationPermissionListener implements ResultCallback, PermissionCallback {
    public final HomeScreen screen;

    public NotificationPermissionListener(HomeScreen activity) {
        this.screen = activity;
    }

    @Override
    public void onResult(Object obj) {
        Boolean isGranted = (Boolean) obj;
        HomeScreen activity = this.screen;
        if (isGranted.booleanValue()) {
            activity.notificationPermissionGranted = true;
            return;
        }
        // On denial the flag is cleared and the dialog offers Settings or Exit; Exit only
        // dismisses the dialog.
        activity.notificationPermissionGranted = false;
        new AlertDialog.Builder(activity)
                .setTitle("Alert for Notification Permission")
                .setPositiveButton("Settings", new DialogButtonListener(activity, 1))
                .setNegativeButton("Exit", new DismissDialogListener())
                .show();
    }
}
