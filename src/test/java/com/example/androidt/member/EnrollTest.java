/*
 * Walks registration from the login screen through each refusal on the client before the one valid
 * submit, then checks the server's members and smscodes tables. Every step reuses the same
 * EnrollActivity, so the order matters. Only the last submit finishes the screen: it has a valid
 * phone, matching passwords and the agreement accepted.
 */
package com.example.androidt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.example.androidt.R;
import com.example.androidt.activity.EnrollActivity;
import com.example.androidt.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J3: register a phone with the SMS code the stand-in issued, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class EnrollTest extends MemberTestBase {

	@Test
	public void registersAPhoneWithItsSmsCode() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_enroll);
		EnrollActivity enroll = open(login, EnrollActivity.class).get();

		// An empty form is refused with a toast before any request is made.
		click(enroll, R.id.enroll_button);
		waitForToast("请确认您是否填写完整");
		type(enroll, R.id.et_tel_number, "1390000");
		click(enroll, R.id.tvEnrollGetCode);
		waitForToast("请输入有效的手机号码");
		// The seven-digit number is refused on the client, so no code row exists for it.
		assertNull(smsCode("1390000"));

		type(enroll, R.id.et_tel_number, "13900000009");
		click(enroll, R.id.tvEnrollGetCode);
		waitForToast("验证码已发送，请注意查收");
		// Once a code is sent, the button stays disabled while it counts down.
		assertFalse("the code button counts down", enroll.findViewById(R.id.tvEnrollGetCode).isEnabled());
		String code = smsCode("13900000009");
		assertNotNull(code);

		type(enroll, R.id.et_code, code);
		type(enroll, R.id.et_newpassword, "abc123");
		type(enroll, R.id.affirm_newpassword, "abc124");
		click(enroll, R.id.enroll_button);
		waitForToast("两次输入的密码不一致");
		assertFalse(enroll.isFinishing());
		type(enroll, R.id.affirm_newpassword, "abc123");
		CheckBox agree = (CheckBox) enroll.findViewById(R.id.cbIsAgreeProtocol);
		// With the agreement unchecked, submit shows a dialog; confirming it checks the box again,
		// as the next assertion shows, so the following submit goes through.
		agree.setChecked(false);
		click(enroll, R.id.enroll_button);
		ok(alert("您须先同意用户协议"));
		assertTrue(agree.isChecked());
		click(enroll, R.id.enroll_button);
		waitFor(enroll::isFinishing);
		waitForToast("注册成功，请登录");
		started(enroll, LoginActivity.class);

		Map<String, Object> m = member("13900000009");
		assertNotNull("the stand-in holds the new member", m);
		assertEquals("abc123", m.get("password"));
		// A successful registration removes the code row, so the same code cannot serve twice.
		assertNull("the code is used up", smsCode("13900000009"));
	}
}
