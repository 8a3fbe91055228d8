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

import p0.Q_2;

import w0.A_2;

import y1.s_2;

/**
 * One listener serves many widgets, and the type chooses the cast for the target. If the type and
 * target are paired wrongly, a ClassCastException is thrown only when the widget is clicked.
 */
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
            case 0: {
                TvShowViewHolder viewHolder = (TvShowViewHolder) target;
                // This throws right away if the holder is null, before any intent is built.
                viewHolder.getClass();
                TvShowAdapter adapter = viewHolder.adapter;
                Intent intent = new Intent(adapter.context, SeasonDetailScreen.class);
                // The id is read from filteredShows, so the tapped row matches the visible list
                // while a search is active.
                intent.putExtra("seasonId", ((TvShowEntity) adapter.filteredShows.get(viewHolder.getBindingAdapterPosition())).getId());
                adapter.context.startActivity(intent);
                break;
            }
            case 1: {
                inputs.ClearTextEndIconDelegate clearTextDelegate = (inputs.ClearTextEndIconDelegate) target;
                EditText editText = clearTextDelegate.editText;
                // The text is cleared and refreshIconState() is called only when the field exists.
                if (editText != null) {
                    Editable e = editText.getText();
                    if (e != null) {
                        e.clear();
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
                    // Changing the transformation method can move the cursor, so the selection end
                    // is read first and put back afterwards. A value of -1, meaning no selection,
                    // is not put back.
                    int selectionEnd = editText.getSelectionEnd();
                    if (toggleDelegate.editText != null && (toggleDelegate.editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        toggleDelegate.editText.setTransformationMethod(null);
                    } else {
                        toggleDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggleDelegate.editText.setSelection(selectionEnd);
                    }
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
                y1.n_2.a((y1.n_2) target);
                break;
            case 8: {
                y1.n_2 controlView = ((y1.d_2) target).y;
                Q_2 player = controlView.z0;
                // The parameters are changed only when a player exists and f(29) holds. Otherwise
                // the dialog stays open.
                if (player != null && ((C.v_2) player).f(29)) {
                    L0.j_2 parameters = ((A_2) controlView.z0).E();
                    Q_2 player2 = controlView.z0;
                    // This throws if E() returned null.
                    parameters.getClass();
                    // The current parameters are copied into a builder, changed there, and rebuilt
                    // into a new object, which is then applied with R.
                    L0.i_2 builder = new L0.i_2(parameters);
                    builder.c(1);
                    builder.e(1, false);
                    L0.j_2 newParameters = new L0.j_2(builder);
                    ((A_2) player2).R(newParameters);
                    String string = controlView.getResources().getString(2131951766);
                    ((String[]) controlView.f.z)[1] = string;
                    controlView.C.dismiss();
                }
                break;
            }
            case 9: {
                y1.i_2 holder = (y1.i_2) target;
                int position = holder.c();
                y1.n_2 fragment = holder.P;
                View anchorView = fragment.R;
                // Rows 0 and 1 both need the anchor view, and every other row only dismisses C.
                if (position == 0) {
                    anchorView.getClass();
                    fragment.e(fragment.y, anchorView);
                } else if (position == 1) {
                    anchorView.getClass();
                    fragment.e(fragment.A, anchorView);
                } else {
                    fragment.C.dismiss();
                }
                break;
            }
            case 10: {
                y1.n_2 controlView = ((y1.d_2) target).y;
                Q_2 player = controlView.z0;
                if (player != null && ((C.v_2) player).f(29)) {
                    L0.j_2 parameters = ((A_2) controlView.z0).E();
                    Q_2 player2 = controlView.z0;
                    parameters.getClass();
                    L0.i_2 builder = new L0.i_2(parameters);
                    builder.c(3);
                    builder.v = -3;
                    L0.j_2 newParameters = new L0.j_2(builder);
                    ((A_2) player2).R(newParameters);
                    controlView.C.dismiss();
                }
                break;
            }
            // Any type above 10, and any negative type, ends up here.
            default:
                s_2.a((s_2) target, v);
                break;
        }
    }
}
