// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package Q0;

public class s_2 extends B_2 {
    public s_2(long durationUs) {
    }
}
