package cn.lanvobex.shell.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

/**
 * receive JPush
 */
public class JPushReceiver extends BroadcastReceiver {

    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";

    private static final String TAG = "JIGUANG-XGPush";

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Log.d(TAG, "action is " + intent.getAction());

        int action;

        // A switch on a null String throws NullPointerException, so every intent delivered here
        // must carry an action.
        switch (intent.getAction()) {
            case EXTRA_REGISTRATION_ID:
                action = 0;
                break;
            case ACTION_MESSAGE_RECEIVED:
                action = 1;
                break;
            case ACTION_NOTIFICATION_RECEIVED:
                action = 2;
                break;
            case ACTION_NOTIFICATION_OPENED:
                action = 3;
                break;
            case ACTION_NOTIFICATION_CLICK_ACTION:
                action = 4;
                break;
            case ACTION_CONNECTION_CHANGE:
                action = 5;
                break;
            default:
                action = -1;
                break;
        }

        // Registration and codes 2, 3 and 4 lead to work. Custom messages, connection changes and
        // unknown actions are only logged.
        switch (action) {
            case 0:
                XGPushEmitter.getInstance().sendRegisterId(intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case 2:
                onNotificationReceived(context, intent);
                break;
            case 3:
            case 4:
                openNotification(context, intent);
                break;
        }
    }

    /**
     * Send notification url to React Native, or keep it until JS fetches it.
     * @param context context
     * @param intent intent
     */
    private void openNotification(Context context, Intent intent) {
        // The extra is JSON with a url field, or missing, in which case Gson gives null.
        String extra = intent.getStringExtra("cn.jpush.android.EXTRA");
        Log.d(TAG, "openNotification " + extra);
        Gson gson = new Gson();
        NotificationInfo notificationInfo = gson.fromJson(extra, NotificationInfo.class);
        XGPushManager.getInstance().handleNotification(extra, notificationInfo == null ? null : notificationInfo.url);
    }


    /**
     * Log the received notification.
     * @param context context
     * @param intent intent
     */
    private void onNotificationReceived(Context context, Intent intent) {
        // Received notifications are only logged, and no event reaches React Native.
        onMessageReceived(context, intent);
    }

    /**
     * Log the received message.
     * @param context context
     * @param intent intent
     */
    private void onMessageReceived(Context context, Intent intent) {
        alertMsg(context, intent);
    }

    private void alertMsg(Context context, Intent intent) {
        if (intent != null) {
            Log.d(TAG, "action data " + intent.getStringExtra("cn.jpush.android.EXTRA"));
        }
    }
}
