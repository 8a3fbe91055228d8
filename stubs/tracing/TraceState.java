// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package tracing;

public final class TraceState {
    public static int level;
}
