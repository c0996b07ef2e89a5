/*
 * Holds process-wide settings: fixed names and base API URLs, plus SDK handles and a pending push
 * message that are assigned at runtime. It also provides directory paths, which are rebuilt under
 * external storage on every read.
 */
package cn.lanvobex.shell.framework.config

import android.content.pm.ApplicationInfo
import android.os.Environment

import cn.lanvobex.shell.app.XiGuaApplication
import cn.lanvobex.shell.app.model.bean.PushMessage
import cn.lanvobex.shell.framework.utils.log.L

import com.tencent.mm.opensdk.openapi.IWXAPI

import java.io.File

object GlobalConfig {

	const val SPPrefix: String = "XiGuaCommunity"
	const val APP_NAME: String = "XiGuaCommunity"

	const val QA_API_URL = "http://"

	const val ONLINE_API_URL = "https://"

	lateinit var applicationContext: XiGuaApplication //Application Context
	lateinit var wxApi: IWXAPI //微信SDK接口
	var currPushMessage: PushMessage? = null //暂存的当前推送消息（从通知栏点击进入）

	/**
	 * The setter logs every assignment, null included, before storing it.
	 */
	var JPushRegistrationID: String? = ""
		set(value) {
			L.d("极光推送设备ID已设置：$value")
			field = value
		}

	/**
	 * Masks the app's flags with FLAG_DEBUGGABLE, so the result follows the installed package's
	 * debuggable flag; reading it before applicationContext is assigned throws.
	 */
	val isDebug: Boolean
		get() = applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

	//应用数据根目录
	private val appCacheRootPath: String
		get() = Environment.getExternalStorageDirectory().absolutePath + File.separator + APP_NAME

	//下载文件的存储目录
	val downloadDir: String
		get() = appCacheRootPath + File.separator + "download"

	//日志文件的存储目录
	val logToFileCacheDir: String
		get() = appCacheRootPath + File.separator + "log"

}
