// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package transport;

public class LogEventDropped {
    public enum Reason {
        MESSAGE_TOO_OLD
    }
}
