/*
 * Lets JavaScript start third-party login and web-page sharing through the host activity, as the
 * module "SocialBridge". loginTo keeps the promise and asks mainActivity to log in. The activity's
 * result must come back through loginResult, which settles that kept promise.
 */
package cn.lanvobex.shell;

import cn.lanvobex.shell.app.ui.MainActivity;
import cn.lanvobex.shell.framework.utils.log.L;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class SocialBridge extends ReactContextBaseJavaModule {
    private static SocialBridge instance;

    public static void setInstance(SocialBridge mInstance) {
        SocialBridge.instance = mInstance;
    }

    public static SocialBridge getInstance() {
        return instance;
    }
    public SocialBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }
    private Promise loginCallback ;
    @ReactMethod
    public void loginTo(String type,Promise promise){
        // Only one login promise is kept, so a second loginTo replaces the first before it is
        // settled.
        loginCallback = promise;
        // With no mainActivity set, no login starts and the promise stays pending.
        if(mainActivity!=null){
            mainActivity.loginByThird(type);
        }
    }

    @ReactMethod
    public void shareWebpageToPlatform(String type,String title,String targetUrl,String imgUrl,String summary) {
        L.d("imgUrl string is "+imgUrl);
        Map<String,String> param = new HashMap<String,String>();
        param.put("type", type);
        param.put("title",title);
        param.put("targetUrl",targetUrl);
        param.put("imgUrl",imgUrl);
        param.put("summary",summary);
        // With no mainActivity set, the share is skipped, and JavaScript gets no result either way
        // because the method returns nothing.
        if(mainActivity!=null)
            mainActivity.share(param);
    }
    public void loginResult(String value){
        // This must follow a loginTo call, because loginCallback is set only there and is null
        // before it.
        loginCallback.resolve(value);
    }
    public void shareResult(String res){
        
    }
    @Override
    public String getName() {
        return "SocialBridge";
    }
    public static MainActivity mainActivity;
    private static ReactApplicationContext reactContext;
}
