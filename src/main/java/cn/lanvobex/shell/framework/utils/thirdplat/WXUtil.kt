/*
 * Starts WeChat login and web-page sharing through GlobalConfig.wxApi, which must be assigned
 * before either call. Both methods check that the client is installed, subscribe to WXEvent on
 * RxBus and only then send the request, so the response posted back as a WXEvent reaches the
 * handler. They share a single subscription field, so starting one flow cancels the other's
 * pending handler. The subscription is released when the stream completes or when the next flow
 * starts.
 */
package cn.lanvobex.shell.framework.utils.thirdplat

import cn.lanvobex.shell.app.model.event.WXEvent
import cn.lanvobex.shell.framework.config.GlobalConfig
import cn.lanvobex.shell.framework.utils.MainThreadUtil
import cn.lanvobex.shell.framework.utils.log.L
import cn.lanvobex.shell.framework.utils.rxjava.RxBus

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import java.io.ByteArrayOutputStream
import java.net.URL

import rx.Subscription

/**
 * 微信第三方SDK入口类
 */
object WXUtil {

	/**
	 * Holds the one live WXEvent subscription; each login or share replaces it.
	 */
	var wxEventSubscriber: Subscription? = null

	/**
	 * 微信授权登录
	 */
	fun login(successCallback: (code: String) -> Unit, failCallback: () -> Unit) {
		val wxApi = GlobalConfig.wxApi

		//1.判断是否安装了微信客户端
		if (!wxApi.isWXAppInstalled) {
			MainThreadUtil.toast("未安装微信客户端，请稍后再试！")
			// The fail callback runs synchronously, before any request is sent.
			failCallback()

			return
		}

		//2.发送授权消息
		val req = SendAuth.Req()
		req.scope = "snsapi_userinfo"
		req.state = "xigua_community"
		// The previous subscriber is dropped first, so only this login handles the next WXEvent.
		// Subscribing before sendReq means a WXEvent posted in response is observed.
		unsubscribeEvent()
		wxEventSubscriber = RxBus.default.toObservable(WXEvent::class.java)
			.doOnCompleted { unsubscribeEvent() }
			.subscribe {
				// An event carrying any other response type, such as a share response, is treated
				// as a failed login.
				if (it.resp is SendAuth.Resp) {
					val authRes = it.resp as SendAuth.Resp

					if (authRes.errCode == BaseResp.ErrCode.ERR_OK) {
						L.d("微信登录回调：code = ${authRes.code}")

						// Only the authorization code is passed on; no token is fetched here.
						successCallback(authRes.code)
					} else {
						L.d("微信登录回调：errCode = ${authRes.errCode}")

						failCallback()
					}
				} else {
					failCallback()
				}
			}
		wxApi.sendReq(req)
	}

	/**
	 * 微信分享（微信好友/朋友圈）
	 */
	fun share(isMoment: Boolean, params: Map<String, String>) {
		val wxApi = GlobalConfig.wxApi

		//1.判断是否安装了微信客户端
		if (!wxApi.isWXAppInstalled) {
			MainThreadUtil.toast("未安装微信客户端，请稍后再试！")
			return
		}

		//2.分享到微信好友，网页类型
		//2.1创建对象，并设置分享网页地址
		val webPage = WXWebpageObject()
		// Keys missing from params leave the URL, title or summary null.
		webPage.webpageUrl = params["targetUrl"]

		//2.2创建微信分享消息对象WXMediaMessage并添加WXWebpageObject对象
		val message = WXMediaMessage(webPage)
		//2.3设置分享标题
		message.title = params["title"]
		//2.4设置分享摘要
		message.description = params["summary"]
		//2.5设置分享缩略图（需要byte[]类型，参数是url:这里是App Logo）
		message.thumbData = getLogoImage(params["imgUrl"] ?: "")

		//3发送请求，设置scene:分享到微信好友（WXSceneSession默认），分享到微信朋友圈（WXSceneTimeline）
		val req = SendMessageToWX.Req()
		req.message = message
		// isMoment picks the timeline scene; otherwise the message goes to a chat session.
		req.scene = if (isMoment) {
			SendMessageToWX.Req.WXSceneTimeline
		} else {
			SendMessageToWX.Req.WXSceneSession
		}
		//对于分享文本，不需要设置message.thumbData，而transaction用于唯一标识一个请求
		req.transaction = "webpage"

		//4.处理回调
		unsubscribeEvent()
		wxEventSubscriber = RxBus.default.toObservable(WXEvent::class.java)
			.doOnCompleted { unsubscribeEvent() }
			.subscribe {
				// Share results are reported only through the toast and the logs; the caller is
				// not notified.
				if (it.resp is SendMessageToWX.Resp) {
					val shareRes = it.resp as SendMessageToWX.Resp

					if (shareRes.errCode == BaseResp.ErrCode.ERR_OK) {
						L.d("微信分享回调：成功")
						MainThreadUtil.toast("分享成功")
					} else {
						L.d("微信分享回调：errCode = ${shareRes.errCode}")
					}
				} else {
					L.d("分享回调结果异常${it?.resp?.javaClass?.simpleName}")
				}
			}
		wxApi.sendReq(req)
	}

	/**
	 * 通过url获取分享图片byte[]
	 */
	private fun getLogoImage(urlPath: String): ByteArray? {
		// Downloads the whole image body into memory and returns it, or returns null if opening or
		// reading throws. The result becomes the thumbnail as it is, with no resizing.
		var byteArr: ByteArray? = null

		try {
			val url = URL(urlPath)

			val conn = url.openConnection()

			val inStream = conn.getInputStream()

			val outStream = ByteArrayOutputStream()

			val buf = ByteArray(1024)

			// read returns -1 at end of stream. Every chunk of up to 1024 bytes is kept in memory
			// until toByteArray. The stream is closed on success and on error.
			inStream.use {
				var len = inStream.read(buf, 0, 1024)
				while (len != -1) {
					outStream.write(buf, 0, len)
					len = inStream.read(buf, 0, 1024)
				}
			}
			outStream.flush()

			byteArr = outStream.toByteArray()

		} catch (e: Exception) {
			L.d("ImageManager", "Error: $e")
		}

		return byteArr
	}

	/**
	 * Only an active subscription is cancelled and cleared. One that has already finished keeps
	 * its reference until the next assignment replaces it.
	 */
	private fun unsubscribeEvent() {
		if (wxEventSubscriber != null && !wxEventSubscriber!!.isUnsubscribed) {
			wxEventSubscriber!!.unsubscribe()
			wxEventSubscriber = null
		}
	}
}
