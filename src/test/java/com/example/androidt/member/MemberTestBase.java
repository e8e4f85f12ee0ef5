package com.example.androidt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.androidt.AppTestBase;
import com.example.androidt.R;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.fragment.MyCenterFragment;
import com.example.androidt.utils.TXShareFileUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Helpers of the member area's tests (not a test): reaching screens and acting as a user. */
abstract class MemberTestBase extends AppTestBase {

	/** The home screen as the launcher opens it, for a member signed in with signIn. */
	static ActivityController<HomeActivity> home() {
		return Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
	}

	/** Home tab 4, the member's center. */
	static MyCenterFragment myCenter(HomeActivity home) {
		home.findViewById(R.id.five_layout).performClick();
		waitFor(() -> true);
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof MyCenterFragment && f.isVisible()) {
				return (MyCenterFragment) f;
			}
		}
		throw new AssertionError("my center is not shown");
	}

	/** My center once the member's profile has landed (the nickname is disabled then). */
	static MyCenterFragment myCenterLoaded(HomeActivity home) {
		MyCenterFragment center = myCenter(home);
		View nickname = center.getView().findViewById(R.id.tvNicknameOrder);
		waitFor(() -> !nickname.isEnabled());
		return center;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A tap as a user makes it: only on a view that takes taps now. */
	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("not enabled", v.isEnabled());
		assertTrue(v.performClick());
	}

	static String pref(String key) {
		return TXShareFileUtil.getInstance().getString(key, "");
	}

	/** The next screen the activity started, checked for its class. */
	static Intent started(Activity from, Class<? extends Activity> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The next screen the activity started, opened with the Intent it was given. */
	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		return Robolectric.buildActivity(cls, started(from, cls)).setup();
	}

	/** The app's confirmation dialog now showing, checked for its message. */
	static CustomAlertDialog alert(String message) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("no confirmation dialog", d instanceof CustomAlertDialog && d.isShowing());
		assertEquals(message, ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
		return (CustomAlertDialog) d;
	}

	static void ok(CustomAlertDialog d) {
		d.findViewById(R.id.btn_yes).performClick();
	}

	static void cancel(CustomAlertDialog d) {
		d.findViewById(R.id.btn_no).performClick();
	}

	/** The SMS code the stand-in issued to a phone (the gateway's side of it). */
	static String smsCode(String mobile) {
		synchronized (server.state().lock()) {
			Map<String, Object> row = server.state().find("smscodes", "mobile", mobile);
			return row == null ? null : String.valueOf(row.get("code"));
		}
	}

	static Map<String, Object> member(String mobile) {
		return server.state().find("members", "mobile", mobile);
	}
}
