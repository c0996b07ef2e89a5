// Stand-in for React Native's Java API, which needs the JavaScript engine and cannot run on the JVM.
package com.facebook.react.bridge;

import java.util.HashMap;

/** A plain map handed to JavaScript. */
public class WritableMap extends HashMap<String, Object> {
    public void putString(String key, String value) {
        put(key, value);
    }
}
