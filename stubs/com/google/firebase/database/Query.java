// Stand-in for com.google.firebase.database.Query (firebase-database): a location with an optional
// orderByValue().equalTo(v) filter, run on the in-memory tree of the FirebaseDatabase stand-in.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final boolean filtered;
    private final Object equalValue;

    Query(FirebaseDatabase database, List<String> path, boolean filtered, Object equalValue) {
        this.database = database;
        this.path = path;
        this.filtered = filtered;
        this.equalValue = equalValue;
    }

    public Query orderByValue() {
        // Changes nothing on its own, so children still come in key order, while the real SDK
        // sorts them by value.
        return new Query(database, path, filtered, equalValue);
    }

    /** Keeps only the children whose value equals value. */
    public Query equalTo(String value) {
        return new Query(database, path, true, value);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /** Reads the location now and delivers the snapshot once on the main thread, as the SDK does. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = database.read(path);
        if (filtered) {
            Map<String, Object> children = new LinkedHashMap<>();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (Objects.equals(e.getValue(), equalValue)) {
                        children.put((String) e.getKey(), e.getValue());
                    }
                }
            }
            value = children.isEmpty() ? null : children;
        }
        DataSnapshot snapshot = new DataSnapshot(getRef(), value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
