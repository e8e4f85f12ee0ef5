/*
 * Shows the payment-failure screen from activity_payfaily and finds its payment text plus its
 * cancel-payment and continue-pay views. Nothing is wired to them: onClick is empty, no listener
 * is registered, and the remaining callbacks do nothing or return false.
 */
package com.example.androidt;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.androidt.activity.BaseActivity;
import com.example.androidt.event.HttpResponseEvent;

public class PayfailyActivity extends BaseActivity {
	private TextView tv_payment;
	private TextView btn_cancelpayment;
	private TextView btn_continuepay;
	@Override
	public void onClick(View view) {
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves the message unhandled by this activity.
		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object obj) {
		
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_payfaily);
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		tv_payment=(TextView)findViewById(R.id.tv_payment);
		btn_cancelpayment=(TextView)findViewById(R.id.btn_cancelpayment);
		btn_continuepay=(TextView)findViewById(R.id.btn_continuepay);
	}

	@Override
	public void updateView() {
		
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

}
