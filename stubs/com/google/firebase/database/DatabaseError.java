// Stand-in for com.google.firebase.database.DatabaseError (firebase-database): the in-memory tree never
// cancels a listener, so nothing creates one; it exists for ValueEventListener.onCancelled.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
