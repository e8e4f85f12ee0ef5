/*
 * Signs in starting from a fresh home screen, where my center's nickname prompt leads through a
 * confirmation dialog to LoginActivity. There, a cancelled Back dialog, a wrong password and then
 * the right one are tried in turn. After login the test checks the saved preferences, that no
 * ACache file holds the password, and that the server binds this device token to member 1. It then
 * delivers the login's Intent to the single-task home, which must show my center with the loaded
 * profile.
 */
package com.example.androidt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.example.androidt.R;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.fragment.MyCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** J4: log in from my center's prompt; Back on the login screen offers to exit. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends MemberTestBase {

	@Test
	public void logsInFromMyCenterAndComesBackToIt() throws Exception {
		ActivityController<HomeActivity> home = launch();
		View center = myCenter(home.get()).getView();
		assertEquals("登录/注册", text(center, R.id.tvNicknameOrder));
		center.findViewById(R.id.tvNicknameOrder).performClick();
		ok(alert("是否立即登录？"));
		LoginActivity login = open(home.get(), LoginActivity.class).get();

		// Cancelling the exit dialog must leave the login screen open rather than finishing it.
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		cancel(alert("确定退出程序？"));
		assertFalse(login.isFinishing());

		type(login, R.id.et_tel_number, "13800000001");
		type(login, R.id.et_password, "12345");
		click(login, R.id.login_button);
		waitForToast("手机号或密码错误");
		// A refused login stores no mobile; pref falls back to "" when nothing is stored.
		assertEquals("", pref("user_mobile"));

		type(login, R.id.et_password, "123456");
		click(login, R.id.login_button);
		waitForToast("登陆成功！");
		assertEquals("13800000001", pref("user_mobile"));
		assertEquals("1", pref("userid"));
		assertEquals("小王", pref("nike_name"));
		// Every file in the cache's ACache directory is read as UTF-8 and searched for the
		// password text.
		for (File kept : new File(login.getCacheDir(), "ACache").listFiles()) {
			assertFalse("the password is kept nowhere", new String(Files.readAllBytes(kept.toPath()), "UTF-8").contains("123456"));
		}
		Map<String, Object> device = server.state().find("devices", "devicetoken", pref("devicetoken"));
		assertEquals("the install is bound to the member", "1", String.valueOf(device.get("memberid")));

		// Home, a single task, comes back to the front on the my center tab.
		Intent back = started(login, HomeActivity.class);
		assertEquals("mycenter", back.getStringExtra("mycenter"));
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
		// Because home is single-task, the login's Intent reaches the existing activity instead of
		// a new instance; pause, newIntent and resume replay that delivery.
		home.pause().newIntent(back).resume();
		Fragment shown = null;
		// The last visible fragment in the manager's list is kept, and it must be my center.
		for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
			shown = f.isVisible() ? f : shown;
		}
		assertTrue(shown instanceof MyCenterFragment);
		// The nickname view turning disabled marks that the profile has loaded.
		waitFor(() -> !center.findViewById(R.id.tvNicknameOrder).isEnabled());
		assertEquals("小王", text(center, R.id.tvNicknameOrder));
	}
}
