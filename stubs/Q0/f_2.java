// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package Q0;

public interface f_2 {
    long g(long timeUs);
}
