// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package F0;

public interface A_2 {
    int h(Object other);
}
