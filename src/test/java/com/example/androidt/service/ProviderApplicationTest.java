/*
 * Walks the three-step provider application and checks what the stub server stores. The steps are
 * area and franchisee, then personal details with an avatar, then an introduction. The steps share
 * form data through the app's UserBean2 singleton, which ServiceTestBase clears before and after
 * each test; one test depends on that by going back to step 1 after step 2 and seeing step 2
 * refilled. Dialog rows are tapped through dialogWith and tapItem. Lists that step 1 fills from
 * server replies are read by reflection, so each can be waited for before the next dialog opens. A
 * rejected earlier application prefills the form, and a pending one makes the server refuse a new
 * submission.
 */
package com.example.androidt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.RZfailyActivity;
import com.example.androidt.RZjieguoActivity;
import com.example.androidt.Settlement2Activity;
import com.example.androidt.Settlement3Activity;
import com.example.androidt.SettlementActivity;
import com.example.androidt.activity.JjserveActivity;
import com.example.androidt.city.ScrollerNumberPicker;
import com.example.androidt.utils.TXShareFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.State;

/** J37: applying as a service provider in three steps, and the result. */
@RunWith(RobolectricTestRunner.class)
public class ProviderApplicationTest extends ServiceTestBase {

	/**
	 * Used both as typed input and as the expected stored value, so the assertions compare exactly
	 * what was entered.
	 */
	private static final String ID_CARD = "11010519491231002X";

	@Test
	public void threeStepsSendTheApplicationAndShowTheResult() throws Exception {
		// Signs in the member whose applications are later looked up under memberid 1.
		signIn("13800000001");
		JjserveActivity serve = Robolectric.buildActivity(JjserveActivity.class).setup().get();
		// Position 4, the fifth service tile, opens step 1.
		row((GridView) serve.findViewById(R.id.jjservice_grid), 4).performClick();
		SettlementActivity step1 = next(serve, SettlementActivity.class);

		// Step 1: area, then a franchisee of that province, service type and trade.
		TextView agent = (TextView) step1.findViewById(R.id.tv_jms);
		// Choosing a province makes step 1 request that province's franchisees; the hint turns
		// into the pick prompt when some exist, and the empty-area test sees a different hint when
		// none do.
		pickArea(step1, "广东省");
		waitFor(() -> "请选择加盟店".contentEquals(agent.getHint()));
		// Only the province wheel is turned; the city and district shown are the defaults the
		// other wheels hold for that province.
		assertEquals("广东省,广州市,越秀区", ((TextView) step1.findViewById(R.id.tv_city)).getText().toString());
		step1.findViewById(R.id.next_btn1).performClick();
		// Next is refused before a franchisee is chosen: a toast, and no started activity.
		assertEquals("请选择加盟商", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(step1).getNextStartedActivity());
		// Row 1 of the franchisee dialog; the stored agentid 2 below comes from this choice.
		pick(step1, R.id.jms_layout, 1);
		assertEquals("广东省深圳南山加盟店", agent.getText().toString());
		// The service types arrive only after a franchisee is chosen; waiting on the list size
		// keeps the next dialog from opening empty.
		waitFor(() -> listField(step1, "fwtypelist").size() == 2);
		pick(step1, R.id.fwfl_layout, 0);
		// Picking type 0 loads its three trades, and trade 0 becomes catid 11 in the stored
		// application.
		waitFor(() -> listField(step1, "catlist").size() == 3);
		pick(step1, R.id.fwlx_layout, 0);
		assertEquals("木工", ((TextView) step1.findViewById(R.id.fwlx_text)).getText().toString());
		step1.findViewById(R.id.next_btn1).performClick();
		Settlement2Activity step2 = next(step1, Settlement2Activity.class);

		// Step 2: the worker's details, sex from its dialog and a cropped avatar.
		type(step2, R.id.edit_name, "陈木匠");
		type(step2, R.id.edit_age, "35");
		type(step2, R.id.edit_idcard, ID_CARD);
		type(step2, R.id.edit_yearswork, "6");
		type(step2, R.id.edit_price, "280");
		step2.findViewById(R.id.gender_layout).performClick();
		// The sex dialog is found through the option it holds; tapping that option is what makes
		// the stored sex 1.
		dialogWith(R.id.nan_text).findViewById(R.id.nan_text).performClick();
		step2.findViewById(R.id.next_btn2).performClick();
		// Without an avatar step 2 stops with a toast, even though every text field is filled.
		assertEquals("请设置头像", ShadowToast.getTextOfLatestToast());
		chooseAvatar(step2);
		// The cropped image is uploaded first; the wait also requires the progress dialog to
		// close, so the Next click below is not made mid-upload.
		waitFor(() -> server.state().table("serviceuploads").size() == 1 && !step2.mProgressDialog.isShowing());
		// Choosing the provider avatar must leave the member's own saved avatar unchanged.
		assertEquals("the member's own avatar stays", "", TXShareFileUtil.getInstance().getString("img_center", ""));
		step2.findViewById(R.id.next_btn2).performClick();
		Settlement3Activity step3 = next(step2, Settlement3Activity.class);

		// Step 3: the introduction; the application is sent and the result shown.
		type(step3, R.id.edit_intro, "擅长定制衣柜和木门安装。");
		step3.findViewById(R.id.submit_btn3).performClick();
		// Submission is asynchronous; the result screen starts only once the server answers, so
		// the wait is on a started activity.
		waitFor(() -> shadowOf(step3).peekNextStartedActivity() != null);
		next(step3, RZjieguoActivity.class);

		// Exactly one row for member 1 shows a single submission; its fields carry the choices
		// made in all three steps.
		List<Map<String, Object>> sent = server.state().findAll("serviceapplications", "memberid", 1);
		assertEquals(1, sent.size());
		Map<String, Object> a = sent.get(0);
		assertEquals("广东省,广州市,越秀区", a.get("city"));
		// agentid, typeid and catid are the ids behind the three dialog rows picked in step 1.
		assertEquals(2, a.get("agentid"));
		assertEquals(1, a.get("typeid"));
		assertEquals(11, a.get("catid"));
		assertEquals("陈木匠", a.get("name"));
		assertEquals(ID_CARD, a.get("idcard"));
		assertEquals(1, a.get("sex"));
		assertEquals(6, a.get("yearswork"));
		assertEquals(280, a.get("price"));
		// The application refers to the avatar by the URL the upload row recorded.
		assertEquals(server.state().table("serviceuploads").get(0).get("imageurl"), a.get("bitmap"));
		assertEquals("擅长定制衣柜和木门安装。", a.get("intro"));
		// New applications are stored with status 0, the pending state the refusal test seeds to
		// block a second submission.
		assertEquals(0, a.get("status"));
	}

