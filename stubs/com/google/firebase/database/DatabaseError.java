// Stand-in for Firebase's DatabaseError (see FirebaseDatabase): the local database never fails a
// read, so none is made.
package com.google.firebase.database;

public class DatabaseError {
}
