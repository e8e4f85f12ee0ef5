/*
 * Opens settings from my center and checks, in order, the version label, the about page and the
 * log-out. The version label must match the package's versionName, and the about page's HTML must
 * match the article in the server's state. After log-out confirms, the device row's memberid is
 * cleared and the stored mobile and id are empty. My center then treats the user as logged out,
 * both in the existing view and in a freshly opened home.
 */
package com.example.androidt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.example.androidt.R;
import com.example.androidt.activity.AboutUsActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.MoreManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J8: settings from my center: the version, about us, and log-out. */
@RunWith(RobolectricTestRunner.class)
public class MoreManageTest extends MemberTestBase {

	@Test
	public void showsVersionAndAboutUsAndLogsOut() throws Exception {
		signIn("13800000001");
		HomeActivity home = home().get();
		View center = myCenterLoaded(home).getView();
		center.findViewById(R.id.bt_Set).performClick();
		MoreManageActivity more = open(home, MoreManageActivity.class).get();
		String version = more.getPackageManager().getPackageInfo(more.getPackageName(), 0).versionName;
		assertEquals(version, text(more.getWindow().getDecorView(), R.id.tv_about_code));

		click(more, R.id.tv_about);
		AboutUsActivity about = open(more, AboutUsActivity.class).get();
		WebView page = (WebView) about.findViewById(R.id.webViewParticu);
		// The test waits until loadDataWithBaseURL has been called on the page before comparing
		// its data with the article content.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertEquals(server.state().find("articles", "name", "关于我们").get("content"), shadowOf(page).getLastLoadDataWithBaseURL().data);

		click(more, R.id.tv_exit);
		ok(alert("是否确认退出账户？"));
		waitFor(more::isFinishing);
		started(more, LoginActivity.class);
		Map<String, Object> device = server.state().find("devices", "devicetoken", pref("devicetoken"));
		assertNull("the install's login has ended", device.get("memberid"));
		assertEquals("", pref("user_mobile"));
		assertEquals("", pref("userid"));

		// Logged out, my center asks for a login again.
		center.findViewById(R.id.k_money).performClick();
		// Only the dialog's message is checked; the dialog stays open and the tap starts no
		// screen.
		alert("请您先登录,再访问!\n是否立即登录？");
		assertNull(shadowOf(home).getNextStartedActivity());

		// Opened again, my center shows the login prompt and no one's rank.
		View again = myCenter(home().get()).getView();
		assertEquals("登录/注册", text(again, R.id.tvNicknameOrder));
		assertEquals("", text(again, R.id.tv_rank));
	}
}