	@Test
	public void aRejectedApplicationIsPrefilledAndSentAgainWithItsSex() throws Exception {
		signIn("13800000001");
		// A stored upload and a rejected application (status 1) for member 1; the application's
		// bitmap names this upload, so it can be sent again without choosing an avatar.
		server.state().table("serviceuploads").add(State.row("uploadid", 1, "imageurl", "upload-1.png", "size", 10));
		server.state().table("serviceapplications").add(State.row("applicationid", 1, "memberid", 1, "status", 1,
				"type", "0", "city", "广东省,广州市,天河区", "agentid", 1, "typeid", 2, "catid", 31, "name", "赵大力",
				"age", 40, "sex", 1, "idcard", ID_CARD, "yearswork", 12, "price", 150, "bitmap", "upload-1.png",
				"intro", "空调维修。"));

		// Opened directly; step 1 loads the member's previous application and fills its choices
		// from it.
		SettlementActivity step1 = Robolectric.buildActivity(SettlementActivity.class).setup().get();
		TextView agent = (TextView) step1.findViewById(R.id.tv_jms);
		// The franchisees of the application's province are listed; its own franchisee stays picked.
		waitFor(() -> "请选择加盟店".contentEquals(agent.getHint()) && listField(step1, "shoplist").size() == 2);
		// Only the province is shown for a prefilled application, not the longer city string
		// stored with it; the resent row below stores that shorter value.
		assertEquals("广东省", ((TextView) step1.findViewById(R.id.tv_city)).getText().toString());
		assertEquals("维修", ((TextView) step1.findViewById(R.id.fwfl_text)).getText().toString());
		assertEquals("空调维修", ((TextView) step1.findViewById(R.id.fwlx_text)).getText().toString());
		// The franchisee with agentid 1, the one the application named, stays selected.
		assertEquals("广东省广州天河加盟店", agent.getText().toString());
		step1.findViewById(R.id.next_btn1).performClick();
		Settlement2Activity step2 = next(step1, Settlement2Activity.class);

		assertEquals("赵大力", ((EditText) step2.findViewById(R.id.edit_name)).getText().toString());
		assertEquals("男", ((TextView) step2.findViewById(R.id.gender_text)).getText().toString());
		assertEquals("150", ((EditText) step2.findViewById(R.id.edit_price)).getText().toString());
		assertEquals("12", ((EditText) step2.findViewById(R.id.edit_yearswork)).getText().toString());
		// The id card is typed again, while name, sex, price and years of work come prefilled.
		type(step2, R.id.edit_idcard, ID_CARD);
		step2.findViewById(R.id.next_btn2).performClick();
		Settlement3Activity step3 = next(step2, Settlement3Activity.class);
		// Back on step 1 and on again: step 2 opens once more with the figures just kept.
		step1.findViewById(R.id.next_btn1).performClick();
		// A fresh Settlement2Activity is built from step 1, so the price must come from the shared
		// form state rather than from the earlier screen's views.
		assertEquals("150", ((EditText) next(step1, Settlement2Activity.class).findViewById(R.id.edit_price)).getText().toString());
		type(step3, R.id.edit_intro, "空调安装与维修。");
		step3.findViewById(R.id.submit_btn3).performClick();
		waitFor(() -> shadowOf(step3).peekNextStartedActivity() != null);
		next(step3, RZjieguoActivity.class);

		List<Map<String, Object>> sent = server.state().findAll("serviceapplications", "memberid", 1);
		// The rejected row stays, and the resend is appended as the second row, read at index 1.
		assertEquals(2, sent.size());
		Map<String, Object> again = sent.get(1);
		assertEquals(1, again.get("agentid"));
		// The sex taken from the prefilled gender text is sent again as 1.
		assertEquals(1, again.get("sex"));
		assertEquals(150, again.get("price"));
		assertEquals("upload-1.png", again.get("bitmap"));
		// The resend carries type "1" where the seeded row had "0", and its city holds only the
		// province.
		assertEquals("1", again.get("type"));
		assertEquals("广东省", again.get("city"));
	}

