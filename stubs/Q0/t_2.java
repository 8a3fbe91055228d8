// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package Q0;

public class t_2 {
    public long e;
    public long j;
}
