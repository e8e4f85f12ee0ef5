/*
 * Checks refusals that come back from the server rather than from input checks. Registering fails
 * for a used phone or a wrong code, and resetting fails for an unknown phone or a wrong code. Each
 * case asserts the toast text and that the server's tables did not change. The last test makes a
 * second device log in as the same member under the state lock. Both the feedback screen and my
 * center then send the user to the login screen.
 */
package com.example.androidt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.androidt.R;
import com.example.androidt.activity.EnrollActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.RetrievePasswordActivity;
import com.example.androidt.activity.SuggestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.State;

/** The rules the member jobs rest on: refusals show the reply's errmsg, a login elsewhere sends to login. */
@RunWith(RobolectricTestRunner.class)
public class MemberRulesTest extends MemberTestBase {

	@Test
	public void registerRefusesAUsedPhoneAndAWrongCode() {
		EnrollActivity enroll = Robolectric.buildActivity(EnrollActivity.class).setup().get();
		type(enroll, R.id.et_tel_number, "13800000001");
		click(enroll, R.id.tvEnrollGetCode);
		waitForToast("该手机号已注册");
		assertNull(smsCode("13800000001"));

		type(enroll, R.id.et_tel_number, "13900000008");
		click(enroll, R.id.tvEnrollGetCode);
		waitForToast("验证码已发送，请注意查收");
		String code = smsCode("13900000008");
		// Chooses a code sure to differ from the issued one: "111111" when the issued code is
		// "000000", otherwise "000000".
		type(enroll, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		type(enroll, R.id.et_newpassword, "abc123");
		type(enroll, R.id.affirm_newpassword, "abc123");
		click(enroll, R.id.enroll_button);
		waitForToast("验证码错误");
		// The refused registration leaves no member row for the phone.
		assertNull(member("13900000008"));
	}

	@Test
	public void resetRefusesAnUnknownPhoneAndAWrongCode() {
		RetrievePasswordActivity reset = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
		type(reset, R.id.et_tel_number, "13900000007");
		click(reset, R.id.tvEnrollGetCode);
		waitForToast("该手机号尚未注册");
		assertNull(smsCode("13900000007"));

		// The code button comes back after its countdown.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		type(reset, R.id.et_tel_number, "13800000002");
		click(reset, R.id.tvEnrollGetCode);
		// Typing goes on only once the code row exists and the progress dialog is no longer
		// showing.
		waitFor(() -> smsCode("13800000002") != null && !reset.mProgressDialog.isShowing());
		type(reset, R.id.get_test_code, smsCode("13800000002").equals("000000") ? "111111" : "000000");
		type(reset, R.id.et_newpassword, "abc789");
		type(reset, R.id.affirm_newpassword, "abc789");
		click(reset, R.id.login_button);
		ok(alert("是否确认修改？"));
		waitForToast("验证码错误");
		// The stored password is still the member's existing one, not abc789.
		assertEquals("654321", member("13800000002").get("password"));
	}

	@Test
	public void aLoginOnAnotherDeviceSendsFeedbackAndMyCenterToTheLogin() {
		Map<String, Object> me = signIn("13800000001");
		ActivityController<HomeActivity> home = home();
		myCenterLoaded(home.get()).getView().findViewById(R.id.message).performClick();
		SuggestActivity suggest = open(home.get(), SuggestActivity.class).get();
		// Under the state lock, a device row with no member is added and logged in as the same
		// member; the toasts below then expect this install's requests to be answered as a login
		// elsewhere.
		synchronized (server.state().lock()) {
			Map<String, Object> other = State.row("devicetoken", "other-device", "appsecret", "other", "memberid", null);
			server.state().table("devices").add(other);
			server.state().login(other, me);
		}

		type(suggest, R.id.complaint, "送货很快");
		click(suggest, R.id.bt_commit);
		waitFor(suggest::isFinishing);
		waitForToast("此账号在异地登录");
		started(suggest, LoginActivity.class);
		// The refused submit writes no feedback row.
		assertTrue(server.state().table("feedback").isEmpty());

		// Back on my center, its profile request is answered the same way.
		ShadowToast.reset();
		home.pause().resume();
		waitForToast("此账号在异地登录");
		started(home.get(), LoginActivity.class);
	}
}
