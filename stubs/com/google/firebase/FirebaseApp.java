/*
 * Stand-in for Firebase's FirebaseApp: only keeps the application context for the stand-in
 * FirebaseRemoteConfig. Calling initializeApp() with a new Application (as each Robolectric
 * test does) starts a fresh app, and so a fresh FirebaseRemoteConfig.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new FirebaseApp(applicationContext);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp.initializeApp(Context) must be called first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
