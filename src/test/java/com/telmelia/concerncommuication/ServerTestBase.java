/*
 * Gives each Robolectric test a fresh StubServer, loaded from stubs/stub-data.json on a free port,
 * and stores its address as the app's API link in DataHandler. Both that server and any extra one
 * are shut down afterwards. Tests drive activities with the type, click and error helpers. waitFor
 * lets asynchronous network answers arrive by idling the main looper until a condition holds.
 * login walks LoginActivity through to SettingActivity, raiseConcern posts a concern as another
 * client would, and fixedServer records raw requests while giving one fixed reply.
 */
package com.telmelia.concerncommuication;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.telmelia.concerncommuication.DataHolder.DataHandler;
import com.telmelia.concerncommuication.LoginView.LoginActivity;
import com.telmelia.concerncommuication.SettingView.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server on a free port of 127.0.0.1 and points the app's API setting at it.
 */
public abstract class ServerTestBase {

    /**
     * Created anew before each test, so concerns raised in one test never reach another.
     */
    protected StubServer server;
    /**
     * Holds the app's stored values, such as the API link and the user code and password that
     * LoginTest reads back.
     */
    protected DataHandler dataHandler;
    /**
     * Null until a test calls fixedServer; stopServer checks this before stopping it.
     */
    private HttpServer fixedServer;
    /** fixedServer holds its answers until this is counted down. */
    protected CountDownLatch fixedAnswers = new CountDownLatch(0);

    /**
     * start(0) picks a free port, so getPort, and with it apiLink, works only after start.
     */
    @Before
    public void startServer() throws Exception {
        server = new StubServer("stubs/stub-data.json");
        server.start(0);
        dataHandler = new DataHandler(RuntimeEnvironment.getApplication());
        dataHandler.addData(DataHandler.API_LINK, apiLink());
    }

    @After
    public void stopServer() {
        server.stop();
        if (fixedServer != null) {
            // Counting down first releases any handler thread still waiting in fixedAnswers.await,
            // so stop(0) does not leave it blocked.
            fixedAnswers.countDown();
            fixedServer.stop(0);
        }
    }

    protected String apiLink() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /**
     * Starts a server on 127.0.0.1 that answers every request with this status and body, keeps each
     * request as "URI BODY" and returns its link.
     */
    protected String fixedServer(int status, String body, List<String> requests) throws Exception {
        // Port 0 asks for a free port, and a backlog of 0 keeps the system default.
        fixedServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixedServer.createContext("/", exchange -> {
            // The body is read before waiting, so the request is recorded even while its answer is
            // held back by the latch.
            requests.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                // With the default count of 0 this returns at once. A test that sets a larger
                // count holds every answer until it counts down.
                fixedAnswers.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // A cached pool runs requests on separate threads, so one held answer does not stop later
        // requests from being recorded.
        fixedServer.setExecutor(Executors.newCachedThreadPool());
        fixedServer.start();
        return "http://127.0.0.1:" + fixedServer.getAddress().getPort();
    }

    /** Runs the main looper, where Retrofit and Glide deliver, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Waits at most 10000 ms, polling every 20 ms. The condition is checked right after each
        // idle, so answers posted to the main looper are seen.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in the
        // array instead of asking twice.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling afterwards runs what the click posted to the main looper, so results such as
        // field errors can be asserted at once.
        ShadowLooper.idleMainLooper();
    }

    protected static CharSequence error(Activity activity, int id) {
        // Gives null for a field without an error, so a caller's toString fails if validation
        // passed.
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** Logs in through LoginActivity as the stub's quality user and returns the SettingActivity intent. */
    protected Intent login(String user, String password) {
        // The caller must have stored a link to a running server first, or nextStarted fails after
        // 10 s.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_Username, user);
        type(login, R.id.edt_Password, password);
        click(login, R.id.btn_Login_Sining);
        Intent next = nextStarted(login);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Raises a concern on the stub server as another device would. */
    protected void raiseConcern(String storeCode, String source, String image) throws Exception {
        // Only the line, source and image vary, and they are put into the JSON unescaped, so they
        // must not contain quotes or backslashes. TrnDate is fixed, while reports filter on the
        // EntryDate the stub server stamps on arrival.
        String body = "{\"TrnDate\":\"01/12/2026\",\"StoreCode\":\"" + storeCode + "\",\"PartCode\":\"FG-1001\","
                + "\"ChildItemCode\":\"CP-2001\",\"RejectionCode\":\"R02\",\"Source\":\"" + source + "\",\"Qty\":3,"
                + "\"Remark\":\"seen at final check\",\"RejectImg\":\"" + image + "\",\"UserCode\":\"QA01\"}";
        HttpURLConnection connection = (HttpURLConnection) new URL(apiLink() + "/api/Maintenance/QualityIssueInsert").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request. Anything but 200, such as the stub server's
        // 400 for a missing field, fails the test.
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both give false.
     */
    protected static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
