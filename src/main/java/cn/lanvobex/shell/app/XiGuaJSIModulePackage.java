/*
 * Installs native JSI bindings when React Native asks for JSI modules: Reanimated's own setup runs
 * first, then MMKV storage is installed into the same JS runtime.
 */
package cn.lanvobex.shell.app;

import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.reactnativemmkv.MmkvModule;
import com.swmansion.reanimated.ReanimatedJSIModulePackage;

import java.util.Collections;
import java.util.List;

public class XiGuaJSIModulePackage extends ReanimatedJSIModulePackage {
    @Override
    public List<JSIModuleSpec> getJSIModules(
        ReactApplicationContext reactApplicationContext,
        JavaScriptContextHolder jsContext
    ) {
        super.getJSIModules(reactApplicationContext, jsContext);
        // MMKV keeps its files in an "mmkv" folder under the app's private files directory.
        MmkvModule.install(jsContext, reactApplicationContext.getFilesDir().getAbsolutePath() + "/mmkv");
        // The list from the parent call is dropped, and no module specs are handed back.
        return Collections.emptyList();
    }
}
