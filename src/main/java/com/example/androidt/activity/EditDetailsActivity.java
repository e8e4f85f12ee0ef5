/*
 * Lets the signed-in user edit their profile (sex, nickname and avatar) and submit it to the
 * profile endpoint. The avatar goes from a bottom pop-up (camera or gallery) through a 64×64
 * square crop to a Base64 upload, which is request type 141. The returned image URL is cached in
 * preferences under "img_center" and kept in img_url, which the later commit (request type 140)
 * sends as the avatar. Sex is picked in a single-choice dialog that writes a label into tv_sex,
 * and requestEdit turns that label back into a code. Both requests report back through
 * requestDataOk, which branches on the request type.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.bean.EditdelBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.EditdelFactory;
import com.example.androidt.handler.DueInOkHandler;
import com.example.androidt.handler.EditdelHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXImageUtil;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mireno.app.view.TXCircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *  编辑个人信息界面
 */
@SuppressLint("NewApi")
public class EditDetailsActivity extends BaseActivity {

	private TextView et_nicname;
	private EditText tv_name;
	private TextView textView1;
	private TXCircularImageView imgHeadOrder = null;
	private RelativeLayout rl_address,relativeLayout1_1;
	private LinearLayout ll_back,ll_commit;
	/**
	 * address and nickname come from the launching intent; img_url holds the current avatar URL;
	 * bmStream is the last Base64 image uploaded; bsex is the dialog's chosen index as a string.
	 */
	private String address,nickname,img_url,bmStream,bsex;
	private EditdelBean editdelBean;
	private BaseBean baseBean;
	/*********************性别选择*******************************/
	private String[] areas = {"男", "女"};
	/**
	 * Starts at index 1, so the sex dialog first opens with the second entry, "女", pre-checked
	 * until the user picks.
	 */
	private RadioOnClick radioOnClick = new RadioOnClick(1);
	private ListView areaRadioListView;
	private TextView tv_sex;

