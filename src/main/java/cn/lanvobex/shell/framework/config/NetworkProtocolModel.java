/*
 * Carries a server error envelope as an IOException, so the response converter can throw a parsed
 * error body; its public fields mirror the envelope keys, and toString prints every one of them.
 */
package cn.lanvobex.shell.framework.config;

import java.io.IOException;

import org.json.JSONObject;

public class NetworkProtocolModel extends IOException {

    public int code;
    public int type;
    public String detail;
    public String msg;
    public JSONObject result;
    public Boolean success;

    @Override
    public String toString() {
        return "NetworkProtocolModel{" +
                "code=" + code +
                ", type=" + type +
                ", detail=" + detail +
                ", msg=" + msg +
                ", result=" + result +
                ", success=" + success +
                '}';
    }
}
