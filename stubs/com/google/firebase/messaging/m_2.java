// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.google.firebase.messaging;

public class m_2 {
    public m_2(Object eventTime, Object value, int kind) {
    }
}
