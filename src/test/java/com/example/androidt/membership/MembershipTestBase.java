package com.example.androidt.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.activity.VerifiedMemberActivity;
import com.example.androidt.bean.EditdelBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.fragment.BaseFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import com.example.androidt.AppTestBase;


/**
 * Helpers of the membership and store-pay tests (not a test): the membership screen as My center
 * opens it, its tabs, the system's gallery and crop screens answering a photo pick, and the
 * photo URLs the stand-in hands out for the uploads.
 */
public abstract class MembershipTestBase extends AppTestBase {

	/** The photo URLs of successful uploads, in the order their replies reached the app. */
	protected final List<String> uploaded = new ArrayList<String>();

	@Before
	public void servePhotoUploads() {
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(HttpResponseEvent event) {
		if (event.object != null && event.object[0] instanceof EditdelBean) {
			EditdelBean bean = (EditdelBean) event.object[0];
			if (bean.status == 1) {
				uploaded.add(bean.imgpath + bean.imageurl);
			}
		}
	}

	/** VerifiedMemberActivity started with the Intent My center's 实名认证 entry builds (no extras). */
	protected static VerifiedMemberActivity openMembership() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifiedMemberActivity.class);
		return Robolectric.buildActivity(VerifiedMemberActivity.class, intent).setup().get();
	}

	/** Clicks a tab and waits until its fragment is shown. */
	protected static <T extends BaseFragment> T openTab(VerifiedMemberActivity host, int box, Class<T> type) {
		host.findViewById(box).performClick();
		final Object[] found = new Object[1];
		waitFor(() -> {
			for (Fragment f : host.getSupportFragmentManager().getFragments()) {
				if (type.isInstance(f) && f.isVisible()) {
					found[0] = f;
					return true;
				}
			}
			return false;
		});
		return type.cast(found[0]);
	}

	/** Waits until the fragment's requests have answered (its loading dialog is gone). */
	protected static void waitForReplies(BaseFragment f) {
		waitFor(() -> !f.mProgressDialog.isShowing());
	}

	protected static View view(BaseFragment f, int id) {
		View v = f.getView().findViewById(id);
		assertNotNull(v);
		return v;
	}

	protected static void type(BaseFragment f, int id, String text) {
		((TextView) view(f, id)).setText(text);
	}

	/**
	 * The gallery answers the fragment's pick with a picture, then the crop screen answers with
	 * the cropped bitmap in "data", as the system does; the fragment then uploads it.
	 */
	protected static void answerPhotoPick(Activity host, int colour) {
		ShadowActivity screen = shadowOf(host);
		ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
		screen.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		screen.callOnActivityResult(pick.requestCode, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/" + colour)));
		ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
		screen.getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		photo.eraseColor(colour);
		screen.callOnActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	/** Taps an entry of a dialog's list. */
	protected static void pick(Dialog dialog, int listId, int position) {
		ListView list = (ListView) dialog.findViewById(listId);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		list.performItemClick(null, position, position);
	}

	/** The next screen the activity started, waiting for it. */
	protected static Intent nextStarted(Activity a) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	/** A number of the stand-in's state as an int (the state keeps whole numbers as Integer or Long). */
	protected static int num(Object value) {
		return ((Number) value).intValue();
	}

	@SuppressWarnings("unchecked")
	protected static Map<String, Object> fieldsOf(Map<String, Object> application) {
		return (Map<String, Object>) application.get("fields");
	}
}
