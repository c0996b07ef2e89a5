/*
 * Receives Huawei HMS push callbacks and forwards each one unchanged to a JPush plugin service, so
 * JPush handles Huawei-delivered tokens and messages; each forward is followed by a debug log.
 */
package cn.lanvobex.shell.app.push;

import android.util.Log;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

/**
 * 华为推送
 */
public class HWPushService extends HmsMessageService {
  /**
   * One delegate is kept for the life of this service, so every callback reaches the same plugin
   * object.
   */
  final PluginHuaweiPlatformsService service = new PluginHuaweiPlatformsService();

  @Override
  public void onNewToken(String token) {
    service.onNewToken(token);
    // Unlike the other callbacks, this log line prints the raw token.
    Log.d("HWPushService", "HWPushService   " + token);
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    service.onMessageReceived(remoteMessage);
    Log.d("HWPushService", "onMessageReceived" );
  }

  @Override
  public void onMessageSent(String s) {
    service.onMessageSent(s);
    Log.d("HWPushService", "onMessageSent" );
  }

  @Override
  public void onSendError(String s, Exception e) {
    service.onSendError(s, e);
    Log.d("HWPushService", "onSendError" );
  }

  @Override
  public void onDeletedMessages() {
    service.onDeletedMessages();
    Log.d("HWPushService", "onDeletedMessages" );
  }
}
