// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package analytics;

import core.Format;
import player.ReuseEvaluation;

public class EventAction {
    public EventAction(Object eventTime, Format format, ReuseEvaluation evaluation, int kind) {
    }
}
