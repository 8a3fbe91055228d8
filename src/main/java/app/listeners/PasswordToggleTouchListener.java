/*
 * Lets the user show or hide the password and confirm-password fields of the sign-up screen by
 * tapping the icon drawn at each field's right edge. One instance is registered per field, and the
 * mode chosen at construction picks which field it handles. The hidden state is kept in the
 * screen's passwordHidden and confirmPasswordHidden flags, which this listener flips on each
 * accepted tap. The right-hand icon, the text transformation and the flag always change together,
 * so they stay in step.
 */
package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.screens.SignUpScreen;

public final class PasswordToggleTouchListener implements View.OnTouchListener {
    /**
     * Mode 0 handles the password field; any other value handles the confirm-password field.
     */
    public final int mode;
    public final SignUpScreen screen;

    public PasswordToggleTouchListener(SignUpScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SignUpScreen signUpScreen = this.screen;
        switch (mode) {
            case 0:
                // Only a finger lift counts, and only when its raw x is at or beyond the left edge
                // of the right compound drawable (index 2). For example, with the field's right at
                // 1000 and a 60-pixel icon, x must be 940 or more; anything else is left
                // unconsumed so normal editing still works.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP || motionEvent.getRawX() < signUpScreen.passwordInput.getRight() - signUpScreen.passwordInput.getCompoundDrawables()[2].getBounds().width()) {
                    return false;
                }
                // The cursor position is saved so it can be put back after the transformation
                // method is swapped.
                int selectionEnd = signUpScreen.passwordInput.getSelectionEnd();
                // When the field is hidden, it switches to plain text with the closed-eye icon;
                // otherwise it masks again with the open-eye icon.
                if (signUpScreen.passwordHidden.booleanValue()) {
                    signUpScreen.passwordInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_icon, 0, R.drawable.ic_closed_eye_icon, 0);
                    signUpScreen.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    signUpScreen.passwordHidden = false;
                } else {
                    signUpScreen.passwordInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_icon, 0, R.drawable.ic_open_eye_icon, 0);
                    signUpScreen.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    signUpScreen.passwordHidden = true;
                }
                signUpScreen.passwordInput.setSelection(selectionEnd);
                // Returning true consumes the tap, so the field does not also treat it as a text
                // touch.
                return true;
            default:
                // This check repeats the tap-hit test above, but for the confirm-password field.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP || motionEvent.getRawX() < signUpScreen.confirmPasswordInput.getRight() - signUpScreen.confirmPasswordInput.getCompoundDrawables()[2].getBounds().width()) {
                    return false;
                }
                int selectionEnd2 = signUpScreen.confirmPasswordInput.getSelectionEnd();
                if (signUpScreen.confirmPasswordHidden.booleanValue()) {
                    signUpScreen.confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_icon, 0, R.drawable.ic_closed_eye_icon, 0);
                    signUpScreen.confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    signUpScreen.confirmPasswordHidden = false;
                } else {
                    signUpScreen.confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_icon, 0, R.drawable.ic_open_eye_icon, 0);
                    signUpScreen.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    signUpScreen.confirmPasswordHidden = true;
                }
                signUpScreen.confirmPasswordInput.setSelection(selectionEnd2);
                return true;
        }
    }
}
