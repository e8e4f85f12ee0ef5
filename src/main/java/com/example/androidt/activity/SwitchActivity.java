/*
 * Launch screen that registers the device with the server and then opens HomeActivity.
 * setContentView reads the app's versionName, saves it in TXShareFileUtil under
 * Constants.CLINENTVER, makes the window full screen without a title, inflates the layout and
 * posts requestJiHuoData through a Handler. requestJiHuoData sends device and client details
 * through RestManager with a jiHuoHandler tagged 200. The reply arrives in requestDataOk, which on
 * status 1 stores appsecret, devicetoken and config and then starts HomeActivity. The version has
 * to be stored before the request reads it back.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.androidt.Constants;
import com.example.androidt.JJYPApplication;
import com.example.androidt.R;
import com.example.androidt.bean.JiHuoBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.JiHuoFactory;
import com.example.androidt.handler.jiHuoHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.TXSysInfoUtils;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

public class SwitchActivity extends BaseActivity implements AMapLocationListener  {

	private static final int SWITCH_GUIDEACTIVITY = 1002;
    private static final int RESULT_HOME = 1101;
	
	/**欢迎页面的显示时长:毫秒*/
	private int duration = 0;

	private ImageView animationIV;
	
	private AnimationDrawable animationDrawable;
	
	/**版本号*/
	private String version;
	
	private String config;

	private String city;
	
	 //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
	
	private static final int REQUEST_CODE = 1001;
	
	private TextView tvCity;
	
	public void onClick(View v) {
		
	}
	public boolean handleMessage(Message msg) {
		
		return false;
	}
	public void updateView() {
		
	}
	public boolean handleAsynMsg(Message msg) {
		
		return false;
	}

	public void initView() {
	}
	
	 @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	 
	/**
	 * 版本name
	 */
	public String getVersion() {
		PackageManager manager;
		String version = null;
		// The return value and the version field both come from the same lookup; if it throws, the
		// stack trace is printed, the field keeps its old value and null is returned.
		try {
			manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
			this.version=version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 请求激活接口
	 */
	public void requestJiHuoData() {
		showLoadingAndStay();
		JiHuoFactory jiHuoFactory=new JiHuoFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		// The map carries the push client id, the telephone serial number and the model, all read
		// from the application context, plus fixed platform and source constants.
		parameter.put("clientid", PushManager.getInstance().getClientid(JJYPApplication.getInstance()));
		parameter.put("imei", TXSysInfoUtils.readTelephoneSerialNum(JJYPApplication.getInstance()));
		parameter.put("model", TXSysInfoUtils.getModel(JJYPApplication.getInstance()));
		// Reads the version saved in setContentView, or an empty string if nothing was stored yet.
		parameter.put("clientver", TXShareFileUtil.getInstance().getString(Constants.CLINENTVER, ""));
		parameter.put("platform", Constants.DEVICE_TYPE);
		parameter.put("source", Constants.JJYP_TYPE);
		// The request address travels inside the same map, built by JiHuoFactory from
		// Constants.URL_JiHuo with its query string.
		parameter.put("url", jiHuoFactory.getUrlWithQueryString(Constants.URL_JiHuo));
		// The 200 given to jiHuoHandler is the requestType that requestDataOk checks to recognise
		// this reply.
		RestManager.requestRemoteData(this, parameter, new jiHuoHandler(200));
	}
	 
	 
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		if(httpResponseEvent.equals("")){
			backPage();
		}
		if(httpResponseEvent.requestType==200){
			JiHuoBean jiHuoBean=(JiHuoBean)evt;
			// Any status other than 1 stores nothing and starts no activity.
			if (jiHuoBean.status==1) {
				TXShareFileUtil.getInstance().putString("appsecret", jiHuoBean.appsecret);
				TXShareFileUtil.getInstance().putString("devicetoken", jiHuoBean.devicetoken);
				config=jiHuoBean.config;
				TXShareFileUtil.getInstance().putString(Constants.CONFIG, config);
				Intent intent = new Intent();
				intent.setClass(SwitchActivity.this, HomeActivity.class);
				startActivity(intent);
			}
		}
		
	}
	
	@Override
	public void setContentView() {
		
		// Called for its side effect on the version field, which the next line persists; if the
		// lookup failed, null is what gets stored.
		getVersion();
		TXShareFileUtil.getInstance().putString(Constants.CLINENTVER, version);
		 //设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The window feature and flag above are applied before the layout is inflated, because
		// requestWindowFeature must come before setContentView.
		setContentView(R.layout.guidance_activity);
		
		Handler handler = new Handler();
		
		// With duration at 0, the request runs on the next pass of this handler's looper, after
		// setContentView has returned.
		handler.postDelayed(new Runnable() {
			
			public void run() {
				requestJiHuoData();
			}
		}, duration);
		
	}

	public void initData() {
		
	}

	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		
	}


}
