/*
 * Turns a response body into T: it reads the whole body as text, decrypts it with the call's
 * DecryptResponse key when there is one, then parses the text as JSON.
 */
package com.ss.baselib.net.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ss.baselib.base.stat.retrofit.encrypt.DESUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class DecryptResponseConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private final String key;

    DecryptResponseConverter(Gson gson, TypeAdapter<T> adapter, String value) {
        this.adapter = adapter;
        this.key = value;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String responseStr = value.string();
        // An empty key skips decryption. If decryption throws, the stack trace is printed and the
        // undecrypted text is parsed instead.
        if (!TextUtils.isEmpty(key)) {
            try {
                responseStr = DESUtils.decrypt(responseStr, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            return adapter.fromJson(responseStr);
        }finally {
            // Closes the body whether parsing succeeds or throws.
            value.close();
        }
    }
}
