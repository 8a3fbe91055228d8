// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package fragment;

import androidx.activity.OnBackPressedDispatcher;

import app.listeners.ScreenAction;

public class FragmentManager {
    public ScreenAction onBackPressedCallback;
    public OnBackPressedDispatcher onBackPressedDispatcher;

    public boolean execPendingActions(boolean allowStateLoss) {
        return false;
    }

    public boolean popBackStackImmediate() {
        return false;
    }
}
