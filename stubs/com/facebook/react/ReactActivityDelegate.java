// Stand-in for React Native's Java API, which needs the JavaScript engine and cannot run on the JVM.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Loads the main component: asks the app's ReactNativeHost for its packages and JSI module
 * package, creates the context and registers the native modules by name. No JavaScript runs; what
 * was loaded is printed instead of rendered.
 */
public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;
    private ReactApplicationContext reactContext;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public Bundle getLaunchOptions() {
        return null;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }

    void loadApp() {
        ReactNativeHost host = ((ReactApplication) activity.getApplication()).getReactNativeHost();
        reactContext = new ReactApplicationContext(activity);
        for (ReactPackage reactPackage : host.getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                reactContext.getNativeModules().put(module.getName(), module);
            }
        }
        JSIModulePackage jsiModulePackage = host.getJSIModulePackage();
        if (jsiModulePackage != null) {
            jsiModulePackage.getJSIModules(reactContext, new JavaScriptContextHolder());
        }
        Bundle options = getLaunchOptions();
        System.out.println("React host loaded \"" + mainComponentName + "\" with launch options "
                + (options == null ? "{}" : options) + " and native modules "
                + reactContext.getNativeModules().keySet());
    }
}
