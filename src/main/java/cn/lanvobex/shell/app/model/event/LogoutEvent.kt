/*
 * Event carrying one mutable text message, with data-class equality and copying.
 */
package cn.lanvobex.shell.app.model.event

import cn.lanvobex.shell.framework.model.event.BaseEvent

data class LogoutEvent(var msg: String) : BaseEvent()
