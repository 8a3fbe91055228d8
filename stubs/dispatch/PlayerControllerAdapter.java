// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package dispatch;

public class PlayerControllerAdapter {
    public ListenerHolder listenerHolder;
}
