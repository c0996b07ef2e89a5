/*
 * Builds a Retrofit proxy for LauncherApi from NetworkHelper's shared retrofit whenever this
 * object is constructed.
 */
package cn.lanvobex.shell.app.data.impl.api

import cn.lanvobex.shell.framework.data.impl.api.BaseApiImpl
import cn.lanvobex.shell.framework.network.NetworkHelper

class LauncherApiImpl : BaseApiImpl() {
    private val api: LauncherApi =
        NetworkHelper.getHelper().retrofit.create(LauncherApi::class.java)

    interface LauncherApi
}
