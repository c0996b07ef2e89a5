// Stand-in for React Native's Java API, which needs the JavaScript engine and cannot run on the JVM.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the native modules by name, and each call made on a JavaScript module (an emitted event
 * is [eventName, data]) for whoever plays the JavaScript side.
 */
public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<Object[]> jsCalls = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public Map<String, NativeModule> getNativeModules() {
        return nativeModules;
    }

    public List<Object[]> getJSCalls() {
        return jsCalls;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> jsCalls.add(args)));
    }
}
