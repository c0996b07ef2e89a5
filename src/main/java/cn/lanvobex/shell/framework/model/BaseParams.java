/*
 * Adds nothing to BaseModel; inherits its formatting helpers and Serializable.
 */
package cn.lanvobex.shell.framework.model;

public class BaseParams extends BaseModel {

}
