// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package activity;

import androidx.activity.OnBackPressedDispatcher;

public class ComponentActivity {
    public static void addObserverForBackInvoker(androidx.activity.ComponentActivity activity, OnBackPressedDispatcher dispatcher) {
    }
}
