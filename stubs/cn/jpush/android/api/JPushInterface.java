// Stand-in for the JPush SDK, which is not served here (its service is native and registers with
// JPush's servers). It keeps a registration ID made on this device and tells the app as JPush does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    /** Makes the registration ID once, then broadcasts the registration to the app. */
    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences(context).edit().putString("registration_id", id).apply();
        }
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, id));
    }

    /** Null until init has registered this device. */
    public static String getRegistrationID(Context context) {
        return preferences(context).getString("registration_id", null);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setBadgeNumber(Context context, int number) {
        preferences(context).edit().putInt("badge_number", number).apply();
    }
}
