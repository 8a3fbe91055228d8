/*
 * Receives the outcome of the Firebase user-delete task. Two separate instances are attached to
 * the same task, one as the completion listener and one as the failure listener.
 */
package app.listeners;

import android.widget.Toast;

import com.renrenor.foxmovie.screens.DeleteAccountScreen;
import com.renrenor.foxmovie.utills.AppController;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class DeleteAccountResultListener implements OnCompleteListener, OnFailureListener {

    public final DeleteAccountScreen screen;

    public DeleteAccountResultListener(DeleteAccountScreen activity) {
        this.screen = activity;
    }

    @Override
    public void onComplete(Task task) {
        DeleteAccountScreen activity = this.screen;
        // onComplete also fires for failed tasks, so only success is acted on here and failures
        // are left to onFailure.
        if (task.isSuccessful()) {
            activity.deleteAccount();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        DeleteAccountScreen activity = this.screen;
        AppController.getInstance().loadingDialog.dismiss();
        // Timeout messages are shown as a toast; any other failure, including one with no
        // message, leads to the logout dialog.
        if (exception.getMessage() != null && exception.getMessage().contains("timeout")) {
            // The match is case-sensitive, so a message that contains "Timeout" but not "timeout"
            // goes to the logout dialog.
            Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            activity.showLogoutDialog();
        }
    }
}
