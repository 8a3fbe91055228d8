// Stand-in for com.google.firebase.auth.FirebaseAuthException (firebase-auth): a failure with its error code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    /**
     * Drops errorCode, which the real class keeps for getErrorCode.
     */
    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
    }
}
