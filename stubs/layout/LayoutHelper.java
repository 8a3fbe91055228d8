// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package layout;

import android.view.View;

public interface LayoutHelper {
    int getParentStart();

    int getParentEnd();

    View getChildAt(int index);

    int getChildStart(View view);

    int getChildEnd(View view);
}
