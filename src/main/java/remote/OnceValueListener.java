/*
 * ValueEventListener for a one-time query on the web-key node that adds the stored email as a new
 * child only when no child already holds it. The query itself is built by the caller, and this
 * listener only reacts to its result. That keeps the node free of duplicate entries across
 * repeated downloads.
 */
package remote;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

/**
 * Answers TaskScreen's one-time query for children of the web-key node whose value is the stored
 * email: when none holds it, the email is added under the node as a new child.
 */
public final class OnceValueListener implements ValueEventListener {
    public final DatabaseReference webKeys;
    public final String email;

    public OnceValueListener(DatabaseReference webKeys, String email) {
        this.webKeys = webKeys;
        this.email = email;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // An empty query result yields a snapshot that does not exist; push() then creates a child
        // under a freshly generated key, so the email is written once however many downloads
        // follow.
        if (!snapshot.exists()) {
            webKeys.push().setValue(email);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled query is only logged, with no retry, so the email stays unwritten until the
        // next run.
        Log.e("webKeys", error.getMessage());
    }
}
