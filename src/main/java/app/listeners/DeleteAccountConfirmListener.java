/*
 * Runs the confirmed account action for DeleteAccountScreen. Type 0 deletes the account: after a
 * network check and a loading dialog, Google logins sign out of the Google client and call the
 * screen's deleteAccount directly. Other logins ask Firebase to delete the current user and pass
 * the outcome to DeleteAccountResultListener. Any other type signs out of both providers, clears
 * the login flags and the local Room tables, and finishes the screen with RESULT_OK.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.data.AppPreferences;

import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.screens.DeleteAccountScreen;
import com.renrenor.foxmovie.utills.AppController;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {

    public final int dialogKind;
    public final DeleteAccountScreen screen;

    public DeleteAccountConfirmListener(DeleteAccountScreen activity, int type)
    {
        this.dialogKind = type;
        this.screen = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeleteAccountScreen activity = this.screen;
        switch (this.dialogKind){
            case 0 : {
                // Without a connection only a toast is shown, and no loading dialog is opened.
                if (AppController.isNetworkConnected(activity)) {
                    AppController.getInstance().showLoadingDialog(activity, "Deleting account... Please Wait...").show();
                    SharedPreferences preferences = activity.getSharedPreferences("siData", Context.MODE_PRIVATE);
                    // The googleLogin flag in the siData preferences picks the branch. It defaults
                    // to false, which sends an unset flag to the Firebase path.
                    if (preferences.getBoolean("googleLogin", false)) {
                        activity.googleSignInClient.signOut();
                        activity.deleteAccount();
                    } else {
                        FirebaseUser currentUser = activity.currentUser;
                        if (currentUser != null) {
                            // one delete request, observed for both success and failure
                            Task<Void> deleteTask = currentUser.delete();
                            deleteTask.addOnCompleteListener(new DeleteAccountResultListener(activity));
                            deleteTask.addOnFailureListener(new DeleteAccountResultListener(activity));
                        } else {
                            // With no Firebase user there is nothing to delete, so the loading
                            // dialog shown above is closed and the logout dialog is offered
                            // instead.
                            AppController.getInstance().loadingDialog.dismiss();
                            activity.showLogoutDialog();
                        }
                    }
                } else {
                    Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                // The remote sign-outs and flag resets run before the database is cleared, and
                // setResult must come before finish so that the caller receives RESULT_OK.
                FirebaseAuth.getInstance().signOut();
                activity.googleSignInClient.signOut();
                AppPreferences appPreferences = AppPreferences.getInstance();
                appPreferences.setLoggedIn(activity, false);
                appPreferences.setGoogleLogin(activity, false);
                appPreferences.setFirebaseLogin(activity, false);
                AppDatabase.getDatabase(activity).clearAllTables();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

}
