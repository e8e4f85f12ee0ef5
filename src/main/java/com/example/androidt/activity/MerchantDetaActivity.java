/*
 * Inflates the merchant detail layout and sends clicks on the tv_share view to this activity's
 * onClick. That switch has no cases, so the click leaves the screen unchanged. Every other
 * callback is empty or returns false, and no data is loaded.
 */
package com.example.androidt.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;

public class MerchantDetaActivity extends BaseActivity{

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		setContentView(R.layout.activity_merchant_deta);
	}
	
	@Override
	public void updateView() {
	}
	
	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		// Although named iv_head, this is the tv_share TextView, set up only to forward clicks to
		// onClick.
		TextView iv_head = (TextView) findViewById(R.id.tv_share);
		iv_head.setOnClickListener(this);
	}
}
