package cn.lanvobex.shell.framework.utils.log;

import android.util.Log;

/**
 * App log over android.util.Log; the one-argument forms use the app's tag.
 */
public class L {
    private static final String TAG = "XiGuaCommunity";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
