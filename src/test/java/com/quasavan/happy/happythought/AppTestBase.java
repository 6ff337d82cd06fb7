package com.quasavan.happy.happythought;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import org.junit.BeforeClass;

/**
 * Starts the API server stand-in once and waits for Volley's replies on the main looper.
 */
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        ApiServer.start(System.getenv("NATIVE_LIB_CONFIG"));
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