	/*********************popupwindow*******************************/
	public final static int NONE = 0;
	private View viewV; // 一个触摸事件的响应View
	private LinearLayout ll_popup; // 弹出窗口
	private PopupWindow pop = null; // 窗口
	private View parentView;
	private Button bt1, bt2, bt3; // 三个按钮
	/**
	 * Request codes passed to startActivityForResult for camera capture, gallery pick and crop;
	 * onActivityResult tells the three results apart by them.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/************************************************************/
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_address: //地址
			intent.setClass(this, ShoppingAddressActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_back: //返回
			backPage();
			break;
		case R.id.ll_commit: //提交
			requestEdit();
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Submits the profile form. Sex is sent as 0 for a single space, 1 for "男" and 2 for "女", and
	 * any other tv_sex text sends no sex key. An empty name field falls back to the nickname
	 * received in the intent. address and avatar are sent as currently held, so an avatar uploaded
	 * earlier on this screen goes out through img_url.
	 */
	public void requestEdit() {
		showLoadingAndStay();
		EditdelFactory editdelFactory = new EditdelFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
		if (tv_sex.getText().toString().equals(" ")){
			parameter.put("sex",0);
		}
		if (tv_sex.getText().toString().equals("男")){
			parameter.put("sex",1);
		}
		if (tv_sex.getText().toString().equals("女")){
			parameter.put("sex",2);
		}
		if (tv_name.getText().toString().equals("")){
			parameter.put("nickname", nickname);
		}else{
			parameter.put("nickname", tv_name.getText().toString());
		}
		parameter.put("email","");
		parameter.put("address", address);
		parameter.put("avatar", img_url);
		parameter.put("url", editdelFactory.getUrlWithQueryString(Constants.URL_MY_INFO));
		// The result comes back to requestDataOk as request type 140.
		RestManager.requestRemoteData(mContext, parameter, new DueInOkHandler(140));
	}

	/**
	 * Uploads the Base64 avatar built in onActivityResult; only the image and the URL are sent,
	 * and the result comes back as request type 141.
	 */
	public void requestImg(String imageStream) {
		showLoadingAndStay();
		EditdelFactory editdelFactory = new EditdelFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("image", imageStream);
		parameter.put("url", editdelFactory.getUrlWithQueryString(Constants.URL_MY_IMG));
		RestManager.requestRemoteData(mContext, parameter, new EditdelHandler(141));
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		hideLoading();
		// Avatar upload result: on status 1 the full URL is built by joining imgpath and imageurl,
		// saved under "img_center" so initData shows it on later visits, and displayed in the
		// header image. Status 2 means the account is logged in elsewhere and opens LoginActivity;
		// any other status, 1 included, toasts errmsg.
		if (httpResponseEvent.requestType == 141) {
			editdelBean = (EditdelBean) evt;
			if (editdelBean.status==1){
				img_url= editdelBean.imgpath+editdelBean.imageurl;
				TXShareFileUtil.getInstance().putString("img_center",img_url);
				ImageLoader.getInstance().displayImage(img_url, imgHeadOrder, options);
			}
			if(editdelBean.status==2){
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}else {
				ToastUtil.showMessage(editdelBean.errmsg);
			}
		}
		// Profile commit result: status 2 sends the user to log in again, and every other status
		// toasts the server's errmsg.
		if (httpResponseEvent.requestType == 140) {
			baseBean = (BaseBean) evt;
			if (baseBean.status==1){
				ToastUtil.showMessage(baseBean.errmsg);
			}
			else if(baseBean.status==2){
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}else {
				ToastUtil.showMessage(baseBean.errmsg);
			}
		}
	}


	@Override
	public void setContentView() {
		// Inflated apart from the real content view set below; the pop-up only uses it as the
		// anchor for showAtLocation.
		parentView = getLayoutInflater().inflate(R.layout.editdetails_activity,
				null);
		setContentView(R.layout.editdetails_activity);
	}

	//ImageLoader图像
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.delayBeforeLoading(0)
			.showImageOnLoading(R.drawable.icon_defaulte_img)
			.showImageForEmptyUri(R.drawable.icon_defaulte_img)
			.showImageOnFail(R.drawable.icon_defaulte_img)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)//其它保持默认
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	/**
	 * Shows the cached avatar (an empty URL falls to the default drawable through
	 * showImageForEmptyUri), reads nickname and address from the intent, and puts the stored
	 * mobile number into et_nicname when one is saved.
	 */
	@Override
	public void initData() {
		//头像
		img_url=TXShareFileUtil.getInstance().getString("img_center","");
		ImageLoader.getInstance().displayImage(img_url, imgHeadOrder, options);
		nickname=getIntent().getStringExtra("nickname");
		address=getIntent().getStringExtra("address");
		String mobile=TXShareFileUtil.getInstance().getString("user_mobile", "");
		if (!mobile.isEmpty()) {
			et_nicname.setText(mobile);
		}
	}

	@Override
	public void initView() {
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_address.setOnClickListener(this);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		ll_commit = (LinearLayout) findViewById(R.id.ll_commit);
		ll_commit.setOnClickListener(this);
		et_nicname = (TextView) findViewById(R.id.et_nicname);
		tv_name = (EditText) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_sex.setOnClickListener(new RadioClickListener());
		imgHeadOrder = (TXCircularImageView) findViewById(R.id.imgHeadOrder);

		/************************* popupwindow ****************************************/
		pop = new PopupWindow(EditDetailsActivity.this);
		viewV = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) viewV.findViewById(R.id.ll_popup);
		pop.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable for outside touches to dismiss it on older
		// platforms; a fully transparent one keeps the layout's own look.
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(viewV);
		RelativeLayout parent = (RelativeLayout) viewV.findViewById(R.id.parent);
		bt1 = (Button) viewV.findViewById(R.id.item_popupwindows_camera);
		bt2 = (Button) viewV.findViewById(R.id.item_popupwindows_Photo);
		bt3 = (Button) viewV.findViewById(R.id.item_popupwindows_cancel);

