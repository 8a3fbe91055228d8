// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package M0;

public interface f_2 {
    void a(Object value);
}
