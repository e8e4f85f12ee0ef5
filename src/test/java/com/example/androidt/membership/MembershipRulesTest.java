/*
 * Covers the refusals behind applying for membership and paying at a store. In the first test, the
 * sales and wholesale tabs read the locally stored groupid and refuse before sending anything. In
 * the second test, the server refuses a group-buying application from a member whose group changed
 * on its side, and then refuses a store payment larger than the 80-point balance. In the third
 * test, a login from another device makes the next application send the app to the login screen.
 * fillGroupon prepares the same filled group-buying form, with one uploaded licence photo, for the
 * last two tests.
 */
package com.example.androidt.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.StorePayActivity;
import com.example.androidt.activity.VerifiedMemberActivity;
import com.example.androidt.fragment.GrouponFragment;
import com.example.androidt.fragment.MarketMemberFragment;
import com.example.androidt.fragment.WholesaleFragment;
import com.example.androidt.utils.TXShareFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.State;

/** The rules J38 and J39 rest on: the forms' own checks, the server's refusals, a login elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class MembershipRulesTest extends MembershipTestBase {

	@Test
	public void aMemberAlreadyInTheGroupIsStoppedBeforeAnythingIsSent() {
		signIn("13800000001");
		VerifiedMemberActivity screen = openMembership();
		// A stored groupid of 4 makes the sales tab answer "already a sales member", and 3 does
		// the same for the wholesale tab.
		TXShareFileUtil.getInstance().putString("groupid", "4");
		MarketMemberFragment sales = openTab(screen, R.id.cb_box2, MarketMemberFragment.class);
		waitForReplies(sales);
		view(sales, R.id.bt_save).performClick();
		waitForToast("您已经是销售会员了");

		TXShareFileUtil.getInstance().putString("groupid", "3");
		WholesaleFragment wholesale = openTab(screen, R.id.cb_box4, WholesaleFragment.class);
		view(wholesale, R.id.save_button).performClick();
		waitForToast("您已经是批发会员了，无需再申请");
		// No application row exists, so neither form sent an application.
		assertTrue(server.state().table("membership_applications").isEmpty());
	}

	@Test
	public void theServersRefusalIsShownAndNothingIsStoredOrPaid() {
		Map<String, Object> member = signIn("13800000002");
		// The back office has made the member a group-buying member since the app last logged in.
		member.put("groupid", 2);
		VerifiedMemberActivity screen = openMembership();
		GrouponFragment groupon = fillGroupon(screen);
		view(groupon, R.id.bt_gsave).performClick();
		waitForToast("您已经是团购会员了");
		// The always-true wait lets pending work run before asserting that no checkout screen was
		// started.
		waitFor(() -> true);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(server.state().table("membership_applications").isEmpty());

		StorePayActivity pay = StorePayTest.openStorePay();
		TextView balance = (TextView) pay.findViewById(R.id.tv_jifen);
		// Member 2's balance is 80, so the 120-point payment below must be refused.
		waitFor(() -> "80".equals(balance.getText().toString()));
		pay.findViewById(R.id.tv_jiamengs).performClick();
		pick(ShadowAlertDialog.getLatestAlertDialog(), R.id.dialog_listview, 0);
		pay.findViewById(R.id.tv_shouyint).performClick();
		pick(ShadowAlertDialog.getLatestAlertDialog(), R.id.dialog_listview, 0);
		((TextView) pay.findViewById(R.id.tv_payjifen)).setText("120");
		((TextView) pay.findViewById(R.id.tv_shangpin)).setText("台灯");
		pay.findViewById(R.id.pay_text).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.findViewById(R.id.pay_tx).performClick();
		waitForToast("积分不足，当前积分80");
		// The refused payment leaves the server's balance at 80 and stores no payment row.
		assertEquals(80, num(server.state().find("member_points", "memberid", member.get("memberid")).get("account")));
		assertTrue(server.state().table("storepay_payments").isEmpty());
	}

	@Test
	public void anApplicationFromAMemberLoggedInElsewhereOpensTheLoginScreen() {
		Map<String, Object> member = signIn("13800000002");
		// The device row and its login are made under the state's lock, so they change together
		// for any other code holding that lock.
		synchronized (server.state().lock()) {
			Map<String, Object> other = State.row("devicetoken", "other-phone", "appsecret", "x", "memberid", null);
			server.state().table("devices").add(other);
			server.state().login(other, member);
		}
		VerifiedMemberActivity screen = openMembership();
		GrouponFragment groupon = fillGroupon(screen);
		view(groupon, R.id.bt_gsave).performClick();
		// The application's reply sends the app to LoginActivity with the "此账号在异地登录" toast and
		// stores nothing.
		assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertEquals("此账号在异地登录", ShadowToast.getTextOfLatestToast());
		assertTrue(server.state().table("membership_applications").isEmpty());
	}

	/**
	 * Opens the group-buying tab, fills company, contact and mobile, and answers the licence photo
	 * pick with a green image. It waits for the upload and asserts exactly one upload, so callers
	 * start from one filled form.
	 */
	private GrouponFragment fillGroupon(VerifiedMemberActivity screen) {
		GrouponFragment groupon = openTab(screen, R.id.cb_box3, GrouponFragment.class);
		view(groupon, R.id.bt_groupon).performClick();
		type(groupon, R.id.et_comname, "邻里团购社");
		type(groupon, R.id.et_contacts, "李四");
		type(groupon, R.id.et_mobile, "13800000002");
		view(groupon, R.id.iv_permit).performClick();
		answerPhotoPick(screen, Color.GREEN);
		waitForReplies(groupon);
		assertEquals(1, uploaded.size());
		return groupon;
	}
}
