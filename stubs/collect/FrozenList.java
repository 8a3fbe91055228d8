// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package collect;

public class FrozenList {
    public static FrozenList copyOf(Object items) {
        return null;
    }

    public boolean isEmpty() {
        return false;
    }

    public Object get(int index) {
        return null;
    }
}
