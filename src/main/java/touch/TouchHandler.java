/*
 * Touch listener on the sign-in password field that acts only on a finger lift over the end
 * drawable. Each accepted tap flips SignInScreen.passwordHidden, swaps the eye icon and the
 * transformation method, and then restores the cursor. Every other touch passes through unconsumed
 * to the field.
 */
package touch;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.screens.SignInScreen;

/**
 * Eye toggle of the sign-in password field, the twin of PasswordToggleTouchListener. A tap on the
 * end drawable shows or hides the password and keeps the cursor where it was.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int mode;
    public final SignInScreen screen;

    public TouchHandler(SignInScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SignInScreen signInScreen = this.screen;
        // Hit test: the raw X must be at least the field's right edge minus the end drawable's
        // width, so with right 1000 and a 64 px icon only lifts at x 936 or more act; index 2 is
        // the right drawable and must be set, or getBounds throws NullPointerException.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP || motionEvent.getRawX() < signInScreen.passwordInput.getRight() - signInScreen.passwordInput.getCompoundDrawables()[2].getBounds().width()) {
            return false;
        }
        // The cursor is saved first because changing the transformation method resets the
        // selection.
        int selectionEnd = signInScreen.passwordInput.getSelectionEnd();
        // passwordHidden is a boxed Boolean, so a null there would throw on booleanValue.
        if (signInScreen.passwordHidden.booleanValue()) {
            // When the password is revealed, the closed-eye icon is shown, and the lock icon
            // always stays at the start.
            signInScreen.passwordInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_icon, 0, R.drawable.ic_closed_eye_icon, 0);
            signInScreen.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            signInScreen.passwordHidden = false;
        } else {
            signInScreen.passwordInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_icon, 0, R.drawable.ic_open_eye_icon, 0);
            signInScreen.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            signInScreen.passwordHidden = true;
        }
        signInScreen.passwordInput.setSelection(selectionEnd);
        // Consuming the accepted tap keeps the field from also moving the cursor to the touch
        // point.
        return true;
    }
}
