// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package sheets;

public class SettleTracker {
    public boolean posted;
    public Object owner;
    public int targetState;

    public void settleTo(int state) {
    }
}
