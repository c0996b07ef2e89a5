/*
 * React Native module that gives JS the JPush registration ID and the notification buffered before
 * JS was ready. initPush resolves the ID, stores it in GlobalConfig and clears the badge.
 * fetchNofication reads what XGPushManager buffered and switches it to sending later notifications
 * as live events through XGPushEmitter, so JS should call it once its listener is in place.
 */
package cn.lanvobex.shell.app.push;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.lanvobex.shell.framework.config.GlobalConfig;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;

public class XGPush extends ReactContextBaseJavaModule {
    /**
     * Static, so each newly constructed module replaces the context held here.
     */
    private static ReactApplicationContext reactContext;

    private static XGPush instance;
    /**
     * The constructor does not set this; callers must register the instance themselves.
     */
    public static void setInstance(XGPush mInstance) {
        instance = mInstance;
    }
    public static XGPush getInstance() {
        return instance;
    }

    public XGPush(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "XGPush";
    }

    @ReactMethod
    public void initPush(Promise promise) {
        String registrationId = JPushInterface.getRegistrationID(getReactApplicationContext());
        Log.w("XGPush", "registeId" + registrationId);
        GlobalConfig.INSTANCE.setJPushRegistrationID(registrationId);
        // A null ID rejects with code "-1", but GlobalConfig is still updated and the badge is
        // still cleared.
        if (registrationId != null) {
            promise.resolve(registrationId);
        } else {
            promise.reject("-1", "RNBridgeError: NoPushToken");
        }
        JPushInterface.setBadgeNumber(getReactApplicationContext(), 0);
    }

    @ReactMethod
    public void fetchNofication(Promise promise) {
        String notification = XGPushManager.getInstance().fetchLaunchNotification();
        Log.w("XGPush", "fetchNofication" + notification);
        // The emitter is enabled before the buffered payload is parsed, so any notification opened
        // after this call goes straight to JS rather than the buffer.
        XGPushManager.getInstance().startEmitter();
        if (notification != null) {
            Gson gson = new Gson();
            NotificationInfo notificationInfo = gson.fromJson(notification, NotificationInfo.class);
            WritableMap result = Arguments.createMap();
            // Only the url field is passed on: a payload with a url gives {url: value}, one
            // without gives an empty map.
            if (notificationInfo.url != null) {
                result.putString("url", notificationInfo.url);
            }
            promise.resolve(result);
        } else {
            // With nothing buffered, JS gets an empty map, as for a notification without url.
            promise.resolve(Arguments.createMap());
        }
    }
}
