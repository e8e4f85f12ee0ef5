/*
 * Opens feedback from My center for member 1 and first submits the empty form, expecting a refusal
 * toast and an empty feedback table. It then fills in the contact and text and checks that the
 * screen finishes and that exactly one feedback row is stored with those values.
 */
package com.example.androidt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.androidt.R;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.SuggestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** J9: send feedback from my center. */
@RunWith(RobolectricTestRunner.class)
public class SuggestTest extends MemberTestBase {

	@Test
	public void sendsFeedback() {
		signIn("13800000001");
		HomeActivity home = home().get();
		myCenterLoaded(home).getView().findViewById(R.id.message).performClick();
		SuggestActivity suggest = open(home, SuggestActivity.class).get();

		click(suggest, R.id.bt_commit);
		waitForToast("请您先完善好反馈信息再提交，否则会失败");
		// The empty submit must not reach the server's state at all.
		assertTrue(server.state().table("feedback").isEmpty());

		type(suggest, R.id.et_contact, "13800000001");
		type(suggest, R.id.complaint, "希望增加晚间送货");
		click(suggest, R.id.bt_commit);
		waitFor(suggest::isFinishing);
		waitForToast("我们已接收到您的宝贵意见，尽快给您处理，谢谢！");
		List<Map<String, Object>> feedback = server.state().table("feedback");
		assertEquals(1, feedback.size());
		assertEquals("1", String.valueOf(feedback.get(0).get("memberid")));
		// The contact field is stored in the title column, and the complaint text is stored in
		// content.
		assertEquals("13800000001", feedback.get(0).get("title"));
		assertEquals("希望增加晚间送货", feedback.get(0).get("content"));
	}
}
