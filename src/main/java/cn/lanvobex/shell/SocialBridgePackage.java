/*
 * Registers the app's native modules with React Native. createNativeModules builds one
 * SocialBridge, Palette, XGPush, XGPushEmitter and NativeUtils per context. It stores the first
 * four as static singletons so native code can reach the same objects JavaScript calls. No custom
 * views are provided.
 */
package cn.lanvobex.shell;

import cn.lanvobex.shell.app.push.XGPush;
import cn.lanvobex.shell.app.push.XGPushEmitter;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SocialBridgePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        //根据自己native module实现的类来决定创建几个
        SocialBridge.setInstance(new SocialBridge(reactContext));
        modules.add(SocialBridge.getInstance());

        Palette.setInstance(new Palette(reactContext));
        modules.add(Palette.getInstance());

        XGPush.setInstance(new XGPush(reactContext));
        modules.add(XGPush.getInstance());

        XGPushEmitter.setInstance(new XGPushEmitter(reactContext));
        modules.add(XGPushEmitter.getInstance());

        // NativeUtils keeps no singleton, but constructing it sets the static context that
        // NativeUtils.sendEvent needs.
        modules.add(new NativeUtils(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();//注册自定义view
    }
}
