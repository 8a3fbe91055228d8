// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package s0;

public interface c_2 {
    void a(Object item);
}
