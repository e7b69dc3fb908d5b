// Stand-in for Firebase Realtime Database's reference: a path into the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void setValue(Object value) {
        database.setValue(path, value);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect();
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        // Fires at once, inside this call; Firebase delivers the first event later,
        // asynchronously.
        listener.onDataChange(database.snapshot(path));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
