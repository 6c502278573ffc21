package com.mirirex.aft;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mirirex.aft.session.SessionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helpers: the backend stand-in (stubs/server) started once per JVM, with the app pointed at
 * it through aft.api.url; a session; waiting on the main looper.
 */
public final class TestSupport {

    public static final File STATE = new File("target/server-state.json");

    private TestSupport() {
    }

    public static synchronized void startServer() throws IOException {
        if (System.getProperty("aft.api.url") != null) {
            return;
        }
        STATE.delete();
        Process server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0", "--state", STATE.getPath())
                .redirectError(new File("target/server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("aft.api.url", "http://" + line.replace("listening on ", "") + "/api/apiv1/");
    }

    /** What the stand-in has stored: {"enrolments":[...],"attendance":[...]}. */
    public static JSONObject serverState() throws IOException, JSONException {
        return STATE.exists() ? new JSONObject(new String(Files.readAllBytes(STATE.toPath()), StandardCharsets.UTF_8))
                : new JSONObject("{\"enrolments\":[],\"attendance\":[]}");
    }

    public static void signIn(String tcId, String name) throws JSONException {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(new JSONObject()
                .put("tc_id", tcId).put("tc_name", name).put("tc_contactnumber", "1")
                .put("tc_email", "t@example.com").put("tc_unique_id", "TR" + tcId));
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Waits until count more toasts have shown than before: addUser shows two, the second when its
     * upload is answered, so no answer is left to reach a later test.
     */
    public static void waitForToasts(int before, int count) throws InterruptedException {
        waitFor(() -> ShadowToast.shownToastCount() >= before + count);
    }

    /** Lays out a list so that its rows exist as views. */
    public static void layout(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
