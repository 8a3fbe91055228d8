// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, needs Google's servers): accounts kept
// in memory (email -> password) for the life of the process, with the real SDK's failure types and texts.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    /**
     * Held only in memory, so it is null after a restart, while the real SDK keeps the signed-in
     * user.
     */
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Fails when the email already has an account; else creates it and signs it in. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // No format or strength checks here, while the real SDK fails short passwords with
        // FirebaseAuthWeakPasswordException and malformed addresses with
        // FirebaseAuthInvalidCredentialsException.
        if (passwords.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        passwords.put(email, password);
        return signedIn(email);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String stored = passwords.get(email);
        if (stored == null) {
            return Tasks.forException(noUser());
        }
        if (!stored.equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        return signedIn(email);
    }

    /** Succeeds only for an address that has an account; no mail is sent. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!passwords.containsKey(email)) {
            return Tasks.forException(noUser());
        }
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    synchronized Task<Void> deleteUser(FirebaseUser user) {
        passwords.remove(user.getEmail());
        if (currentUser == user) {
            currentUser = null;
        }
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signedIn(String email) {
        FirebaseUser user = new FirebaseUser(this, email);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    private static FirebaseAuthInvalidUserException noUser() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }
}
