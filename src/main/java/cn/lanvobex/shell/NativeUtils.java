/*
 * Exposes device and app queries to JavaScript as the React Native module "NativeUtils", and
 * starts the push, crash-reporting, WeChat, analytics and QQ SDKs when JavaScript calls
 * startPrivacy. Results reach JavaScript through promises. sendEvent pushes named events the other
 * way, using the static context the constructor stores, so events can only be sent once an
 * instance has been built. QQ setup relies on the static mainActivity having been assigned
 * elsewhere beforehand.
 */
package cn.lanvobex.shell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import cn.jpush.android.api.JPushInterface;
import cn.lanvobex.shell.app.third.umeng.invokenative.RNUMConfigure;
import cn.lanvobex.shell.app.ui.MainActivity;
import cn.lanvobex.shell.framework.config.GlobalConfig;
import cn.lanvobex.shell.framework.utils.thirdplat.QQUtil;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class NativeUtils extends ReactContextBaseJavaModule {
    public NativeUtils(ReactApplicationContext reactContext) {
        super(reactContext);
        // reactContext is static, so each new instance overwrites the context that sendEvent uses
        // for every caller.
        this.reactContext = reactContext;
    }
    @ReactMethod
    public void isMuted(Promise promise) {
        try {
            AudioManager audioManager = (AudioManager) reactContext.getSystemService(Context.AUDIO_SERVICE);
            // Only the media stream volume is checked; ringer mode and other streams play no part.
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Volume levels 0 and 1 count as muted: a volume of 1 resolves true, while 2 resolves
            // false.
            promise.resolve(currentVolume < 2);
        }catch (Exception e){
            promise.reject(e);
        }

    }
    @ReactMethod
    public void startPrivacy() {
        // The SDKs start in this fixed order; initQQ runs last and does nothing while mainActivity
        // is still null.
        initJpush();
        initBuglySDK();
        initWeChatSdk();
        initUmeng();
        initQQ();
    }
    private void initJpush() {
        JPushInterface.init(getReactApplicationContext());
        //    发布时关闭日志
        JPushInterface.setDebugMode(false);
        String registrationID = JPushInterface.getRegistrationID(getReactApplicationContext());
        // The registration ID is stored only when JPush already returns a non-empty one; otherwise
        // GlobalConfig keeps whatever value it held.
        if(registrationID != null && registrationID.length() > 0) GlobalConfig.INSTANCE.setJPushRegistrationID(registrationID);
    }
    private void  initQQ(){
        if(mainActivity != null) QQUtil.INSTANCE.initTencentSdk(mainActivity);
    }
    public static MainActivity mainActivity;
    public void  initWeChatSdk() {
        String APP_ID = "YOUR_WECHAT_APP_ID";

        IWXAPI api = WXAPIFactory.createWXAPI(getReactApplicationContext(),APP_ID, true);
        api.registerApp(APP_ID);

        // When this refresh action is broadcast, the receiver repeats registerApp with the same ID
        // so the registration is renewed.
        getReactApplicationContext().registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        },new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The API handle is published through GlobalConfig so other code can issue WeChat requests
        // with the same registered instance.
        GlobalConfig.wxApi = api;
    }

    private void initBuglySDK() {
        CrashReport.initCrashReport(getReactApplicationContext(), "YOUR_BUGLY_APP_ID", GlobalConfig.INSTANCE.isDebug());
    }
    private void initUmeng() {
        RNUMConfigure.init(getReactApplicationContext(), "YOUR_UMENG_APP_KEY", "OFFICIAL_WEB", 1, null);
    }
    @ReactMethod
    public void getAppVersion(Promise promise){
        try {
            PackageInfo packageInfo = getPackageInfo();
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                // versionName is the display string, such as "2.2.0", not the numeric version
                // code.
                promise.resolve(versionName);
            } else {
                promise.resolve("");
            }
        }catch (Exception e){
            promise.reject(e);
        }
    }
    private PackageInfo getPackageInfo(){
        PackageManager packageManager = getReactApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            try {
                packageInfo = packageManager.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }finally{
            // Returning from finally yields null whenever the lookup threw, and getAppVersion
            // turns that null into an empty string.
            return packageInfo;
        }

    }
    @Override
    public String getName() {
        return "NativeUtils";
    }

    public static void sendEvent(String eventName, WritableMap params) {
        NativeUtils.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
    private static ReactApplicationContext reactContext; //上下文
}
