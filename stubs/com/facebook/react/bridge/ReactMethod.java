// Stand-in for React Native's Java API, which needs the JavaScript engine and cannot run on the JVM.
package com.facebook.react.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method that JavaScript may call. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReactMethod {
}
