package com.belletia.doufang;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs a test under Robolectric with a fresh backend stand-in on the port of the app's base URL. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected BackendServer backend;

    /** Waits while another test run on this machine holds the port. */
    @Before
    public void startBackend() throws IOException, InterruptedException {
        // The home feed asks for the location; granted here so the request starts no activity.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int port = URI.create(App.getInstance().getString(R.string.base_url)).getPort();
        for (int tries = 0; backend == null; tries++) {
            try {
                backend = BackendServer.start(port);
            } catch (BindException e) {
                if (tries > 600) throw e;
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive on the main thread. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
