// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package W3;

public class f0_2 {
}
