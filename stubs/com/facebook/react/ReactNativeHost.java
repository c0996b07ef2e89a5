// Stand-in for React Native's Java API, which needs the JavaScript engine and cannot run on the JVM.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSIModulePackage;

import java.util.List;

/** What the app hands the React host: its packages and its JSI module package. */
public abstract class ReactNativeHost {
    protected ReactNativeHost(Application application) {
    }

    protected abstract List<ReactPackage> getPackages();

    protected JSIModulePackage getJSIModulePackage() {
        return null;
    }
}
