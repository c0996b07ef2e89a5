/*
 * Empty base for events, inheriting BaseModel's helpers and Serializable.
 */
package cn.lanvobex.shell.framework.model.event;

import cn.lanvobex.shell.framework.model.BaseModel;

public class BaseEvent extends BaseModel {
}
