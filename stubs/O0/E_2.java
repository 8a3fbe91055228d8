// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package O0;

public class E_2 {
    public w0.x_2 c;
}
