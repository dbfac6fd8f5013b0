/*
 * Robolectric tests of UrlConnection and RetryHandler against a local HttpServer. The server
 * records each request's method, content type, user agent, auth time and checksum headers, and
 * body. It then answers ok with the next status from the codes queue, or 200 once the queue is
 * empty. Tests script failures by queueing codes, then check both what was sent and what the
 * handler reported through its callback.
 */
package com.igaworks.v2.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.igaworks.v2.core.SdkManager;
import com.igaworks.v2.core.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * The tests expect bodies to be encrypted with this 32-character key after
     * SdkManager.secretKey is set to its 17-character prefix.
     */
    private static final String KEY = "SampleSecretKey17KEY_PLACEHOLDER";
    /**
     * Placed in the request's common block as request_datetime; the tests compare the auth time
     * header against it.
     */
    private static final String SENT_AT = "2026-12-12T01:00:00.000Z";

    private final Context context = RuntimeEnvironment.getApplication();
    private final Deque<Integer> codes = new ArrayDeque<>();
    private final List<String> requests = new ArrayList<>();
    private final List<String> authTimes = new ArrayList<>();
    private final List<String> checksums = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    private final List<String> outcomes = new ArrayList<>();
    private HttpServer server;
    private String url;
    private JSONObject params;

    /**
     * Records each outcome as text, so tests can assert both how many callbacks fired and which
     * ones.
     */
    private final RetryHandler.Callback callback = new RetryHandler.Callback() {
        public void onSuccess(String body) {
            outcomes.add("success " + body);
        }

        public void onFailure() {
            outcomes.add("failure");
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            authTimes.add(exchange.getRequestHeaders().getFirst("abx-auth-time"));
            checksums.add(exchange.getRequestHeaders().getFirst("abx-auth-cs"));
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            // Queued codes are used once each, in order; with none left the answer is 200.
            exchange.sendResponseHeaders(codes.isEmpty() ? 200 : codes.poll(), answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
        params = new JSONObject().put("common", new JSONObject().put("request_datetime", SENT_AT)).put("event", "login");
        // start loads the manifest keys. The static flags and status are then cleared because the
        // invalid-key test sets them.
        SdkManager.getInstance().start(context);
        SdkManager.appKeyInvalid = false;
        SdkManager.skipUpload = false;
        SdkManager.getInstance().status = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void executeSendsPlainEncryptedAndGetRequests() throws Exception {
        // With no secret key, the body goes out as the plain JSON text under a JSON content type.
        SdkManager.secretKey = null;
        Http.Response plain = new UrlConnection(context, UrlConnection.POST, url, params, 5000).execute();
        assertEquals(200, plain.code);
        assertEquals("ok", plain.body);
        assertTrue(requests.get(0).startsWith("POST application/json; charset=utf-8 IGAWorks/1.1.0.5 (Android "));
        assertEquals(params.toString(), bodies.get(0));

        // With a secret key set, the expected body is the AES output under KEY and the content
        // type is multipart/encrypted. The auth time header must repeat the request_datetime from
        // the params.
        SdkManager.secretKey = "SampleSecretKey17";
        Http.Response encrypted = new UrlConnection(context, UrlConnection.POST, url, params, 5000).execute();
        assertEquals("ok", encrypted.body);
        assertTrue(requests.get(1).startsWith("POST multipart/encrypted; charset=utf-8"));
        assertEquals(Utils.aesEncrypt(params.toString(), KEY), bodies.get(1));
        assertEquals(SENT_AT, authTimes.get(1));
        // At 01 h the key is rotated left by (117536 + 179) % 32 = 19 characters.
        String rotated = KEY.substring(19) + KEY.substring(0, 19);
        assertEquals(Utils.aesEncrypt(Utils.md5Hex(bodies.get(1)), rotated), checksums.get(1));

        Http.Response get = new UrlConnection(context, UrlConnection.GET, url, params, 5000).execute();
        assertEquals(200, get.code);
        // A GET sends no content type and no body, so the server records null and an empty string.
        assertTrue(requests.get(2).startsWith("GET null"));
        assertEquals("", bodies.get(2));

        // Once the server is stopped, the call still returns, with code −1 and an empty body,
        // rather than throwing.
        server.stop(0);
        Http.Response none = new UrlConnection(context, UrlConnection.POST, url, params, 5000).execute();
        assertEquals(-1, none.code);
        assertEquals("", none.body);
    }

    @Test
    public void retryHandlerBacksOffAndRewritesTheRequestTime() {
        // 404, then 500, then the default 200: the handler must retry twice and succeed on the
        // third request.
        codes.add(404);
        codes.add(500);
        // A delay unit of 1 keeps the back-off waits short.
        new RetryHandler(callback).setDelayUnit(1).send(new UrlConnection(context, UrlConnection.POST, url, params, 5000));
        assertEquals(List.of("success ok"), outcomes);
        assertEquals(3, requests.size());
        assertEquals(SENT_AT, authTimes.get(0));
        // The retried request carries a new auth time, so the request time is rewritten before
        // resending rather than reused.
        assertNotEquals(SENT_AT, authTimes.get(1));
        // The status stays ERROR after the failures even though the last try succeeded.
        assertEquals(SdkManager.Status.ERROR, SdkManager.getInstance().status);
    }

    @Test
    public void retryHandlerGivesUpAfterMaxRetryTimePlusOne() {
        for (int i = 0; i < 5; i++) {
            codes.add(502);
        }
        // A max retry time of 2 allows a first try plus two retries, 3 requests in all. Of the 5
        // failures queued, the last two go unused.
        new RetryHandler(callback).setDelayUnit(1).setMaxRetryTime(2).send(new UrlConnection(context, UrlConnection.POST, url, params, 5000));
        assertEquals(List.of("failure"), outcomes);
        assertEquals(3, requests.size());

        // With the server down, each attempt fails with an exception instead of a status. A max
        // retry time of 1 gives 2 attempts, and so 2 log lines starting with Exception : .
        server.stop(0);
        Utils.setLogEnabled(true);
        new RetryHandler(callback).setDelayUnit(1).setMaxRetryTime(1).send(new UrlConnection(context, UrlConnection.POST, url, params, 5000));
        Utils.setLogEnabled(false);
        assertEquals(List.of("failure", "failure"), outcomes);
        assertEquals(2, ShadowLog.getLogsForTag("Adbrix_QA").stream().filter(item -> item.msg.startsWith("Exception : ")).count());
    }

    @Test
    public void retryHandlerStopsOnAnInvalidAppKey() {
        // A 400 is expected to stop at once: one request, no retry, with the invalid-key and skip
        // flags set and the status ERROR.
        codes.add(400);
        new RetryHandler(callback).setDelayUnit(1).send(new UrlConnection(context, UrlConnection.POST, url, params, 5000));
        assertEquals(List.of("failure"), outcomes);
        assertEquals(1, requests.size());
        assertTrue(SdkManager.appKeyInvalid);
        assertTrue(SdkManager.skipUpload);
        assertEquals(SdkManager.Status.ERROR, SdkManager.getInstance().status);
    }
}
