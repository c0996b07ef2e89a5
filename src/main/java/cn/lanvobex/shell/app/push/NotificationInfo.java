package cn.lanvobex.shell.app.push;

/**
 * Gson target for the push extra JSON. A url absent from the JSON stays null.
 */
public class NotificationInfo {
    // 推送数据协议中 url 对应的值
    public String url;
}
