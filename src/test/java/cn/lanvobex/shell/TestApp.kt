package cn.lanvobex.shell

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper

import cn.lanvobex.shell.app.ui.MainActivity
import cn.lanvobex.shell.wxapi.WXEntryActivity

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.tencent.mm.opensdk.channel.MMessageActV2

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Plays the JavaScript caller of a native method. */
class TestPromise : Promise {
	/** How often native code settled it; JavaScript only sees the first. */
	var settles = 0
	val settled get() = settles > 0
	var value: Any? = null
	var rejectCode: String? = null

	override fun resolve(value: Any?) {
		settles++
		this.value = value
	}

	override fun reject(code: String?, message: String?) {
		settles++
		rejectCode = code
	}

	override fun reject(throwable: Throwable?) {
		settles++
		rejectCode = throwable.toString()
	}
}

val app: Application get() = RuntimeEnvironment.getApplication()

/** Android's launch of the manifest's launcher activity. */
fun launchApp(extras: Intent.() -> Unit = {}): ActivityController<MainActivity> {
	val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras)
	return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

val MainActivity.reactContext: ReactApplicationContext get() = reactActivityDelegate.reactContext

@Suppress("UNCHECKED_CAST")
fun <T> MainActivity.module(name: String): T = reactContext.nativeModules[name] as T

/** The data of the last event emitted to JavaScript under that name. */
fun MainActivity.lastEvent(name: String): Any? = reactContext.jsCalls.last { it[0] == name }[1]

/** Launches the app and calls startPrivacy as the JavaScript side does once the user agrees. */
fun startApp(extras: Intent.() -> Unit = {}): ActivityController<MainActivity> =
	launchApp(extras).apply { get().module<NativeUtils>("NativeUtils").startPrivacy() }

fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

/** Installs another app on the device, such as QQ; WeChat's SDK also checks WeChat's signature. */
fun installApp(packageName: String, signature: String? = null) {
	shadowOf(app.packageManager).installPackage(PackageInfo().apply {
		this.packageName = packageName
		applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
		signatures = signature?.let { arrayOf(Signature(it)) }
	})
}

fun installWeChat() = installApp(
	"com.tencent.mm",
	Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
)

/** Plays the WeChat app: sends a request or response to the app as WeChat does, and opens it. */
fun fromWeChat(fill: Bundle.() -> Unit): ActivityController<WXEntryActivity> {
	val bundle = Bundle().apply(fill).apply { putString("wx_token_key", "com.tencent.mm.openapi.token") }
	MMessageActV2.send(app, MMessageActV2.Args().apply {
		targetPkgName = app.packageName
		content = "weixin://sendresp"
		this.bundle = bundle
	})
	return Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
}
