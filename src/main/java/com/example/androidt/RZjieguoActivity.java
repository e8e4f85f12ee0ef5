/*
 * Shows the result screen from anctivity_ruzhujieguo with back and view-order buttons, both routed
 * through onClick by the listeners set in initView.
 */
package com.example.androidt;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.androidt.activity.BaseActivity;
import com.example.androidt.event.HttpResponseEvent;

public class RZjieguoActivity extends BaseActivity {
	//返回
	private TextView btn_back;
	//查看订单
	private TextView btn_check;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.btn_back:
			finish();
			break;
         //查看订单
		case R.id.btn_check:
			// The view-order button only closes the screen, the same as back; no order screen is
			// opened.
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
		setContentView(R.layout.anctivity_ruzhujieguo);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_check = (TextView) findViewById(R.id.btn_check);
		// Without these registrations onClick would never see either id.
		btn_back.setOnClickListener(this);
		btn_check.setOnClickListener(this);
	}

	@Override
	public void updateView() {
		
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

}
