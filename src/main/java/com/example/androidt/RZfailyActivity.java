/*
 * Shows the failure screen from activity_ruzhushibai with two choices: cancel closes it, and the
 * go-fill-in button opens SettlementActivity and then closes this screen. initView registers the
 * activity itself as click listener for both views, so onClick dispatches on the view id.
 */
package com.example.androidt;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.androidt.activity.BaseActivity;
import com.example.androidt.event.HttpResponseEvent;

public class RZfailyActivity extends BaseActivity {
	//取消
	private TextView btn_cancel;
	//去填写
	private TextView btn_goon;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//取消
		case R.id.btn_cancel:
			finish();
			break;
         //去填写
		case R.id.btn_goon:
			Intent intent = new Intent(RZfailyActivity.this,SettlementActivity.class);
			startActivity(intent);
			// Calling finish after startActivity removes this screen from the back stack, so Back
			// from SettlementActivity does not return here.
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object obj) {
		
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_ruzhushibai);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		btn_goon = (TextView) findViewById(R.id.btn_goon);
		// Without these registrations onClick would never receive either id.
		btn_cancel.setOnClickListener(this);
		btn_goon.setOnClickListener(this);
	}

	@Override
	public void updateView() {
		
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

}
