// Stand-in for Firebase Realtime Database's OnDisconnect: the in-memory database is never disconnected, so a value
// set to be written on disconnect is never written.
package com.google.firebase.database;

public class OnDisconnect {

    public void setValue(Object value) {
    }
}
