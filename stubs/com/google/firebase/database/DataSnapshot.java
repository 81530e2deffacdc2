// Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase):
// an unchanging copy of the data at a location.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(Values.at(value, Values.split(path)));
    }

    // The children in key order.
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<String, Object>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    // Long.class, String.class..., or a class with public fields and a no-argument constructor.
    public <T> T getValue(Class<T> type) {
        return Values.fromTree(value, type);
    }
}
