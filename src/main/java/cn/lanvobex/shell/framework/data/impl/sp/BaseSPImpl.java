/*
 * Gives subclasses protected access to the Gson instance returned by GsonHelper.
 */
package cn.lanvobex.shell.framework.data.impl.sp;

import cn.lanvobex.shell.framework.network.GsonHelper;

import com.google.gson.Gson;

public class BaseSPImpl {

    protected Gson getGson() {
        return GsonHelper.getGson();
    }
}
