// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package animation;

public final class AnimationMath {
    public static int lerp(int start, float fraction, int end) {
        return 0;
    }
}
