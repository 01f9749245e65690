/*
 * Each test starts a local HTTP server on a free port that answers with one line built from the
 * request, so the listener's body shows exactly what HttpManager sent. The listener records the
 * request code, body, error and the looper it ran on. await polls until the looper field is set,
 * idling the main looper so a reply posted there is delivered. The answer is the method, raw
 * query, body and zxw header, joined by single spaces.
 */
package com.lorvavio.backstage.manager;

import android.os.Looper;

import com.lorvavio.backstage.entity.Parameter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * HttpRequest's calls go through HttpManager: GET sends the parameters as a query string, POST as a
 * form, both with the header zxw, and the answer comes back on the main thread with its request code.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    private HttpServer server;
    private String base;

    private int code;
    private String body;
    private Exception error;
    private Looper looper;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads the whole body until read returns -1; a GET leaves received empty.
            for (int n; (n = in.read(buffer)) > 0; ) {
                received.write(buffer, 0, n);
            }
            String answer = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + received.toString("UTF-8") + " " + exchange.getRequestHeaders().getFirst("zxw");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The content length is the answer's byte count in UTF-8.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The path matches the app's server base, and the single context at / answers every call
        // built from it.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/androidapk/backstage/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Gives up after about five seconds without failing; the assertions that follow then fail
     * because looper is still null.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && looper == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private final HttpManager.OnResponseListener listener = (requestCode, resultJson, e) -> {
        code = requestCode;
        body = resultJson;
        error = e;
        // Looper.myLooper identifies the thread the callback ran on, which the tests compare with
        // the main looper.
        looper = Looper.myLooper();
    };

    @Test
    public void getSendsQueryStringAndAnswersOnMainThread() throws Exception {
        HttpManager.getInstance().get(Arrays.asList(new Parameter("ad_id", 12), new Parameter("act", "d")),
                base + "gy/pro_yhqop.asp", 7, listener);
        await();

        assertSame(Looper.getMainLooper(), looper);
        assertEquals(7, code);
        assertNull(error);
        // The two spaces come from the empty GET body; the last part is the zxw header's value.
        assertEquals("GET ad_id=12&act=d  pigeon_fly", body);
    }

    @Test
    public void postSendsFormAndAnswersOnMainThread() throws Exception {
        HttpManager.getInstance().post(Arrays.asList(new Parameter("username", "张三"), new Parameter("add_flag", 2)),
                base + "gdgp/login.asp", 200, listener);
        await();

        assertSame(Looper.getMainLooper(), looper);
        assertEquals(200, code);
        assertNull(error);
        // A POST has no query, so getRawQuery gives null. The form encodes 张三 as percent-escaped
        // UTF-8 and sends the number 2 as text.
        assertEquals("POST null username=%E5%BC%A0%E4%B8%89&add_flag=2 pigeon_fly", body);
    }
}