	@Test
	public void aRejectedApplicationListsTheFranchiseesOfAFourCharacterProvince() throws Exception {
		signIn("13800000001");
		// A franchisee in a province whose name has four characters, unlike the three-character
		// provinces above; the application points at it through agentid 5.
		server.state().table("serviceagents").add(State.row("agentid", 5, "province", "黑龙江省", "name", "黑龙江省哈尔滨加盟店"));
		server.state().table("serviceapplications").add(State.row("applicationid", 1, "memberid", 1, "status", 1,
				"agentid", 5, "typeid", 1, "catid", 11, "name", "陈木匠", "age", 35, "sex", 1, "price", 280,
				"yearswork", 6, "bitmap", "upload-9.png"));
		SettlementActivity step1 = Robolectric.buildActivity(SettlementActivity.class).setup().get();
		// One listed franchisee and the full four-character area text show that the province was
		// taken whole from the stored franchisee.
		waitFor(() -> listField(step1, "shoplist").size() == 1);
		assertEquals("黑龙江省", ((TextView) step1.findViewById(R.id.tv_city)).getText().toString());
	}

	@Test
	public void anAreaWithoutFranchiseesAndASecondPendingApplicationAreRefused() throws Exception {
		signIn("13800000001");
		SettlementActivity step1 = Robolectric.buildActivity(SettlementActivity.class).setup().get();
		TextView agent = (TextView) step1.findViewById(R.id.tv_jms);
		// This area has no franchisee in the seeded data, so the hint changes to the no-franchisee
		// text and Next is refused as with an unpicked one.
		pickArea(step1, "上海市");
		waitFor(() -> "没有加盟店".contentEquals(agent.getHint()));
		step1.findViewById(R.id.next_btn1).performClick();
		assertEquals("请选择加盟商", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(step1).getNextStartedActivity());

		// An application still waiting for review: the server refuses the next one.
		server.state().table("serviceapplications").add(State.row("applicationid", 1, "memberid", 1, "status", 0,
				"agentid", 1, "typeid", 1, "catid", 11, "name", "陈木匠", "age", 35, "sex", 1, "price", 280,
				"yearswork", 6, "bitmap", "upload-9.png"));
		// Step 3 is opened directly, so the refusal comes from the server, which sees a status-0
		// application for member 1.
		Settlement3Activity step3 = Robolectric.buildActivity(Settlement3Activity.class).setup().get();
		type(step3, R.id.edit_intro, "再次申请。");
		step3.findViewById(R.id.submit_btn3).performClick();
		waitFor(() -> shadowOf(step3).peekNextStartedActivity() != null);
		assertEquals("您的入驻申请正在审核中，请勿重复提交", ShadowToast.getTextOfLatestToast());
		RZfailyActivity failed = next(step3, RZfailyActivity.class);
		// Still one row: the refused submission stored nothing.
		assertEquals(1, server.state().findAll("serviceapplications", "memberid", 1).size());
		failed.findViewById(R.id.btn_goon).performClick();
		// The continue button on the failure screen leads back to step 1.
		assertNotNull(next(failed, SettlementActivity.class));
	}

