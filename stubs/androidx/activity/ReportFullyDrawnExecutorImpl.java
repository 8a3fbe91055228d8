// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package androidx.activity;

public class ReportFullyDrawnExecutorImpl {
    public Runnable runnable;
}
