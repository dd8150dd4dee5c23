// Stand-in for Firebase's DatabaseError (see FirebaseDatabase): the message of a failed read. The
// local database never fails a read, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
