/*
 * Retrofit converter that serialises a request argument with the given Gson into a JSON body under
 * an application/json UTF-8 media type. Gson follows the declared type rather than the value's
 * runtime class, so NetworkTest's Topic(1, "Hi") goes out as {"id":1,"title":"Hi"}.
 */
package cn.lanvobex.shell.framework.network;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Writes a request body as JSON.
 */
public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;
    private final Type type;

    GsonRequestBodyConverter(Gson gson, Type type, Annotation[] annotations) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(MEDIA_TYPE, gson.toJson(value, type));
    }
}
