/*
 * Test helpers shared by the Robolectric tests. proxy starts a MockWebServer and names it as the
 * JVM's HTTP and HTTPS proxy, so clients that honour those properties send their requests there
 * whatever host they name. replies installs a dispatcher keyed by request target and returns the
 * live map, so tests can add replies after the server is running. take waits for the next recorded
 * request, and settle pumps the main looper until the awaited callbacks have run.
 */
package com.almerel.weichat;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A local server reached as the JVM's HTTP proxy, and waiting for the main looper. */
public final class Net {

    /**
     * Kept in a static field because java.util.logging holds loggers weakly; the WARNING level
     * would be lost if the logger were collected.
     */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        SERVER_LOG.setLevel(Level.WARNING);
    }

    private Net() {
    }

    public static MockWebServer proxy() throws IOException {
        MockWebServer server = new MockWebServer();
        server.start();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
        return server;
    }

    /** Answers each request with the reply kept for its URL (as the request line names it), else 404. */
    public static Map<String, String> replies(MockWebServer server) {
        Map<String, String> replies = new ConcurrentHashMap<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A request that reaches the server as a proxy names the absolute URL in its
                // request line, while one sent to it directly names just the path, such as
                // /config; either form is the map key.
                String reply = replies.get(request.getRequestLine().split(" ")[1]);
                return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply);
            }
        });
        return replies;
    }

    public static RecordedRequest take(MockWebServer server) throws InterruptedException {
        // Waits at most ten seconds; a null on timeout becomes an assertion failure rather than a
        // later NullPointerException.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request arrived", request);
        return request;
    }

    /** Runs the main looper until the condition holds (the callbacks of the replies ran). */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            // idleFor advances the main looper's clock by 20 ms and runs the tasks due by then;
            // the sleep gives network threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the main looper did not get there");
    }
}
