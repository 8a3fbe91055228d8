// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package m1;

import java.util.List;

public class h {
    public List<extraction.Sample> d;
    public long k;

    public void b(extraction.Sample holder) {
    }
}
