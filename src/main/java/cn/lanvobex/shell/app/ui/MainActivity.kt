/*
 * Hosts the React Native component "Root", passing the launching intent's showmsg_message to it as
 * the "msg" launch option. While alive, it is stored in static fields of SocialBridge, Palette and
 * NativeUtils and sets StaticProps.isInit, all cleared in onDestroy. Login and share requests go
 * to QQUtil or WXUtil by a type string; login outcomes come back through callbacks that build a
 * string map and send it as JSON via SocialBridge.loginResult.
 */
package cn.lanvobex.shell.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import cn.lanvobex.shell.NativeUtils
import cn.lanvobex.shell.Palette
import cn.lanvobex.shell.SocialBridge
import cn.lanvobex.shell.framework.network.GsonHelper
import cn.lanvobex.shell.framework.utils.MainThreadUtil
import cn.lanvobex.shell.framework.utils.log.L
import cn.lanvobex.shell.framework.utils.thirdplat.QQUtil
import cn.lanvobex.shell.framework.utils.thirdplat.WXUtil

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

import java.util.HashMap

class MainActivity : ReactActivity() {
    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    override fun getMainComponentName(): String? {
        return "Root"
    }

    /**
     * Returns the instance of the [ReactActivityDelegate], passing the incoming message
     * to the JavaScript side as launch options.
     */
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        // The delegate reads the intent whenever launch options are requested; a missing extra
        // stores a null "msg" in the bundle.
        return object : ReactActivityDelegate(this, mainComponentName) {
            override fun getLaunchOptions(): Bundle {
                //获取传入的参数
                val message = this@MainActivity.intent.getStringExtra("showmsg_message")
                val initialProps = Bundle()
                initialProps.putString("msg", message)
                return initialProps
            }
        }
    }

    /**
     * One flag for the whole process: any instance's onCreate sets it true and any instance's
     * onDestroy sets it false.
     */
    object StaticProps {
        var isInit: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before setting the color, since the status bar color only takes effect while the
        // window draws system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(android.R.color.black)
        super.onCreate(savedInstanceState)
        // The bridges hold this activity statically, and isInit stays true, until onDestroy clears
        // them.
        SocialBridge.mainActivity = this
        Palette.mainActivity = this
        NativeUtils.mainActivity = this
        StaticProps.isInit = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        L.d("onActivityResult called!")

        when (requestCode) {
            // QQ SDK share and login request codes
            10103, 10104, 11101, 11103 -> {
                // With no data these results end here, reaching neither QQUtil nor the superclass
                // handler.
                if (null == data) {
                    return
                }
                QQUtil.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        QQUtil.releaseContext()
        SocialBridge.mainActivity = null
        Palette.mainActivity = null
        NativeUtils.mainActivity = null
        StaticProps.isInit = false
    }

    fun loginByThird(loginInfo: String?) {
        L.d("loginByThird called! loginInfo : " + loginInfo)

        // Null and "" both show the toast and return, so no login starts.
        if (loginInfo.isNullOrEmpty()) {
            MainThreadUtil.toast("登录参数为空，请稍后再试！")
            return
        }

        // Only the exact string "QQ" picks QQ; any other non-empty value, such as "WX" or "x",
        // starts the WXUtil login.
        if (loginInfo == "QQ") {
            // 此处为QQ登录授权
            QQUtil.login(
                { token, openId -> qqLoginSuccess(token, openId) },
                { qqLoginFail() }
            )
        } else {
            // 此处为微信登录授权
            WXUtil.login({ code -> wxLoginSuccess(code) }, { wxLoginFail() })
        }
    }

    fun share(shareInfo: Map<String, String>) {
        L.d("share called! shareInfo ")
        // The boolean picks the variant: QZONE and WXMOMENTS pass true, QQ and WX pass false; a
        // missing or other type shares nothing.
        when {
            shareInfo["type"] == "QQ" -> {
                QQUtil.share(false, shareInfo)
            }
            shareInfo["type"] == "QZONE" -> {
                QQUtil.share(true, shareInfo)
            }
            shareInfo["type"] == "WX" -> {
                WXUtil.share(false, shareInfo)
            }
            shareInfo["type"] == "WXMOMENTS" -> {
                WXUtil.share(true, shareInfo)
            }
        }
    }

    fun loginResult(resultInfo: Map<String, String>?) {
        // Gson writes the map as a JSON object, e.g. qqLoginSuccess("t", "o") sends type QQ,
        // access_token t and openId o, with key order set by the HashMap; a null map becomes the
        // text null.
        SocialBridge.getInstance().loginResult(GsonHelper.getGson().toJson(resultInfo))
    }

    fun qqLoginFail() {
        // Failure results carry only a type key, NOQQ here and NOWX in wxLoginFail.
        val map: MutableMap<String, String> = HashMap()
        map["type"] = "NOQQ"
        loginResult(map)
    }

    fun qqLoginSuccess(token: String, openId: String) {
        val map: MutableMap<String, String> = HashMap()
        map["type"] = "QQ"
        map["access_token"] = token
        map["openId"] = openId

        loginResult(map)
    }

    fun wxLoginFail() {
        val map: MutableMap<String, String> = HashMap()
        map["type"] = "NOWX"
        loginResult(map)
    }

    fun wxLoginSuccess(code: String) {
        val map: MutableMap<String, String> = HashMap()
        map["type"] = "WX"
        map["code"] = code
        loginResult(map)
    }
}
