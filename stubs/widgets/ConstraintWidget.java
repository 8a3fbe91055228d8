// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package widgets;

public class ConstraintWidget {
    public int[] dimensionBehaviors;
    public float dimensionRatio;
    public int[] matchConstraintDefaults;
    public boolean hasBaseline;

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public void setWidth(int w) {
    }

    public void setHeight(int h) {
    }

    public void setBaselineDistance(int baseline) {
    }
}
