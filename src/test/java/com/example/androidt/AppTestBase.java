package com.example.androidt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import com.example.androidt.utils.TXHttpUtil;
import com.example.androidt.utils.TXShareFileUtil;

import de.greenrobot.event.EventBus;

import stubserver.State;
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
	 * The app's singletons outlive a test in the sandbox: requests still on their way are
	 * cancelled, and the next test gets a fresh HTTP client (no connection of this test left in
	 * its pool) and a fresh EventBus, so screens of this test (never destroyed) hear nothing of
	 * the next one.
	 */
	@After
	public void releaseApp() throws Exception {
		TXHttpUtil.getInstance().getAsyncHttpClient().cancelAllRequests(false);
		clearStatic(TXHttpUtil.class, "httpUtil");
		clearStatic(EventBus.class, "defaultInstance");
	}

	private static void clearStatic(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/**
	 * Signs in a member of the data file the way the app ends up after its start and login: an
	 * install activated and bound to the member on the stand-in, and the keys SwitchActivity and
	 * LoginActivity store in the app's preferences. For tests of jobs behind the login; the login
	 * itself is tested through LoginActivity.
	 */
	protected static Map<String, Object> signIn(String mobile) {
		Map<String, Object> member;
		Map<String, Object> device;
		synchronized (server.state().lock()) {
			member = server.state().find("members", "mobile", mobile);
			device = State.row("devicetoken", "test-token-" + mobile, "appsecret", "test-secret", "memberid", null);
			server.state().table("devices").add(device);
			server.state().login(device, member);
		}
		TXShareFileUtil prefs = TXShareFileUtil.getInstance();
		prefs.putString("devicetoken", State.text(device.get("devicetoken")));
		prefs.putString("appsecret", State.text(device.get("appsecret")));
		prefs.putString("userid", State.text(member.get("memberid")));
		prefs.putString("user_mobile", mobile);
		prefs.putString("nike_name", State.text(member.get("nickname")));
		prefs.putString("groupid", State.text(member.get("groupid")));
		return member;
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
