// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package logging;

public class Logger {
    public static Logger get() {
        return null;
    }

    public void debug(String tag, String message) {
    }
}
