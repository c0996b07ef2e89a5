/*
 * Robolectric tests of XGPush and the JPush receiver. They cover initPush and its badge reset, the
 * registration token event, and holding the notification that launched the app until JavaScript
 * fetches it. They also cover emitting later taps and HWPushService handing Huawei callbacks on.
 * The @Before hook clears XGPushManager's static instance, so buffered state never carries from
 * one test to the next.
 */
package cn.lanvobex.shell.app.push

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.JPushInterface
import cn.lanvobex.shell.TestPromise
import cn.lanvobex.shell.app
import cn.lanvobex.shell.framework.config.GlobalConfig
import cn.lanvobex.shell.idleMainLooper
import cn.lanvobex.shell.lastEvent
import cn.lanvobex.shell.launchApp
import cn.lanvobex.shell.module
import cn.lanvobex.shell.reactContext
import cn.lanvobex.shell.startApp

import com.huawei.hms.push.RemoteMessage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The registration ID, the launch notification, push events, the Huawei channel. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
	/**
	 * JPush's stored badge count, or -1 when no value was ever written.
	 */
	private fun badge() = app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getInt("badge_number", -1)

	/** Each test is a fresh app process, as a tapped notification may start one. */
	@Before
	fun newProcess() = XGPushManager::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

	private fun pushArrives(action: String, extra: String?) {
		// Broadcasts a JPush action to this app with its JSON payload, then idles the main looper
		// so the receiver's work and any posted emits finish.
		app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra("cn.jpush.android.EXTRA", extra))
		idleMainLooper()
	}

	@Test
	fun initPushResolvesTheRegistrationIdOrRejects() {
		JPushInterface.setBadgeNumber(app, 3)
		// Before startPrivacy, initPush rejects with code "-1" yet still clears the badge from 3
		// to 0.
		val beforeJPush = TestPromise()
		launchApp().get().module<XGPush>("XGPush").initPush(beforeJPush)
		assertEquals("-1", beforeJPush.rejectCode)
		assertEquals(0, badge())

		JPushInterface.setBadgeNumber(app, 3)
		val promise = TestPromise()
		startApp().get().module<XGPush>("XGPush").initPush(promise)
		assertTrue((promise.value as String).isNotEmpty())
		assertEquals(promise.value, GlobalConfig.JPushRegistrationID)
		assertEquals(0, badge())
	}

	@Test
	fun registrationBroadcastEmitsTheToken() {
		val activity = startApp().get()
		idleMainLooper()
		assertEquals(mapOf("token" to JPushInterface.getRegistrationID(app)), activity.lastEvent("XGPushTokenEmitter"))
	}

	@Test
	fun launchNotificationWaitsForFetchThenNotificationsAreEmitted() {
		val activity = launchApp().get()
		// A tap that arrives before JavaScript has fetched is held back, so nothing reaches
		// JavaScript yet.
		pushArrives(JPushReceiver.ACTION_NOTIFICATION_OPENED, """{"url":"xigua://topic/1"}""")
		assertTrue(activity.reactContext.jsCalls.isEmpty())

		val promise = TestPromise()
		activity.module<XGPush>("XGPush").fetchNofication(promise)
		// fetchNofication resolves the held payload, parsed into a map.
		assertEquals(mapOf("url" to "xigua://topic/1"), promise.value)

		// Once fetched, click and open broadcasts go straight to XGPushNotificationEmitter, and an
		// empty JSON object becomes an empty map.
		pushArrives(JPushReceiver.ACTION_NOTIFICATION_CLICK_ACTION, """{"url":"xigua://topic/2"}""")
		assertEquals(mapOf("url" to "xigua://topic/2"), activity.lastEvent("XGPushNotificationEmitter"))
		pushArrives(JPushReceiver.ACTION_NOTIFICATION_OPENED, "{}")
		assertEquals(emptyMap<String, Any>(), activity.lastEvent("XGPushNotificationEmitter"))

		// A notification that is only received is not emitted, so the count stays at the two
		// earlier emits.
		pushArrives(JPushReceiver.ACTION_NOTIFICATION_RECEIVED, """{"url":"xigua://topic/3"}""")
		assertEquals(2, activity.reactContext.jsCalls.size)
	}

	@Test
	fun fetchWithNothingBufferedAndTapsWithoutPayloadStillAnswer() {
		val activity = launchApp().get()
		// A tap with no extra still lets fetch resolve, with an empty map, and a later
		// payload-less tap emits an empty map too.
		pushArrives(JPushReceiver.ACTION_NOTIFICATION_OPENED, null)
		val promise = TestPromise()
		activity.module<XGPush>("XGPush").fetchNofication(promise)
		assertEquals(emptyMap<String, Any>(), promise.value)

		pushArrives(JPushReceiver.ACTION_NOTIFICATION_CLICK_ACTION, null)
		assertEquals(emptyMap<String, Any>(), activity.lastEvent("XGPushNotificationEmitter"))
	}

	@Test
	fun huaweiCallbacksReachTheJPushPlugin() {
		// The manifest must route HMS messaging intents to HWPushService.
		val resolved = app.packageManager.resolveService(Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
		assertEquals(HWPushService::class.java.name, resolved.serviceInfo.name)

		val service = Robolectric.buildService(HWPushService::class.java).create().get()
		val message = RemoteMessage()
		val error = Exception("send failed")
		service.onNewToken("hw-token")
		service.onMessageReceived(message)
		service.onMessageSent("m1")
		service.onSendError("m2", error)
		service.onDeletedMessages()
		// Each of the five callbacks must be handed on to the plugin service, read here through
		// service.service, in call order and with its arguments.
		assertEquals(
			listOf(listOf("onNewToken", "hw-token"), listOf("onMessageReceived", message), listOf("onMessageSent", "m1"),
				listOf("onSendError", "m2", error), listOf("onDeletedMessages")),
			service.service.handed
		)
	}
}
