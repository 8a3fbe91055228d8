// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.runnables;

import source.PeriodId;

public interface SessionListener {
    void onSessionError(int windowIndex, PeriodId periodId, Exception error);
}
