/*
 * Wraps the QQ SDK for login and sharing from one Activity. initTencentSdk must run first: it
 * stores the Activity and creates the Tencent instance that login and share use. The hosting
 * Activity forwards its results to onActivityResult, which picks the login or share listener by
 * request code. The login listener then calls whichever success or fail callbacks the latest login
 * stored. After releaseContext drops the Activity, the install check fails, so login and share
 * stop at the toast.
 */
package cn.lanvobex.shell.framework.utils.thirdplat

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import cn.lanvobex.shell.framework.utils.MainThreadUtil
import cn.lanvobex.shell.framework.utils.log.L

import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import org.json.JSONException
import org.json.JSONObject

/**
 * QQ第三方登录和分享的入口类
 */
object QQUtil {

	private lateinit var tencent: Tencent //腾讯Tencent的接口类

	/**
	 * Read by the install check and by the SDK calls; it is null before initTencentSdk and after
	 * releaseContext.
	 */
	private var sContext: Activity? = null //QQ登录和分享需要Activity Context

	//成功回调
	private lateinit var loginSuccessCallback: (String, String) -> Unit
	//失败回调
	private lateinit var loginFailCallback: () -> Unit

	/**
	 * Looks up the authority declared for QQFileProvider and hands it to the SDK when one is
	 * found. If the provider is missing, its NameNotFoundException is ignored; a missing provider
	 * or an empty authority falls back to the overload that takes no authority.
	 */
	fun initTencentSdk(context: Activity) {
		sContext = context

		//根据ProviderInfo获取FileProvider的Authority
		var authority: String? = null

		try {
			val providerInfo = sContext?.packageManager?.getProviderInfo(
				ComponentName(
					sContext!!,
					QQFileProvider::class.java
				), PackageManager.MATCH_DEFAULT_ONLY
			)

			authority = providerInfo?.authority
		} catch (e: PackageManager.NameNotFoundException) {

		}

		//实例化QQ第三方SDK
		if (TextUtils.isEmpty(authority)) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", sContext)
		} else {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", sContext, authority)
		}
	}

	/**
	 * Any request code other than 11101 is routed to shareListener, including results that belong
	 * to neither flow.
	 */
	fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// A null Intent, as when the user backs out of QQ, is handed to the SDK as it is.
		when (requestCode) {
			//QQ登录的请求码
			11101 -> Tencent.onActivityResultData(
				requestCode,
				resultCode,
				data,
				loginListener
			)
			else -> Tencent.onActivityResultData(requestCode, resultCode, data, shareListener)
		}
	}

	/**
	 * QQ登录授权
	 */
	fun login(success: (token: String, openId: String) -> Unit, fail: () -> Unit) {
		//添加回调
		loginSuccessCallback = success
		// Each call replaces the stored callbacks, so a login still pending from earlier reports
		// to the new ones.
		loginFailCallback = fail

		//SDK须已初始化
		tencent

		//若未安装QQ客户端则弹窗提示，并直接返回
		if (!isQQInstalled()) {
			MainThreadUtil.toast("未安装QQ客户端，请稍后再试！")
			// The fail callback runs synchronously here, before login returns.
			loginFailCallback()

			return
		}

		//QQ授权登录
		tencent.login(sContext!!, "get_simple_userinfo", loginListener)
	}

	/**
	 * QQ登录校验回调
	 */
	private val loginListener = object : IUiListener {
		override fun onComplete(o: Any?) {
			L.d("QQ登录回调：onComplete")

			val res = o as JSONObject

			var accessToken: String? = null
			var openId: String? = null

			// A response missing either key throws JSONException and is reported as a failure, so
			// success is only called after both values were read.
			try {
				accessToken = res.getString("access_token")
				openId = res.getString("openid")
			} catch (e: JSONException) {
				e.printStackTrace()

				//直接返回授权失败
				loginFailCallback()
				return
			}

			//返回授权结果
			loginSuccessCallback(accessToken ?: "", openId ?: "")
		}

		override fun onError(uiError: UiError?) {
			L.d("QQ登录回调：onError")

			//直接返回授权失败
			loginFailCallback()
		}

		override fun onCancel() {
			L.d("QQ登录回调：onCancel")

			//直接返回授权失败
			loginFailCallback()
		}

		// Warnings are only logged; neither login callback runs on this path.
		override fun onWarning(code: Int) {
			L.w("QQ登录SDK：onWarning $code")
		}
	}

	/**
	 * 分享
	 */
	fun share(isQzone: Boolean, params: Map<String, String>) {
		//SDK须已初始化
		tencent

		//判断是否安装QQ客户端
		if (!isQQInstalled()) {
			MainThreadUtil.toast("未安装QQ客户端，请稍后再试！")

			return
		}

		//待分享内容
		val bundle = Bundle()
		// Keys missing from params are stored as null entries; appName is always the same fixed
		// text.
		bundle.run {
			putString("title", params["title"])
			putString("summary", params["summary"])
			putString("targetUrl", params["targetUrl"])
			putString("appName", "共创世界")

			//缩略图
			if (isQzone) {
				//QQ空间图片单独处理
				var imgUrlArray = arrayListOf<String?>()
				imgUrlArray.run {
					add(params["imgUrl"])
				}

				// Qzone takes the image as a string list, here holding only imgUrl, while QQ takes
				// a single string under the same key.
				putStringArrayList("imageUrl", imgUrlArray)
			} else {
				putString("imageUrl", params["imgUrl"])
			}
		}

		//发起分享
		if (isQzone) {
			//分享至QQ空间
			tencent.shareToQzone(sContext, bundle, shareListener)
		} else {
			//分享至QQ
			tencent.shareToQQ(sContext, bundle, shareListener)
		}
	}

	/**
	 * Serves both share targets and every activity result whose code is not the login code. Only
	 * success gives the user feedback, a toast; errors and cancels are just logged.
	 */
	private val shareListener = object : IUiListener {
		override fun onComplete(o: Any?) {
			L.d("QQ分享回调：onComplete")

			MainThreadUtil.toast("分享成功")
		}

		override fun onError(uiError: UiError?) {
			L.d("QQ分享回调：onError")
		}

		override fun onCancel() {
			L.d("QQ分享回调：onCancel")
		}

		override fun onWarning(code: Int) {
			L.w("QQ分享回调：onWarning $code")
		}
	}

	/**
	 * @return true 已安装，false 未安装
	 */
	private fun isQQInstalled() = sContext != null && isAppInstalled(sContext!!, "com.tencent.mobileqq")

	/**
	 * 根据包名判断APP是否安装
	 *
	 * @return true 已安装，false 未安装
	 */
	private fun isAppInstalled(context: Context, packageName: String) =
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which maps to false.
			val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
			packageInfo != null
		} catch (e: PackageManager.NameNotFoundException) {
			false
		}

	/**
	 * 解除引用的Activity
	 */
	fun releaseContext() {
		L.d("QQUtil : releaseContext")
		// The Tencent instance is kept; calling initTencentSdk again stores a new Activity and
		// creates a new instance.
		sContext = null
	}
}
