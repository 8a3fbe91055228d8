// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package d3;

public enum c_2 {
    MESSAGE_TOO_OLD
}
