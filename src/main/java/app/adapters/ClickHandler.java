/*
 * Routes a click to one of several actions chosen by the int type given at construction, with
 * target cast to the object that action works on. Row clicks open a season screen. End-icon clicks
 * clear a field, toggle a dropdown or mask and unmask a password. Player-control clicks change
 * track-selection parameters or open and dismiss the settings window. A target that does not match
 * its type fails with a ClassCastException on the first click, not at construction, and since both
 * fields are final each instance keeps one action for its lifetime.
 */
package app.adapters;

import inputs.PasswordToggleEndIconDelegate;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity;
import com.renrenor.foxmovie.screens.LoadWebDataScreen;
import com.renrenor.foxmovie.screens.SeasonDetailScreen;

import androidx.media3.common.C;
import androidx.media3.common.Player;

import player.ExoPlayerImpl;

import y1.s_2;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object target = this.target;
        switch (type) {
            // The season id is read from filteredShows rather than the full list, so after a
            // search the position still points at the show this row actually displays.
            case 0: {
                TvShowViewHolder viewHolder = (TvShowViewHolder) target;
                viewHolder.getClass();
                TvShowAdapter adapter = viewHolder.adapter;
                Intent intent = new Intent(adapter.context, SeasonDetailScreen.class);
                intent.putExtra("seasonId", ((TvShowEntity) adapter.filteredShows.get(viewHolder.getBindingAdapterPosition())).getId());
                adapter.context.startActivity(intent);
                break;
            }
            case 1: {
                inputs.ClearTextEndIconDelegate clearTextDelegate = (inputs.ClearTextEndIconDelegate) target;
                EditText editText = clearTextDelegate.editText;
                // The text is cleared and refreshIconState() is called only when the field exists.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.refreshIconState();
                }
                break;
            }
            case 2:
                ((inputs.DropdownMenuEndIconDelegate) target).showHideDropdown();
                break;
            case 3: {
                PasswordToggleEndIconDelegate toggleDelegate = (PasswordToggleEndIconDelegate) target;
                TextView editText = toggleDelegate.editText;
                if (editText != null) {
                    // The caret position is read before the transformation method is swapped and
                    // restored afterwards, so toggling keeps the cursor where it was;
                    // getSelectionEnd returns -1 when there is no selection, and the restore is
                    // then skipped.
                    int selectionEnd = editText.getSelectionEnd();
                    // A PasswordTransformationMethod means the text is currently masked, so null
                    // reveals it; any other method, including none, switches to masking.
                    if (toggleDelegate.editText != null && (toggleDelegate.editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        toggleDelegate.editText.setTransformationMethod(null);
                    } else {
                        toggleDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggleDelegate.editText.setSelection(selectionEnd);
                    }
                    // refreshIconState runs last, after the new transformation is already in
                    // place.
                    toggleDelegate.refreshIconState();
                }
                break;
            }
            case 4: {
                LoadWebDataScreen screen = (LoadWebDataScreen) target;
                screen.finish();
                break;
            }
            case 5: {
                SeasonDetailScreen screen = (SeasonDetailScreen) target;
                screen.showInterstitialAdThenFinish();
                break;
            }
            case 6:
                ((com.google.android.material.datepicker.l_2) target).h();
                throw null;
            case 7:
                controls.PlayerControlView.onFullScreenButtonClicked((controls.PlayerControlView) target);
                break;
            case 8: {
                controls.PlayerControlView controlView = ((controls.TrackSelectionAdapter) target).controlView;
                Player player = controlView.player;
                // The parameters change only if a player exists and allows setting them. Otherwise
                // the dialog stays open.
                if (player != null && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    trackselection.TrackSelectionParameters parameters = ((ExoPlayerImpl) controlView.player).getTrackSelectionParameters();
                    Player player2 = controlView.player;
                    // This throws if getTrackSelectionParameters() returned null.
                    parameters.getClass();
                    // The current parameters are copied into a builder, changed there, and rebuilt
                    // into a new object, which is then applied with setTrackSelectionParameters.
                    trackselection.TrackSelectionParametersBuilder builder = new trackselection.TrackSelectionParametersBuilder(parameters);
                    // Audio overrides are removed and the audio track type is re-enabled, which
                    // leaves audio choice to the player's own selection.
                    builder.clearOverridesOfType(C.TRACK_TYPE_AUDIO);
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false);
                    trackselection.TrackSelectionParameters newParameters = new trackselection.TrackSelectionParameters(builder);
                    ((ExoPlayerImpl) player2).setTrackSelectionParameters(newParameters);
                    // Slot 1 of the settings adapter's selection array holds the audio row's
                    // label, matching row position 1 in the settings list; it is set to a string
                    // resource before the window closes.
                    String autoLabel = controlView.getResources().getString(2131951766);
                    ((String[]) controlView.settingsAdapter.selection)[1] = autoLabel;
                    controlView.settingsWindow.dismiss();
                }
                break;
            }
            case 9: {
                controls.SettingViewHolder holder = (controls.SettingViewHolder) target;
                // An unbound holder reports RecyclerView.NO_POSITION (-1), which falls through to
                // the dismiss branch.
                int position = holder.getBindingAdapterPosition();
                controls.PlayerControlView controlView = holder.controlView;
                View anchorView = controlView.settingsButton;
                // Rows 0 and 1 both need the anchor view, and every other row only dismisses settingsWindow.
                if (position == 0) {
                    anchorView.getClass();
                    controlView.displaySettingsWindow(controlView.playbackSpeedAdapter, anchorView);
                } else if (position == 1) {
                    anchorView.getClass();
                    controlView.displaySettingsWindow(controlView.audioTrackSelectionAdapter, anchorView);
                } else {
                    controlView.settingsWindow.dismiss();
                }
                break;
            }
            case 10: {
                controls.PlayerControlView controlView = ((controls.TrackSelectionAdapter) target).controlView;
                Player player = controlView.player;
                if (player != null && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    trackselection.TrackSelectionParameters parameters = ((ExoPlayerImpl) controlView.player).getTrackSelectionParameters();
                    Player player2 = controlView.player;
                    parameters.getClass();
                    trackselection.TrackSelectionParametersBuilder builder = new trackselection.TrackSelectionParametersBuilder(parameters);
                    builder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
                    // Setting the complement of SELECTION_FLAG_FORCED ignores every selection flag
                    // except forced, so with text overrides cleared only forced text tracks remain
                    // candidates.
                    builder.ignoredTextSelectionFlags = ~C.SELECTION_FLAG_FORCED;
                    trackselection.TrackSelectionParameters newParameters = new trackselection.TrackSelectionParameters(builder);
                    ((ExoPlayerImpl) player2).setTrackSelectionParameters(newParameters);
                    // The window is dismissed only after the new parameters have been applied, and
                    // stays open when the player check fails.
                    controlView.settingsWindow.dismiss();
                }
                break;
            }
            default:
                // Any type below 0 or above 10 lands here, and the target and clicked view are
                // passed on.
                s_2.a((s_2) target, v);
                break;
        }
    }
}
