/* Stand-in for Firebase Realtime Database (not served): a path in the in-memory tree of FirebaseDatabase. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    final FirebaseDatabase db;
    final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(db, path + "/" + name);
    }

    public DatabaseReference push() {
        // Keys here come from a counter in FirebaseDatabase, not the time-based keys the Firebase
        // client generates.
        return child(db.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getRef() {
        return this;
    }

    Object value() {
        Object node = db.top;
        for (String name : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        Map<String, Object> node = db.top;
        String[] names = path.split("/");
        for (int i = 0; i < names.length - 1; i++) {
            if (!(node.get(names[i]) instanceof Map)) {
                node.put(names[i], new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(names[i]);
        }
        Object stored = toNode(value);
        if (stored == null) {
            node.remove(names[names.length - 1]);
        } else {
            node.put(names[names.length - 1], stored);
        }
        db.changed(path);
        return Tasks.forResult(null);
    }

    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Number) {
            return value;
        }
        if (value == ServerValue.TIMESTAMP) {
            return System.currentTimeMillis();
        }
        TreeMap<String, Object> node = new TreeMap<>();
        try {
            for (Field f : value.getClass().getFields()) {
                if (f.get(value) != null) {
                    node.put(f.getName(), toNode(f.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return node.isEmpty() ? null : node;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listeners.put(listener, this);
        db.deliver(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.listeners.remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.deliver(this, listener);
    }
}
