/*
 * Information-viewing screen with a header back row and a list view; the back row calls backPage.
 * initView looks up the views, but no data is requested here.
 */
package com.example.androidt.activity;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.androidt.R;
import com.example.androidt.adapter.CheckInforAdapter;
import com.example.androidt.event.HttpResponseEvent;

/**
 * 查看信息
 *
 */
public class CheckInforActivity extends BaseActivity {
	/*头部*/
	private LinearLayout ll_back;
	private ListView checkin_list;
	private CheckInforAdapter  cadapter;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			backPage();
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
		setContentView(R.layout.checkinfor_activity);
	}

	@Override
	public void initData() {
	}


	/**
	 * Only the back row gets a click listener; the list is looked up but has no adapter set in
	 * this class.
	 */
	public void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		checkin_list=(ListView)findViewById(R.id.checkin_list);
		ll_back.setOnClickListener(this);
	}

	@Override
	public void updateView() {

	}

	@Override
	public boolean handleAsynMsg(Message paramMessage) {
		return false;
	}

}
