package com.example.androidt.order;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.androidt.AppTestBase;
import com.example.androidt.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.OrderRoutes;
import stubserver.Reply;
import stubserver.State;

/**
 * Fixtures of the order tests (a helper, not a test): orders as the earlier jobs leave them,
 * placed through the stand-in's own order making and moved on by its back office, and the
 * taps a user makes on list rows and dialogs.
 */
public abstract class OrderTestBase extends AppTestBase {

	protected static State state() {
		return server.state();
	}

	/** The member logs in on another phone, which logs out this one. */
	protected static void loginElsewhere(Map<String, Object> member) {
		synchronized (state().lock()) {
			Map<String, Object> phone = State.row("devicetoken", "other-phone", "appsecret", "other", "memberid", null);
			state().table("devices").add(phone);
			state().login(phone, member);
		}
	}

	/** A delivery address of the member, as the address book (J25) keeps it. */
	protected static int addAddress(Map<String, Object> member) {
		synchronized (state().lock()) {
			int id = state().nextId("addresses", "addressid");
			state().table("addresses").add(State.row("addressid", id, "memberid", member.get("memberid"),
					"contacts", "王先生", "mobile", member.get("mobile"), "address", "上海市徐汇区测试路8号"));
			return id;
		}
	}

	/**
	 * Unpaid orders from picks of productid, specid, num (three ints each), as placing an order
	 * makes them; returns their pay code.
	 */
	protected static String place(Map<String, Object> member, String shop, int... picks) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i + 2 < picks.length; i += 3) {
			list.add(State.row("productid", picks[i], "specid", picks[i + 1], "num", picks[i + 2]));
		}
		Reply r = OrderRoutes.place(state(), member, shop, list, addAddress(member), "", "6", "");
		assertNotNull(String.valueOf(r.get("errmsg")), r.get("paycode"));
		return (String) r.get("paycode");
	}

	/** The orders of a pay code, in the order they were made. */
	protected static List<Map<String, Object>> orders(String paycode) {
		return state().findAll("orders", "paycode", paycode);
	}

	/**
	 * Moves a pay code's orders on as the earlier jobs leave them: paid and shipped by the back
	 * office, then received (J29) or completed (every item reviewed, J30).
	 */
	protected static void advance(String paycode, String to) {
		OrderRoutes.pay(state(), paycode);
		for (Map<String, Object> o : orders(paycode)) {
			if (!"paid".equals(to)) {
				OrderRoutes.ship(state(), (String) o.get("orderno"));
			}
			if ("received".equals(to) || "completed".equals(to)) {
				o.put("state", to);
				for (Object line : (List<?>) o.get("lines")) {
					@SuppressWarnings("unchecked")
					Map<String, Object> l = (Map<String, Object>) line;
					l.put("reviewed", "completed".equals(to));
				}
			}
		}
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** The next screen an activity started, waiting for it. */
	protected static Intent nextStarted(Activity from) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** A row of a list as the list shows it (rows counted without the header). */
	protected static View row(ListView list, int position) {
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, 720, row.getMeasuredHeight());
		return row;
	}

	/** Rows of a list, without a header row. */
	protected static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Taps the OK button of the dialog on screen. */
	protected static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_yes).performClick();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
