/*
 * Robolectric tests of the RNPalette and NativeUtils native modules, called the way JavaScript
 * calls them: through the module registry of a launched MainActivity, with TestPromise receiving
 * the answer. Palette loads its images from a local MockWebServer. The SDK start-up test installs
 * WeChat and QQ before startApp so their SDKs can find them.
 */
package cn.lanvobex.shell

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.AudioManager

import cn.jpush.android.api.JPushInterface
import cn.lanvobex.shell.framework.config.GlobalConfig

import com.facebook.react.bridge.Arguments
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure

import java.io.ByteArrayOutputStream

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import okio.Buffer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** RNPalette's colours and NativeUtils. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NativeModulesTest {
	/** Asks for the colours of one image per response, each before the previous load has finished. */
	private fun imageColors(vararg responses: MockResponse): List<TestPromise> {
		val activity = launchApp().get()
		val promises = responses.map { TestPromise() }
		// The server is closed when use returns, so every promise must settle, or the deadline
		// pass, inside this block.
		MockWebServer().use { server ->
			responses.forEach(server::enqueue)
			promises.forEachIndexed { i, promise ->
				activity.module<Palette>("RNPalette").getImageColor(server.url("/cover$i.png").toString(), promise)
			}
			// Loads finish off the main thread and answer through posted callbacks. The loop
			// therefore idles the main looper every 10 ms until all promises settle or 10 seconds
			// pass.
			val deadline = System.currentTimeMillis() + 10_000
			while (!promises.all { it.settled } && System.currentTimeMillis() < deadline) {
				idleMainLooper()
				Thread.sleep(10)
			}
		}
		return promises
	}

	@Test
	fun paletteGivesTheMutedColoursOfTheImage() {
		// Three horizontal bands of 10 rows each: band 0 covers y 0 to 10, band 1 covers y 10 to
		// 20 and band 2 covers y 20 to 30, in the same order as the expected colours.
		val bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)
		for ((row, color) in listOf("#a8b8c8", "#384050", "#607890").withIndex()) {
			canvas.save()
			canvas.clipRect(0, row * 10, 30, row * 10 + 10)
			canvas.drawColor(Color.parseColor(color))
			canvas.restore()
		}
		val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
		val image = MockResponse().setBody(Buffer().write(png))
		// The same response is enqueued twice, so both overlapping loads must yield the three band
		// colours in band order.
		assertEquals(List(2) { """["#a8b8c8","#384050","#607890"]""" }, imageColors(image, image).map { it.value })
	}

	@Test
	fun paletteRejectsWhenTheImageFails() {
		assertEquals("-1", imageColors(MockResponse().setResponseCode(404)).single().rejectCode)
	}

	@Test
	fun isMutedBelowMusicVolumeTwo() {
		val utils = launchApp().get().module<NativeUtils>("NativeUtils")
		val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		// Volume 1 must read as muted and volume 2 as not, which puts the threshold between them.
		for ((volume, muted) in listOf(1 to true, 2 to false)) {
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
			val promise = TestPromise()
			utils.isMuted(promise)
			assertEquals(muted, promise.value)
		}
	}

	@Test
	fun appVersionIsTheManifestVersionName() {
		val promise = TestPromise()
		launchApp().get().module<NativeUtils>("NativeUtils").getAppVersion(promise)
		assertEquals("2.2.0", promise.value)
	}

	@Test
	fun startPrivacyStartsTheSdks() {
		installWeChat()
		installApp("com.tencent.mobileqq")
		val activity = startApp().get()
		assertEquals(JPushInterface.getRegistrationID(app), GlobalConfig.JPushRegistrationID)
		assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID())
		assertTrue(UMConfigure.getInitStatus())

		// The WeChat SDK registers the app with WeChat, and again on WeChat's refresh broadcast.
		fun registrations() = shadowOf(app).broadcastIntents.count { it.action == "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER" }
		assertEquals(1, registrations())
		app.sendBroadcast(Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
		idleMainLooper()
		assertEquals(2, registrations())
		assertTrue(GlobalConfig.wxApi.isWXAppInstalled)

		// The QQ SDK gets QQFileProvider's authority from the manifest.
		activity.module<SocialBridge>("SocialBridge").shareWebpageToPlatform("QQ", "T", "https://t.example", "", "S")
		assertEquals("cn.lanvobex.shell.qqfileprovider",
			shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra("file_provider_authority"))
	}

	@Test
	fun sendEventEmitsToJavaScript() {
		val activity = launchApp().get()
		val params = Arguments.createMap().apply { putString("k", "v") }
		// sendEvent is static, yet the event must reach the React context of the activity launched
		// above.
		NativeUtils.sendEvent("nativeEvent", params)
		assertEquals(params, activity.lastEvent("nativeEvent"))
	}
}
