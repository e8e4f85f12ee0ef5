/*
 * Shows the payment-success screen from activity_pay_success and looks up its payment text and two
 * button views. No listeners are set and every callback is empty, so the views are only held in
 * fields.
 */
package com.example.androidt;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.androidt.activity.BaseActivity;
import com.example.androidt.event.HttpResponseEvent;

public class PaySuccessActivity extends BaseActivity {
	private TextView tv_payment,btn_back,btn_check;
	/**
	 * Clicks do nothing here, and no view in this class registers this activity as its listener.
	 */
	@Override
	public void onClick(View view) {
		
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
		setContentView(R.layout.activity_pay_success);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
	    tv_payment=(TextView)findViewById(R.id.tv_payment);
	    btn_back=(TextView)findViewById(R.id.btn_back);
	    btn_check=(TextView)findViewById(R.id.btn_check);
		
	}

	@Override
	public void updateView() {
		
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

}
