// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package g3;

public class l_2 {
    public Object b;
    public WorkScheduler c;
}
