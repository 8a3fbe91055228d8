// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package w0;

public class X_2 {
    public MessageTarget a;
    public int d;
    public Object e;

    public void b(boolean isProcessed) {
    }
}
