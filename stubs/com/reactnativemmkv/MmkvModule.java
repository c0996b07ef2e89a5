// Stand-in for MMKV's React Native module: its JSI bindings are native and need the JavaScript
// runtime. Here install only prepares the storage folder.
package com.reactnativemmkv;

import com.facebook.react.bridge.JavaScriptContextHolder;

import java.io.File;

public class MmkvModule {
    public static void install(JavaScriptContextHolder jsContext, String rootDirectory) {
        new File(rootDirectory).mkdirs();
    }
}
