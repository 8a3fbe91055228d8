// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package M1;

public class a_2 {
    public String b;
    public Object c;
}
