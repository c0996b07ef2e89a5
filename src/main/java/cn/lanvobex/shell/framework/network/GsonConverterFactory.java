/*
 * Plugs Gson into Retrofit: Retrofit asks this factory for a converter for each request or
 * response type, and every converter it builds shares the one Gson given to create. Both
 * converters receive the method annotations, so the response side can read the endpoint's Headers
 * for logging.
 */
package cn.lanvobex.shell.framework.network;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using the given {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        // Rejects null at construction so a missing Gson fails when the factory is built, not on
        // the first call.
        if (gson == null) throw new NullPointerException("gson is null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Method annotations, not parameter annotations, are passed on.
        return new GsonRequestBodyConverter<>(gson, type, methodAnnotations);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type, annotations);
    }
}
