// Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase).
// The in-memory database has no server or rules to refuse a read, so it never makes one:
// onCancelled is not called and onComplete gets null.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
