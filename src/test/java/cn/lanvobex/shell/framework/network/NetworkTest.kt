/*
 * Robolectric tests of NetworkHelper's Retrofit against a MockWebServer on this machine. They
 * check that the response envelope's result is unwrapped and that public headers and JSON bodies
 * are sent. They also check that error codes raise NetworkProtocolModel and that some codes post a
 * LogoutEvent on RxBus.
 */
package cn.lanvobex.shell.framework.network

import android.content.pm.ApplicationInfo

import cn.lanvobex.shell.app
import cn.lanvobex.shell.app.data.service.LauncherService
import cn.lanvobex.shell.app.model.event.LogoutEvent
import cn.lanvobex.shell.framework.config.NetworkProtocolModel
import cn.lanvobex.shell.framework.utils.rxjava.RxBus

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The app's Retrofit against a server on this machine. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
	data class Topic(val id: Int, val title: String)

	/** Plays the caller's part: LauncherApi declares no call yet. */
	interface TopicApi {
		@GET("topic")
		fun topic(): Call<Topic>

		@GET("topic")
		fun text(): Call<String>

		@POST("topic")
		fun post(@Body topic: Topic): Call<Topic>
	}

	companion object {
		/**
		 * One server serves the whole class: NetworkHelper fixes its base URL on first use, so
		 * every later test must reach the same port.
		 */
		private val server = MockWebServer()

		@BeforeClass
		@JvmStatic
		fun pointTheApiHere() {
			server.start()
			// Set before any Retrofit is built; the trailing slash lets Retrofit resolve the
			// relative "topic" paths under this host.
			System.setProperty(NetworkHelper.API_HOST_PROPERTY, "127.0.0.1:${server.port}/")
		}
	}

	/** A debuggable build talks to QA_API_URL, plain http. */
	private val api = app.applicationInfo.run {
		// Marked debuggable before the first getRetrofit call, because NetworkHelper reads the
		// debug flag only then.
		flags = flags or ApplicationInfo.FLAG_DEBUGGABLE
		LauncherService()
		NetworkHelper.getHelper().retrofit.create(TopicApi::class.java)
	}

	private fun serve(body: String) = server.enqueue(MockResponse().setBody(body))

	@Test
	fun resultIsUnwrappedAndPublicHeadersAreSent() {
		HeaderHelper.getInstance().addParameterIntoPublicHeaders("X-Device", "pixel 9")
		serve("""{"code":0,"result":{"id":7,"title":"Hello"}}""")
		assertEquals(Topic(7, "Hello"), api.post(Topic(1, "Hi")).execute().body())
		val request = server.takeRequest()
		assertEquals("/topic", request.path)
		// The space arrives as "+", so the value is URL-encoded on its way from HeaderHelper into
		// the request.
		assertEquals("pixel+9", request.getHeader("X-Device"))
		assertEquals("""{"id":1,"title":"Hi"}""", request.body.readUtf8())
	}

	@Test
	fun emptyResultsGiveNullAndStringsGetTheRawResult() {
		// An empty object, an empty array and a JSON null as result all give a null body.
		for (result in listOf("{}", "[]", "null")) {
			serve("""{"code":0,"result":$result}""")
			assertNull(api.topic().execute().body())
		}
		serve("""{"code":0,"result":{"a":1}}""")
		// A String return type receives the result's JSON text unparsed.
		assertEquals("""{"a":1}""", api.text().execute().body())
	}

	@Test
	fun errorCodesFailAndLogoutCodesPostLogoutEvent() {
		val logouts = mutableListOf<LogoutEvent>()
		val subscription = RxBus.default.toObservable(LogoutEvent::class.java).subscribe { logouts.add(it) }
		try {
			// Code 204 fails the call and posts a logout with a fixed message. Code 404 throws
			// NetworkProtocolModel and posts the numeric msg as the text "12".
			serve("""{"code":204}""")
			assertThrows(Exception::class.java) { api.topic().execute() }
			serve("""{"code":404,"msg":12,"detail":34}""")
			assertEquals(404, assertThrows(NetworkProtocolModel::class.java) { api.topic().execute() }.code)
			assertEquals(listOf(LogoutEvent("登录状态失效，请重新登录！！！"), LogoutEvent("12")), logouts)

			serve("""{"code":500,"type":1,"msg":"busy","detail":"try later","success":false}""")
			val error = assertThrows(NetworkProtocolModel::class.java) { api.topic().execute() }
			assertEquals(listOf(500, 1, "busy", "try later", false), listOf(error.code, error.type, error.msg, error.detail, error.success))
			// Code 500 carries every envelope field into the exception but posts no logout.
			assertEquals(2, logouts.size)
		} finally {
			// RxBus.default lives for the whole process, so the subscription is dropped even when
			// an assertion fails.
			subscription.unsubscribe()
		}
	}
}