		relativeLayout1_1=(RelativeLayout)findViewById(R.id.relativeLayout1_1);
		relativeLayout1_1.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Tapping the avatar row first hides the soft keyboard for both the activity
				// window and the pop-up's view, then shows the camera/gallery/cancel pop-up at the
				// bottom.
				InputMethodManager inputmanger = (InputMethodManager) EditDetailsActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				View view = EditDetailsActivity.this.getWindow().peekDecorView();
				if (view != null) {
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				InputMethodManager inputmanger1 = (InputMethodManager) EditDetailsActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger1.hideSoftInputFromWindow(viewV.getWindowToken(), 0);
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
		});
		// item_popupwindows
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the pop-up's backdrop closes it, the same as the cancel button.
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		/*
		 * <item_popupwindows_camera
		 */
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera writes the full photo to temp.jpg at the external storage root, and
				// onActivityResult reads that same file for cropping.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "temp.jpg")));
				startActivityForResult(intent, PHOTOHRAPH);
			}
		});
		/**
		 * <item_popupwindows_photo
		 */
		bt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lets the user pick any image type; the chosen URI comes back in data under
				// PHOTOZOOM.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(IMAGE_UNSPECIFIED);
				startActivityForResult(intent, PHOTOZOOM);
			}
		});
		/*
		 * <item_popupwindows_cancel
		 */
		bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

	}

	@Override
	public void updateView() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// NONE is 0, the value of Activity.RESULT_CANCELED, so a cancelled camera, gallery or crop
		// step ends the flow here.
		if (resultCode == NONE)
			return;
		// 拍照
		if (requestCode == PHOTOHRAPH) {
			// 设置文件保存路径这里放在跟目录下
			File picture = new File(Environment.getExternalStorageDirectory()
					+ "/temp.jpg");
			// The camera case runs before the null-data check because the photo is read from
			// temp.jpg and not from data.
			startPhotoZoom(Uri.fromFile(picture));
		}
		if (data == null)
			return;
		// 读取相册缩放图片
		if (requestCode == PHOTOZOOM) {
			// The gallery pick is sent on to the same crop step as a camera photo.
			startPhotoZoom(data.getData());
		}
		// 处理结果
		if (requestCode == PHOTORESOULT) {
			// The crop returns the bitmap in the "data" extra because startPhotoZoom asks for
			// return-data. It is shown at once, Base64-encoded and uploaded through requestImg,
			// and then the pop-up is closed.
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
				imgHeadOrder.setImageBitmap(photo);
				bmStream = TXImageUtil.getInstance().BitmapToBase64(photo);
				requestImg(bmStream);

				pop.dismiss();
				ll_popup.clearAnimation();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * <剪切> startPhotoZoom
	 **/
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to 64×64 pixels, returned inline as
		// a bitmap; the result arrives under PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY : 裁剪图片宽高
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of the hardware back key is consumed and does nothing, so the screen is
		// left through ll_back and backPage.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	/**
	 * 选择性别
	 * 
	 */
	class RadioClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Builds a fresh dialog on each tap with the last chosen index pre-checked; the shared
			// RadioOnClick instance records the new choice.
			AlertDialog ad = new AlertDialog.Builder(EditDetailsActivity.this)
					.setTitle("请选择")
					.setSingleChoiceItems(areas, radioOnClick.getIndex(),
							radioOnClick).create();
			areaRadioListView = ad.getListView();
			ad.show();
		}
	}

	/**
	 * Keeps the checked index across dialog openings so the next dialog shows the previous pick.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClick(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			// whichButton is the tapped item's position. requestEdit later takes the sex code from
			// the tv_sex label and not from bsex; for example, index 0 sets "男", which is sent as
			// sex 1.
			setIndex(whichButton);
			String s = String.valueOf(index);
			 bsex = s;
			if (bsex.equals("0")){
				tv_sex.setText("男");
			}
			if (bsex.equals("1")){
				tv_sex.setText("女");
			}
			dialog.dismiss();
		}
	}
	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

}
