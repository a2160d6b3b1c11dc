/* Sign-in stand-in for Firebase Authentication (not served): the signed-in user's uid is the
   system property firebase.uid; without it nobody is signed in and getCurrentUser() is null. */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String uid = System.getProperty("firebase.uid");
        return uid == null ? null : new FirebaseUser(uid);
    }
}
