/*
 * Holds the key string named for the new-version APK download ID.
 */
package cn.lanvobex.shell.app.constant;

public interface SPConstants {
    // 新版本
    String NEW_VERSION_APK_DOWNLOAD_ID = "downloadID_NewVersion";
}
