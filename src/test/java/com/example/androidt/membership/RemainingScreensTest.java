/*
 * Opens partner-shop, account, case, merchant and zero-list screens directly with explicit Intents
 * built by open, which carry no extras. The checks cover each screen's title, the screen a row or
 * link starts and the back control finishing the screen. The booking screen is built from the
 * Intent the shop detail screen started, so whatever it carries reaches that screen. The last two
 * screens are only opened, with a share tap on the merchant screen, so they pass when none of that
 * throws.
 */
package com.example.androidt.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.androidt.AppTestBase;
import com.example.androidt.R;
import com.example.androidt.activity.AccountsmanagementActivity;
import com.example.androidt.activity.AppraiseImageActivity;
import com.example.androidt.activity.EditDetailsActivity;
import com.example.androidt.activity.MerchantDetaActivity;
import com.example.androidt.activity.ShopFamilyActivity;
import com.example.androidt.activity.ShopFamilyDetailedActivity;
import com.example.androidt.activity.ShopFamilyOrderActivity;
import com.example.androidt.activity.ZeroListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J41: the partner-shop screens and the remaining ones, each doing what its code offers. Nothing
 * in the app starts them, so each runs from an Intent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest extends AppTestBase {

	@Test
	public void partnerShopDetailLeadsToTheTableBookingAndEachScreenCloses() {
		ShopFamilyActivity shops = open(ShopFamilyActivity.class);
		assertEquals("商家联盟", ((TextView) shops.findViewById(R.id.text_head)).getText().toString());
		// On these screens image_head acts as the back control and finishes the activity.
		shops.findViewById(R.id.image_head).performClick();
		assertTrue(shops.isFinishing());

		ShopFamilyDetailedActivity shop = open(ShopFamilyDetailedActivity.class);
		shop.findViewById(R.id.shop_deta_text3).performClick();
		// The booking screen is built from this started Intent, not from a new one, so its extras
		// come from the shop detail screen.
		Intent booking = shadowOf(shop).getNextStartedActivity();
		assertEquals(ShopFamilyOrderActivity.class.getName(), booking.getComponent().getClassName());
		ShopFamilyOrderActivity order = Robolectric.buildActivity(ShopFamilyOrderActivity.class, booking).setup().get();
		assertEquals("预约订餐", ((TextView) order.findViewById(R.id.text_head)).getText().toString());
		order.findViewById(R.id.image_head).performClick();
		assertTrue(order.isFinishing());
	}

	@Test
	public void accountManagementOpensTheProfileEditorAndTheOtherScreensOpenAndClose() {
		AccountsmanagementActivity account = open(AccountsmanagementActivity.class);
		// This row starts EditDetailsActivity, which is checked without building that screen.
		account.findViewById(R.id.ll_integral_rule).performClick();
		Intent edit = shadowOf(account).getNextStartedActivity();
		assertEquals(EditDetailsActivity.class.getName(), edit.getComponent().getClassName());
		account.findViewById(R.id.ll_back).performClick();
		assertTrue(account.isFinishing());

		AppraiseImageActivity cases = open(AppraiseImageActivity.class);
		assertEquals("设计案例展示", ((TextView) cases.findViewById(R.id.text_head)).getText().toString());
		cases.findViewById(R.id.image_head).performClick();
		assertTrue(cases.isFinishing());

		// Neither screen has assertions, so the test fails here only if opening, the share tap or
		// the following wait throws.
		open(MerchantDetaActivity.class).findViewById(R.id.tv_share).performClick();
		open(ZeroListActivity.class);
		waitFor(() -> true);
	}

	/**
	 * setup runs the activity through create, start and resume, so views and listeners exist on
	 * return.
	 */
	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}
}
