// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package d3;

public class a_2 {
}
