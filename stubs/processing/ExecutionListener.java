// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package processing;

import model.WorkId;

public interface ExecutionListener {
    void onExecuted(WorkId id, boolean needsReschedule);
}
