// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package wrappers;

public class Holder {
    public Object collector;
}
