/*
 * Native module that sends push events to JS through the device event emitter: notification URLs
 * as "XGPushNotificationEmitter" and registration tokens as "XGPushTokenEmitter". Other classes
 * reach it through the static instance, which must be set with setInstance before they call it.
 */
package cn.lanvobex.shell.app.push;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class XGPushEmitter extends ReactContextBaseJavaModule {
    /**
     * Static context from the most recently constructed instance; both send methods use it.
     */
    private static ReactApplicationContext reactContext;

    private static XGPushEmitter instance;
    public static void setInstance(XGPushEmitter mInstance) {
        instance = mInstance;
    }
    public static XGPushEmitter getInstance() {
        return instance;
    }

    public XGPushEmitter(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    /**
     * Emits the map under eventName to JS listeners registered on RCTDeviceEventEmitter.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public void sendNotifyUrl(String url) {
        WritableMap params = Arguments.createMap();
        // A null url is left out, so JS receives an empty map.
        if (url != null) {
            params.putString("url", url);
        }
        sendEvent(reactContext, "XGPushNotificationEmitter", params);
    }
    public void sendRegisterId(String token) {
        WritableMap params = Arguments.createMap();
        if (token != null) {
            params.putString("token", token);
        }
        sendEvent(reactContext, "XGPushTokenEmitter", params);
    }

    @Override
    public String getName() {
        return "XGPushEmitter";
    }
}
