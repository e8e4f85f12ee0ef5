package com.example.androidt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.example.androidt.activity.HomeActivity;
import com.example.androidt.utils.TXHttpUtil;
import com.example.androidt.utils.TXShareFileUtil;
import com.yolanda.nohttp.rest.RequestQueue;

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

	/** NoHttp requests left undelivered by an earlier test (their delivery never comes). */
	private static int noHttpBefore;

	/** Runs the HTTP client's requests, as its own cached pool would. */
	private static Counted requests;

	/** Runs AsyncTasks one after another, as AsyncTask.execute does. */
	private static Counted tasks;

	@Before
	public void resetStandIn() {
		server.reset();
		noHttpBefore = RequestQueue.unfinishedForTest();
		requests = new Counted(0, Integer.MAX_VALUE, new SynchronousQueue<Runnable>());
		TXHttpUtil.getInstance().getAsyncHttpClient().setThreadPool(requests);
		tasks = new Counted(1, 1, new LinkedBlockingQueue<Runnable>());
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	/**
	 * The app's singletons outlive a test in the sandbox. The work this test started finishes
	 * and lands in this test (see waitFor), so no reply, task or toast of it reaches the next
	 * one; anything left is cancelled, and the next test gets a fresh HTTP client (no connection
	 * of this test left in its pool) and a fresh EventBus, so screens of this test (never
	 * destroyed) hear nothing of the next one.
	 */
	@After
	public void releaseApp() throws Exception {
		try {
			waitFor(() -> true);
		} finally {
			TXHttpUtil.getInstance().getAsyncHttpClient().cancelAllRequests(false);
			clearStatic(TXHttpUtil.class, "httpUtil");
			clearStatic(EventBus.class, "defaultInstance");
			requests.shutdown();
			tasks.shutdown();
		}
	}

	/**
	 * A thread pool that counts the tasks handed to it and not yet run to their end (a pool's
	 * own counts miss a task while a worker takes it over).
	 */
	private static final class Counted extends ThreadPoolExecutor {
		private final AtomicInteger unfinished = new AtomicInteger();

		Counted(int threads, int most, BlockingQueue<Runnable> queue) {
			super(threads, most, 60, TimeUnit.SECONDS, queue);
		}

		@Override
		public void execute(Runnable task) {
			unfinished.incrementAndGet();
			try {
				super.execute(task);
			} catch (RuntimeException e) {
				unfinished.decrementAndGet();
				throw e;
			}
		}

		@Override
		protected void afterExecute(Runnable task, Throwable thrown) {
			unfinished.decrementAndGet();
		}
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

	/** Runs the main looper until the app is settled with this text as its latest toast. */
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The launcher run until it opens the home screen (the install activated, nobody logged in). */
	protected static ActivityController<HomeActivity> launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity welcome = Robolectric.buildActivity(cls, launch).setup().get();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
	}

	/**
	 * Runs the main looper, with short sleeps for replies on their way, until the app is settled
	 * (see busy) and the condition holds; fails after about ten seconds. So a test reads and
	 * taps a screen only once every reply it waits for, and every other one on its way, has
	 * landed.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			String busy = busy();
			if (busy == null && condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met within 10 s" + (busy == null ? "" : "; still running: " + busy));
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				fail("interrupted while waiting");
			}
		}
	}

	/**
	 * The background work of the app still on its way, or null when it is settled: the HTTP
	 * client's requests, AsyncTasks, NoHttp requests and the threads the app starts itself (new
	 * Thread, named Thread-n) have all ended and the main looper has nothing due. Each of them
	 * posts its result to the main looper before it ends, so the looper is checked last.
	 */
	private static String busy() {
		if (requests.unfinished.get() > 0) {
			return "HTTP requests";
		}
		if (tasks.unfinished.get() > 0) {
			return "AsyncTasks";
		}
		if (RequestQueue.unfinishedForTest() > noHttpBefore) {
			return "NoHttp requests";
		}
		ThreadGroup root = Thread.currentThread().getThreadGroup();
		while (root.getParent() != null) {
			root = root.getParent();
		}
		Thread[] threads = new Thread[root.activeCount() + 8];
		for (int i = root.enumerate(threads) - 1; i >= 0; i--) {
			// A Picasso pool thread keeps that name until it loads an image; waiting, it is idle.
			boolean idlePicasso = threads[i].getClass().getName().startsWith("com.squareup.picasso")
					&& threads[i].getState() == Thread.State.WAITING;
			if (threads[i].getName().matches("Thread-\\d+") && !idlePicasso) {
				return threads[i].getName() + " " + Arrays.toString(threads[i].getStackTrace());
			}
		}
		return shadowOf(Looper.getMainLooper()).isIdle() ? null : "main looper";
	}
}
