/*
 * Account management screen with a header back row and a points-rules row. The back row calls
 * backPage, and the rules row opens EditDetailsActivity. The hardware back key finishes the screen
 * directly.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;

/**
 * 账户管理
 */
public class AccountsmanagementActivity extends BaseActivity {
	/* 头部 */
	private LinearLayout ll_back;
	/*积分规则*/
	private LinearLayout ll_integral_rule;

	/**
	 * A fresh Intent is built on every click, even for the back row, which does not use it.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_back:
			backPage();
			break;
			case R.id.ll_integral_rule:
				intent.setClass(this,EditDetailsActivity.class);
				startActivity(intent);
				break;
		default:
			break;

		}

	}

	@Override
	public boolean handleMessage(Message paramMessage) {
		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent event, Object object) {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.account_manage_activity);
	}

	@Override
	public void initData() {
	}


	/**
	 * Only these two rows are looked up and wired to onClick; no data is loaded for this screen.
	 */
	public void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_integral_rule = (LinearLayout) findViewById(R.id.ll_integral_rule);
		ll_back.setOnClickListener(this);
		ll_integral_rule.setOnClickListener(this);
	}

	@Override
	public void updateView() {

	}

	@Override
	public boolean handleAsynMsg(Message paramMessage) {
		return false;
	}
	/**
	 * Only the first back-key event is consumed and calls finish() rather than backPage. Repeated
	 * events from a held key go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
