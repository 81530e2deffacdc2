// Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase).
// DatabaseReference.runTransaction runs doTransaction at once on the current data, stores
// the result, tells the listeners, then calls onComplete on the main thread.
package com.google.firebase.database;

public class Transaction {

    public interface Handler {

        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {

        final MutableData data;

        private Result(MutableData data) {
            this.data = data;
        }
    }

    private Transaction() {
    }

    public static Result success(MutableData data) {
        return new Result(data);
    }
}
