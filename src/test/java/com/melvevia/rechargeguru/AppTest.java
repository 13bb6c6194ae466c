package com.melvevia.rechargeguru;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import com.melvevia.rechargeguru.Util.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.OkHttpClient;

/**
 * Base of the app's tests: the server replacement runs on this machine, and answers reach the
 * main looper, which {@link #await} lets run, its clock going on as time passes, until a
 * condition holds.
 */
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    /**
     * Snackbars show and go without their slide animations, as with a spoken-feedback service on,
     * so that one snackbar's leaving doesn't hold the next back on the test's clock.
     */
    @Before
    public void snackbarsWithoutAnimation() {
        AccessibilityManager am = (AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(am).setEnabledAccessibilityServiceList(List.of(new AccessibilityServiceInfo()));
    }

    /** The app's calls that a test started end in it, so that no answer reaches the next test's screens. */
    @After
    public void callsEnd() {
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        await(() -> client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
