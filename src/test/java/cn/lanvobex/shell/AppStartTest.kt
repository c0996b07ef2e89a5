/*
 * Robolectric test of a launch through the manifest's launcher intent. It checks the process-wide
 * state that the application and MainActivity leave behind: GlobalConfig's context, the three
 * bridges' activity references, the React delegate's component, launch options and native modules,
 * and the MMKV directory. It also checks that destroying the activity clears StaticProps.isInit.
 */
package cn.lanvobex.shell

import android.graphics.Color

import cn.lanvobex.shell.app.ui.MainActivity
import cn.lanvobex.shell.framework.config.GlobalConfig

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start command: Android launches the app and the React host loads it. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
	@Test
	fun launcherStartsRootWithTheNativeModules() {
		// This extra is the one WeChat's show-message flow uses; the delegate exposes it to
		// JavaScript as the launch option "msg".
		val controller = launchApp { putExtra("showmsg_message", "hello from WeChat") }
		val activity = controller.get()

		assertSame(app, GlobalConfig.applicationContext)
		assertEquals(Color.BLACK, activity.window.statusBarColor)
		assertSame(activity, SocialBridge.mainActivity)
		assertSame(activity, Palette.mainActivity)
		assertSame(activity, NativeUtils.mainActivity)
		assertTrue(MainActivity.StaticProps.isInit)

		val delegate = activity.reactActivityDelegate
		assertEquals("Root", delegate.mainComponentName)
		assertEquals("hello from WeChat", delegate.launchOptions.getString("msg"))
		assertEquals(
			listOf("SocialBridge", "RNPalette", "XGPush", "XGPushEmitter", "NativeUtils"),
			delegate.reactContext.nativeModules.keys.toList()
		)
		assertTrue(File(activity.filesDir, "mmkv").isDirectory)

		controller.destroy()
		assertFalse(MainActivity.StaticProps.isInit)
	}
}
