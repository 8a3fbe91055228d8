// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package constraints;

import measuring.Measure;
import widgets.ConstraintWidget;

public interface Measurer {
    void measure(ConstraintWidget widget, Measure measure);
}
