/*
 * Checks that DESUtils round-trips text, returns null for input it can't decrypt, and that
 * MobileReporter's mobile info is encrypted JSON. A Retrofit client on MockWebServer with
 * JsonConverterFactory then shows which bodies get decrypted. Only the method marked with
 * @DecryptResponse has its body decrypted; the other is parsed as plain JSON.
 */
package com.ss.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParser;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.retrofit.encrypt.DESUtils;
import com.ss.baselib.net.annotation.DecryptResponse;
import com.ss.baselib.net.converter.JsonConverterFactory;
import com.ss.baselib.report.MobileReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * The stats protocol: DES payloads and the decrypting converter.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest extends TestEnv {

    /**
     * Two endpoints that differ only in the decrypt annotation; the server answers them in call
     * order.
     */
    interface Api {
        @DecryptResponse("REPLACE_WITH_DES_KEY")
        @GET("secret")
        Call<ResponseDTO> secret();

        @GET("plain")
        Call<ResponseDTO> plain();
    }

    @Test
    public void desRoundTripAndEncryptedMobile() {
        // Non-ASCII characters check that multi-byte text survives encryption.
        String cipher = DESUtils.encrypt("{\"a\":\"中文\"}");
        assertNotEquals("{\"a\":\"中文\"}", cipher);
        assertEquals("{\"a\":\"中文\"}", DESUtils.decrypt(cipher));
        // For this input, decrypt yields null rather than throwing.
        assertNull(DESUtils.decrypt("bm90IGRlcw=="));

        String mobile = DESUtils.decrypt(MobileReporter.getEncryptedMobile());
        // The mobile info decrypts to JSON whose package name is the library's.
        assertEquals("com.ss.baselib", JsonParser.parseString(mobile).getAsJsonObject().get("package_name").getAsString());
    }

    @Test
    public void converterDecryptsAnnotatedCallsOnly() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // MockWebServer serves queued responses in order, so the encrypted body answers the
            // first call (secret) and the plain one answers the second.
            server.enqueue(new MockResponse().setBody(DESUtils.encrypt("{\"code\":20000,\"content\":\"x\"}")));
            server.enqueue(new MockResponse().setBody("{\"code\":40000}"));
            server.start();
            Api api = new Retrofit.Builder().baseUrl(server.url("/"))
                    .addConverterFactory(JsonConverterFactory.createDefault()).build().create(Api.class);

            ResponseDTO secret = api.secret().execute().body();
            assertEquals(20000, secret.getCode());
            assertEquals("x", secret.getContent());
            // The plain call's body is parsed without decryption, and its code is read as-is.
            assertEquals(40000, api.plain().execute().body().getCode());
        }
    }
}
