package com.belnofen.networksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belnofen.networksdk.annotations.BaseUrl;
import com.belnofen.networksdk.annotations.CallTimeout;
import com.belnofen.networksdk.annotations.Interceptors;
import com.belnofen.networksdk.annotations.Timeout;
import com.belnofen.networksdk.progress.ProgressListener;
import com.wellevia.okhttp3.Interceptor;
import com.wellevia.okhttp3.MediaType;
import com.wellevia.okhttp3.RequestBody;
import com.wellevia.okhttp3.Response;
import com.wellevia.okhttp3.ResponseBody;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.http.Body;
import com.wellevia.retrofit2.http.FieldMap;
import com.wellevia.retrofit2.http.FormUrlEncoded;
import com.wellevia.retrofit2.http.GET;
import com.wellevia.retrofit2.http.HeaderMap;
import com.wellevia.retrofit2.http.POST;
import com.wellevia.retrofit2.http.Query;
import com.wellevia.retrofit2.http.Tag;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OneNetTest {

    /** A per-service interceptor, as cos and the activity platform declare them. */
    static class MarkInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request().newBuilder().header("X-Interceptor", "mark").build());
        }
    }

    @BaseUrl(StandInServer.BASE)
    @Interceptors(MarkInterceptor.class)
    @Timeout({5000, 5000, 5000})
    interface EchoService {
        @FormUrlEncoded
        @POST("base/echo")
        Call<ResponseBody> echo(@HeaderMap java.util.Map<String, String> header, @FieldMap java.util.Map<String, String> fields);

        @GET("base/bytes")
        Call<ResponseBody> bytes(@Query("size") int size, @Tag ProgressListener listener);

        @POST("base/echo")
        Call<ResponseBody> upload(@Body RequestBody body, @Tag ProgressListener listener);
    }

    @BaseUrl(StandInServer.BASE)
    @Timeout({5000, 300, 5000})
    interface ShortReadService {
        @GET("base/slow")
        Call<ResponseBody> slow(@Query("ms") int ms);
    }

    @BaseUrl(StandInServer.BASE)
    @CallTimeout(300)
    interface ShortCallService {
        @GET("base/slow")
        Call<ResponseBody> slow(@Query("ms") int ms);
    }

    /**
     * The test services' paths: /base/echo tells back the method, path, form fields, body size and
     * the header that per-service interceptors add; /base/slow answers after the given delay;
     * /base/bytes sends the given number of bytes.
     */
    @Before
    public void setUp() {
        StandInServer server = StandInServer.start();
        server.route("/base/echo", request -> {
            JSONObject fields = new JSONObject(request.params());
            return StandInServer.Response.json(new JSONObject().put("method", request.method).put("path", request.path)
                    .put("fields", fields).put("length", request.body.length)
                    .put("interceptor", request.headers.getFirst("X-Interceptor")).toString());
        });
        server.route("/base/slow", request -> {
            long ms = Long.parseLong(request.params().get("ms"));
            Thread.sleep(ms);
            return StandInServer.Response.text("slept " + ms);
        });
        server.route("/base/bytes", request -> StandInServer.Response.bytes(new byte[Integer.parseInt(request.params().get("size"))]));
        ApiServiceManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new InitConfig.Builder().setDebugMode(true).build());
    }

    private static JSONObject json(com.wellevia.retrofit2.Response<ResponseBody> response) throws Exception {
        assertTrue(response.isSuccessful());
        return new JSONObject(response.body().string());
    }

    @Test
    public void annotatedServiceGoesToItsBaseUrlThroughItsInterceptors() throws Exception {
        JSONObject answer = json(ApiServiceManager.getInstance().obtainService(EchoService.class)
                .echo(Collections.<String, String>emptyMap(), Collections.singletonMap("roleId", "42")).execute());
        assertEquals("/base/echo", answer.getString("path"));
        assertEquals("42", answer.getJSONObject("fields").getString("roleId"));
        assertEquals("mark", answer.getString("interceptor"));
    }

    @Test
    public void changeBaseUrlHeaderRoutesTheRequestAndIsNotSent() throws Exception {
        // The activity platform passes its host this way; the placeholder base URL is replaced.
        java.util.Map<String, String> header = Collections.singletonMap("change_base_url", StandInServer.BASE);
        JSONObject answer = json(ApiServiceManager.getInstance().obtainService(PlainService.class)
                .echo(header, Collections.singletonMap("a", "b")).execute());
        assertEquals("b", answer.getJSONObject("fields").getString("a"));
        assertTrue(answer.isNull("interceptor"));
    }

    @BaseUrl("127.0.0.1:18080")
    interface NoSchemeService {
        @GET("base/slow")
        Call<ResponseBody> slow(@Query("ms") int ms);
    }

    @Test
    public void aBaseUrlWithoutSchemeFailsAsANetworkError() {
        try {
            ApiServiceManager.getInstance().obtainService(NoSchemeService.class).slow(0).execute();
            fail("the placeholder host answered");
        } catch (IOException expected) {
            // the request keeps the placeholder host, as with no base URL
        }
        try {
            ApiServiceManager.getInstance().obtainService(PlainService.class)
                    .echo(Collections.singletonMap("change_base_url", "127.0.0.1:18080"), Collections.<String, String>emptyMap()).execute();
            fail("the placeholder host answered");
        } catch (IOException expected) {
            // likewise for the header
        }
    }

    interface PlainService {
        @FormUrlEncoded
        @POST("base/echo")
        Call<ResponseBody> echo(@HeaderMap java.util.Map<String, String> header, @FieldMap java.util.Map<String, String> fields);
    }

    @Test
    public void perServiceTimeoutsApply() throws Exception {
        try {
            ApiServiceManager.getInstance().obtainService(ShortReadService.class).slow(1500).execute();
            fail("read timeout of 300 ms not applied");
        } catch (SocketTimeoutException expected) {
            // the client's own read timeout is 10 s
        }
        try {
            ApiServiceManager.getInstance().obtainService(ShortCallService.class).slow(1500).execute();
            fail("call timeout of 300 ms not applied");
        } catch (InterruptedIOException expected) {
            assertFalse(expected instanceof SocketTimeoutException);
        }
        assertEquals("slept 10", ApiServiceManager.getInstance().obtainService(ShortReadService.class)
                .slow(10).execute().body().string());
    }

    @Test
    public void progressIsReportedForDownloadsAndUploads() throws Exception {
        final List<long[]> down = new ArrayList<>();
        ProgressListener downListener = new ProgressListener() {
            @Override
            public void onProgress(long currentSize, long totalSize) {
                down.add(new long[]{currentSize, totalSize});
            }
        };
        byte[] bytes = ApiServiceManager.getInstance().obtainService(EchoService.class)
                .bytes(100000, downListener).execute().body().bytes();
        assertEquals(100000, bytes.length);
        assertTrue(down.size() > 1);
        assertEquals(100000, down.get(down.size() - 1)[0]);
        assertEquals(100000, down.get(down.size() - 1)[1]);

        final List<long[]> up = new ArrayList<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new byte[50000]);
        JSONObject answer = json(ApiServiceManager.getInstance().obtainService(EchoService.class)
                .upload(body, new ProgressListener() {
                    @Override
                    public void onProgress(long currentSize, long totalSize) {
                        up.add(new long[]{currentSize, totalSize});
                    }
                }).execute());
        assertEquals(50000, answer.getInt("length"));
        assertEquals(50000, up.get(up.size() - 1)[0]);
        assertEquals(50000, up.get(up.size() - 1)[1]);
    }
}
