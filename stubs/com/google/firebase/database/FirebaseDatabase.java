// Stand-in for Firebase Realtime Database: no server is reached; the database is a small in-memory
// tree, local to this process. Values set at a path are kept there, and each ValueEventListener fires
// with what its path holds when it is added and whenever a value is set at, above or below it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new LinkedHashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(segment);
        }
        return sb.toString();
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    @SuppressWarnings("unchecked")
    synchronized DataSnapshot snapshot(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
        }
        return new DataSnapshot(copy(node));
    }

    @SuppressWarnings("unchecked")
    void setValue(String path, Object value) {
        synchronized (this) {
            String[] s = segments(path);
            if (s.length == 0) {
                root.clear();
                // Only a Map is kept at the root, and any other value just clears it, whereas
                // Firebase can store a plain value there.
                if (value instanceof Map) root.putAll((Map<String, Object>) copy(value));
            } else {
                Map<String, Object> node = root;
                for (int i = 0; i < s.length - 1; i++) {
                    Object child = node.get(s[i]);
                    if (!(child instanceof Map)) {
                        if (value == null) { node = null; break; }
                        child = new LinkedHashMap<String, Object>();
                        node.put(s[i], child);
                    }
                    node = (Map<String, Object>) child;
                }
                if (node != null) {
                    // Parent maps stay even when left empty, so a snapshot of one reads an empty
                    // Map where Firebase would give null.
                    if (value == null) node.remove(s[s.length - 1]);
                    else node.put(s[s.length - 1], copy(value));
                }
            }
        }
        // Listeners fire on the caller's thread before setValue returns, even for an unchanged
        // value, unlike Firebase's asynchronous, change-only events.
        fire(path);
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(path, list);
        }
        list.add(listener);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        if (list != null) list.remove(listener);
    }

    /** Fires every listener whose path is the changed path, one of its ancestors or descendants. */
    private void fire(String changed) {
        List<Object[]> toFire = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, List<ValueEventListener>> e : listeners.entrySet()) {
                if (related(e.getKey(), changed)) {
                    for (ValueEventListener l : e.getValue()) toFire.add(new Object[]{l, snapshot(e.getKey())});
                }
            }
        }
        for (Object[] f : toFire) ((ValueEventListener) f[0]).onDataChange((DataSnapshot) f[1]);
    }

    private static boolean related(String a, String b) {
        return a.equals(b) || a.isEmpty() || b.isEmpty() || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet())
            out.put(e.getKey(), copy(e.getValue()));
        return out;
    }
}
