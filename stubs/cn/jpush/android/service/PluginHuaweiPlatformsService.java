// Stand-in for JPush's Huawei channel plugin, which is not served here. It records each callback
// it is handed, as [name, arguments...].
package cn.jpush.android.service;

import com.huawei.hms.push.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PluginHuaweiPlatformsService {
    public final List<List<Object>> handed = new ArrayList<>();

    private void record(Object... call) {
        handed.add(Arrays.asList(call));
    }

    public void onNewToken(String token) {
        record("onNewToken", token);
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
        record("onMessageReceived", remoteMessage);
    }

    public void onMessageSent(String msgId) {
        record("onMessageSent", msgId);
    }

    public void onSendError(String msgId, Exception exception) {
        record("onSendError", msgId, exception);
    }

    public void onDeletedMessages() {
        record("onDeletedMessages");
    }
}
