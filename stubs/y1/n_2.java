// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package y1;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class n_2 extends View {
    public p0.Q_2 z0;
    public Settings f;
    public PopupWindow C;
    public View R;
    public Object y;
    public Object A;

    public n_2(Context context) {
        super(context);
    }

    public static void a(n_2 view) {
    }

    public static void b(n_2 view, float value) {
    }

    public void e(Object adapter, View anchor) {
    }

    /** The settings list state (its sub-texts are z). */
    public static class Settings {
        public Object z;
    }
}
