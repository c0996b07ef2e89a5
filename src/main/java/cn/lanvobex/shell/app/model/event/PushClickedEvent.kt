/*
 * Event with no fields of its own, extending BaseEvent.
 */
package cn.lanvobex.shell.app.model.event

import cn.lanvobex.shell.framework.model.event.BaseEvent

class PushClickedEvent : BaseEvent()
