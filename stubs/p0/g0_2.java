// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package p0;

public class g0_2 {
}
