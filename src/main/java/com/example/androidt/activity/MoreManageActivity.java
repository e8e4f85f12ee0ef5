/*
 * Settings screen offering logout and an about page, and showing the app's version name. Logout
 * goes through a confirmation dialog, then requestExit sends the device token and app secret to
 * the exit URL under request number 150. On status 1, requestDataOk removes the cached mobile and
 * password and blanks several stored profile strings, then opens LoginActivity and finishes this
 * screen; any other status toasts errmsg.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.MyceterFactory;
import com.example.androidt.handler.DueInOkHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.ACache;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多设置activity
 */
public class MoreManageActivity extends BaseActivity {
	private FrameLayout btnBack;
	private TextView tvTitle;
	private TextView tv_exit;
	private TextView tv_about;
	/**
	 * Application-level cache whose "mobile" and "pass" entries are removed on a successful
	 * logout.
	 */
	private ACache mCache;
	private BaseBean baseBean;

	@Override
	public void initData() {
	}

	/**
	 * getCode runs as part of view setup, so the version label is filled here rather than in
	 * initData.
	 */
	@Override
	public void initView() {
		mCache=ACache.get(getApplication());
		btnBack = (FrameLayout) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("更多设置");
		tvTitle.setTextColor(getResources().getColor(R.color.black));
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		tv_exit =(TextView) findViewById(R.id.tv_exit);
		tv_about = (TextView) findViewById(R.id.tv_about);
		tv_exit.setOnClickListener(this);
		tv_about.setOnClickListener(this);
		getCode();
	}
	@Override
	public void updateView() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_exit:
			// Only the OK button acts, by calling requestExit; cancel runs an empty callback.
			final CustomAlertDialog alertDialog = new CustomAlertDialog(this, R.style.alert_dialog);
			alertDialog.setMode(0);  
			alertDialog.show();
			alertDialog.setTitle("温馨提示...");
			alertDialog.setMessage("是否确认退出账户？");
			alertDialog.setAlertDialogListener("取消", "确定", new CustomAlertDialog.DialogInterface() {
				
				@Override
				public void OnOkClickListener() {
					requestExit();
				}
				
				@Override
				public void OnCancelClickListener() {
				}
			});
			break;
		case R.id.tv_about:
			Intent intent=new Intent();
			intent.setClass(this, AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.btnBack:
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
	public boolean handleAsynMsg(Message msg) {
		return false;
	}
	/**
	 * Passes the endpoint inside the parameter map under "url", together with the two credentials,
	 * which default to empty strings when nothing is stored; the reply is matched as request 150.
	 */
	public void requestExit(){
		Map<String, Object> parameter = new HashMap<String, Object>();
		MyceterFactory myceterFactory = new MyceterFactory();
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
		parameter.put("url", myceterFactory.getUrlWithQueryString(Constants.URL_MY_EXIT));
		RestManager.requestRemoteData(mContext, parameter, new DueInOkHandler(150));
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// Hides the loading indicator for every reply before checking its type.
		hideLoading();
		if (httpResponseEvent.requestType == 150) {
			baseBean = (BaseBean) evt;
			// Only status 1 clears local state; on failure the cache and stored strings stay as
			// they were and errmsg is shown.
			if (baseBean.status == 1) {
				mCache.remove("mobile");
				mCache.remove("pass");
				// The login state the screens read (user_mobile, userid, rank, avatar) goes with them.
				TXShareFileUtil.getInstance().putString("user_mobile", "");
				TXShareFileUtil.getInstance().putString("userid", "");
				TXShareFileUtil.getInstance().putString("nike_name", "");
				TXShareFileUtil.getInstance().putString("groupid", "");
				TXShareFileUtil.getInstance().putString("img_center", "");
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				// finish removes this screen once LoginActivity has been started.
				finish();
			}else {
				ToastUtil.showMessage(baseBean.errmsg);
			}
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.moremanage_activity);
	}

	/**
	 * Reads versionName of this app's own package; if the lookup throws NameNotFoundException,
	 * only the stack trace is printed and the label keeps its layout text.
	 */
	private void getCode(){
		try {
			PackageManager manager=this.getPackageManager();
			PackageInfo info=manager.getPackageInfo(this.getPackageName(), 0);
			String version=info.versionName;
			TextView code=(TextView) findViewById(R.id.tv_about_code);
			code.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}
}
