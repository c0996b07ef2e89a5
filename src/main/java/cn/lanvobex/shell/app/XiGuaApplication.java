/*
 * Application that hosts React Native: its ReactNativeHost offers SocialBridgePackage as the
 * single package plus XiGuaJSIModulePackage for JSI, and onCreate stores the application in
 * GlobalConfig.applicationContext, the context MainThreadUtil's toasts use.
 */
package cn.lanvobex.shell.app;

import android.app.Application;

import cn.lanvobex.shell.SocialBridgePackage;
import cn.lanvobex.shell.framework.config.GlobalConfig;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;

import java.util.Collections;
import java.util.List;

public class XiGuaApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.singletonList(new SocialBridgePackage());
        }

        @Override
        protected JSIModulePackage getJSIModulePackage() {
            return new XiGuaJSIModulePackage();
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored right after super.onCreate and before any activity starts, so static code can
        // reach a context from the first screen on.
        GlobalConfig.applicationContext = this;
    }
}
