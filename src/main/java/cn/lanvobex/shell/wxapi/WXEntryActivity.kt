/*
 * Activity WeChat's SDK opens to deliver its calls. onCreate and onNewIntent pass the intent to
 * GlobalConfig.wxApi, which dispatches to onReq or onResp. Both callbacks end by finishing, so the
 * activity never stays on screen itself.
 */
package cn.lanvobex.shell.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.lanvobex.shell.ShowFromWXActivity
import cn.lanvobex.shell.app.model.event.WXEvent
import cn.lanvobex.shell.framework.config.GlobalConfig
import cn.lanvobex.shell.framework.utils.rxjava.RxBus

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信回调入口：WeChat opens this class with its requests and responses. Each response goes on
 * RxBus as WXEvent, where WXUtil's login and share wait for it.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlobalConfig.wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this delivery, not the one the
        // activity was created with.
        setIntent(intent)
        GlobalConfig.wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        // Only WeChat's show-message request opens a screen; any other request just finishes.
        if (req is ShowMessageFromWX.Req) {
            val message = req.message
            startActivity(
                Intent(this, ShowFromWXActivity::class.java)
                    .putExtra("showmsg_title", message.title)
                    .putExtra("showmsg_message", message.description)
                    .putExtra("showmsg_thumb_data", message.thumbData)
            )
        }
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // errCode is not checked here; subscribers on the bus tell success from failure.
        RxBus.default.post(WXEvent(resp))
        finish()
    }
}
