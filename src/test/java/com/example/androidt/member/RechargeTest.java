/*
 * Signs in member 13800000001 and opens the recharge screen from My center. It then tops up with
 * one card number and password and checks that the server's state ties the card to member 1 and
 * adds a 100-coin kcoins row. Finally it submits the same card again and checks that the refusal
 * adds no coin row and leaves the continue dialog closed.
 */
package com.example.androidt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.example.androidt.R;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.RechargeActivity;
import com.example.androidt.customer.CustomAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.State;

/** J10: top up with a card from my center; a card credits its value once. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends MemberTestBase {

	@Test
	public void aCardCreditsItsValueOnce() {
		signIn("13800000001");
		HomeActivity home = home().get();
		myCenterLoaded(home).getView().findViewById(R.id.recharge).performClick();
		RechargeActivity recharge = open(home, RechargeActivity.class).get();

		type(recharge, R.id.editText1, "8800000001");
		type(recharge, R.id.editText2, "111111");
		click(recharge, R.id.login_button);
		waitForToast("充值成功，100客优币已到账");
		CustomAlertDialog again = alert("继续充值？");
		// String.valueOf makes the check hold whether the state keeps memberid as a number or as
		// text.
		assertEquals("1", String.valueOf(server.state().find("rechargecards", "cardno", "8800000001").get("memberid")));
		List<Map<String, Object>> coins = server.state().findAll("kcoins", "memberid", 1);
		// One top-up is expected to bring member 1 to four coin rows, and the row at index 3 must
		// carry the credited 100.
		assertEquals(4, coins.size());
		assertEquals("100", State.text(coins.get(3).get("money")));

		// Confirming "继续充值？" must empty the card field, which the next line checks before the same
		// card is typed again.
		ok(again);
		assertEquals("", text(recharge.getWindow().getDecorView(), R.id.editText1));
		type(recharge, R.id.editText1, "8800000001");
		type(recharge, R.id.editText2, "111111");
		click(recharge, R.id.login_button);
		waitForToast("该充值卡已使用");
		// again is the dialog from the first top-up, and the refused second attempt must not leave
		// it showing.
		assertFalse(again.isShowing());
		assertEquals(4, server.state().findAll("kcoins", "memberid", 1).size());
	}
}
