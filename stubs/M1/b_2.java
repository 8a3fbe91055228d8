// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package M1;

public interface b_2 {
    c_2 b(a_2 configuration);
}
