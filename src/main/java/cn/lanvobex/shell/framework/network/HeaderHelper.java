/*
 * Keeps one process-wide map of common request headers, created lazily under the class lock;
 * callers add URL-encoded values and read the live map back.
 */
package cn.lanvobex.shell.framework.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：管理网络加载的公共请求头
 */
public class HeaderHelper {

    private static HeaderHelper instance = null;
    private Map<String, String> mHeaders;

    private HeaderHelper() {
        // 私有构造函数，不需被其他类实例化
        mHeaders = new HashMap<>();
    }

    public static synchronized HeaderHelper getInstance() {
        if (instance == null) {
            instance = new HeaderHelper();
        }
        return instance;
    }

    public Map<String, String> getHeaders() {
        // Returns the map itself, not a copy, so later additions show up to anyone holding it.
        return mHeaders;
    }

    /**
     * @param key   header的属性名
     * @param value header对应key的属性值，以UTF-8进行URL编码后保存
     * @Description 添加公共头部参数
     */
    public void addParameterIntoPublicHeaders(String key, String value) {
        try {
            // UTF-8 form encoding turns spaces into "+" and non-ASCII into percent escapes; a
            // repeated key replaces its earlier value, and a null value throws
            // NullPointerException, which is not caught.
            mHeaders.put(key, URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}
