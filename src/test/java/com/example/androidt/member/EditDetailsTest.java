/*
 * Drives the profile editor end to end under Robolectric and then checks what the server's state
 * saved. A signed-in member reaches the editor either from my center or from account management,
 * changes fields and commits. The test then reads the member row and the uploads table. The avatar
 * step is replayed by hand: the gallery pick and the crop are answered with made-up results
 * through the activity shadow, in the order the editor starts them. The uploaded bytes are then
 * fetched back over HTTP with fetch.
 */
package com.example.androidt.member;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.example.androidt.R;
import com.example.androidt.activity.AccountsmanagementActivity;
import com.example.androidt.activity.EditDetailsActivity;
import com.example.androidt.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;
import java.util.Map;

import stubserver.State;

/** J7: edit nickname, sex and avatar, from my center and from the account management screen. */
@RunWith(RobolectricTestRunner.class)
public class EditDetailsTest extends MemberTestBase {

	@Test
	public void editsNicknameSexAndAvatarFromMyCenter() throws Exception {
		signIn("13800000001");
		HomeActivity home = home().get();
		myCenterLoaded(home).getView().findViewById(R.id.tv_manage).performClick();
		EditDetailsActivity edit = open(home, EditDetailsActivity.class).get();
		// The field with id et_nicname opens holding the signed-in mobile, which is separate from
		// the nickname typed next into tv_name.
		assertEquals("13800000001", text(edit.getWindow().getDecorView(), R.id.et_nicname));

		type(edit, R.id.tv_name, "王小明");
		click(edit, R.id.tv_sex);
		// Item 1 of the sex list; after commit the member row holds sex "2" for it, while item 0
		// in the other test gives "1".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("女", text(edit.getWindow().getDecorView(), R.id.tv_sex));

		// The avatar: from the gallery, through the crop, then uploaded.
		click(edit, R.id.relativeLayout1_1);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(picker.isShowing());
		picker.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		// getNextStartedActivityForResult takes the oldest queued start, so the pick must be read
		// before the crop that its result triggers.
		IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The pick is answered with a MediaStore image URI, and the crop request read next is what
		// follows it.
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// A 64x64 solid blue bitmap gives the upload non-empty image bytes; it reaches the editor
		// under the "data" extra of the crop result.
		Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// The upload finishes on the crop result, before any commit, and the saved avatar
		// preference must already point under the server's upload/ path.
		waitForToast("上传成功");
		String avatar = pref("img_center");
		assertTrue(avatar, avatar.startsWith(server.baseUrl() + "upload/"));

		click(edit, R.id.ll_commit);
		waitForToast("修改成功");
		Map<String, Object> m = member("13800000001");
		assertEquals("王小明", m.get("nickname"));
		assertEquals("2", State.text(m.get("sex")));
		assertEquals(avatar, m.get("avatar"));
		// get(0) takes the first row of the uploads table as this test's upload.
		Map<String, Object> upload = server.state().table("uploads").get(0);
		byte[] stored = Base64.getDecoder().decode((String) upload.get("data"));
		assertTrue(stored.length > 0);
		// The decoded bytes stored for the upload must equal the bytes served back at the avatar
		// URL.
		assertArrayEquals("the avatar is served back at its URL", stored, fetch(avatar));
	}

	@Test
	public void fromAccountManagementASexChangeKeepsTheNickname() {
		signIn("13800000002");
		AccountsmanagementActivity accounts = Robolectric.buildActivity(AccountsmanagementActivity.class).setup().get();
		// On account management, ll_integral_rule is the view that opens the editor.
		click(accounts, R.id.ll_integral_rule);
		EditDetailsActivity edit = open(accounts, EditDetailsActivity.class).get();
		click(edit, R.id.tv_sex);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		click(edit, R.id.ll_commit);
		waitForToast("修改成功");
		Map<String, Object> m = member("13800000002");
		assertEquals("1", State.text(m.get("sex")));
		assertEquals("小李", m.get("nickname"));
		assertEquals("avatar-2", m.get("avatar"));
	}

	/**
	 * Reads a URL's body into memory with 4 KB reads; the loop stops at the first read that
	 * returns 0 or -1, and try-with-resources closes the stream on return or on an exception.
	 */
	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
