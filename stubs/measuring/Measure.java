// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package measuring;

public class Measure {
    public int horizontalBehavior;
    public int verticalBehavior;
    public int horizontalDimension;
    public int verticalDimension;
    public boolean needsSolverPass;
    public int strategy;
    public int measuredWidth;
    public int measuredHeight;
    public boolean measuredHasBaseline;
    public int measuredBaseline;
}
