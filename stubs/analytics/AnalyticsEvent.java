// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package analytics;

public class AnalyticsEvent {
    public AnalyticsEvent(Object eventTime, Object value, int kind) {
    }
}
