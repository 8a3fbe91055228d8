// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database): a path in the in-memory
// tree of the FirebaseDatabase stand-in; writes apply at once and return completed Tasks.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    private static long lastPushTime;
    private static int pushCounter;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, false, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** A child with a new key that sorts after the keys pushed before it. */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        synchronized (DatabaseReference.class) {
            pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
            lastPushTime = now;
            // Keys are a dash, a 13-digit millisecond time and a 6-digit counter, unlike the real
            // 20-character push IDs, though both sort by creation.
            return child(String.format("-%013d%06d", now, pushCounter));
        }
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Accepts Strings, numbers, Booleans, Maps and Lists; null removes the location. */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @Override
    public String toString() {
        return "stand-in://database/" + String.join("/", path);
    }
}
