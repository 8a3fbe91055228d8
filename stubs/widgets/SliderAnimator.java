// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package widgets;

public class SliderAnimator {
    public void setFraction(float fraction) {
    }
}
