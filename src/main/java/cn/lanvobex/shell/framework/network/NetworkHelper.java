/*
 * Lazily builds one process-wide Retrofit. Its OkHttp client stamps HeaderHelper's public headers
 * onto every request, and its converters use the shared GsonHelper instance. Callers use getHelper
 * and then getRetrofit. The first getRetrofit call fixes the base URL, so the debug flag and the
 * host property must be set before that call.
 */
package cn.lanvobex.shell.framework.network;

import cn.lanvobex.shell.framework.config.GlobalConfig;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

/**
 * Builds the app's Retrofit. The base URL is GlobalConfig's QA or online scheme followed by the
 * host that the system property "xigua.api.host" names, e.g. "127.0.0.1:8080/".
 */
public class NetworkHelper {
    public static final String API_HOST_PROPERTY = "xigua.api.host";

    private static NetworkHelper helper;
    private Retrofit retrofit;

    private NetworkHelper() {
    }

    public static synchronized NetworkHelper getHelper() {
        if (helper == null) {
            helper = new NetworkHelper();
        }
        return helper;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // The debug flag picks the scheme only here, once. If the host property is unset, its
            // empty default leaves the bare scheme as the base URL.
            String scheme = GlobalConfig.INSTANCE.isDebug() ? GlobalConfig.QA_API_URL : GlobalConfig.ONLINE_API_URL;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        // Headers are read from HeaderHelper on each request, not when the client
                        // is built, so headers added later still go out. header() replaces any
                        // earlier value under the same name.
                        for (Map.Entry<String, String> header : HeaderHelper.getInstance().getHeaders().entrySet()) {
                            request.header(header.getKey(), header.getValue());
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(scheme + System.getProperty(API_HOST_PROPERTY, ""))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .build();
        }
        return retrofit;
    }
}
