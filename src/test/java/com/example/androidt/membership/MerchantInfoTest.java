package com.example.androidt.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.androidt.AppTestBase;
import com.example.androidt.R;
import com.example.androidt.activity.CheckInforActivity;
import com.example.androidt.activity.CommitInforActivity;
import com.example.androidt.activity.InformationActivity;
import com.example.androidt.activity.PendingInforActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J40: the merchant settlement menu (nothing in the app starts it: it runs from an Intent to it,
 * as the manifest declares it) opens its submit, pending and check screens, and each goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantInfoTest extends AppTestBase {

	@Test
	public void theMenuOpensSubmitPendingAndCheckAndEachGoesBack() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class);
		// Declared in the manifest, or this throws NameNotFoundException.
		RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(open.getComponent(), 0);
		InformationActivity menu = Robolectric.buildActivity(InformationActivity.class, open).setup().get();
		int[] rows = { R.id.ry_commit, R.id.ry_pending, R.id.ry_check };
		Class<?>[] screens = { CommitInforActivity.class, PendingInforActivity.class, CheckInforActivity.class };
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup().get();
			screen.findViewById(R.id.ll_back).performClick();
			assertTrue(screens[i].getSimpleName() + " goes back", screen.isFinishing());
		}
	}
}
