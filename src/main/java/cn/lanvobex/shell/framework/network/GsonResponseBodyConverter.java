/*
 * Unwraps a JSON envelope with code, msg, detail and result keys into the type Retrofit expects.
 * Code 0 returns result, or null when it is an empty object, an empty array or null; 204 posts a
 * LogoutEvent on RxBus and fails; 404 posts a LogoutEvent with msg and fails with the body; other
 * codes fail with the body. Every failure leaves as an IOException: a message that Gson reads as a
 * NetworkProtocolModel is thrown as that, anything else is wrapped.
 */
package cn.lanvobex.shell.framework.network;

import cn.lanvobex.shell.app.model.event.LogoutEvent;
import cn.lanvobex.shell.framework.config.NetworkProtocolModel;
import cn.lanvobex.shell.framework.utils.log.L;
import cn.lanvobex.shell.framework.utils.rxjava.RxBus;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Converter;
import retrofit2.http.Headers;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final Type type;
    private Annotation[] annotations;

    GsonResponseBodyConverter(Gson gson, Type type, Annotation[] annotations) {
        this.gson = gson;
        this.type = type;
        this.annotations = annotations;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        String url = "";
        // Builds a log label from the first value of each Headers annotation on the endpoint
        // method; with none it stays empty.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                url += ((Headers) annotation).value()[0];
            }
        }

        // OkHttp's string() reads the whole body and closes it, so the body can be read only once.
        String body = value.string();
        L.d("接口(" + url + ")返回数据 : " + (body == null ? "" : body));

        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(body);
            // A missing or non-numeric code throws here and ends up as an IOException with the
            // JSON library's message.
            int code = jsonObj.getInt("code");

            if (code != 0) {//发生异常
                switch (code) {
                    case 204:
                        L.e("登录状态失效，请重新登录！！！");
                        // The logout event is posted before throwing, so listeners react even
                        // though this call fails.
                        RxBus.getDefault().post(new LogoutEvent("登录状态失效，请重新登录！！！"));
                        throw new RuntimeException("登录状态失效，请重新登录！！！");
                    case 404://接收数据异常
                        L.e(jsonObj.getString("msg") + jsonObj.getString("detail"));
                        RxBus.getDefault().post(new LogoutEvent(jsonObj.getString("msg")));
                        throw new RuntimeException(body);
                    default:
                        throw new RuntimeException(body);
                }
            } else {
                // The result is read back as text and tokenized again so its JSON kind can be
                // checked before any conversion.
                JSONTokener jsonParser = new JSONTokener(jsonObj.getString("result"));
                Object resultValue = jsonParser.nextValue();//如果返回值是空则 为{}  或者[]
                if (resultValue instanceof JSONObject) {//可能为{}
                    // {} yields null rather than an empty instance of the target type.
                    if (!jsonObj.getJSONObject("result").keys().hasNext()) {//是{}
                        return null;
                    }
                }
                if (resultValue instanceof JSONArray) {//可能为[]
                    if (jsonObj.getJSONArray("result").length() == 0) {//是[]
                        return null;
                    }
                }
                // Catches a JSON null result, whose text form is "null"; {"code":0,"result":null}
                // gives null.
                if ("null".equals(resultValue.toString())) {//如果返结果是空，则返回空
                    return null;
                }
                // String targets skip Gson and get the raw result text, so a nested object comes
                // back as its JSON text.
                if (TypeToken.get(type).getRawType().getSimpleName().equals("String")){
                    return (T) jsonObj.getString("result");
                }
                return gson.fromJson(jsonObj.getString("result"), type);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            NetworkProtocolModel networkProtocolModel = null;
            try {
                // For 404 and the default code the message is the whole envelope, so Gson can read
                // code, msg and detail back into the model; a null message makes fromJson return
                // null.
                networkProtocolModel = gson.fromJson(e.getMessage(), NetworkProtocolModel.class);
            } catch (JsonParseException notAModel) {
                // A plain-text message, such as the 204 one, is wrapped below.
            }
            if (null != networkProtocolModel) {
                // NetworkProtocolModel extends IOException, so it fits convert's throws clause.
                throw networkProtocolModel;
            } else {
                throw new IOException(e.getMessage());
            }
        }
    }


}
