// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package androidx.lifecycle;

public enum m_2 {
    ON_PAUSE, ON_STOP
}
