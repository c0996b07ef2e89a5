// Stand-in for Huawei's HMS push message, which is not served here.
package com.huawei.hms.push;

public class RemoteMessage {
}
