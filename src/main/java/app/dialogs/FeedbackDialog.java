/*
 * Builds an alert dialog holding one text field. Send wraps the typed text in a plain-text
 * ACTION_SEND intent and opens the system chooser from the hosting activity. Cancel only closes
 * the dialog.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

/**
 * Asks for feedback text; Send hands it to an app of the user's choice.
 */
public class FeedbackDialog extends AlertDialog {
    public final EditText feedbackInput;

    public FeedbackDialog(FragmentActivity activity) {
        super(activity);
        feedbackInput = new EditText(activity);
        feedbackInput.setHint("Your feedback");
        setTitle("Feedback");
        setView(feedbackInput);
        setButton(BUTTON_POSITIVE, "Send", (dialog, which) -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            sendIntent.putExtra(Intent.EXTRA_TEXT, feedbackInput.getText().toString());
            // createChooser makes the system ask for an app each time. The text is read when Send
            // is clicked, so it holds whatever was typed last.
            activity.startActivity(Intent.createChooser(sendIntent, "Send feedback"));
        });
        // A null listener still shows the button, and AlertDialog dismisses itself after any
        // button press, so Cancel just closes the dialog.
        setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
    }
}
