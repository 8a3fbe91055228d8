// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package tabs;

import android.content.Context;
import android.view.View;

public class TabItemView extends View {
    public TabItemView(Context context) {
        super(context);
    }

    public int getContentWidth() {
        return 0;
    }

    public int getContentHeight() {
        return 0;
    }
}
