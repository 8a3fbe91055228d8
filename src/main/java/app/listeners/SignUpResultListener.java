/*
 * Handles two callbacks for the sign-up screen: the Google sign-in activity result and the
 * completion of a registration task. A successful Google result shows a loading dialog and asks
 * the screen to complete login. A finished registration task dismisses the shared loading dialog,
 * then either opens the sign-in screen or shows the failure message. onComplete relies on a
 * loading dialog having been created through AppController before the task finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.renrenor.foxmovie.screens.SignInScreen;
import com.renrenor.foxmovie.screens.SignUpScreen;
import com.renrenor.foxmovie.utills.AppController;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SignUpResultListener implements OnCompleteListener, ActivityResultCallback<ActivityResult> {
    public final SignUpScreen screen;

    public SignUpResultListener(SignUpScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        SignUpScreen activity = screen;
        // Only RESULT_OK is parsed, so a cancelled or failed sign-in activity is ignored without
        // any message.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(result.getData());
            try {
                // getResult throws ApiException when sign-in failed, which skips both the dialog
                // and the login call; the returned account is not used further here.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                AppController.getInstance().showLoadingDialog(activity, "Signing In. Please Wait...").show();
                activity.completeLoginAndOpenTasks();
            } catch (ApiException e) {
                Log.d("GoogleSignIn", "googleSignInError: " + e.getMessage());
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        SignUpScreen activity = screen;
        if (task.isSuccessful()) {
            // The dialog is dismissed in both branches, so it must already exist when the task
            // completes.
            AppController.getInstance().loadingDialog.dismiss();
            Toast.makeText(activity, "Registration Successful", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, SignInScreen.class));
            // Finishing removes the sign-up screen so that Back does not return to it after
            // registration.
            activity.finish();
        } else {
            // The failure's own message tells its cause, such as an address already in use, a
            // weak password or a network error.
            AppController.getInstance().loadingDialog.dismiss();
            Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
