// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package androidx.activity;

public class o_2 {
    public static void _access$addObserverForBackInvoker(o_2 activity, D_2 dispatcher) {
    }
}
