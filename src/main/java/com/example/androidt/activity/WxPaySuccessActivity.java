/*
 * Payment result screen. initData reads the intent extras and fills in the texts that initView
 * looked up, so initView has to run first. Continue opens HomeActivity, while the orders button
 * and the back key open MyOrderActivity.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;

public class WxPaySuccessActivity extends BaseActivity {
	
	private TextView tv_requst,tv_ordername;
	private Button  bt_Continue;
	private TextView bt_see;
	private String  info,paycode,PRICE;
	private int  requstcode  ,key;
	public boolean handleMessage(Message msg) {
		
		return false;
	}

	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		
		
	}

	public void setContentView() {
		setContentView(R.layout.pay_result);
	}

	public void initData() {
		// A missing requstcode falls back to the field's current value, which is 0 on the first
		// call and is shown as success in green; any other code shows failure in red.
		requstcode  = getIntent().getIntExtra("requstcode", requstcode);
		info    = getIntent().getStringExtra("info");
		paycode    = getIntent().getStringExtra("paycode");
		PRICE  = getIntent().getStringExtra("price");
		// Only key 1 or 2 sets a store name; a missing key reads as 0 and leaves the layout's text
		// in place.
		key   =getIntent().getIntExtra("key", key);
		if(requstcode==0){
			tv_requst.setText("支付成功");
			tv_requst.setTextColor(Color.parseColor("#008000"));
		}else{
			tv_requst.setText("支付失败");  
			tv_requst.setTextColor(Color.parseColor("#f13f3c"));  
		}
		if(key==1){
			tv_ordername.setText("示例商城");
		}
		
		if(key==2){
			tv_ordername.setText("演示商店");
		}
	}
	

	public void initView() {
		tv_requst = (TextView)	findViewById(R.id.tv_requst);
		tv_ordername = (TextView)	findViewById(R.id.tv_ordername);
		bt_Continue  = (Button)	findViewById(R.id.bt_Continue);
		bt_see = (TextView)	findViewById(R.id.bt_see);
		bt_Continue.setOnClickListener(this);
		bt_see.setOnClickListener(this);
	}


	@Override
	public void updateView() {
		
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_Continue:
			Intent intent=new Intent(this,HomeActivity.class);
			startActivity(intent);
			break;
		case R.id.bt_see:
				 Intent intent1=new Intent(this,MyOrderActivity.class);
				 startActivity(intent1);
			break;
		
		}
	}
	/**
	 * 跳转到订单
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		// The back key skips super.onKeyDown, so the default back handling there does not run;
		// instead MyOrderActivity is started, backPage is called and false is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent=new Intent();
			intent.setClass(WxPaySuccessActivity.this, MyOrderActivity.class);
			startActivity(intent);
			result = false;
			backPage();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
}
