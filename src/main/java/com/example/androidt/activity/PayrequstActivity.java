/*
 * Shows the outcome of a payment using values from the starting Intent: a result code, the order's
 * paycode, its price and a key that picks the order-source label. Two controls lead on to
 * HomeActivity or to MyOrderActivity.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;

/**
 * 显示支付结果
 */
public class PayrequstActivity extends BaseActivity {
	/**
	 * bt_see is a TextView, yet it is clicked like a button and handled in onClick.
	 */
	private TextView tv_ordername, tv_requst, tv_paycode, tv_price, bt_see;
	private Button bt_Continue;
	private String info, paycode, requstcode;
	private String PRICE;
	private int key;

	@Override
	public void setContentView() {
		setContentView(R.layout.pay_requstactivity);

	}

	@Override
	public void initData() {
		// 接收Intent传来的数据
		requstcode = getIntent().getStringExtra("requstcode");
		info = getIntent().getStringExtra("info");
		paycode = getIntent().getStringExtra("paycode");

		PRICE = getIntent().getStringExtra("price");
		// With no "key" extra, the field's default of 0 is kept, and neither source label below is
		// set.
		key = getIntent().getIntExtra("key", key);

		// The views used here come from initView, so it must run first. Only "9000" and "8000"
		// change the labels: "9000" shows the success text in green and "8000" the failure text in
		// red. Any other code leaves the layout's text as it is.
		if (requstcode.equals("9000")) {// success
			tv_requst.setText("支付成功");
			tv_requst.setTextColor(Color.parseColor("#008000"));
			tv_paycode.setText("订单编号:  " + paycode);
			tv_price.setText("支付金额:  " + PRICE);

		}
		if (requstcode.equals("8000")) {
			tv_requst.setText("支付失败");
			tv_paycode.setText("订单编号:  " + paycode);
			tv_price.setText("支付金额:  " + PRICE);
			tv_requst.setTextColor(Color.parseColor("#f13f3c"));
		}
		if (key == 1) {
			tv_ordername.setText("客优斯");
		}
		if (key == 2) {
			tv_ordername.setText("聚家宜品");
		}

	}

	@Override
	public void initView() {
		tv_requst = (TextView) findViewById(R.id.tv_requst);
		tv_ordername = (TextView) findViewById(R.id.tv_ordername);
		tv_paycode = (TextView) findViewById(R.id.tv_paycode);
		tv_price = (TextView) findViewById(R.id.tv_price);
		bt_Continue = (Button) findViewById(R.id.bt_Continue);
		bt_see = (TextView) findViewById(R.id.bt_see);
		bt_Continue.setOnClickListener(this);
		bt_see.setOnClickListener(this);

	}

	@Override
	public void updateView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_Continue:
			Intent intent = new Intent(PayrequstActivity.this,
					HomeActivity.class);
			startActivity(intent);
			break;
		case R.id.bt_see:
			Intent intent1 = new Intent(PayrequstActivity.this,
					MyOrderActivity.class);
			startActivity(intent1);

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
	public boolean handleAsynMsg(Message msg) {
		return false;
	}
}
