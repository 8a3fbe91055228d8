/*
 * Handles the buttons of the home screen's update dialog; the dialog is passed in so that each
 * click can dismiss it.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.data.AppPreferences;

import com.renrenor.foxmovie.screens.HomeScreen;

/**
 * Update dialog buttons: button 0 opens the update URL, and any other value saves the update check
 * date before dismissing.
 */
public final class HomeDialogClickListener implements View.OnClickListener {
    public final int button;
    public final HomeScreen screen;
    public final Dialog dialog;

    public HomeDialogClickListener(HomeScreen homeScreen, Dialog dialog, int button) {
        this.button = button;
        this.screen = homeScreen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        HomeScreen homeScreen = this.screen;
        switch (this.button) {
            case 0:
                // The URL comes from the screen's appDataModel and is opened by whichever app
                // handles ACTION_VIEW. Unlike the other buttons, this one saves no update check
                // date.
                homeScreen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(homeScreen.appDataModel.getUpdateUrl())));
                dialog.dismiss();
                break;
            // Case 1 runs the same steps as the default branch.
            case 1:
                AppPreferences.getInstance().saveUpdateCheckDate(homeScreen);
                dialog.dismiss();
                break;
            default:
                AppPreferences.getInstance().saveUpdateCheckDate(homeScreen);
                dialog.dismiss();
                break;
        }
    }
}
