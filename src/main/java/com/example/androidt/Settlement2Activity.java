/*
 * Collects the second step of an application form (personal details, a gender choice and a square
 * avatar), stores it in the shared UserBean2 map and moves on to Settlement3Activity. When the
 * shared map has type "1", initData pre-fills the fields from it and loads an existing avatar with
 * Picasso. Tapping the avatar opens the gallery, then a system crop to 250×250; the cropped bitmap
 * is compressed, Base64-encoded and uploaded, and a successful reply of request type 141 sets
 * imgurl and shows the server image. getDate moves on only once imgurl is set, so an upload or
 * pre-filled avatar must come before pressing next.
 */
package com.example.androidt;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.activity.BaseActivity;
import com.example.androidt.bean.EditdelBean;
import com.example.androidt.bean.UserBean2;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.EditdelFactory;
import com.example.androidt.handler.EditdelHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.AddImagUtils;
import com.example.androidt.utils.IdcardValidator;
import com.example.androidt.utils.ImageViewUtils;
import com.example.androidt.utils.TXImageUtil;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class Settlement2Activity extends BaseActivity {
	private ImageView tx_img;
	private EditText edit_name, edit_bieming, edit_age, edit_idcard,
			edit_email, edit_phone, edit_otherphone, edit_yearswork,
			edit_jobtitle, edit_price;
	private TextView gender_text;
	private String name;
	/**
	 * Gender code written to the shared map: 0 for undisclosed, 1 for 男, 2 for 女, set by the
	 * dialog or by initData.
	 */
	private int sex;
	private String age;
	String cropImagePath;
	private String sexs;
	private LinearLayout gender_layout;
	private Button next_btn2;
	private String bmStream;
	private Bitmap bm;

	/**
	 * Request codes that let onActivityResult tell the gallery result from the crop result.
	 */
	private final int IMAGE_OPEN = 1;
	private final int PHOTO_REQUEST_CUT = 3;
	String img_url;

	private String headimg;
	private EditdelBean editdelBean;
	/**
	 * Avatar value that getDate requires and stores under "bitmap": the raw headimg value when
	 * pre-filled, or the server's imageurl after an upload.
	 */
	String imgurl;
	String imgpt;
	HashMap<String, Object> map;
	private Bitmap bmp;
	private String pathImage;

	/**
	 * Universal Image Loader settings for showing the uploaded avatar, using the default image
	 * while loading, on an empty URI or on failure.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.delayBeforeLoading(0)
			.showImageOnLoading(R.drawable.icon_defaulte_img)// 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.icon_defaulte_img)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.icon_defaulte_img)// 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置图片以如何的编码方式显示
			.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
			.build();// 构建完成

	/**
	 * Only the header back image is handled; it closes the screen without saving anything.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_head:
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
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// Hides the loading indicator that requestImg left showing.
		hideLoading();
		switch (httpResponseEvent.requestType) {
		// 141 matches the EditdelHandler(141) passed in requestImg, so this branch handles the
		// avatar upload reply.
		case 141:
			editdelBean = (EditdelBean) evt;
			// On any other status, imgurl and the shown image stay as they were, so getDate still
			// blocks if no avatar was set before.
			if (editdelBean.status == 1) {
				imgurl = editdelBean.imageurl;
				imgpt = editdelBean.imgpath;
				// The display address is the path prefix joined to the file name; for example
				// imgpath "p/" and imageurl "a.jpg" give "p/a.jpg".
				img_url = imgpt + imgurl;
				ImageLoader.getInstance().displayImage(img_url, tx_img,
						options);
			}
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_settlement2);
	}

	@Override
	public void initData() {
		// Reads the map shared with the other form steps, so values saved earlier in the flow
		// reappear here.
		map = UserBean2.getInstance().mMap;
		// Fields are pre-filled only when the shared type is "1"; otherwise the form starts empty.
		if (map.get("type").toString().equals("1")) {
			if (!TextUtils.isEmpty((CharSequence) map.get("name"))) {
				edit_name.setText(map.get("name").toString());
			}
			if (map.get("age") != null && !TextUtils.isEmpty(map.get("age").toString())) {
				edit_age.setText(map.get("age").toString());
			}
			if (map.get("sex") != null && !TextUtils.isEmpty(map.get("sex").toString())) {
				gender_text.setText(map.get("sex").toString());
				// Turns the stored label back into the numeric code: "男" gives 1, "女" gives 2, and
				// anything else gives 0.
				sex = "男".equals(map.get("sex")) ? 1 : "女".equals(map.get("sex")) ? 2 : 0;
			}
			if (!TextUtils.isEmpty((CharSequence) map.get("headimg"))) {
				// Setting imgurl here lets getDate accept the existing avatar without a new
				// upload.
				imgurl = "" + map.get("headimg");
				Picasso.with(Settlement2Activity.this)
						.load("http://images.example/uploads/" + map.get("headimg"))
						.placeholder(R.drawable.icon_defaulte_img)
						.transform(new ImageViewUtils(this).tranMax())
						.into(tx_img);
			}
			if (map.get("price") != null && !TextUtils.isEmpty(map.get("price").toString())) {
				edit_price.setText(map.get("price").toString());
			}
			if (!TextUtils.isEmpty((CharSequence) map.get("seniority"))) {
				edit_yearswork.setText(map.get("seniority").toString());
			}

		}

	}

	@Override
	public void initView() {
		ImageView imageHead = (ImageView) findViewById(R.id.image_head);
		imageHead.setOnClickListener(this);
		TextView text_head = (TextView) findViewById(R.id.text_head);
		text_head.setText("申请入驻");
		gender_text = (TextView) findViewById(R.id.gender_text);
		tx_img = (ImageView) findViewById(R.id.tx_img);
		// Shows the add-picture image until an avatar is loaded or uploaded.
		tx_img.setImageDrawable(getResources().getDrawable(
				R.drawable.gridview_addpic));
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_bieming = (EditText) findViewById(R.id.edit_bieming);
		edit_age = (EditText) findViewById(R.id.edit_age);
		edit_idcard = (EditText) findViewById(R.id.edit_idcard);
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_otherphone = (EditText) findViewById(R.id.edit_otherphone);
		edit_yearswork = (EditText) findViewById(R.id.edit_yearswork);
		edit_jobtitle = (EditText) findViewById(R.id.edit_jobtitle);
		edit_price = (EditText) findViewById(R.id.edit_price);
		next_btn2 = (Button) findViewById(R.id.next_btn2);
		next_btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Validates the form and, if every check passes, saves it and advances.
				getDate();
			}
		});
		gender_layout = (LinearLayout) findViewById(R.id.gender_layout);
		gender_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Settlement2Activity.this);

				View view = LayoutInflater.from(Settlement2Activity.this)

				.inflate(R.layout.age_dialog, null);
				builder.setView(view);

				LinearLayout addressdialog_linearlayout = (LinearLayout) view
						.findViewById(R.id.addressdialog_linearlayout);
				TextView baomi_text = (TextView) view
						.findViewById(R.id.baomi_text);
				TextView nan_text = (TextView) view.findViewById(R.id.nan_text);
				TextView nv_text = (TextView) view.findViewById(R.id.nv_text);

				final AlertDialog dialog = builder.show();
				// Tapping the dialog's outer layout dismisses it without changing the current
				// choice.
				addressdialog_linearlayout
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				baomi_text.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Each option sets the visible label and the numeric code together, using
						// the same mapping as initData.
						gender_text.setText("保密");
						sex = 0;
						dialog.dismiss();

					}
				});
				nan_text.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						gender_text.setText("男");
						sex = 1;
						dialog.dismiss();

					}
				});
				nv_text.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						gender_text.setText("女");
						sex = 2;
						dialog.dismiss();

					}
				});
			}
		});

		tx_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 打开系统相册
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				// The picked image comes back to onActivityResult under IMAGE_OPEN.
				startActivityForResult(intent, IMAGE_OPEN);
			}
		});

	}

	/**
	 * Checks run in order and the first failure shows a toast and stops; alias, email, both phones
	 * and job title are optional.
	 */
	protected void getDate() {

		if (TextUtils.isEmpty(edit_name.getText().toString())) {
			ToastUtil.showMessage("请输入名称");
		} else if (TextUtils.isEmpty(edit_age.getText().toString())) {
			ToastUtil.showMessage("请输入年龄");
		} else if (TextUtils.isEmpty(gender_text.getText().toString())) {
			ToastUtil.showMessage("请选择性别");
		} else if (TextUtils.isEmpty(edit_idcard.getText().toString())) {
			ToastUtil.showMessage("请输入身份证");
		} else if (!IdcardValidator.isValidatedAllIdcard(edit_idcard.getText()
				.toString())) {
			ToastUtil.showMessage("身份证号码错误");
		} else if (TextUtils.isEmpty(edit_yearswork.getText().toString())) {
			ToastUtil.showMessage("请输入工作年限");
		} else if (TextUtils.isEmpty(edit_price.getText().toString())) {
			ToastUtil.showMessage("请输入价位");
		} else {

			String name = edit_name.getText().toString();
			String bieming = edit_bieming.getText().toString();
			// Age, years of work and price are stored as integers, while the other fields stay
			// strings.
			int age = Integer.parseInt(edit_age.getText().toString());
			String idcard = edit_idcard.getText().toString();
			String email = edit_email.getText().toString();
			String phone = edit_phone.getText().toString();
			String otherphone = edit_otherphone.getText().toString();
			int workage = Integer.parseInt(edit_yearswork.getText().toString());
			String jobtitle = edit_jobtitle.getText().toString();
			int price = Integer.parseInt(edit_price.getText().toString());
			String sexs = gender_text.getText().toString();
			// Fields are written to the shared map before the avatar check, so they remain stored
			// even when the avatar toast stops navigation.
			UserBean2.getInstance().put("name", name);
			UserBean2.getInstance().put("bieming", bieming);
			UserBean2.getInstance().put("age", age);
			UserBean2.getInstance().put("idcard", idcard);
			UserBean2.getInstance().put("email", email);
			UserBean2.getInstance().put("phone", phone);
			UserBean2.getInstance().put("otherphone", otherphone);
			UserBean2.getInstance().put("yearswork", workage);
			UserBean2.getInstance().put("jobtitle", jobtitle);
			UserBean2.getInstance().put("price", price);
			// Whichever label is chosen, the numeric sex code is stored rather than the text.
			if (!TextUtils.isEmpty(sexs)) {
				switch (sexs) {
				case "女":
					UserBean2.getInstance().put("sex", sex);
					break;
				case "男":
					UserBean2.getInstance().put("sex", sex);

					break;
				case "保密":
					UserBean2.getInstance().put("sex", sex);

					break;
				}
			} else {
				UserBean2.getInstance().put("sex", "");

			}
			// Without an avatar the user stays on this screen with the entered data kept.
			if (TextUtils.isEmpty(imgurl)) {
				ToastUtil.showMessage("请设置头像");

			} else {
				UserBean2.getInstance().put("bitmap", imgurl);
				Intent intent = new Intent();
				intent.setClass(Settlement2Activity.this,
						Settlement3Activity.class);
				startActivity(intent);

				// Finishing removes this screen, so going back from the next step does not return
				// here.
				finish();
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The gallery result is used only when it returned RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {
			// 从相册图库中获取图片
			if (data != null) {
				Uri uri = data.getData();
				// The file path is kept, but cropping works from the content URI itself.
				cropImagePath = getRealFilePathFromUri(getApplicationContext(),
						uri);
				crop(uri);
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			try {
				// The bitmap is in the "data" extra because crop requested return-data.
				Bitmap bitmap = data.getParcelableExtra("data");
				Bitmap bm = AddImagUtils.compressImage(bitmap);
				bmStream = TXImageUtil.getInstance().BitmapToBase64(bm);
				requestImg(bmStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the Base64 avatar to the address built from Constants.AAA; the reply arrives in
	 * requestDataOk tagged 141.
	 */
	public void requestImg(String imageBase64) {
		// The loading indicator stays up until requestDataOk hides it.
		showLoadingAndStay();
		EditdelFactory editdelFactory = new EditdelFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("image", imageBase64);
		parameter.put("url",
				editdelFactory.getUrlWithQueryString(Constants.AAA));
		RestManager.requestRemoteData(mContext, parameter,
				new EditdelHandler(141));
	}

	/**
	 * Resolves a URI to a file path: a null or file scheme returns the URI's own path, a content
	 * scheme reads the DATA column of the first row, and any other scheme or a null URI gives
	 * null.
	 */
	public static String getRealFilePathFromUri(Context context, Uri uri) {
		String realPath = null;
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme == null) {
				realPath = uri.getPath();
			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				realPath = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = context.getContentResolver().query(uri,
						new String[] { MediaStore.Images.ImageColumns.DATA },
						null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int index = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						if (index > -1) {
							realPath = cursor.getString(index);
						}
					}
					// The cursor is closed whether or not a row or column was found.
					cursor.close();
				}
			}
		}
		return realPath;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void updateView() {
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	/**
	 * Asks the system crop activity for a 1:1 JPEG of 250×250 pixels, returned as a bitmap and
	 * delivered under PHOTO_REQUEST_CUT.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true); // 将裁剪的图片以bitmap返回
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
}
