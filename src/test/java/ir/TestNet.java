package ir;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * A test's own server on 127.0.0.1, started and stopped around each test (a JUnit rule): the app's https requests (to its *.example hosts) reach it, and
 * it answers each path (or path?query) with what the test gave, 404 otherwise. Requests are kept
 * as "METHOD path?query body".
 */
public class TestNet extends ExternalResource {
    HttpServer server;
    /**
     * Keys are raw paths or path?query strings. The map is concurrent because the server thread
     * reads it while the test thread may still add answers.
     */
    final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    /**
     * Appended from the server thread and read by the test thread, so the list is copy-on-write.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Raw path and query keep their percent-encoding, so answer keys must be registered
            // exactly as the request sends them.
            String target = ex.getRequestURI().getRawPath() + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
            // The body is read even for GET, so such entries end in a space, as in "GET /x ".
            requests.add(ex.getRequestMethod() + " " + target + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // An exact path?query key wins; otherwise the path alone is used, so "/a?b=1" falls
            // back to the answer for "/a".
            byte[] body = answers.containsKey(target) ? answers.get(target) : answers.get(ex.getRequestURI().getRawPath());
            // A missing answer gives 404 with length -1, which means no response body.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (body != null) os.write(body);
            }
        });
        server.start();
        // Clearing the failure flag stops a previous test's failing() from leaking in. The port is
        // rewritten because each test gets a new server.
        System.clearProperty("test.https.fail");
        System.setProperty("test.https.port", String.valueOf(server.getAddress().getPort()));
        installFactory();
    }

    public TestNet answer(String path, String body) {
        // Bodies are stored as UTF-8 bytes; both overloads return this, so calls can be chained.
        return answer(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public TestNet answer(String path, byte[] body) {
        answers.put(path, body);
        return this;
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /**
     * URL.setURLStreamHandlerFactory works once per JVM and each Robolectric sandbox has its own
     * statics, so the flag and the port live in system properties.
     */
    public static synchronized void installFactory() {
        // setURLStreamHandlerFactory throws if called a second time in a JVM, so a system property
        // remembers the install across sandboxes.
        if (System.getProperty("test.https.factory") != null) return;
        // Returning null for protocols other than https leaves them with their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (Boolean.getBoolean("test.https.fail")) throw new IOException();
                // getFile keeps the path and query but drops the original host. Reading the port
                // on each connection lets one factory reach every per-test server.
                return new URL("http", "127.0.0.1", Integer.getInteger("test.https.port"), u.getFile()).openConnection();
            }
        });
        System.setProperty("test.https.factory", "set");
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The condition gets 10 seconds of wall time, checked every 20 ms, before the test fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            // Idling before each check runs callbacks that background work has posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** From now on in this test each request fails with an IOException that has no message. */
    public static void failing() {
        System.setProperty("test.https.fail", "true");
    }

    public static void offline() {
        // With no active network info, screens that check connectivity take their offline path.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
