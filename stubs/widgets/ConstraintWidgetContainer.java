// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package widgets;

import java.util.ArrayList;

public class ConstraintWidgetContainer extends ConstraintWidget {
    public int minWidth;
    public int minHeight;
    public int layoutDirection;
    public ArrayList<ConstraintWidget> children;
    public DependencyGraph graph;

    public void layout() {
    }
}