	/** Opens the area dialog, turns the province wheel and confirms. */
	private static void pickArea(SettlementActivity step1, String province) {
		step1.findViewById(R.id.select_city_textview).performClick();
		Dialog d = dialogWith(R.id.pro);
		ScrollerNumberPicker pro = (ScrollerNumberPicker) d.findViewById(R.id.pro);
		// Scans every wheel item and selects the match; if the province is not on the wheel, the
		// assertion after the loop fails.
		for (int i = 0; i < pro.getAdapter().getItemsCount(); i++) {
			if (pro.getAdapter().getItem(i).equals(province)) {
				pro.setCurrentItem(i);
			}
		}
		assertEquals(province, pro.getSelectedText());
		d.findViewById(R.id.addressdialog_linearlayout).performClick();
	}

	/** Opens one of step 1's choice dialogs and taps a row. */
	private static void pick(SettlementActivity step1, int layout, int position) {
		step1.findViewById(layout).performClick();
		// dialogWith returns the newest dialog that is still showing and holds the list, so an
		// older dismissed dialog with the same layout is skipped.
		tapItem((ListView) dialogWith(R.id.dialog_listview).findViewById(R.id.dialog_listview), position);
	}

	/** Picks a picture in the gallery, then crops it, as step 2 asks the system to. */
	private static void chooseAvatar(Settlement2Activity step2) {
		step2.findViewById(R.id.tx_img).performClick();
		ShadowActivity s = shadowOf(step2);
		// Robolectric records a for-result start both as a for-result start and as a plain start;
		// comparing the two consumes the plain entry, so later next() calls do not pick it up.
		Intent gallery = s.getNextStartedActivityForResult().intent;
		assertEquals(gallery, s.getNextStartedActivity());
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The gallery reply carries a content Uri; the activity answers it by starting the crop
		// Intent checked next.
		s.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = s.getNextStartedActivityForResult().intent;
		assertEquals(crop, s.getNextStartedActivity());
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop reply returns the image in the "data" extra: a 250 by 250 bitmap filled with
		// one colour, which step 2 then uploads.
		Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xff3366cc);
		s.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A list that step 1 fills from a reply on its UI thread, before its dialog shows it. */
	private static List<?> listField(SettlementActivity step1, String name) {
		// The list is read by its declared name; a renamed field fails the test with an
		// AssertionError.
		try {
			Field f = SettlementActivity.class.getDeclaredField(name);
			f.setAccessible(true);
			return (List<?>) f.get(step1);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
