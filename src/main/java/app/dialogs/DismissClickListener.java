/*
 * Click listener that dismisses the dialog given at construction, whichever view was clicked.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog.
 */
public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
