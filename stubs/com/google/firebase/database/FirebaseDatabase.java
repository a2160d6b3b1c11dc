/* Stand-in for Firebase Realtime Database (not served): a small in-memory tree, one per process.
   A node is a TreeMap of children or a leaf value; the root is top's child "", so a path is
   "" or "/users/<uid>". Listeners are called on the main thread. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final TreeMap<String, Object> top = new TreeMap<>();
    final Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();
    final Handler main = new Handler(Looper.getMainLooper());
    private long pushed;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    String pushKey() {
        return String.format("-%019d", ++pushed);
    }

    void deliver(final DatabaseReference ref, final ValueEventListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(ref, ref.value()));
            }
        });
    }

    void changed(String path) {
        for (Map.Entry<ValueEventListener, DatabaseReference> e : listeners.entrySet()) {
            String p = e.getValue().path;
            if ((path + "/").startsWith(p + "/") || (p + "/").startsWith(path + "/")) {
                deliver(e.getValue(), e.getKey());
            }
        }
    }
}
