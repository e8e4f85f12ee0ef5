/*
 * Screen with a back button and a list view. requestPendData shows a loading indicator that stays
 * up, then posts the stored user id to a request address as request type 89. requestDataOk hides
 * the indicator on any response and takes no further action for type 89.
 */
package com.example.androidt.activity;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.PendingAdapter;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.PendingFactory;
import com.example.androidt.handler.PendInforHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;

public class PendingInforActivity extends BaseActivity{
	private ListView ls_pending;
	private LinearLayout ll_back;
	private PendingAdapter padapter;

	@Override
	public void setContentView() {
		setContentView(R.layout.pending_activity);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		ls_pending=(ListView) findViewById(R.id.ls_pending);
	}

	@Override
	public void updateView() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back://返回
			backPage();
			break;
		default:
			break;
		}
	}
	
	//==================================================================
	//                                网络请求
	//==================================================================

	private void requestPendData(){
		// The indicator stays until hideLoading runs in requestDataOk.
		showLoadingAndStay();
		PendingFactory pendingFactory=new PendingFactory();
		pendingFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
		String address = pendingFactory.getUrlWithQueryString(Constants.URL_COOKIES_JJYP);
		// The 89 given here is the requestType that requestDataOk switches on.
		RestManager.requestRemoteData(this, address, pendingFactory.setup(), new PendInforHandler(89));
	}
	
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
	     hideLoading();
	     switch (httpResponseEvent.requestType) {

		case 89:
			
			break;
		default:
			break;
		}
	     
	}
}
