/*
 * Handles login by phone number and password. The login button needs the protocol checkbox to be
 * ticked, then requestloginData sends the number and password with the device token and app secret
 * that initData loaded. LonginHandler(1) returns the reply to requestDataOk as type 1. On status
 * 1, the user's name, avatar, group, member id and mobile are saved to TXShareFileUtil and the
 * mobile also to ACache. The screen then closes or opens HomeActivity, depending on the "mycenter"
 * extra. The back key opens an exit dialog; confirming it clears the image memory cache and all
 * shared preferences before exiting the app.
 */
package com.example.androidt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.LonginBean;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.customer.MyScrollView;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetLonginFactory;
import com.example.androidt.handler.LonginHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.ACache;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LoginActivity extends BaseActivity implements MyScrollView.OnScrollListener{
	/**
	 * Read from the intent in initData. After a successful login, null finishes this screen,
	 * "mycenter" opens HomeActivity, and any other value leaves the screen open.
	 */
	private String  mycenter;
	
	private Activity activity = this;
	private TextView tvTitle;
	private TextView login_enroll;
	private TextView login_findpassword;
	private ImageView login_user;
	private ImageView login_password;
	private EditText et_password;
	private EditText et_tel_number;
	private Button login_button;
	/**
	 * Loaded in initData and read by requestloginData; until initData runs they hold null.
	 */
	private String devicetoken;
	private String appsecret;
	private LonginBean longinBean;
	private RelativeLayout find_pass;
	private CheckBox cbIsAgreeProtocol;
	private TextView tvProtocol;
	private ACache mCache;
	private String memberid;
	private String groupid;
	private ImageView mBtnPassword;
	/**
	 * False while the password is masked. Each tap on the eye icon flips it after swapping the
	 * transformation and icon.
	 */
	private boolean mbDisplayFlg = false;
	private int first;
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.login_enroll://快速注册
			intent.setClass(LoginActivity.this, EnrollActivity.class);
			startActivity(intent);
			break;
		case R.id.login_button://登陆
			// The break inside the if leaves the switch, so no request is sent while the protocol
			// box is unticked.
			if (!cbIsAgreeProtocol.isChecked()) {
				ToastUtil.showMessage("请先同意用户协议");
				break;
			}
			// Number and password are sent exactly as typed, without trimming or an empty check
			// here.
			requestloginData(et_tel_number.getText().toString(), et_password.getText().toString());
			break;
		case R.id.login_findpassword://找回密码
			intent.setClass(LoginActivity.this,RetrievePasswordActivity.class);//找回密码      
		    startActivity(intent);		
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
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		hideLoading();
		if (httpResponseEvent.requestType == 1) {
			longinBean = (LonginBean) evt;
			// Status 1 is success; any other status only shows the server's errmsg as a toast.
			if (longinBean.status == 1) {
				mCache.put("mobile", et_tel_number.getText().toString());
				TXShareFileUtil.getInstance().putString("nike_name", longinBean.username);
				TXShareFileUtil.getInstance().putString("user_head", longinBean.avatar);
				// Group and member ids are turned into strings before storing, since only
				// putString is used for them.
				groupid = String.valueOf(longinBean.groupid);
				TXShareFileUtil.getInstance().putString("groupid", groupid);
				memberid = String.valueOf(longinBean.memberid);
				TXShareFileUtil.getInstance().putString("userid", memberid);
				TXShareFileUtil.getInstance().putString("user_mobile", et_tel_number.getText().toString());

				
				ToastUtil.showMessage("登陆成功！");
				if (mycenter == null) {
					finish();
				}else if(mycenter.equals("mycenter")){
					Intent intent = new Intent(mContext, HomeActivity.class);
					intent.putExtra("mycenter", "mycenter");
					startActivity(intent);
				}
			} else {
				ToastUtil.showMessage(longinBean.errmsg);
			}
		}
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_login);
		// The cache is obtained before initView runs, and this method calls initView itself right
		// after inflating the layout.
		mCache = ACache.get(getApplication());
		initView();
	}

	@Override
	public void initData() {
		// 取出设备信息
		devicetoken = TXShareFileUtil.getInstance().getString("devicetoken", "");
		appsecret = TXShareFileUtil.getInstance().getString("appsecret", "");
		// The current value of first, 0 unless already set, is the default when the intent has no
		// "first" extra.
		first =getIntent().getIntExtra("first", first);	
		mycenter=getIntent().getStringExtra("mycenter");
	}
	
	//点击空白处隐藏软键盘
	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
	
		return super.onTouchEvent(event);
	}

	@Override
	public void initView() {
		login_enroll = (TextView) findViewById(R.id.login_enroll);
		login_enroll.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("登录");// 设置标题
		tvTitle.setVisibility(View.VISIBLE);// 设置标题显示
		tvTitle.setTextColor(getResources().getColor(R.color.black));
		login_findpassword = (TextView) findViewById(R.id.login_findpassword);
		login_user = (ImageView) findViewById(R.id.login_ivuser);
		login_password = (ImageView) findViewById(R.id.login_password);
		et_password = (EditText) findViewById(R.id.et_password);
		et_tel_number = (EditText) findViewById(R.id.et_tel_number);
		login_button = (Button) findViewById(R.id.login_button);
		find_pass = (RelativeLayout) findViewById(R.id.find_pass);
		tvProtocol = (TextView) findViewById(R.id.tvProtocol);
		cbIsAgreeProtocol = (CheckBox) findViewById(R.id.cbIsAgreeProtocol);
		// The protocol box starts ticked, so login works unless the user unticks it.
		cbIsAgreeProtocol.setChecked(true);
		//点击事件	
		login_findpassword.setOnClickListener(this);
		login_button.setOnClickListener(this);
		// find_pass and tvProtocol share the activity listener, but onClick has no case for their
		// ids, so their clicks fall to the default branch.
		find_pass.setOnClickListener(this);
		tvProtocol.setOnClickListener(this);
		//密码设置显示隐藏
		mBtnPassword = (ImageView) findViewById(R.id.mBtnPassword);
		mBtnPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!mbDisplayFlg)
				{
					// The plain-text method shows the password unmasked; the password method below
					// masks it again.
					et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  
					mBtnPassword.setImageDrawable(getResources().getDrawable(R.drawable.eyes2));
				} else {
					et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());  
					mBtnPassword.setImageDrawable(getResources().getDrawable(R.drawable.eyes));
				}
				mbDisplayFlg = !mbDisplayFlg;
				// Requests a redraw so the new transformation is displayed.
				et_password.postInvalidate();
			}
		});
	}
	
	//登录事件
	public void requestloginData(String mobile, String pass) {
		showLoadingAndStay();
		GetLonginFactory getindexDataFactory = new GetLonginFactory();
		getindexDataFactory.setTOKEN(devicetoken);
		getindexDataFactory.setAPPSECRET(appsecret);
		getindexDataFactory.setMOBILE(mobile);
		getindexDataFactory.setPASS(pass);
		// The URL is built with getUrlWithQueryString, unlike the search screen's Simple variant,
		// and the handler's type 1 matches the check in requestDataOk.
		String url = getindexDataFactory.getUrlWithQueryString(Constants.URL_LOGIN);
		RestManager.requestRemoteData(this, url, getindexDataFactory.setup(), new LonginHandler(1));
	}

	@Override
	public void updateView() {
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	@Override
	public void onScroll(int scrollY) {
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
	}
	private CustomAlertDialog alertDialog;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shows the exit dialog. False is returned for every key without calling
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
		}
		return false;
	}

	private void showDialog() {
		// The dialog is created once and reused. Its mode, message and button listener are set
		// again on every show, the message after show is called.
		if (alertDialog == null) {
			alertDialog = new CustomAlertDialog(this, R.style.alert_dialog);
		}
		alertDialog.setMode(0);
		alertDialog.show();
		alertDialog.setMessage("确定退出程序？");
		alertDialog.setAlertDialogListener("取消", "确定", new CustomAlertDialog.DialogInterface(){
			@Override
			public void OnOkClickListener() {
				// Confirming clears the image memory cache and every shared preference, including
				// the stored token, secret and user data, before exiting.
				ImageLoader.getInstance().clearMemoryCache();
				TXShareFileUtil.getInstance().clear();
				exitApp();
				}

			@Override
			public void OnCancelClickListener() {}
			
		});		
	}
	
	@Override
	public void processBackPage() {
		// Clears the same caches as the dialog's confirm button, then runs backPage before
		// exitApp.
		ImageLoader.getInstance().clearMemoryCache();
		TXShareFileUtil.getInstance().clear();
		backPage();
		exitApp();
	}
}
