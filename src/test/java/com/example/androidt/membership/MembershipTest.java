/*
 * Covers applying for the sales, wholesale and group-buying memberships from the 实名认证 screen. Each
 * test fills a tab's form, and photo uploads are collected into uploaded by the base class's event
 * handler. Saving must start one CheckoutActivity with key 3 and with the amount and paycode of
 * the application row the server stored. The stored group, fields and photo URLs are then compared
 * with what was typed and uploaded. The wholesale test also pays the application on the server and
 * logs in again to see the new group stored locally.
 */
package com.example.androidt.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.androidt.R;
import com.example.androidt.activity.CheckoutActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.VerifiedMemberActivity;
import com.example.androidt.fragment.GrouponFragment;
import com.example.androidt.fragment.MarketMemberFragment;
import com.example.androidt.fragment.UndefinedFragment;
import com.example.androidt.fragment.WholesaleFragment;
import com.example.androidt.utils.TXShareFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.OrderRoutes;

/**
 * J38: apply for membership from My center's 实名认证 screen (sales, wholesale, group buying) and
 * go on to pay the fee at checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest extends MembershipTestBase {

	@Test
	public void salesMemberAppliesUnderAnAgencyWithBankCardAndIdPhotoThenPaysTheFee() {
		Map<String, Object> member = signIn("13800000001");
		VerifiedMemberActivity screen = openMembership();
		openTab(screen, R.id.cb_box1, UndefinedFragment.class);
		// The wholesale tab opened first stays alive, hidden, and hears the sales tab's replies.
		openTab(screen, R.id.cb_box4, WholesaleFragment.class);
		MarketMemberFragment sales = openTab(screen, R.id.cb_box2, MarketMemberFragment.class);
		// The sales tab's loading requests must finish before its fields and agency picker are
		// used.
		waitForReplies(sales);

		view(sales, R.id.bt_annualfee).performClick();
		view(sales, R.id.et_shop).performClick();
		Dialog agencies = ShadowDialog.getLatestDialog();
		List<Map<String, Object>> agents = server.state().table("membership_agents");
		// Entry 1 of the agency dialog is expected to match row 1 of membership_agents, and its
		// aname is written into et_shop after two spaces.
		pick(agencies, R.id.tx_pick_list, 1);
		assertEquals("  " + agents.get(1).get("aname"), ((EditText) view(sales, R.id.et_shop)).getText().toString());

		type(sales, R.id.et_car, "6222020000000001");
		view(sales, R.id.bt_save).performClick();
		// With a bank card but no superior and no ID photo, saving is refused with this toast.
		waitForToast("请您先完善资料再提交");

		type(sales, R.id.et_superior, "13800000002");
		view(sales, R.id.im_photo).performClick();
		// The photo button opens a popup, and its Photo item starts the gallery pick that
		// answerPhotoPick answers.
		PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		choose.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		answerPhotoPick(screen, Color.BLUE);
		waitForReplies(sales);
		assertEquals(1, uploaded.size());

		view(sales, R.id.bt_save).performClick();
		Intent checkout = nextStarted(screen);
		Map<String, Object> application = server.state().find("membership_applications", "memberid", member.get("memberid"));
		assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
		// Sales checkout uses key 3 and a fee of 360, which the server row must also hold.
		assertEquals(3, checkout.getIntExtra("key", 0));
		assertEquals(360.0, checkout.getDoubleExtra("amount", 0), 0.001);
		assertEquals(application.get("paycode"), checkout.getStringExtra("paycode"));
		waitFor(() -> true);
		// Only one CheckoutActivity may be started, even though the hidden wholesale tab also
		// receives the save reply.
		assertNull("one checkout only, though the wholesale tab is alive", shadowOf(screen).getNextStartedActivity());

		// Group 4 is the sales group, the same value the rules test uses to mean an existing sales
		// member.
		assertEquals(4, num(application.get("groupid")));
		assertEquals(num(agents.get(1).get("agentid")), num(application.get("agentid")));
		assertEquals("13800000002", application.get("superior"));
		// The bank account and ID photo are kept in the application's fields map, not at the row's
		// top level.
		assertEquals("6222020000000001", fieldsOf(application).get("bankaccount"));
		assertEquals(uploaded.get(0), fieldsOf(application).get("idcard_pic"));
		assertEquals(360, num(application.get("amount")));
		assertEquals("unpaid", application.get("status"));
	}

	@Test
	public void wholesaleMemberSendsCompanyDataWithEachCertificateUnderItsOwnKeyThenPaysTheFee() {
		Map<String, Object> member = signIn("13800000001");
		VerifiedMemberActivity screen = openMembership();
		WholesaleFragment wholesale = openTab(screen, R.id.cb_box4, WholesaleFragment.class);
		// The ly_decorate choice is what the server later stores as industrytype 3.
		view(wholesale, R.id.ly_decorate).performClick();
		view(wholesale, R.id.bt_wholesale).performClick();
		type(wholesale, R.id.et_firmname, "宜家装饰工程有限公司");
		type(wholesale, R.id.firm_legal, "张三");
		type(wholesale, R.id.person_car, "310101198001010011");
		type(wholesale, R.id.et_ph, "13800000001");
		type(wholesale, R.id.et_tell, "021-00000009");
		type(wholesale, R.id.et_business, "YZ-0001");
		type(wholesale, R.id.et_national, "GS-0002");
		type(wholesale, R.id.et_government, "DS-0003");
		type(wholesale, R.id.et_agency, "ZZ-0004");
		type(wholesale, R.id.et_bank, "6222020000000009");
		view(wholesale, R.id.save_button).performClick();
		// All text fields are filled but no photos are attached yet, so saving is refused.
		waitForToast("请您先完善好资料再提交");

		// The five photo buttons are answered in this order, with distinct colours: rgb(0,100,200)
		// for the first, up to rgb(160,100,200) for the fifth.
		int[] photos = { R.id.iv_business, R.id.iv_national, R.id.iv_government, R.id.iv_agency, R.id.iv_bank };
		for (int i = 0; i < photos.length; i++) {
			view(wholesale, photos[i]).performClick();
			PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			choose.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
			answerPhotoPick(screen, Color.rgb(40 * i, 100, 200));
			waitForReplies(wholesale);
			// Each pick adds exactly one URL, so uploaded.get(i) belongs to photos[i].
			assertEquals(i + 1, uploaded.size());
		}

		view(wholesale, R.id.save_button).performClick();
		Intent checkout = nextStarted(screen);
		Map<String, Object> application = server.state().find("membership_applications", "memberid", member.get("memberid"));
		assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals(3, checkout.getIntExtra("key", 0));
		assertEquals(3650.0, checkout.getDoubleExtra("amount", 0), 0.001);
		assertEquals(application.get("paycode"), checkout.getStringExtra("paycode"));

		assertEquals("the wholesale group", 3, num(application.get("groupid")));
		Map<String, Object> fields = fieldsOf(application);
		assertEquals("宜家装饰工程有限公司", fields.get("comname"));
		assertEquals(3, num(fields.get("industrytype")));
		// Each row holds a field key, its typed value and its photo key, in the same order as
		// photos, so photo i must equal uploaded.get(i).
		String[][] keyed = { { "permit", "YZ-0001", "permit_pic" }, { "statetax", "GS-0002", "statetax_pic" },
				{ "localtax", "DS-0003", "localtax_pic" }, { "organizationcode", "ZZ-0004", "organizationcode_pic" },
				{ "bankaccount", "6222020000000009", "bankaccount_pic" } };
		for (int i = 0; i < keyed.length; i++) {
			assertEquals(keyed[i][1], fields.get(keyed[i][0]));
			assertEquals("the photo beside " + keyed[i][0], uploaded.get(i), fields.get(keyed[i][2]));
		}
		assertEquals(3650, num(application.get("amount")));

		// Once the back office has the fee paid, the member logs in as a wholesale member.
		OrderRoutes.pay(server.state(), (String) application.get("paycode"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_tel_number)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		waitForToast("登陆成功！");
		// The groupid stored as "3" shows that the paid wholesale application moved the member
		// into the wholesale group.
		assertEquals("3", TXShareFileUtil.getInstance().getString("groupid", ""));
	}

	@Test
	public void groupBuyingMemberSendsCompanyContactAndLicencePhotoThenPaysTheFee() {
		Map<String, Object> member = signIn("13800000002");
		VerifiedMemberActivity screen = openMembership();
		GrouponFragment groupon = openTab(screen, R.id.cb_box3, GrouponFragment.class);
		view(groupon, R.id.bt_groupon).performClick();
		type(groupon, R.id.et_comname, "邻里团购社");
		type(groupon, R.id.et_contacts, "李四");
		type(groupon, R.id.et_mobile, "13800000002");
		view(groupon, R.id.iv_permit).performClick();
		answerPhotoPick(screen, Color.GREEN);
		waitForReplies(groupon);

		view(groupon, R.id.bt_gsave).performClick();
		Intent checkout = nextStarted(screen);
		Map<String, Object> application = server.state().find("membership_applications", "memberid", member.get("memberid"));
		assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals(3, checkout.getIntExtra("key", 0));
		assertEquals(application.get("paycode"), checkout.getStringExtra("paycode"));
		// The group-buying fee is not fixed here, and checkout must carry whatever amount the
		// server stored.
		assertEquals(((Number) application.get("amount")).doubleValue(), checkout.getDoubleExtra("amount", 0), 0.001);
		// Group 2 is the group-buying group.
		assertEquals(2, num(application.get("groupid")));
		assertEquals("邻里团购社", fieldsOf(application).get("comname"));
		assertEquals(uploaded.get(0), fieldsOf(application).get("permit_pic"));
	}
}
