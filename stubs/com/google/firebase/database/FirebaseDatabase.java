// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, needs Google's servers):
// one in-memory JSON tree for the life of the process.
package com.google.firebase.database;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** The tree: leaves are String, Long, Double or Boolean; inner nodes are key-sorted maps. */
    private final Map<String, Object> root = new TreeMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Writes value (null removes) at path, creating parents and pruning empty ones as Firebase does. */
    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Object stored = toTree(value);
        if (path.isEmpty()) {
            root.clear();
            if (stored instanceof Map) {
                root.putAll((Map<String, Object>) stored);
            }
            return;
        }
        Map<String, Object>[] parents = new Map[path.size()];
        Map<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents[i] = node;
            Object next = node.get(path.get(i));
            if (!(next instanceof Map)) {
                if (stored == null) {
                    return;
                }
                next = new TreeMap<String, Object>();
                node.put(path.get(i), next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (stored == null) {
            node.remove(last);
            for (int i = path.size() - 2; i >= 0 && node.isEmpty(); i--) {
                parents[i].remove(path.get(i));
                node = parents[i];
            }
        } else {
            node.put(last, stored);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) ((Number) value).longValue() : (Object) d;
        }
        // Orders keys as plain strings, so "10" sorts before "2", while the real database puts
        // integer-like keys first in numeric order.
        Map<String, Object> tree = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null) {
                    tree.put(String.valueOf(e.getKey()), child);
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = toTree(list.get(i));
                if (child != null) {
                    tree.put(String.valueOf(i), child);
                }
            }
        } else {
            // Plain objects are refused here, while the real SDK maps a bean's getters and public
            // fields to children.
            throw new IllegalArgumentException("The stand-in stores Strings, numbers, Booleans, Maps and Lists, not "
                    + value.getClass().getName());
        }
        return tree.isEmpty() ? null : tree;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    static List<String> split(String path) {
        // Does not reject the characters . # $ [ ] that the real SDK forbids in path keys.
        return Arrays.asList(path.replaceAll("^/+|/+$", "").split("/+"));
    }
}
