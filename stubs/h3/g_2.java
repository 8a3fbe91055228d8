// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package h3;

public interface g_2 {
    Object apply(Object input);
}
