package cn.lanvobex.shell.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.lanvobex.shell.framework.config.GlobalConfig;

/**
 * Runs UI work on the main thread, whichever thread asks.
 */
public class MainThreadUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void toast(String text) {
        handler.post(() -> Toast.makeText(GlobalConfig.applicationContext, text, Toast.LENGTH_SHORT).show());
    }
}
