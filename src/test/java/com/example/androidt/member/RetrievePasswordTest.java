/*
 * Opens the reset screen from the login screen's forgot-password link and asks for an SMS code for
 * member 13800000002. It then submits a new password with a mismatched confirmation and checks
 * that the stored password is still 654321. Finally it submits matching passwords and checks that
 * the screen finishes, LoginActivity is started and abc789 is stored.
 */
package com.example.androidt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.example.androidt.R;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.RetrievePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J5: reset a forgotten password with the SMS code, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest extends MemberTestBase {

	@Test
	public void resetsThePasswordWithTheSmsCode() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_findpassword);
		RetrievePasswordActivity reset = open(login, RetrievePasswordActivity.class).get();

		type(reset, R.id.et_tel_number, "13800000002");
		click(reset, R.id.tvEnrollGetCode);
		// Checked straight after the click and before any wait, so the button must be disabled by
		// the click itself.
		assertFalse("the code button counts down", reset.findViewById(R.id.tvEnrollGetCode).isEnabled());
		// Both conditions are needed: the code must exist for the number, and the request's
		// progress dialog must be gone before the form is filled.
		waitFor(() -> smsCode("13800000002") != null && !reset.mProgressDialog.isShowing());

		type(reset, R.id.get_test_code, smsCode("13800000002"));
		type(reset, R.id.et_newpassword, "abc789");
		type(reset, R.id.affirm_newpassword, "abc78");
		click(reset, R.id.login_button);
		// The confirmation dialog comes before the mismatch toast, so the mismatch is reported
		// only after "是否确认修改？" is accepted.
		ok(alert("是否确认修改？"));
		waitForToast("两次输入的密码不一致");
		assertEquals("654321", member("13800000002").get("password"));

		type(reset, R.id.affirm_newpassword, "abc789");
		click(reset, R.id.login_button);
		ok(alert("是否确认修改？"));
		// Finishing is awaited before the success toast is checked, and then the login screen must
		// be the one started.
		waitFor(reset::isFinishing);
		waitForToast("您已成功重置密码");
		started(reset, LoginActivity.class);
		assertEquals("abc789", member("13800000002").get("password"));
	}
}
