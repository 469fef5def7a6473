/*
 * Part of the Firebase Remote Config stand-in, with no counterpart in the real library: it
 * plays the Remote Config server that FirebaseRemoteConfig.fetchAndActivate() fetches from.
 * It holds nothing until a test publishes values, so by default the app's defaults stand.
 */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigServer {
    private static final Map<String, String> VALUES = new HashMap<>();

    private RemoteConfigServer() {
    }

    public static synchronized void publish(String key, String value) {
        VALUES.put(key, value);
    }

    public static synchronized void clear() {
        VALUES.clear();
    }

    static synchronized Map<String, String> fetch() {
        return new HashMap<>(VALUES);
    }
}
