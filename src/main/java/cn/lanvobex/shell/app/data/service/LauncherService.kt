/*
 * Each LauncherService creates and exposes its own LauncherApiImpl instance.
 */
package cn.lanvobex.shell.app.data.service

import cn.lanvobex.shell.app.data.impl.api.LauncherApiImpl
import cn.lanvobex.shell.framework.data.service.BaseService

class LauncherService : BaseService() {
    val launcherApi = LauncherApiImpl()
}
