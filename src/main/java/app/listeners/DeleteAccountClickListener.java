/*
 * Handles the two buttons of the account-deletion screen. One button checks that the typed email
 * matches the stored login email and, if it does, asks for confirmation in a dialog whose Yes
 * button starts deletion through DeleteAccountConfirmListener. The other button closes the screen.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.data.AppPreferences;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.screens.DeleteAccountScreen;

/**
 * button 0 is the delete button, and any other value just closes the screen.
 */
public final class DeleteAccountClickListener implements View.OnClickListener {
    public final int button;
    public final DeleteAccountScreen screen;

    public DeleteAccountClickListener(DeleteAccountScreen activity, int type)
    {
        this.button = type;
        this.screen = activity;
    }

    @Override
    public final void onClick(View view) {
        DeleteAccountScreen activity = this.screen;
        switch (this.button){
            case 0 : {
                String enteredEmail = activity.confirmationInput.getText().toString().trim();
                String userEmail = AppPreferences.getInstance().getEmail(activity);
                if (enteredEmail.equalsIgnoreCase(userEmail)) {
                    // Type 0 selects the deletion path of DeleteAccountConfirmListener. The No
                    // button has no listener and only closes the dialog.
                    new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                            .setIcon(R.drawable.logo)
                            .setTitle("Account Delete Alert")
                            .setMessage(activity.getString(R.string.deleteMgs) + " Are you sure you want to delete account?")
                            .setPositiveButton("Yes", new DeleteAccountConfirmListener(activity, 0))
                            .setNegativeButton("No", null).show();
                } else {
                    Toast.makeText(activity, "Incorrect email, type email from which you are logged in", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                activity.finish();
            }
        }
    }

}
