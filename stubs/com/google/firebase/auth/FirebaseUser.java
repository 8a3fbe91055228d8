// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth): an account of the in-memory FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String email;

    FirebaseUser(FirebaseAuth auth, String email) {
        this.auth = auth;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /** Removes the account and signs it out. */
    public Task<Void> delete() {
        // Always succeeds here, while the real delete can fail and ask for a recent sign-in.
        return auth.deleteUser(this);
    }
}
