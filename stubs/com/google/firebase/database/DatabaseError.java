// Stand-in for com.google.firebase.database.DatabaseError (firebase-database): the in-memory tree never
// cancels a listener, so nothing creates one; it exists for ValueEventListener.onCancelled.
package com.google.firebase.database;

public class DatabaseError {
    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
