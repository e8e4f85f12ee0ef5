/*
 * Member 1 pays at a store with points. The test first waits for the 500 balance, then checks that
 * paying with no franchisee is refused. It then picks franchisee 1 and counter 2, enters 120
 * points and an item, and confirms in the dialog. The balance must drop to 380 on screen and on
 * the server, and one payment row must keep the chosen shop, counter, item and amount.
 * openStorePay and text are also used by the rules test.
 */
package com.example.androidt.membership;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.StorePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

/** J39: pay at a store with points, from My center's 店面支付 entry. */
@RunWith(RobolectricTestRunner.class)
public class StorePayTest extends MembershipTestBase {

	@Test
	public void memberPicksFranchiseeAndCounterAndPaysWithPoints() {
		Map<String, Object> member = signIn("13800000001");
		StorePayActivity screen = openStorePay();
		TextView balance = (TextView) screen.findViewById(R.id.tv_jifen);
		// The balance arrives through a request, so the test waits for the shown value instead of
		// reading it at once.
		waitFor(() -> "500".equals(balance.getText().toString()));

		screen.findViewById(R.id.pay_text).performClick();
		// Paying before any franchisee is chosen gives this toast.
		waitForToast("请选择加盟商");

		List<Map<String, Object>> shops = server.state().table("storepay_franchisees");
		List<Map<String, Object>> counters = server.state().table("storepay_counters");
		screen.findViewById(R.id.tv_jiamengs).performClick();
		// Dialog entry 1 is expected to be row 1 of storepay_franchisees, and the next check
		// compares the names.
		pick(ShadowAlertDialog.getLatestAlertDialog(), R.id.dialog_listview, 1);
		assertEquals(shops.get(1).get("aname"), text(screen, R.id.tv_jiamengs));
		screen.findViewById(R.id.tv_shouyint).performClick();
		pick(ShadowAlertDialog.getLatestAlertDialog(), R.id.dialog_listview, 2);
		assertEquals(counters.get(2).get("aname"), text(screen, R.id.tv_shouyint));
		((TextView) screen.findViewById(R.id.tv_payjifen)).setText("120");
		((TextView) screen.findViewById(R.id.tv_shangpin)).setText("台灯");

		screen.findViewById(R.id.pay_text).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation dialog repeats the typed 120 before paying.
		assertEquals("120", ((TextView) confirm.findViewById(R.id.price)).getText().toString());
		confirm.findViewById(R.id.pay_tx).performClick();
		waitForToast("支付成功，已扣除120积分");
		// 500 − 120 = 380, shown on screen here and checked on the server below.
		waitFor(() -> "380".equals(balance.getText().toString()));

		assertEquals(380, num(server.state().find("member_points", "memberid", member.get("memberid")).get("account")));
		Map<String, Object> paid = server.state().find("storepay_payments", "memberid", member.get("memberid"));
		// The payment keeps the franchisee's shopid and the counter's userid, not the shown names.
		assertEquals(num(shops.get(1).get("shopid")), num(paid.get("shopid")));
		assertEquals(num(counters.get(2).get("userid")), num(paid.get("userid")));
		assertEquals("台灯", paid.get("cargo"));
		assertEquals(120, num(paid.get("amount")));
	}

	/** StorePayActivity started with the Intent My center's 店面支付 entry builds (no extras). */
	static StorePayActivity openStorePay() {
		// Built like the 店面支付 entry's Intent, with no extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StorePayActivity.class);
		return Robolectric.buildActivity(StorePayActivity.class, intent).setup().get();
	}

	/**
	 * Reads a TextView's current text as a String for the comparisons.
	 */
	static String text(StorePayActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
