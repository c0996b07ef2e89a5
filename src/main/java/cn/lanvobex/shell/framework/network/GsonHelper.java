package cn.lanvobex.shell.framework.network;

import com.google.gson.Gson;

/**
 * The one Gson the app shares.
 */
public class GsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
