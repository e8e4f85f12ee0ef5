/*
 * Shows an information form with two text fields and a button, and makes no network request.
 * Clicks on the button and on the back view both reach onClick, but only the back view's id has a
 * case, which closes the page.
 */
package com.example.androidt.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;

/**
 * 提交信息
 *
 */
public class CommitInforActivity extends BaseActivity {

	private LinearLayout ll_back;
	private EditText editText1;
	private EditText editText2;
	private Button login_button;

	@Override
	public void onClick(View v) {
		// login_button's id has no case here, so its clicks fall through with no action.
		switch (v.getId()) {
		case R.id.ll_back:
			backPage();
			break;

		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.commintinfor_activity);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		login_button = (Button) findViewById(R.id.login_button);
		login_button.setOnClickListener(this);
	}

	@Override
	public void updateView() {

	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}


	
}
