/*
 * Handles a dialog button click in one of two ways, picked by the mode given at construction, and
 * casts the owner to the type that mode expects. Mode 0 signs the user out of Firebase and the
 * fragment's Google client, sets three login flags in preferences to false, clears every table of
 * the local database, then opens the get-started screen and finishes the activity. Any other mode
 * opens the system app-details settings page for the owning HomeScreen's package and dismisses the
 * dialog.
 */
package app.settings.ui;

import app.data.AppPreferences;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.screens.GetStartedScreen;
import com.renrenor.foxmovie.screens.HomeScreen;
import com.google.firebase.auth.FirebaseAuth;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode ;
    public final Object owner ;
    public DialogButtonListener(Object target, int mode) {
        this.mode = mode;
        this.owner = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        // The mode decides the owner's type, so a listener built with the wrong owner fails with
        // ClassCastException at the cast.
        switch (this.mode) {
            case 0:
                final SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                FirebaseAuth.getInstance().signOut();
                settingsFragment.signInClient.signOut();
                AppPreferences.getInstance()
                  .setGoogleLogin(settingsFragment.requireContext(), false);
                AppPreferences.getInstance()
                  .setLoggedIn(settingsFragment.requireContext(),
                    false);
                AppPreferences.getInstance()
                  .setFirebaseLogin(
                    settingsFragment.requireContext(),
                    false);
                // Runs before the next screen starts, so the signed-out account's local data is
                // already cleared when it opens.
                AppDatabase.getDatabase(settingsFragment.getActivity()).clearAllTables();
                settingsFragment.startActivity(
                  new Intent(settingsFragment.getActivity(),
                    GetStartedScreen.class));
                // Finishing the hosting activity takes the settings screen off the back stack, so
                // Back does not return to it after logout.
                settingsFragment.requireActivity().finish();
                break;
            default:
                final HomeScreen homeScreen = (HomeScreen) this.owner;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", homeScreen.getPackageName(), null));
                homeScreen.startActivity(intent);
                dialogInterface.dismiss();
                break;
        }
    }
}
