package com.example.androidt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;

import stubserver.StubServer;

/**
 * Base of the app's Robolectric tests (a helper, not a test): the server stand-in runs once per
 * JVM on a free port, and the app is pointed at it through the system property
 * androidt.base_url, which Constants reads when the sandbox first loads it. The static
 * initialiser runs from the {@link BeforeClass} method, which Robolectric calls in the sandbox
 * before it creates the application (JJYPApplication reads Constants), so the property is set
 * in time. A second sandbox class loader shares the running server (StubServer.shared), so
 * its Constants gets the same address. Every test starts from the data file's seed.
 */
public abstract class AppTestBase {

	/** The stand-in the app talks to; its state() is what the backend now holds. */
	protected static final StubServer server;

	static {
		try {
			server = StubServer.shared();
		} catch (java.io.IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		System.setProperty("androidt.base_url", server.baseUrl());
	}

	@BeforeClass
	public static void pointAppAtStandIn() {
		// The static initialiser above has run by now.
	}

	@Before
	public void resetStandIn() {
		server.reset();
	}

	/**
	 * Runs the main looper, with short sleeps for replies on their way, until the condition
	 * holds; fails after about ten seconds.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				fail("interrupted while waiting");
			}
		}
	}
}
