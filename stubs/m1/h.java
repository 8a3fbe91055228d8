// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package m1;

import java.util.List;

public class h {
    public List<g_2> d;
    public long k;

    public void b(g_2 holder) {
    }
}
