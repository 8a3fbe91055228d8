// Stand-in for a library-internal type the code reaches only through a field (it has no name in the code); no served package has it.
package exoplayer;

public class PeriodId {
    public Object a;

    public boolean b() {
        return false;
    }
}
