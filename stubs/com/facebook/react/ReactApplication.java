// Stand-in for React Native's Java API, which needs the JavaScript engine and cannot run on the JVM.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
