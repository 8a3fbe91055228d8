/*
 * Cancelling the home screen's dialog saves the update check date, just as the dismissing buttons
 * in HomeDialogClickListener do.
 */
package app.listeners;

import android.content.DialogInterface;

import app.data.AppPreferences;

import com.renrenor.foxmovie.screens.HomeScreen;

public final class HomeDialogCancelListener implements DialogInterface.OnCancelListener {
    public final HomeScreen homeScreen;

    public HomeDialogCancelListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AppPreferences.getInstance().saveUpdateCheckDate(homeScreen);
    }
}
