/*
 * Each case starts a loopback HttpServer that answers every path with one fixed status and body,
 * builds an AuthApi against it, enqueues a single call and turns the CallBack outcome into a
 * string for the assert.
 */
package com.example.teduparent;

import com.example.teduparent.Api.AuthApi;
import com.library.http.CallBack;
import com.library.http.Http;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** CallBack's branches, through Http and an Api interface, against a server that answers as given. */
public class CallBackTest extends JobTest {

    private String answer(int status, String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress().
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the body's byte count, so multi-byte UTF-8 text is sized correctly; an
            // empty body would pass 0, which HttpServer treats as chunked.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        // baseUrl is swapped only around createApi and restored at once, which relies on the Api
        // keeping the URL it was built with.
        String baseUrl = Http.baseUrl;
        Http.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        AuthApi api = new Http(RuntimeEnvironment.getApplication()).createApi(AuthApi.class);
        Http.baseUrl = baseUrl;
        // A one-slot array lets the anonymous callback hand out its result, as "success:" plus the
        // data or the code and msg joined by a colon; a non-null value means a branch ran.
        String[] got = new String[1];
        api.userAgreement("sign", "1").enqueue(new CallBack<String>() {
            @Override
            public void success(String data) {
                got[0] = "success:" + data;
            }

            @Override
            public void fail(String code, String msg) {
                got[0] = code + ":" + msg;
            }
        });
        try {
            waitFor(() -> got[0] != null);
        } finally {
            // Stopping the server and calling initHttp sit in finally so that they happen even
            // when the wait fails.
            http.stop(0);
            Http.initHttp(RuntimeEnvironment.getApplication());
        }
        return got[0];
    }

    @Test
    public void successErrorCodeNullBodyAndBadJson() throws Exception {
        // One answer per branch: code 200 gives the data, another code gives that code with its
        // msg, HTTP 500 gives 500001, and data of the wrong type gives -10001.
        assertEquals("success:text", answer(200, "{\"code\":\"200\",\"msg\":\"\",\"data\":\"text\"}"));
        assertEquals("302:not registered", answer(200, "{\"code\":\"302\",\"msg\":\"not registered\"}"));
        assertEquals("500001:网络错误", answer(500, "error"));
        assertEquals("-10001:数据错误", answer(200, "{\"code\":\"200\",\"data\":[1]}"));
    }
}
