// Stand-in for the Firebase Realtime Database SDK, which the registry does not serve.
// One database per process, held in memory as a JSON-like tree (maps, String, Long,
// Double, Boolean). Its starting content is the JSON file (a Firebase export) named by
// the system property "firebase.database.file"; without it the database starts empty.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "firebase.database.file";

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object lastValue;

        Registration(List<String> path, ValueEventListener listener, Object lastValue) {
            this.path = path;
            this.listener = listener;
            this.lastValue = lastValue;
        }
    }

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    /**
     * Unlike the SDK, whose getInstance throws until a FirebaseApp is initialized, this one needs
     * no app setup and reads its starting tree from the file named by the system property.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load(System.getProperty(FILE_PROPERTY)));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    private static Object load(String file) {
        if (file == null || file.isEmpty()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            return fromJson(new JSONObject(text));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the database file " + file, e);
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = Values.newMap();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = fromJson(object.get(key));
                if (value != null) {
                    map.put(key, value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return Values.toTree(list);
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        return Values.toTree(json);
    }

    synchronized Object read(List<String> path) {
        return Values.copy(Values.at(root, path));
    }

    // Stores a node (see Values) and tells the listeners whose data it changed.
    synchronized void write(List<String> path, Object value) {
        root = Values.put(root, path, 0, Values.copy(value));
        for (Registration registration : registrations) {
            if (related(path, registration.path)) {
                Object current = Values.at(root, registration.path);
                if (!Objects.equals(current, registration.lastValue)) {
                    registration.lastValue = Values.copy(current);
                    deliver(registration.listener, registration.lastValue);
                }
            }
        }
    }

    // keep: a value event listener, told again after each change; else a single-value one.
    synchronized void addListener(List<String> path, ValueEventListener listener, boolean keep) {
        Object value = read(path);
        if (keep) {
            registrations.add(new Registration(path, listener, value));
        }
        deliver(listener, value);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.path.equals(path) && registration.listener == listener) {
                it.remove();
            }
        }
    }

    synchronized void runTransaction(List<String> path, final Transaction.Handler handler) {
        MutableData data = new MutableData(read(path));
        // doTransaction runs exactly once here, on the stored value. The SDK may call it several
        // times, first with a local value that can be null.
        Transaction.Result result = handler.doTransaction(data);
        final boolean committed = result != null;
        if (committed) {
            write(path, result.data.getTreeValue());
        }
        final DataSnapshot snapshot = new DataSnapshot(read(path));
        post(new Runnable() {
            @Override
            public void run() {
                handler.onComplete(null, committed, snapshot);
            }
        });
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private static void deliver(final ValueEventListener listener, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(value);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    // Events reach the app on the main thread, as with the real SDK.
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
