// Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a place in the tree to read
// from, go down from and write to.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path.isEmpty() ? key : path + "/" + key);
    }

    /** Writes a string or a number; null removes the value. */
    public void setValue(Object value) {
        // Writes at once and returns nothing, where Firebase writes in the background and returns
        // a Task.
        database.set(path, value);
    }
}
