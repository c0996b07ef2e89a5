package cn.lanvobex.shell

import android.app.Application
import android.content.Intent
import android.os.Looper

import cn.lanvobex.shell.app.ui.MainActivity

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Plays the JavaScript caller of a native method. */
class TestPromise : Promise {
	var settled = false
	var value: Any? = null
	var rejectCode: String? = null

	override fun resolve(value: Any?) {
		settled = true
		this.value = value
	}

	override fun reject(code: String?, message: String?) {
		settled = true
		rejectCode = code
	}

	override fun reject(throwable: Throwable?) {
		settled = true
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

fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()
