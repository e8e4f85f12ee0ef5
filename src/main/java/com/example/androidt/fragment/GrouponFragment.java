/*
 * Runs a group-buy membership application across two panels of one layout, which bt_groupon and
 * bt_gback swap. Tapping the licence image picks a gallery photo, crops it to 64x64 and uploads it
 * as Base64; the path the server returns is kept in img_url. Saving checks the stored group id and
 * the fields, then submits them. Replies come to requestDataOk, matched by request type: a good
 * submit opens checkout with the fee and the server's paycode, and status 2 on either reply sends
 * the user to login.
 */
package com.example.androidt.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.CheckoutActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.bean.EditdelBean;
import com.example.androidt.bean.MarketCommitBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.EditdelFactory;
import com.example.androidt.factory.MarketCommitFctory;
import com.example.androidt.handler.EditdelHandler;
import com.example.androidt.handler.MarketCommitHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXImageUtil;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团购会员申请: the first page offers the application; the second takes company name, contact,
 * mobile and a photo of the business licence, submits them as group "2" (团购会员) and goes on to
 * pay the fee at checkout.
 */
public class GrouponFragment extends BaseFragment {
	/** Request codes of their own, so the sibling tabs' 141/146 replies do not reach this page. */
	private static final int REQUEST_IMG = 161;
	private static final int REQUEST_COMMIT = 162;
	/**
	 * PHOTOZOOM tags the gallery pick and PHOTORESOULT the crop; both come back through
	 * onActivityResult.
	 */
	private static final int PHOTOZOOM = 2;
	private static final int PHOTORESOULT = 3;
	/** 团购会员年费 shown at checkout; the server charges by paycode. */
	private static final double GROUPON_FEE = 1000.00;

	private LinearLayout ly_groupon, ly_Tgroupon;
	private Button bt_groupon, bt_gback, bt_gsave;
	private EditText et_comname, et_contacts, et_mobile;
	private ImageView iv_permit;
	/**
	 * Group id stored in preferences, read once in initData; "2" blocks a new application.
	 */
	private String usertype;
	/**
	 * Null until an upload succeeds; saving refuses to submit while it is null.
	 */
	private String img_url;

