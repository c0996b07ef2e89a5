/*
 * Event wrapping an OpenSDK BaseResp response, which may be null.
 */
package cn.lanvobex.shell.app.model.event

import cn.lanvobex.shell.framework.model.event.BaseEvent

import com.tencent.mm.opensdk.modelbase.BaseResp

data class WXEvent(var resp: BaseResp?) : BaseEvent()
