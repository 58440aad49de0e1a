package com.wellano.careergeton;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/**
 * Runs the screens under Robolectric against the backend stand-in in stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static HttpServer backend;

	@BeforeClass
	public static void startBackend() throws IOException {
		backend = Backend.start();
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop(0);
	}

	/** Lets the requests' threads and the main looper run until done holds, five seconds at most. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The activity that the given one started last, or null. */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
