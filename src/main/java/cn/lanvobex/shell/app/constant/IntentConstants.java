/*
 * Shared request-code base and intent extra key constants.
 */
package cn.lanvobex.shell.app.constant;

public interface IntentConstants {
    /** 从1000开始为起始点 */
    int REQUEST_CODE_BASE = 1000;

    String INTENT_EXTRA_TITLE = "extra_title";
}
