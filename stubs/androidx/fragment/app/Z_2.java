// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package androidx.fragment.app;

import androidx.activity.OnBackPressedDispatcher;

import app.listeners.ScreenAction;

public class Z_2 {
    public ScreenAction h;
    public OnBackPressedDispatcher g;

    public boolean x(boolean allowStateLoss) {
        return false;
    }

    public boolean M() {
        return false;
    }
}
