/*
 * Covers the warranty list and the registration form. The services grid's fourth tile opens the
 * list for a signed-in member, and its status tabs filter it. The form validates, submits, and the
 * new pending entry appears after the list resumes. The second test checks the login prompt for a
 * guest, a login the server has dropped, and the server's refusal of an end date before the start
 * date. Dates are entered by turning the wheel dialog in pickDate, and results are checked against
 * the server's warranties table for member 1.
 */
package com.example.androidt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.androidt.JJFW_Activity;
import com.example.androidt.New_WarrantyActivity;
import com.example.androidt.R;
import com.example.androidt.activity.JjserveActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.date.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** J36: my warranty registrations by status; registering a product. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyTest extends ServiceTestBase {

	@Test
	public void myRegistrationsByStatusAndANewOneWithItsDates() {
		signIn("13800000001");
		JjserveActivity serve = Robolectric.buildActivity(JjserveActivity.class).setup().get();
		GridView grid = (GridView) serve.findViewById(R.id.jjservice_grid);
		row(grid, 3).performClick();
		// open() is used instead of next() to keep the controller, so the list can later be paused
		// and resumed.
		ActivityController<JJFW_Activity> listing = open(org.robolectric.Shadows.shadowOf(serve).getNextStartedActivity(),
				JJFW_Activity.class);
		JJFW_Activity jjfw = listing.get();
		ListView list = (ListView) jjfw.findViewById(R.id.bx_listview);
		// Both seeded registrations of member 1 are loaded before the filters are tried.
		waitFor(() -> count(list) == 2);
		assertEquals("小王", text(jjfw.getWindow().getDecorView(), R.id.tvNicknameOrder));
		assertEquals("JJ20260101001", text(row(list, 0), R.id.tv_ddh));
		// Counts are checked right after each tab click without waiting, so the tabs filter the
		// list already loaded rather than issuing a new request.
		jjfw.findViewById(R.id.ll_bxzc).performClick();
		assertEquals(1, count(list));
		assertEquals("保修正常", text(row(list, 0), R.id.tv_cz));
		jjfw.findViewById(R.id.ll_ygq).performClick();
		assertEquals(1, count(list));
		assertEquals("JJ20190301002", text(row(list, 0), R.id.tv_ddh));
		assertEquals("已过期", text(row(list, 0), R.id.tv_cz));
		jjfw.findViewById(R.id.ll_dsh).performClick();
		// With no pending entry the tab shows a toast instead of an empty list.
		assertEquals("没有查到待审核信息", ShadowToast.getTextOfLatestToast());

		jjfw.findViewById(R.id.btn_xzbx).performClick();
		New_WarrantyActivity form = next(jjfw, New_WarrantyActivity.class);
		type(form, R.id.edit_mall, "聚家商城");
		type(form, R.id.edit_ordernum, "JJ20260315009");
		type(form, R.id.edit_brand, "西门子");
		type(form, R.id.edit_name_model, "洗碗机SJ636");
		type(form, R.id.edit_brandquantity, "2");
		// With no start date the form stops the submission itself with a toast.
		form.findViewById(R.id.btn_carryout).performClick();
		assertEquals("请选择开始保修时间", ShadowToast.getTextOfLatestToast());
		// Month and day are given from 1; pickDate turns them into wheel positions counted from 0.
		pickDate(form, R.id.tv_startTime, 2026, 3, 15);
		pickDate(form, R.id.tv_endTime, 2028, 3, 15);
		form.findViewById(R.id.btn_carryout).performClick();
		waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));

		// The new row is the third for member 1, after the two seeded ones, and starts pending
		// with status 0.
		List<Map<String, Object>> mine = server.state().findAll("warranties", "memberid", 1);
		assertEquals(3, mine.size());
		Map<String, Object> added = mine.get(2);
		assertEquals("JJ20260315009", added.get("order_no"));
		assertEquals("洗碗机SJ636", added.get("name"));
		// The quantity is stored as the typed string, unlike the numeric fields of provider
		// applications.
		assertEquals("2", added.get("num"));
		assertEquals("2026-03-15", added.get("start_time"));
		assertEquals("2028-03-15", added.get("end_time"));
		assertEquals(0, added.get("status"));

		// Back on the list, the new one waits for review.
		listing.pause().resume();
		waitFor(() -> count(list) == 3);
		jjfw.findViewById(R.id.ll_dsh).performClick();
		assertEquals(1, count(list));
		assertEquals("待审核", text(row(list, 0), R.id.tv_cz));
		assertEquals("2026-03-15", text(row(list, 0), R.id.tv_kssj));
	}

	@Test
	public void aLoginIsAskedForAndTheServersRefusalIsShown() {
		// Without a login the tile asks for one.
		JjserveActivity serve = Robolectric.buildActivity(JjserveActivity.class).setup().get();
		row((GridView) serve.findViewById(R.id.jjservice_grid), 3).performClick();
		// Without a login no screen is started; a custom dialog asks instead, and its yes button
		// starts LoginActivity.
		assertNull(org.robolectric.Shadows.shadowOf(serve).getNextStartedActivity());
		Dialog prompt = dialogWith(R.id.btn_yes);
		assertTrue(prompt instanceof CustomAlertDialog);
		prompt.findViewById(R.id.btn_yes).performClick();
		assertEquals(LoginActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(serve).getNextStartedActivity().getComponent().getClassName());

		// A login the server no longer holds: the list says so.
		signIn("13800000001");
		// The device row is logged out under the state's lock, so the app still holds its login
		// while the server no longer does.
		synchronized (server.state().lock()) {
			server.state().logout(server.state().find("devices", "memberid", 1));
		}
		// Built with an explicit Intent; the list's request is answered with a login-required
		// toast.
		Robolectric.buildActivity(JJFW_Activity.class, new Intent(RuntimeEnvironment.getApplication(), JJFW_Activity.class))
				.setup();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

		// The server refuses an end date before the start date; nothing is stored.
		signIn("13800000001");
		// Signed in again so the refusal below comes from the date check and not from the login.
		New_WarrantyActivity form = Robolectric.buildActivity(New_WarrantyActivity.class).setup().get();
		type(form, R.id.edit_mall, "聚家商城");
		type(form, R.id.edit_ordernum, "JJ20260315010");
		type(form, R.id.edit_brand, "西门子");
		type(form, R.id.edit_name_model, "烤箱HB");
		type(form, R.id.edit_brandquantity, "1");
		pickDate(form, R.id.tv_startTime, 2026, 3, 15);
		// The end date is a year before the start; the form sends it anyway, and the server's
		// message is shown.
		pickDate(form, R.id.tv_endTime, 2025, 3, 15);
		form.findViewById(R.id.btn_carryout).performClick();
		waitFor(() -> "结束保修时间不能早于开始保修时间".equals(ShadowToast.getTextOfLatestToast()));
		// Still only the two seeded rows: the refused registration was not stored.
		assertEquals(2, server.state().findAll("warranties", "memberid", 1).size());
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Opens the date wheel under a date field, turns it to the date and confirms. */
	private static void pickDate(New_WarrantyActivity form, int field, int year, int month, int day) {
		form.findViewById(field).performClick();
		Dialog picker = dialogWith(R.id.year);
		WheelView years = (WheelView) picker.findViewById(R.id.year);
		// The year wheel is searched by its text, while the month and day wheels are set by
		// position counted from 0.
		for (int i = 0; i < years.getAdapter().getItemsCount(); i++) {
			if (years.getAdapter().getItem(i).equals(String.valueOf(year))) {
				years.setCurrentItem(i);
			}
		}
		((WheelView) picker.findViewById(R.id.month)).setCurrentItem(month - 1);
		((WheelView) picker.findViewById(R.id.day)).setCurrentItem(day - 1);
		picker.findViewById(R.id.btn_ok).performClick();
		// Confirming must close the picker and leave the date field visible.
		assertTrue(!picker.isShowing());
		assertEquals(View.VISIBLE, form.findViewById(field).getVisibility());
	}
}
