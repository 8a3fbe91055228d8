// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package source;

public interface SourceEventListener {
    void onMediaEvent(int windowIndex, PeriodId periodId, MediaLoadData data);
}
