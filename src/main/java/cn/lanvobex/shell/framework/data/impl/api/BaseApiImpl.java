/*
 * Declares an empty public class with no fields or methods.
 */
package cn.lanvobex.shell.framework.data.impl.api;

public class BaseApiImpl {
}
