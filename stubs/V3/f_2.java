// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package V3;

public interface f_2 {
    Object apply(Object input);
}
