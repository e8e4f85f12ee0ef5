/*
 * Shows an address-selection screen titled "选择地址" whose header image closes it. While the view is
 * set up, getLocation posts a string request for province data with cityid 37 through the shared
 * NoHttp queue. A successful non-null response is only printed to standard output, and a failed
 * one is ignored.
 */
package com.example.androidt.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.NoHttpListener;
import com.example.androidt.utils.NoHttpStaticUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class LocationCityActivity extends BaseActivity {
	
	
	/**
	 * The what id tagged on the NoHttp request and passed back to the listener callbacks.
	 */
	private static final int Nohttp_What_1 = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_head:
			finish();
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
		setContentView(R.layout.activity_location_city);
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
		ImageView image_head=(ImageView) findViewById(R.id.image_head);
		image_head.setOnClickListener(this);
		TextView textView =(TextView) findViewById(R.id.text_head);
		textView.setText("选择地址");
		getLocation();
	}
	private void getLocation() {
		// POST request with a 10-second connect timeout and a 20-second read timeout, both given
		// in milliseconds.
		Request<String> request = NoHttp.createStringRequest(Constants.URL_PROVINCE, RequestMethod.POST);
		request.add("cityid", 37);
		request.setConnectTimeout(10*1000);
		request.setReadTimeout(20*1000);
		
		NoHttpStaticUtils.getInstance().add(this, Nohttp_What_1, request, new NoHttpListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				String result=response.get();
				// A null body ends the callback early; otherwise the body is only written to
				// standard output.
				if (result==null) {
					return;
				}else {
					System.out.println(result+"result-----------");
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				
			}
		});
	}
}
