// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.collection;

import java.util.ArrayList;

public class KeyValueMap {
    public int size;
    private final ArrayList<Object> keys = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();

    public KeyValueMap() {
    }

    public KeyValueMap(int capacity) {
    }

    public Object keyAt(int index) {
        return keys.get(index);
    }

    public Object valueAt(int index) {
        return values.get(index);
    }

    public Object put(Object key, Object value) {
        keys.add(key);
        values.add(value);
        size = keys.size();
        return null;
    }
}
