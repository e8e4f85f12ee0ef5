/*
 * Collects the self-introduction and writes it into the shared UserBean2 map. It then sends a copy
 * of that map, plus the stored user id, as a URL-encoded form POST from a background thread. While
 * the request runs, the submit button is disabled and a loading view stays up. showResult then
 * runs on the UI thread and hides the loading view. On an unusable reply it re-enables the button
 * for another try; otherwise it opens the success or failure screen and closes this one.
 */
package com.example.androidt;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.activity.BaseActivity;
import com.example.androidt.bean.UserBean2;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Last step of the settlement form: takes a short self-introduction, then posts it with everything
 * the first two steps put in UserBean2 to Constants.GET_RUZHU. Status 0 opens RZjieguoActivity,
 * any other status shows the server's message and opens RZfailyActivity.
 */
public class Settlement3Activity extends BaseActivity {
	private EditText edit_intro;
	private Button submit_btn3;
	/**
	 * Read once in initData from the stored "userid" and added as the memberid field of every
	 * post; it is never written into UserBean2 itself.
	 */
	private String memberid;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_settlement3);
	}

	@Override
	public void initView() {
		// The header image works as this screen's back button; the click is routed through
		// onClick.
		ImageView imageHead = (ImageView) findViewById(R.id.image_head);
		imageHead.setOnClickListener(this);
		TextView text_head = (TextView) findViewById(R.id.text_head);
		text_head.setText("申请入驻");
		edit_intro = (EditText) findViewById(R.id.edit_intro);
		submit_btn3 = (Button) findViewById(R.id.submit_btn3);
		submit_btn3.setOnClickListener(this);
	}

	@Override
	public void initData() {
		memberid = TXShareFileUtil.getInstance().getString("userid", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_head:
			finish();
			break;
		case R.id.submit_btn3:
			String intro = edit_intro.getText().toString();
			// TextUtils.isEmpty only rejects null or zero length, so an intro of only spaces
			// passes and is sent.
			if (TextUtils.isEmpty(intro)) {
				ToastUtil.showMessage("请输入个人简介");
			} else {
				// Written to the shared map before postMethod so it is part of the copy taken
				// there; it stays in UserBean2 after this screen closes.
				UserBean2.getInstance().put("intro", intro);
				postMethod(Constants.GET_RUZHU);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the whole form, url-encoded, on a worker thread; the reply is handled on the UI thread.
	 */
	public void postMethod(final String mUrl) {
		// Keeps a second tap from starting a parallel request. Only the no-decision branch of
		// showResult turns the button back on; the other branches finish the activity.
		submit_btn3.setEnabled(false);
		showLoadingAndStay();
		// The copy is taken on the UI thread so the worker reads a fixed map. Putting memberid
		// into the copy replaces any memberid entry the bean map already had.
		final Map<String, Object> form = new HashMap<String, Object>(UserBean2.getInstance().mMap);
		form.put("memberid", memberid);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				HttpURLConnection conn = null;
				try {
					StringBuilder data = new StringBuilder();
					// HashMap gives no fixed field order. For example, {intro="a b", memberid="7"}
					// can come out as intro=a+b&memberid=7, with the space encoded as +.
					for (Map.Entry<String, Object> entry : form.entrySet()) {
						if (data.length() != 0) {
							data.append('&');
						}
						// String.valueOf turns a null value into the text "null", so no entry is
						// dropped.
						data.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
					}
					// Content-Length is set from this byte array, so it counts bytes rather than
					// characters.
					byte[] body = data.toString().getBytes("UTF-8");
					conn = (HttpURLConnection) new URL(mUrl).openConnection();
					// Each of connecting and reading may take up to 5 seconds before the call
					// throws and result stays null.
					conn.setReadTimeout(5000);
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					conn.setRequestProperty("Content-Length", body.length + "");
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					// Any status other than 200 leaves result null, which showResult treats the
					// same as no reply.
					if (conn.getResponseCode() == 200) {
						InputStream inputStream = conn.getInputStream();
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int len;
						// Reads in 1024-byte chunks until read returns -1 at the end of the
						// stream.
						while ((len = inputStream.read(buffer)) != -1) {
							bos.write(buffer, 0, len);
						}
						inputStream.close();
						result = new String(bos.toByteArray(), "utf-8");
					}
				} catch (Exception e) {
					// A network, timeout or encoding failure also leaves result null, so the UI
					// thread still gets a call and the loading view is hidden.
					e.printStackTrace();
				} finally {
					// Runs on success and failure alike; conn is null only if the failure came
					// before openConnection.
					if (conn != null) {
						conn.disconnect();
					}
				}
				final String reply = result;
				// showResult changes views, so it must run on the UI thread rather than on this
				// worker.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showResult(reply);
					}
				});
			}
		}).start();
	}

	/**
	 * An empty reply, an unparseable one and JSON without a "status" key all end in the retry
	 * branch. Only a reply with a status moves on.
	 */
	private void showResult(String reply) {
		hideLoading();
		JSONObject json = null;
		if (!TextUtils.isEmpty(reply)) {
			try {
				json = new JSONObject(reply);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (json == null || !json.has("status")) {
			// Nothing was decided: the form stays so it can be sent again.
			submit_btn3.setEnabled(true);
			ToastUtil.showMessage("服务器无响应，请稍后再试！");
			return;
		}
		Intent intent = new Intent();
		// A status missing a usable number reads as -1 and goes to the failure screen. For
		// example, {"status":0} opens the success screen, and {"status":2,"message":"..."} shows
		// the message and opens the failure screen.
		if (json.optInt("status", -1) == 0) {
			intent.setClass(Settlement3Activity.this, RZjieguoActivity.class);
		} else {
			String message = json.optString("message");
			if (!TextUtils.isEmpty(message)) {
				ToastUtil.showMessage(message);
			}
			intent.setClass(Settlement3Activity.this, RZfailyActivity.class);
		}
		startActivity(intent);
		// Finishing here means Back from the result screen does not return to the submitted form.
		finish();
	}

	/**
	 * This screen does not use the base class's request callback or message hooks; its only
	 * request goes through postMethod.
	 */
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
	}

	@Override
	public void updateView() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}
}
