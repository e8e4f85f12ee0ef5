/*
 * Opens a screen with a list view and, on creation, posts one fixed first-page request to
 * URL_HOME_ZERO_LIST through a NoHttp request queue, sending actiontype "5", page 1, size 10 and
 * sort field 1 along with the stored secret and device token. The reply arrives in
 * onResponseListener, whose success callback prints the raw string to standard output, while its
 * start, finish and failure callbacks do nothing.
 */
package com.example.androidt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.CampaignBean;
import com.example.androidt.utils.TXShareFileUtil;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

public class ZeroListActivity extends Activity {

	private Activity context;
	private  RequestQueue requestQueue;
	/**
	 * This tag is queued with the request and handed back as what in each listener callback.
	 */
	private static final int Nohttp_What_3 = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zero_list);
		// The queue has to exist before initView runs, because initView calls requestPost, which
		// adds the request to it.
		requestQueue = NoHttp.newRequestQueue();
		context = this;
		initView();

	}

	private void initView() {

		ListView lv = (ListView) context.findViewById(R.id.zero_listview);
		requestPost();
	}
	
	/**
	 * getCount returns 0, so a list bound to this adapter has no rows.
	 */
	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			if(arg1 == null){
				arg1 = View.inflate(context,R.layout.zero_activity_list_view_item, null);
			}
			
			return null;
		}
			
	}

	private void requestPost() {
		Request<String> request = NoHttp.createStringRequest(Constants.URL_HOME_ZERO_LIST, RequestMethod.POST);
		request.add("actiontype", "5");//POST参数
		request.add("pageindex", "1");
		request.add("pagesize", "10");
		// 设置什么排序
		request.add("sortfiled", "1");
		request.add("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
		request.add("devicetoken",TXShareFileUtil.getInstance().getString("devicetoken", ""));
		requestQueue.add(Nohttp_What_3, request, onResponseListener);
	}

	/**
	 * Parses a JSON string into a CampaignBean with Gson; malformed JSON makes Gson throw.
	 */
	private CampaignBean gson(String result){
		Gson gson = new Gson();
		CampaignBean json = gson.fromJson(result, CampaignBean.class);

		return json;
	}

	private OnResponseListener<String> onResponseListener = new OnResponseListener<String>(){

		@Override
		public void onStart(int what) {
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			// Because the request was built with createStringRequest, get() returns the response
			// body as a string.
			String result = response.get();//获取结果
			System.out.println(result+"'----result--");
		}

		@Override
		public void onFinish(int what) {
		}

		@Override
		public void onFailed(int what, Response<String> response) {
		}

	};
	class ViewHolder {
		
	}
	
	
}
