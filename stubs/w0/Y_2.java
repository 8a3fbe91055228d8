// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package w0;

public class Y_2 extends TimelineState {
    public Object[] h;
}
