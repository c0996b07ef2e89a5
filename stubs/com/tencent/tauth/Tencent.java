// Stand-in for the QQ open SDK, which is not served here. Login and share start the QQ app
// (com.tencent.mobileqq) for a result; onActivityResultData turns the result it returns, a JSON
// "response" extra, into the listener's callbacks.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private final String authority;

    private Tencent(String appId, String authority) {
        this.appId = appId;
        this.authority = authority;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, null);
    }

    /** The authority is the app's FileProvider, through which QQ reads shared files. */
    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId, authority);
    }

    private Intent request(String action) {
        return new Intent("com.tencent.mobileqq.action." + action)
                .setPackage(QQ_PACKAGE)
                .putExtra("appid", appId)
                .putExtra("file_provider_authority", authority);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(request("LOGIN").putExtra("scope", scope), 11101);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(request("SHARE_TO_QQ").putExtras(params), 10103);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(request("SHARE_TO_QZONE").putExtras(params), 10104);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data.getStringExtra("response");
        try {
            if (resultCode != Activity.RESULT_OK || response == null) {
                throw new JSONException("QQ returned no response");
            }
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(resultCode, e.getMessage(), response));
        }
        return true;
    }
}
