// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package y1;

import androidx.recyclerview.widget.RecyclerView;

public abstract class g_2 extends RecyclerView.Adapter {
    public int f;
    public n_2 y;
    public float[] e;
}
