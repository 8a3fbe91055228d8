// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.google.firebase.sessions;

public class EventGDTLogger {
    public static Object a(EventGDTLogger logger, SessionEvent event) {
        return null;
    }
}
