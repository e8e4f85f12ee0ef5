/*
 * Drives the launch and home screens under Robolectric against the in-memory tables of the test
 * server. Each test edits those tables, launches HomeActivity through launch(), then polls with
 * waitFor until the asynchronous replies have reached the views. The first test matches the device
 * token and app secret kept in shared preferences to a devices row, then clicks the five tabs. The
 * others check the banner and new-goods tiles, and the update prompt that appears once a versions
 * row's vercode is raised to 2.
 */
package com.example.androidt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.SearchActivity;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.fragment.ClassificationFragment;
import com.example.androidt.fragment.HomeFragment;
import com.example.androidt.fragment.MerchantFragment;
import com.example.androidt.fragment.MyCenterFragment;
import com.example.androidt.fragment.ShoppingCartFragment;
import com.example.androidt.utils.TXShareFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

/** J1 (start: welcome screen activates, home opens) and J2 (the home tab). */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	@Test
	public void launcherActivatesTheInstallAndOpensTheFiveTabs() throws Exception {
		HomeActivity home = launch().get();
		String token = TXShareFileUtil.getInstance().getString("devicetoken", "");
		// assertNotNull fails unless a devices row holds exactly the token the app saved, so the
		// saved token must come from the server's reply.
		Map<String, Object> device = server.state().find("devices", "devicetoken", token);
		assertNotNull("the stored token is the one the stand-in issued", device);
		assertEquals(device.get("appsecret"), TXShareFileUtil.getInstance().getString("appsecret", ""));

		int[] tabs = { R.id.first_layout, R.id.second_layout, R.id.third_layout, R.id.fourth_layout, R.id.five_layout };
		Class<?>[] shown = { HomeFragment.class, ClassificationFragment.class, MerchantFragment.class,
				ShoppingCartFragment.class, MyCenterFragment.class };
		// Tabs are clicked from last to first, and each click is checked against the fragment at
		// the same index; for example i=4 clicks five_layout and expects MyCenterFragment.
		for (int i = tabs.length - 1; i >= 0; i--) {
			home.findViewById(tabs[i]).performClick();
			waitFor(() -> true);
			assertEquals(shown[i], visibleFragment(home).getClass());
		}
	}

	@Test
	public void homeTabShowsTheCatalogueAndItsTilesOpenTheirGoods() throws Exception {
		// Four new-goods tiles come back: the fifth stays empty and a tap on it opens nothing.
		synchronized (server.state().lock()) {
			// The fifth imgtype 5 row (index 4) is removed while holding the state's lock object,
			// leaving four new-goods rows.
			server.state().table("home").remove(server.state().findAll("home", "imgtype", "5").get(4));
		}
		HomeActivity home = launch().get();
		final ViewPager banner = (ViewPager) home.findViewById(R.id.home_viewpager);
		List<Map<String, Object>> banners = server.state().findAll("home", "imgtype", "1");
		// The banner is ready once its adapter has one page per imgtype 1 row; the next line also
		// requires more than one banner.
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == banners.size());
		assertTrue(banners.size() > 1);

		// The last section of the chain (imgtype 5) has landed once its tile shows an image.
		List<Map<String, Object>> newGoods = server.state().findAll("home", "imgtype", "5");
		final ImageView tile = (ImageView) home.findViewById(R.id.imgNew6);
		// imgNew6 is the tile of the first new-goods row, as the catid check against
		// newGoods.get(0) below shows.
		waitFor(() -> tile.getDrawable() != null);
		tile.performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("key", 0));
		// intOf lets the row's catid match the int extra whether the row stores it as a number or
		// a string.
		assertEquals(intOf(newGoods.get(0).get("catid")), next.getIntExtra("catid", 0));
		// imgNew10 is the tile left without a row, so its click starts nothing and
		// getNextStartedActivity returns null.
		home.findViewById(R.id.imgNew10).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse("no update prompt at the same version", updatePromptShown());
	}

	@Test
	public void aNewerVersionOnTheServerPromptsTheUpdateWhosePackageTheAppChecks() throws Exception {
		// The same map the server reads is changed in place, so it is also where the download
		// count appears later.
		Map<String, Object> version = server.state().table("versions").get(0);
		version.put("vercode", 2);
		HomeActivity home = launch().get();
		waitFor(StartTest::updatePromptShown);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor(() -> true);
		assertEquals("the package was fetched", 1, version.get("downloads"));
		// Not signed like the app: deleted, not installed.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download_cache/JJYP_Shop_Android-2016.apk").exists());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void anUpdateThatCannotBeSavedIsToldAndOfferedAgain() throws Exception {
		server.state().table("versions").get(0).put("vercode", 2);
		// A file where the download folder goes: the package can't be written.
		File folder = new File(Environment.getExternalStorageDirectory(), "download_cache");
		// createNewFile returns false if something already exists there, so the assertTrue also
		// checks that the path started empty.
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		launch();
		waitFor(StartTest::updatePromptShown);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
		// The is_updata preference left true after the failure is what the test name calls
		// offering the update again.
		assertTrue(TXShareFileUtil.getInstance().getBoolean("is_updata", false));
	}

	private static int intOf(Object o) {
		// String.valueOf turns null into "null", so a missing value throws NumberFormatException
		// rather than giving 0.
		return Integer.parseInt(String.valueOf(o));
	}

	/**
	 * Scans every dialog Robolectric recorded as shown; isShowing skips update prompts that have
	 * since been dismissed.
	 */
	private static boolean updatePromptShown() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof CustomAlertDialog && d.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first visible fragment in the support manager's list, or null; the tab test
	 * would then fail with a NullPointerException on getClass.
	 */
	private static Fragment visibleFragment(HomeActivity home) {
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				return f;
			}
		}
		return null;
	}
}
