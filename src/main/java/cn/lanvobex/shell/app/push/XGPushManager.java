/*
 * Decides whether an opened notification goes to JS now or waits. Until startEmitter is called,
 * handleNotification keeps only the latest raw payload for fetchLaunchNotification; afterwards it
 * sends just the url through XGPushEmitter. The flag is only ever set to true.
 */
package cn.lanvobex.shell.app.push;

import android.util.Log;

public class XGPushManager {
    private boolean enableEmitter = false;
    private static XGPushManager instance;

    private XGPushManager() {}
    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public synchronized static XGPushManager getInstance() {
        if (instance == null) {
            instance = new XGPushManager();
        }
        return instance;
    }

    public void handleNotification(String notification, String url) {
        Log.w("XGPushManager", "msg enableEmitter is " + enableEmitter);
        if (enableEmitter) {
            sendNotification(notification, url);
        } else {
            saveNotification(notification, url);
        }
    }

    public boolean getEmitterStatus() {
        return enableEmitter;
    }

    /**
     * Holds only the newest payload: a later save overwrites it, and fetching does not clear it.
     */
    private String tempNotification;

    public void startEmitter() {
        Log.w("XGPushManager", "startEmitter " + enableEmitter);
        enableEmitter = true;
    }

    private void saveNotification(String notification, String url) {
        // The url is not kept; readers parse it again from the raw payload.
        tempNotification = notification;
    }

    private void sendNotification(String notification, String url) {
        XGPushEmitter.getInstance().sendNotifyUrl(url);
    }

    public String fetchLaunchNotification() {
        return tempNotification;
    }
}
