// Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase):
// the data a transaction reads and changes.
package com.google.firebase.database;

public class MutableData {

    private Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return Values.fromTree(value, type);
    }

    public void setValue(Object value) {
        this.value = Values.toTree(value);
    }

    Object getTreeValue() {
        return value;
    }
}
