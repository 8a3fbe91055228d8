// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package extraction;

public class Sample {
    public Sample(long timeUs, Object data) {
    }
}
