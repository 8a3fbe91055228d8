// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package Q0;

public class B_2 {
    public long i() {
        return 0;
    }

    public long f() {
        return 0;
    }
}
