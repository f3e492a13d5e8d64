/*
 * Retrofit converter factory that uses one Gson for both directions. Request objects become JSON
 * bodies, and every response body goes through DecryptResponseConverter, which decrypts only when
 * the method carries a non-empty DecryptResponse key.
 */
package com.ss.baselib.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.ss.baselib.net.annotation.DecryptResponse;

public class JsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        // Rejects null up front so that the converters never hold a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static JsonConverterFactory createDefault() {
        // Uses a new Gson with its default settings.
        return create(new Gson());
    }

    /** Create an instance using {@code gson} for conversion. Encoding to JSON and decoding from JSON
     * (when no charset is specified by a header) will use UTF-8. */
    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Runs when Retrofit sets up a service method; the converter it returns is then applied to
        // each response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Stays empty when the annotation is absent, and DecryptResponse's own default is also
        // empty, so both cases parse plain JSON.
        String value = "";
        for (Annotation annotation : annotations) {
            if (annotation instanceof DecryptResponse){
                value = ((DecryptResponse)annotation).value();
            }
        }
        return new DecryptResponseConverter<>(gson, adapter, value);
    }

}
