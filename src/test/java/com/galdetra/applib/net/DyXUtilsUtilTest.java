/*
 * Tests how DyXUtilsUtil.requestGet turns a server reply into listener callbacks. An in-process
 * HTTP server on the loopback address serves a fixed body. Each get call sets that body, clears
 * both results, fires the request and pumps the main looper until a success or a failure arrives,
 * for at most 10 seconds. The assertions expect status 0 to pass its message, or the raw body when
 * there is none. They expect status 1 to pass the raw body, other statuses to give state -1, and a
 * non-JSON body to report failure text instead.
 */
package com.galdetra.applib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** DyXUtilsUtil's reply mapping, against a small HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DyXUtilsUtilTest {
    private HttpServer server;
    /**
     * volatile because the server's handler thread reads the body that the test thread writes.
     */
    private volatile String body;
    private String success;
    private String failure;

    @Before
    public void setUp() throws Exception {
        // xUtils has to be initialised with an application before any request is made.
        x.Ext.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which get reads back to build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * On timeout both results stay null, so the following assertion fails rather than hanging.
     */
    private void get(String reply) throws InterruptedException {
        body = reply;
        success = null;
        failure = null;
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/Api/Test/get";
        DyXUtilsUtil.getInstance(RuntimeEnvironment.getApplication()).requestGet(url, new HashMap<String, Object>(),
                new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String state) {
                        success = state + "|" + result;
                    }

                    @Override
                    public void onLoadState(int loadState, String result) {
                        // Only load state 4 carries the failure text. Other load states are
                        // ignored.
                        if (loadState == 4) {
                            failure = result;
                        }
                    }
                });
        long deadline = System.currentTimeMillis() + 10000;
        while (success == null && failure == null && System.currentTimeMillis() < deadline) {
            // The callbacks are posted to the main looper, and under Robolectric they run only
            // when the test idles it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void statusMapsToState() throws Exception {
        get("{\"status\":0,\"message\":\"请先登录\"}");
        assertEquals("0|请先登录", success);
        get("{\"status\":0}");
        assertEquals("0|{\"status\":0}", success);
        get("{\"status\":1,\"info\":[]}");
        assertEquals("1|{\"status\":1,\"info\":[]}", success);
        get("{\"status\":5}");
        // A status other than 0 and 1 maps to state "-1" and still passes the raw body.
        assertEquals("-1|{\"status\":5}", success);
    }

    @Test
    public void bodyThatIsNotJsonFails() throws Exception {
        get("<html>oops</html>");
        assertNull(success);
        assertEquals("故障请求失败！", failure);
    }
}
