package com.quasavan.happy.happythought;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quasavan.happy.happythought.Activity.LoginActivity;
import com.quasavan.happy.happythought.Activity.RegistrationActivity;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the API server stand-in once, waits for Volley's replies on the main looper, and signs
 * users in through the app's own screens.
 */
public abstract class AppTestBase {
    /**
     * Sign-in details of a member the server already knows; MEMBER_CODE is the referral code every
     * register() call uses.
     */
    public static final String MEMBER_MOBILE = "9000000001", MEMBER_PASSWORD = "happy123", MEMBER_CODE = "HAPPY1";
    /**
     * Varies per run and stays ten digits even when nanoTime is negative: 7900000001 to
     * 8099999999.
     */
    private static long nextMobile = 8000000000L + System.nanoTime() % 100000000L;

    @BeforeClass
    public static void startServer() {
        // Runs before any test of each subclass, so every test here can reach the server.
        ApiServer.start(System.getenv("NATIVE_LIB_CONFIG"));
    }

    /** A reply still on its way when a test ends would dismiss its dialog in the next test. */
    @After
    public void repliesHandled() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    public static void waitFor(BooleanSupplier condition) {
        // 15-second wall-clock limit; past it the test fails with "timed out" instead of hanging.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            try {
                // Real sleep, because Volley works on its own threads and its replies need real
                // time to arrive.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Runs what was posted to the main looper, replies included, before the condition is
            // checked again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        // Polled with peek so nothing is consumed early; getNextStartedActivity then takes the
        // intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in through LoginActivity and returns the intent it starts (MainActivity). */
    public static Intent login(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edMobile, mobile);
        type(activity, R.id.edPassword, password);
        activity.findViewById(R.id.imgEnter).performClick();
        return nextStarted(activity);
    }

    /** Registers a new user with the first member's code through RegistrationActivity; returns its mobile. */
    public static String register() {
        // Post-increment, so each call in a run gets its own mobile.
        String mobile = String.valueOf(nextMobile++);
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(activity, R.id.edUserName, "Test User");
        type(activity, R.id.edMobile, mobile);
        type(activity, R.id.edRefer, MEMBER_CODE);
        type(activity, R.id.edPass, "secret1");
        type(activity, R.id.edCoPass, "secret1");
        activity.findViewById(R.id.tvRegistration).performClick();
        // Only waits for the reply that moves registration on; the started intent is not used.
        nextStarted(activity);
        return mobile;
    }

    /** A new user, signed in: its token is in the app's preferences. */
    public static String newUserSignedIn() {
        String mobile = register();
        login(mobile, "secret1");
        return mobile;
    }
}