	@Override
	protected View loadContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.groupon_fragment, null);
	}

	@Override
	protected void initView() {
		ly_groupon = (LinearLayout) baseMainView.findViewById(R.id.ly_groupon);
		ly_Tgroupon = (LinearLayout) baseMainView.findViewById(R.id.ly_Tgroupon);
		bt_groupon = (Button) baseMainView.findViewById(R.id.bt_groupon);
		bt_gback = (Button) baseMainView.findViewById(R.id.bt_gback);
		bt_gsave = (Button) baseMainView.findViewById(R.id.bt_gsave);
		et_comname = (EditText) baseMainView.findViewById(R.id.et_comname);
		et_contacts = (EditText) baseMainView.findViewById(R.id.et_contacts);
		et_mobile = (EditText) baseMainView.findViewById(R.id.et_mobile);
		iv_permit = (ImageView) baseMainView.findViewById(R.id.iv_permit);
		bt_groupon.setOnClickListener(this);
		bt_gback.setOnClickListener(this);
		bt_gsave.setOnClickListener(this);
		iv_permit.setOnClickListener(this);
		// The page always opens on the introduction panel.
		ly_groupon.setVisibility(View.VISIBLE);
		ly_Tgroupon.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		// An empty-string default keeps the equals check in onClick from meeting null.
		usertype = TXShareFileUtil.getInstance().getString("groupid", "");
	}

	@Override
	public void updateView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_groupon:
			ly_groupon.setVisibility(View.GONE);
			ly_Tgroupon.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_gback:
			ly_groupon.setVisibility(View.VISIBLE);
			ly_Tgroupon.setVisibility(View.GONE);
			break;
		case R.id.iv_permit:
			// 图库选择营业执照照片
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, PHOTOZOOM);
			break;
		case R.id.bt_gsave:
			if (usertype.equals("2")) {
				ToastUtil.showMessage("您已经是团购会员了，无需再申请");
			} else if (et_comname.getText().toString().equals("")
					|| et_contacts.getText().toString().equals("")
					|| et_mobile.getText().toString().equals("")
					|| img_url == null) {
				ToastUtil.showMessage("请您先完善好资料再提交");
			} else {
				requestGrouponCommit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 0 is RESULT_CANCELED, so a cancelled pick or crop, or a reply without an
		// intent, stops here.
		if (resultCode == 0 || data == null) {
			return;
		}
		if (requestCode == PHOTOZOOM) {
			// The picked image's URI goes to the cropper, whose result comes back tagged
			// PHOTORESOULT.
			startPhotoZoom(data.getData());
		} else if (requestCode == PHOTORESOULT) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				// The cropped bitmap arrives under "data" because the crop intent sets
				// return-data.
				Bitmap photo = extras.getParcelable("data");
				if (photo != null) {
					iv_permit.setImageBitmap(photo);
					// The preview shows at once; img_url changes only when the upload reply has
					// status 1.
					requestImg(TXImageUtil.getInstance().BitmapToBase64(photo));
				}
			}
		}
	}

	/**
	 * 裁剪成正方形缩略图，结果随 Intent 返回
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// A 64x64 result stays small enough to travel inside the returned Intent.
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	/**
	 * 图片上传请求
	 */
	private void requestImg(String bitmapStream) {
		showLoadingAndStay();
		EditdelFactory editdelFactory = new EditdelFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("image", bitmapStream);
		// The request URL travels in the same map as the fields, under "url".
		parameter.put("url", editdelFactory.getUrlWithQueryString(Constants.URL_MY_IMG));
		RestManager.requestRemoteData(mContext, parameter, new EditdelHandler(REQUEST_IMG));
	}

	/**
	 * 团购会员资料提交
	 */
	private void requestGrouponCommit() {
		showLoadingAndStay();
		MarketCommitFctory marketCommitFctory = new MarketCommitFctory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
		parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
		parameter.put("groupid", "2");
		// Form fields go as a list of key/val maps built by pair.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(pair("comname", et_comname.getText().toString()));
		list.add(pair("name", et_contacts.getText().toString()));
		list.add(pair("mobile", et_mobile.getText().toString()));
		list.add(pair("permit_pic", img_url));
		parameter.put("list", list);
		parameter.put("url", marketCommitFctory.getUrlWithQueryString(Constants.URL_HOME_MARKETCOMMIT));
		RestManager.requestRemoteData(mContext, parameter, new MarketCommitHandler(REQUEST_COMMIT));
	}

	/**
	 * Wraps one field, e.g. pair("comname", text) gives a map with "key" mapped to "comname" and
	 * "val" mapped to text.
	 */
	private static Map<String, Object> pair(String key, Object val) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("key", key);
		map.put("val", val);
		return map;
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// Events with any other request type fall through untouched.
		if (httpResponseEvent.requestType == REQUEST_IMG) {
			hideLoading();
			EditdelBean editdelBean = (EditdelBean) evt;
			if (editdelBean.status == 1) {
				// The full image URL is the base path plus the relative name.
				img_url = editdelBean.imgpath + editdelBean.imageurl;
			} else if (editdelBean.status == 2) {
				toLogin();
			} else {
				ToastUtil.showMessage(editdelBean.errmsg);
			}
		} else if (httpResponseEvent.requestType == REQUEST_COMMIT) {
			hideLoading();
			MarketCommitBean commitBean = (MarketCommitBean) evt;
			if (commitBean.status == 1) {
				Intent intent = new Intent(mContext, CheckoutActivity.class);
				intent.putExtra("key", 3);
				// The amount shown at checkout is this page's constant.
				intent.putExtra("amount", GROUPON_FEE);
				intent.putExtra("paycode", commitBean.paycode);
				mContext.startActivity(intent);
			} else if (commitBean.status == 2) {
				toLogin();
			} else {
				ToastUtil.showMessage(commitBean.errmsg);
			}
		}
	}

	private void toLogin() {
		ToastUtil.showMessage("此账号在异地登录");
		mContext.startActivity(new Intent(mContext, LoginActivity.class));
	}
}
