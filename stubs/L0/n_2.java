// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package L0;

public interface n_2 {
    W3.f0_2 c(int size, p0.X_2 groups, int[] groupSizes);
}
