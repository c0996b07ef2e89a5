/*
 * Robolectric tests of SocialBridge's loginTo and shareWebpageToPlatform for QQ, QZone, WeChat and
 * WeChat Moments, plus WXEntryActivity and ShowFromWXActivity. Each test instance launches the app
 * and calls startPrivacy first. The tests play QQ by answering the intent started for a result,
 * and play WeChat through fromWeChat. Outcomes are read from TestPromise values, the latest toast
 * or the next started activity.
 */
package cn.lanvobex.shell

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

import cn.lanvobex.shell.framework.utils.thirdplat.QQUtil

import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import java.io.ByteArrayOutputStream

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import okio.Buffer

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** QQ and WeChat login and share from SocialBridge, and WeChat's callbacks. */
@RunWith(RobolectricTestRunner::class)
class SocialBridgeTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own launch. QQ and WeChat
	 * are installed later, inside the tests, so the bridge must check for them at call time.
	 */
	private val controller = startApp()
	private val activity = controller.get()
	private val bridge = activity.module<SocialBridge>("SocialBridge")

	/**
	 * Resolved values are JSON strings; parsing them into maps makes key order irrelevant to the
	 * comparisons.
	 */
	private fun json(value: Any?) = Gson().fromJson(value as String, Map::class.java)

	/** The QQ app answers the request the app started for a result. */
	private fun qqAnswers(resultCode: Int, response: String?): Intent {
		// Takes the request QQ was started with, checks that it targets QQ's package, and delivers
		// the result with the given JSON under "response".
		val request = shadowOf(activity).nextStartedActivityForResult
		assertEquals("com.tencent.mobileqq", request.intent.`package`)
		shadowOf(activity).receiveResult(request.intent, resultCode, Intent().putExtra("response", response))
		return request.intent
	}

	private fun lastToast(): String? {
		// Toasts go through a main-thread Handler, so pending posts must run before the latest
		// toast is read.
		idleMainLooper()
		return ShadowToast.getTextOfLatestToast()
	}

	@Test
	fun qqLoginResolvesTokenAndOpenId() {
		installApp("com.tencent.mobileqq")
		val promise = TestPromise()
		bridge.loginTo("QQ", promise)
		assertEquals("get_simple_userinfo", qqAnswers(Activity.RESULT_OK, """{"access_token":"tok","openid":"oid"}""").getStringExtra("scope"))
		assertEquals(mapOf("type" to "QQ", "access_token" to "tok", "openId" to "oid"), json(promise.value))
	}

	@Test
	fun qqLoginFailuresResolveNoQQ() {
		val notInstalled = TestPromise()
		bridge.loginTo("QQ", notInstalled)
		assertEquals(mapOf("type" to "NOQQ"), json(notInstalled.value))
		assertEquals("未安装QQ客户端，请稍后再试！", lastToast())

		installApp("com.tencent.mobileqq")
		// A cancel with no response, an OK whose response lacks access_token, and an unknown
		// result code 7 must each resolve NOQQ.
		for ((resultCode, response) in listOf(Activity.RESULT_CANCELED to null, Activity.RESULT_OK to """{"openid":"oid"}""", 7 to null)) {
			val promise = TestPromise()
			bridge.loginTo("QQ", promise)
			qqAnswers(resultCode, response)
			assertEquals(mapOf("type" to "NOQQ"), json(promise.value))
		}

		// A result without data is dropped, and other request codes go to the activity's super.
		val pending = TestPromise()
		bridge.loginTo("QQ", pending)
		// Neither call may settle the promise: a null-data result under 11101 is dropped, and
		// request code 1 is not a login answer.
		shadowOf(activity).callOnActivityResult(11101, Activity.RESULT_OK, null)
		shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null)
		assertFalse(pending.settled)
		// QQ's own answer without data, as when the user backs out, is a cancel.
		QQUtil.onActivityResult(11101, Activity.RESULT_CANCELED, null)
		assertEquals(mapOf("type" to "NOQQ"), json(pending.value))
	}

	@Test
	fun weChatLoginResolvesTheCodeOrNoWX() {
		val notInstalled = TestPromise()
		bridge.loginTo("WX", notInstalled)
		assertEquals(mapOf("type" to "NOWX"), json(notInstalled.value))

		installWeChat()
		// The user came back once without WeChat answering, and tries again.
		bridge.loginTo("WX", TestPromise())
		val promise = TestPromise()
		bridge.loginTo("WX", promise)
		// The auth request is rebuilt from the extras of the activity started toward WeChat.
		val request = SendAuth.Req(shadowOf(app).nextStartedActivity.extras)
		assertEquals("snsapi_userinfo", request.scope)
		fromWeChat { SendAuth.Resp().apply { code = "c0de"; errCode = 0 }.toBundle(this) }
		assertEquals(mapOf("type" to "WX", "code" to "c0de"), json(promise.value))
		assertEquals(1, promise.settles)
	}

	@Test
	fun emptyLoginTypeOnlyToasts() {
		val promise = TestPromise()
		bridge.loginTo("", promise)
		assertEquals("登录参数为空，请稍后再试！", lastToast())
		// An empty type settles nothing, so the JavaScript promise stays pending.
		assertFalse(promise.settled)
	}

	@Test
	fun qqSharesHandTheFieldsToQQ() {
		installApp("com.tencent.mobileqq")
		bridge.shareWebpageToPlatform("QQ", "Title", "https://t.example/a", "https://t.example/a.png", "Sum")
		val qq = qqAnswers(Activity.RESULT_OK, "{}")
		assertEquals(listOf("Title", "Sum", "https://t.example/a", "https://t.example/a.png"),
			listOf("title", "summary", "targetUrl", "imageUrl").map { qq.getStringExtra(it) })
		assertEquals("分享成功", lastToast())

		// QZone is started with request code 10104 and gets the image URL as a string list instead
		// of a single string.
		bridge.shareWebpageToPlatform("QZONE", "Title", "https://t.example/a", "https://t.example/a.png", "Sum")
		val qzone = shadowOf(activity).nextStartedActivityForResult
		assertEquals(10104, qzone.requestCode)
		assertEquals(arrayListOf("https://t.example/a.png"), qzone.intent.getStringArrayListExtra("imageUrl"))

		bridge.shareWebpageToPlatform("SINA", "Title", "https://t.example/a", "https://t.example/a.png", "Sum")
		// An unsupported type such as SINA starts no activity.
		assertNull(shadowOf(activity).nextStartedActivityForResult)
	}

	@Test
	fun weChatSharesSendTheWebpageWithItsThumbnail() {
		installWeChat()
		val thumb = byteArrayOf(1, 2, 3, 4)
		MockWebServer().use { server ->
			server.enqueue(MockResponse().setBody(Buffer().write(thumb)))
			server.enqueue(MockResponse().setBody(Buffer().write(thumb)))
			// WX goes to the chat scene and WXMOMENTS to the timeline. Each carries the title,
			// summary, page URL and the downloaded bytes as thumbnail.
			for ((type, scene) in listOf("WX" to SendMessageToWX.Req.WXSceneSession, "WXMOMENTS" to SendMessageToWX.Req.WXSceneTimeline)) {
				bridge.shareWebpageToPlatform(type, "Title", "https://t.example/a", server.url("/a.png").toString(), "Sum")
				val request = SendMessageToWX.Req(shadowOf(app).nextStartedActivity.extras)
				assertEquals(scene, request.scene)
				assertEquals("Title", request.message.title)
				assertEquals("Sum", request.message.description)
				assertEquals("https://t.example/a", (request.message.mediaObject as WXWebpageObject).webpageUrl)
				assertArrayEquals(thumb, request.message.thumbData)
			}
		}
		fromWeChat { SendMessageToWX.Resp().apply { errCode = 0 }.toBundle(this) }
		// A WeChat share response with errCode 0 shows the same toast as the finished QQ share.
		assertEquals("分享成功", lastToast())
	}

	@Test
	fun weChatMessageShowsTitleMessageAndThumbnail() {
		installWeChat()
		val png = ByteArrayOutputStream().also {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
		}.toByteArray()
		// Runs once with a PNG thumbnail and once without; the dialog may show a bitmap image only
		// in the first case.
		for (thumb in listOf(png, null)) {
			val entry = fromWeChat {
				ShowMessageFromWX.Req().apply {
					message = WXMediaMessage(WXTextObject("text")).apply { title = "From WeChat"; description = "Open me"; thumbData = thumb }
				}.toBundle(this)
			}
			// WXEntryActivity must finish itself after starting ShowFromWXActivity with the
			// message fields.
			assertTrue(entry.get().isFinishing)
			val shown = shadowOf(entry.get()).nextStartedActivity
			Robolectric.buildActivity(ShowFromWXActivity::class.java, shown).setup()
			val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
			assertEquals("From WeChat", dialog.title)
			assertEquals("Open me", dialog.message)
			assertEquals(thumb != null, (dialog.view as? ImageView)?.drawable is BitmapDrawable)
		}
	}

	@Test
	fun bridgesLetGoOfMainActivityOnceItIsDestroyed() {
		installApp("com.tencent.mobileqq")
		controller.destroy()
		// Destroying MainActivity must null the static activity references of all three modules,
		// and a QQ share afterwards must produce no toast.
		assertEquals(listOf(null, null, null), listOf(SocialBridge.mainActivity, Palette.mainActivity, NativeUtils.mainActivity))
		bridge.shareWebpageToPlatform("QQ", "Title", "https://t.example/a", "https://t.example/a.png", "Sum")
		assertNull(lastToast())
	}
}
