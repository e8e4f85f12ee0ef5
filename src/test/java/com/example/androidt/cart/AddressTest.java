/*
 * Drives the address list, the address editor and the district picker under Robolectric, checking
 * each screen against the addresses rows of the test server. Robolectric only records the intents
 * that activities start, so each next screen is built by hand from the recorded intent, and the
 * extras bs and key1 are carried from list to editor and back. open(bs) builds the list and waits
 * until all of its rows are laid out. checked reads the default flags from the views, and address
 * reads a row from the server. The view helpers all, texts, text, items and pick come from
 * CartTestBase.
 */
package com.example.androidt.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.androidt.R;
import com.example.androidt.activity.EditAddressActivity;
import com.example.androidt.activity.EditDistrictActivity;
import com.example.androidt.activity.ShoppingAddressActivity;

/** J25: delivery addresses: the list, the default, editing, deleting, adding; the district picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends CartTestBase {

	@Test
	public void setTheDefaultEditAndDelete() {
		signIn("13800000001");
		// As the profile screen's address row opens it: not picking.
		ShoppingAddressActivity list = open(0);
		ListView rows = (ListView) list.findViewById(R.id.lvShooppingAddress);
		// The two rows appear in list order, and the second row's address cell joins province,
		// city, district and street with commas.
		assertEquals(Arrays.asList("小王", "王先生"), texts(rows, R.id.tvAddressName));
		assertEquals("浙江省,杭州市,西湖区,文三路200号", texts(rows, R.id.tvAddressAddress).get(1));
		// Only the first row starts as the default.
		assertEquals(Arrays.asList(true, false), checked(rows));

		// The second becomes the default, and stays it.
		CartTestBase.<CheckBox>all(rows, R.id.cb_moren).get(1).performClick();
		// Once the checkboxes flip, the test waits a further 500 ms of wall time so that a later
		// reload could undo the change before the server rows and the boxes are checked again.
		waitFor(() -> checked(rows).equals(Arrays.asList(false, true)));
		long settle = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > settle);
		// The server marks the default with selected 1 on the chosen row and 0 on the old one.
		assertEquals(1, address(2).get("selected"));
		assertEquals(0, address(1).get("selected"));
		assertEquals(Arrays.asList(false, true), checked(rows));

		// Edit it: the form shows what it holds; the reply closes the screen.
		all(rows, R.id.llAddressEdit).get(1).performClick();
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
		// The editor is built from the recorded intent, so it receives the same extras the list
		// put into it.
		EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
		assertEquals("王先生", text(editor.findViewById(R.id.etConsignee)));
		assertEquals("文三路200号", text(editor.findViewById(R.id.tv_rows)));
		// The editor shows the picked province, city and district with two leading spaces.
		assertEquals("  浙江省", text(editor.findViewById(R.id.bk_sex)));
		assertEquals("  杭州市", text(editor.findViewById(R.id.textview1)));
		assertEquals("  西湖区", text(editor.findViewById(R.id.tv_countys)));
		((EditText) editor.findViewById(R.id.tv_rows)).setText("文三路300号");
		editor.findViewById(R.id.ADDbtnSaveAndUse).performClick();
		// The editor must still be open right after the click; it finishes only once the save
		// reply arrives.
		assertFalse("left before the reply", editor.isFinishing());
		waitFor(editor::isFinishing);
		assertEquals("文三路300号", address(2).get("address"));
		// Only the street changed; the name is kept from the row the editor loaded.
		assertEquals("王先生", address(2).get("name"));

		// Delete the first while picking one for an order; the row left is the one handed back.
		list = open(3);
		final ListView again = (ListView) list.findViewById(R.id.lvShooppingAddress);
		all(again, R.id.llAddressDelete).get(0).performClick();
		// The delete is done once the adapter count falls to one; address(1) returns null after
		// that, since find finds no row.
		waitFor(() -> again.getAdapter().getCount() == 1);
		assertNull(address(1));
		assertEquals(Arrays.asList("王先生"), texts(again, R.id.tvAddressName));
		again.performItemClick(again.getChildAt(0), 0, 0);
		// The result carries the remaining row's addressid as the string extra strAid.
		assertEquals("2", shadowOf(list).getResultIntent().getStringExtra("strAid"));
	}

	@Test
	public void addAnAddressWhilePickingOneForAnOrder() {
		Object me = signIn("13800000002").get("memberid");
		// As the order screen opens it to pick an address.
		Intent forOrder = new Intent(RuntimeEnvironment.getApplication(), ShoppingAddressActivity.class)
				.putExtra("bs", 3).putExtra("key1", 2);
		ShoppingAddressActivity list = Robolectric.buildActivity(ShoppingAddressActivity.class, forOrder).setup().get();
		final View none = list.findViewById(R.id.rlNullAddress);
		// The second member has no address, so the list shows its empty view instead of rows.
		waitFor(() -> none.getVisibility() == View.VISIBLE);

		list.findViewById(R.id.btnCreatNewAddress).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		assertEquals(EditAddressActivity.class.getName(), add.getComponent().getClassName());
		// FORWARD_RESULT means the editor's eventual result goes to whoever started the list for a
		// result, not back to the list itself.
		assertTrue("the pick's result is handed on", (add.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class, add).setup().get();
		// Province, city and district are picked in that order, each through its own PickDialog.
		pick(editor.findViewById(R.id.bk_sex), "广东省");
		pick(editor.findViewById(R.id.textview1), "深圳市");
		pick(editor.findViewById(R.id.tv_countys), "南山区");
		((EditText) editor.findViewById(R.id.etConsignee)).setText("李女士");
		((EditText) editor.findViewById(R.id.etCellPhone)).setText("13700000002");
		((EditText) editor.findViewById(R.id.tv_rows)).setText("科技园路8号");
		editor.findViewById(R.id.btnSaveAndUse).performClick();
		waitFor(editor::isFinishing);
		List<Map<String, Object>> mine = server.state().findAll("addresses", "memberid", me);
		assertEquals(1, mine.size());
		Map<String, Object> added = mine.get(0);
		// As the member's only address, the new row holds the picked ids, the typed street and
		// name, and selected 1.
		assertEquals(Arrays.asList(44, 4403, 440305, "科技园路8号", "李女士", 1), Arrays.asList(added.get("provinceid"),
				added.get("cityid"), added.get("countyid"), added.get("address"), added.get("name"), added.get("selected")));

		// The list opens again, still picking for the order, and hands the new address back.
		Intent back = shadowOf(editor).getNextStartedActivity();
		assertEquals(ShoppingAddressActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(3, back.getIntExtra("bs", 0));
		assertEquals(2, back.getIntExtra("key1", 0));
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		ShoppingAddressActivity picker = Robolectric.buildActivity(ShoppingAddressActivity.class, back).setup().get();
		final ListView rows = (ListView) picker.findViewById(R.id.lvShooppingAddress);
		waitFor(() -> rows.getChildCount() == 1);
		// In picking mode the address cell shows leading padding characters, then province, city,
		// district and street with no separators.
		assertEquals("　　 　　广东省深圳市南山区科技园路8号", texts(rows, R.id.tvAddressAddress).get(0));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// The pick returns result code 1010, strAid set to the new row's addressid, and key1
		// echoed from the order screen.
		assertEquals(1010, shadowOf(picker).getResultCode());
		assertEquals(String.valueOf(added.get("addressid")), shadowOf(picker).getResultIntent().getStringExtra("strAid"));
		assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("key1", 0));
	}

	@Test
	public void districtPickerReturnsProvinceCityAndDistrict() {
		signIn("13800000001");
		// Built without extras; the province list is filled once the server's reply arrives.
		EditDistrictActivity picker = Robolectric.buildActivity(EditDistrictActivity.class).setup().get();
		final ListView provinces = (ListView) picker.findViewById(R.id.lvProvince);
		waitFor(() -> provinces.getAdapter() != null);
		assertEquals(Arrays.asList("北京市", "上海市", "浙江省", "福建省", "山东省", "广东省"), items(provinces));
		// A null view is enough for performItemClick; position 2 selects the third province.
		provinces.performItemClick(null, 2, 2);
		final ListView cities = (ListView) picker.findViewById(R.id.lvCity);
		waitFor(() -> cities.getAdapter() != null);
		assertEquals(Arrays.asList("杭州市", "宁波市"), items(cities));
		// tvDistricts shows the province picked so far.
		assertEquals("浙江省", text(picker.findViewById(R.id.tvDistricts)));
		cities.performItemClick(null, 0, 0);
		final ListView districts = (ListView) picker.findViewById(R.id.lvDistricts);
		waitFor(() -> districts.getAdapter() != null);
		assertEquals(Arrays.asList("西湖区", "滨江区"), items(districts));
		districts.performItemClick(null, 0, 0);
		// The final pick sets result code 1100 with the three names and ids, and finishes the
		// picker.
		assertEquals(1100, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Arrays.asList("浙江省", "杭州市", "西湖区", 33, 3301, 330106),
				Arrays.asList(result.getStringExtra("provinceName"), result.getStringExtra("cityName"),
						result.getStringExtra("districtName"), result.getIntExtra("proid", 0),
						result.getIntExtra("cityid", 0), result.getIntExtra("districtid", 0)));
		assertTrue(picker.isFinishing());
	}

	/**
	 * bs 0 opens the list the way the profile screen does and 3 the way the order screen does.
	 * all() walks laid-out views, not the adapter, so the wait needs one child per adapter item
	 * before any row is searched.
	 */
	private static ShoppingAddressActivity open(int bs) {
		ShoppingAddressActivity list = Robolectric.buildActivity(ShoppingAddressActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShoppingAddressActivity.class).putExtra("bs", bs)).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.lvShooppingAddress);
		waitFor(() -> rows.getChildCount() > 0 && rows.getChildCount() == rows.getAdapter().getCount());
		return list;
	}

	/**
	 * Reads each cb_moren in layout order, so index i is the i-th visible row.
	 */
	private static List<Boolean> checked(ListView rows) {
		List<CheckBox> boxes = all(rows, R.id.cb_moren);
		Boolean[] out = new Boolean[boxes.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = boxes.get(i).isChecked();
		}
		return Arrays.asList(out);
	}

	/**
	 * Returns the server's row with this addressid, or whatever find gives when there is none,
	 * which AddressTest expects to be null after a delete.
	 */
	private static Map<String, Object> address(int id) {
		return server.state().find("addresses", "addressid", id);
	}
}
