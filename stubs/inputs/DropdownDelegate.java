// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package inputs;

import android.widget.AutoCompleteTextView;

public class DropdownDelegate {
    public AutoCompleteTextView autoComplete;
    public boolean popupShowing;

    public void updateEndIcon(boolean showing) {
    }
}
