package cn.lanvobex.shell.app.third.umeng.invokenative;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the Umeng common SDK for the React Native app.
 */
public class RNUMConfigure {
    public static void init(Context context, String appkey, String channel, int type, String secret) {
        UMConfigure.init(context, appkey, channel, type, secret);
    }
}
