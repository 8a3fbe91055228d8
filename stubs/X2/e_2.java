// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package X2;

public interface e_2 {
    Object apply(Object input);
}
