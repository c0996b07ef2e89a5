// Stand-in for React Native's Java API, which needs the JavaScript engine and cannot run on the JVM.
package com.facebook.react.bridge;

/** What a JavaScript caller hands in to receive the result of a native call. */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(Throwable throwable);
}
