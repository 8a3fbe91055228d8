/*
 * Two static helpers for choosing tracks. hasContent scans the player's current track groups, and
 * createDialog wraps a video track picker in a DialogFragment, setting its player and dismiss
 * listener before returning it. The dialog reads the player only when it builds its Dialog, and it
 * calls the listener after the base class has handled the dismissal.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.media3.common.C;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.TrackSelectionDialogBuilder;

/**
 * Track selection helpers for the player.
 */
public final class AdManager {

    /** True when the player's current tracks hold a video, audio or text group to choose from. */
    public static boolean hasContent(ExoPlayer player) {
        // Returns at the first matching group; with no groups, as before any tracks are known, the
        // result is false.
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            int type = group.getType();
            if (type == C.TRACK_TYPE_VIDEO || type == C.TRACK_TYPE_AUDIO || type == C.TRACK_TYPE_TEXT) {
                return true;
            }
        }
        return false;
    }

    public static DialogFragment createDialog(ExoPlayer player, DialogInterface.OnDismissListener onDismissListener) {
        TrackDialog dialog = new TrackDialog();
        dialog.player = player;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    /** The video track selection dialog of media3-ui in a DialogFragment. */
    public static final class TrackDialog extends DialogFragment {
        public ExoPlayer player;
        public DialogInterface.OnDismissListener onDismissListener;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The built dialog applies the chosen video track to player directly, and "Video" is
            // the title it shows.
            return new TrackSelectionDialogBuilder(requireContext(), "Video", player, C.TRACK_TYPE_VIDEO).build();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // onDismissListener must be set, as createDialog does, or this call throws
            // NullPointerException.
            onDismissListener.onDismiss(dialog);
        }
    }
}
