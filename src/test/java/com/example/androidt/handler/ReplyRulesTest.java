/*
 * Sends logins through RestManager with a LonginHandler to an in-process HttpServer and catches
 * the resulting HttpResponseEvent on EventBus. setUp starts the server and registers the catcher,
 * and tearDown undoes both. login() clears the catcher, fires one request and pumps the main
 * Looper until an event arrives. The single test checks three outcomes in turn: a matching
 * account, a wrong password, and a port with nothing listening.
 */
package com.example.androidt.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.androidt.bean.LonginBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetLonginFactory;
import com.example.androidt.manager.RestManager;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The reply rules of the RestManager path, through LonginHandler: a good reply, a business
 * failure and a refused connection, each as the screens receive it on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyRulesTest {

    /** Collects the events posted on the main thread. */
    public static class Catcher {
        /**
         * Filled on the main thread by EventBus deliveries that idle() runs. login() clears it
         * before each request.
         */
        final List<HttpResponseEvent> events = new ArrayList<HttpResponseEvent>();

        /**
         * EventBus delivers to methods named onEventMainThread on the main thread. Under
         * Robolectric that means when the main Looper is idled.
         */
        public void onEventMainThread(HttpResponseEvent event) {
            events.add(event);
        }
    }

    /**
     * Started fresh for each test on a free port, and the test builds its base URL from that port.
     */
    private HttpServer server;
    private final Catcher catcher = new Catcher();

    @Before
    public void setUp() throws Exception {
        // A login endpoint that checks one registered account against the raw JSON body.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A body that does not parse is treated as an empty object, so it gets the failure reply.
        server.createContext("/member/login", exchange -> {
            JSONObject body;
            try {
                body = new JSONObject(read(exchange.getRequestBody()));
            } catch (Exception e) {
                body = new JSONObject();
            }
            JSONObject reply = new JSONObject();
            try {
                // Only this mobile with this password succeeds. Any other pair, or a missing
                // field, gets status 0.
                if ("13800000000".equals(body.optString("mobile")) && "secret".equals(body.optString("password"))) {
                    reply.put("status", 1).put("username", "张三").put("memberid", 7).put("groupid", 2)
                            .put("mobile", body.optString("mobile"));
                } else {
                    reply.put("status", 0).put("errmsg", "账号或密码错误");
                }
            } catch (Exception e) {
                // JSONObject.put declares a checked JSONException, which the handler cannot throw,
                // so it is wrapped.
                throw new RuntimeException(e);
            }
            // The length is counted in bytes after UTF-8 encoding, since the Chinese text takes
            // more bytes than characters.
            byte[] out = reply.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        // Registered before any request is sent, so no event is missed.
        EventBus.getDefault().register(catcher);
    }

    @After
    public void tearDown() {
        // Unregistering stops this instance's catcher from receiving events posted during later
        // tests.
        EventBus.getDefault().unregister(catcher);
        server.stop(0);
    }

    @Test
    public void repliesReachTheScreensByTheirRules() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // A good reply: a 200 event whose bean holds the reply's fields.
        HttpResponseEvent ok = login(base, "13800000000", "secret");
        // requestType echoes the 1 given to LonginHandler in login().
        assertEquals(1, ok.requestType);
        assertEquals(200, ok.statusCode);
        LonginBean bean = (LonginBean) ok.object[0];
        assertEquals(1, bean.status);
        assertEquals("张三", bean.username);
        assertEquals(7, bean.memberid);
        assertEquals(2, bean.groupid);

        // A business failure still reaches requestDataOk as a bean; the screen shows its errmsg.
        HttpResponseEvent refused = login(base, "13800000000", "wrong");
        // The HTTP exchange itself succeeded, so the business failure arrives as a 200 event with
        // a bean.
        assertEquals(200, refused.statusCode);
        LonginBean failed = (LonginBean) refused.object[0];
        assertEquals(0, failed.status);
        assertEquals("账号或密码错误", failed.errmsg);

        // No server: a failure event with a message for requestDataError, and no bean.
        int closedPort;
        // Binding port 0 picks a free port. Closing the socket when the try ends leaves nothing
        // listening there, so the request is refused.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        HttpResponseEvent down = login("http://127.0.0.1:" + closedPort + "/", "13800000000", "secret");
        assertEquals(1, down.requestType);
        assertNotEquals(200, down.statusCode);
        // On a connection failure no bean is built, and the message carries the error text
        // instead.
        assertNull(down.object);
        assertNotNull(down.message);
        assertTrue(down.message.length() > 0);
    }

    /** Sends a login as LoginActivity does and waits for its one event. */
    private HttpResponseEvent login(String base, String mobile, String pass) throws Exception {
        // Clears earlier events so the final count belongs to this request alone.
        catcher.events.clear();
        GetLonginFactory factory = new GetLonginFactory();
        factory.setTOKEN("");
        factory.setAPPSECRET("");
        factory.setMOBILE(mobile);
        factory.setPASS(pass);
        String url = factory.getUrlWithQueryString(base + "member/login");
        RestManager.requestRemoteData(RuntimeEnvironment.getApplication(), url, factory.setup(), new LonginHandler(1));
        // Waits up to 30 s. Each pass runs queued main-thread work, where EventBus delivers, then
        // sleeps 20 ms to give the request time to complete.
        long end = System.currentTimeMillis() + 30000;
        while (catcher.events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one event per request: a second event fails here.
        assertEquals(1, catcher.events.size());
        return catcher.events.get(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read() returns -1 at end of stream, and each pass copies only the n bytes just read.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
