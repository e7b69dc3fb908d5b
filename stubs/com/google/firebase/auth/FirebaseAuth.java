// Stand-in for Firebase Authentication: the auth service is absent, so no user is ever signed in
// and anonymous sign-in does not complete.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public Object getCurrentUser() {
        return null;
    }

    public void signInAnonymously() {
    }
}
