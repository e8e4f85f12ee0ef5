/*
 * Collects a wholesale-membership application: an industry type picked from five exclusive
 * checkboxes, ten text fields and five document photos. Each photo comes from the camera or
 * gallery through a popup menu, is cropped to a small square, shown in its ImageView, then
 * uploaded on its own. The field flog carries which photo slot is being filled across the popup
 * click, the activity results and the upload reply, where the returned URL is stored into one of
 * img_url through img_url4. Saving checks that everything is filled and all five URLs are present,
 * then posts the whole form. A successful reply opens CheckoutActivity with the returned paycode.
 */
package com.example.androidt.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both network replies come back through requestDataOk and are told apart by their request codes,
 * 148 for an image upload and 149 for the form submission.
 */
public class WholesaleFragment extends BaseFragment {
	private View viewV;
	private EditdelBean editdelBean;
	private MarketCommitBean maCommitBean;
	private LinearLayout ly_realty, ly_build, ly_project, ly_decorate, ly_other;
	private Button bt1, bt2, bt3;
	private LinearLayout ly_wholesale, ly_Twholesa;
	private Button bt_wholesale, bt_back;
	private CheckBox wh_box1, wh_box2, wh_box3, wh_box4, wh_box5;
	private ImageView iv_agency, iv_bank, iv_government, iv_business,
			iv_national;
	private EditText person_car;
	private EditText et_firmname, firm_legal, et_ph, et_tell, et_business,
			et_national;
	private EditText et_government, et_agency, et_bank;
	private Button save_button;
	/**
	 * The img_url fields stay null until the matching upload succeeds, and save_button refuses to
	 * submit while any of them is null; bmStream holds the last encoded photo sent for upload.
	 */
	private String img_url, img_url1, img_url2, img_url3, img_url4, bmStream;
	/**
	 * flog is 0 until a photo ImageView is clicked, then 4 to 8 for the slot being filled; type is
	 * 0 until an industry is chosen and then 1 to 5.
	 */
	private int flog, type;
	/**
	 * Loaded from the stored "groupid" in initData and compared with "3" when saving.
	 */
	private String usertype;// 用户类型
	private PopupWindow pop = null;
	private LinearLayout ll_popup;
	/**
	 * NONE is compared against resultCode, and the other three are the request codes that chain
	 * camera or gallery into crop and crop into upload.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Assigned in loadContentView; the popup is shown anchored to this view, so clicks on the
	 * photo ImageViews depend on it being set.
	 */
	private View parentView;

	/**
	 * Looks up the views, routes checkbox, row, toggle and save clicks to onClick, and builds the
	 * photo-source popup whose buttons start the camera, gallery or dismiss.
	 */
	@Override
	protected void initView() {
		ly_realty = (LinearLayout) baseMainView.findViewById(R.id.ly_realty);
		ly_build = (LinearLayout) baseMainView.findViewById(R.id.ly_build);
		ly_project = (LinearLayout) baseMainView.findViewById(R.id.ly_project);
		ly_decorate = (LinearLayout) baseMainView
				.findViewById(R.id.ly_decorate);
		ly_other = (LinearLayout) baseMainView.findViewById(R.id.ly_other);
		ly_realty.setOnClickListener(this);
		ly_build.setOnClickListener(this);
		ly_project.setOnClickListener(this);
		ly_decorate.setOnClickListener(this);
		ly_other.setOnClickListener(this);

		ly_wholesale = (LinearLayout) baseMainView
				.findViewById(R.id.ly_wholesale);
		bt_wholesale = (Button) baseMainView.findViewById(R.id.bt_wholesale);
		ly_Twholesa = (LinearLayout) baseMainView
				.findViewById(R.id.ly_Twholesa);

		et_firmname = (EditText) baseMainView.findViewById(R.id.et_firmname);
		firm_legal = (EditText) baseMainView.findViewById(R.id.firm_legal);
		person_car = (EditText) baseMainView.findViewById(R.id.person_car);
		et_ph = (EditText) baseMainView.findViewById(R.id.et_ph);
		et_tell = (EditText) baseMainView.findViewById(R.id.et_tell);
		iv_national = (ImageView) baseMainView.findViewById(R.id.iv_national);
		et_business = (EditText) baseMainView.findViewById(R.id.et_business);
		iv_business = (ImageView) baseMainView.findViewById(R.id.iv_business);
		et_national = (EditText) baseMainView.findViewById(R.id.et_national);
		et_government = (EditText) baseMainView
				.findViewById(R.id.et_government);
		iv_government = (ImageView) baseMainView
				.findViewById(R.id.iv_government);
		et_agency = (EditText) baseMainView.findViewById(R.id.et_agency);
		iv_agency = (ImageView) baseMainView.findViewById(R.id.iv_agency);
		et_bank = (EditText) baseMainView.findViewById(R.id.et_bank);
		iv_bank = (ImageView) baseMainView.findViewById(R.id.iv_bank);
		save_button = (Button) baseMainView.findViewById(R.id.save_button);
		bt_back = (Button) baseMainView.findViewById(R.id.bt_back);
		bt_back.setOnClickListener(this);

		wh_box1 = (CheckBox) baseMainView.findViewById(R.id.wh_box1);
		wh_box2 = (CheckBox) baseMainView.findViewById(R.id.wh_box2);
		wh_box3 = (CheckBox) baseMainView.findViewById(R.id.wh_box3);
		wh_box4 = (CheckBox) baseMainView.findViewById(R.id.wh_box4);
		wh_box5 = (CheckBox) baseMainView.findViewById(R.id.wh_box5);

		wh_box1.setOnClickListener(this);
		wh_box2.setOnClickListener(this);
		wh_box3.setOnClickListener(this);
		wh_box4.setOnClickListener(this);
		wh_box5.setOnClickListener(this);

		et_firmname.setOnClickListener(this);
		firm_legal.setOnClickListener(this);
		person_car.setOnClickListener(this);
		et_ph.setOnClickListener(this);
		et_tell.setOnClickListener(this);
		et_business.setOnClickListener(this);
		et_national.setOnClickListener(this);
		bt_wholesale.setOnClickListener(this);
		et_agency.setOnClickListener(this);
		et_bank.setOnClickListener(this);
		save_button.setOnClickListener(this);
		// The form starts on the ly_wholesale panel; bt_wholesale and bt_back swap it with
		// ly_Twholesa.
		ly_wholesale.setVisibility(View.VISIBLE);
		ly_Twholesa.setVisibility(View.GONE);

		// 弹出菜单
		pop = new PopupWindow(mContext);
		viewV = LayoutInflater.from(mContext).inflate(
				R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) viewV.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);// 设置window布局参数
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// The popup gets a transparent background together with focusable and outside-touchable,
		// so it can take input and be closed by touching outside it.
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(viewV);
		RelativeLayout parent = (RelativeLayout) viewV
				.findViewById(R.id.parent);
		bt1 = (Button) viewV.findViewById(R.id.item_popupwindows_camera);
		bt2 = (Button) viewV.findViewById(R.id.item_popupwindows_Photo);
		bt3 = (Button) viewV.findViewById(R.id.item_popupwindows_cancel);

		// Each photo ImageView records its slot in flog before showing the popup: agency 4, bank
		// 5, government 6, business 7, national 8. The value must survive until the upload reply,
		// because onActivityResult and requestDataOk both read it to pick the target.
		iv_agency.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flog = 4;
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
		});

		iv_bank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flog = 5;
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
		});

		iv_government.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flog = 6;
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
		});
		iv_business.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flog = 7;
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
		});

		iv_national.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flog = 8;
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
		});

		// 点击弹出菜单的空白区域时执行dismiss操作
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// 添加按钮监听
		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 调用系统相机
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera is told to write the full picture to temp.jpg in external storage,
				// and the PHOTOHRAPH branch of onActivityResult rebuilds the same path to read it
				// back.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
						.fromFile(new File(Environment
								.getExternalStorageDirectory(), "temp.jpg")));
				System.out.println("============="
						+ Environment.getExternalStorageDirectory());
				startActivityForResult(intentFromCapture, PHOTOHRAPH);
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 调用android的图库
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(IMAGE_UNSPECIFIED);
				// A picked gallery image comes back as data.getData() under PHOTOZOOM and is
				// passed on to the crop step.
				startActivityForResult(intent, PHOTOZOOM);
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

	}

	/**
	 * Drives the photo chain: the camera or gallery result goes to startPhotoZoom, and the crop
	 * result is shown, encoded and uploaded. A resultCode of 0 equals Activity.RESULT_CANCELED, so
	 * backing out of any step ends here without changes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 如果关闭相机
		if (resultCode == NONE) {
			return;
		}
		else if (requestCode == PHOTOHRAPH) { // 通过照相得到uri
			// The camera result does not read data; the picture is taken from the file written via
			// EXTRA_OUTPUT. After this the later checks see a different request code and do
			// nothing more for this call.
			File picture = new File(Environment.getExternalStorageDirectory()
					+ "/temp.jpg");
			System.out.println("------------------------" + picture.getPath());
			startPhotoZoom(Uri.fromFile(picture));
		}
		// From here on the results need the returned Intent, so a null one stops processing.
		if (data == null) {
			return;
		}
		// 读取相册缩放图片
		if (requestCode == PHOTOZOOM) { // 通过选择图片方式获得的uri
			startPhotoZoom(data.getData());

		}
		// 处理结果
		if (requestCode == PHOTORESOULT) { // 这里只进行了缩略图较小的处理方式 可以只用uri
			// The crop was asked for return-data, so the cropped bitmap arrives as the "data"
			// extra rather than as a file; with no extras nothing is shown or uploaded.
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				photo.compress(CompressFormat.JPEG, 75, stream);
				// flog picks which ImageView previews the photo; a flog outside 4 to 8 previews
				// nothing but the upload below still runs.
				if (flog == 4) {
					iv_agency.setImageBitmap(photo);
				}
				if (flog == 5) {
					iv_bank.setImageBitmap(photo);
				}
				if (flog == 6) {
					iv_government.setImageBitmap(photo);
				}
				if (flog == 7) {
					iv_business.setImageBitmap(photo);
				}
				if (flog == 8) {
					iv_national.setImageBitmap(photo);
				}

				// The bitmap is turned into a string by TXImageUtil and sent with requestImg,
				// whose reply stores the URL for the same flog slot.
				bmStream = TXImageUtil.getInstance().BitmapToBase64(photo);
				requestImg(bmStream);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		}

		// Every path that gets past the early returns ends by passing the result to the base
		// class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 从拍照或图片调到裁剪界面
	 */
	public void startPhotoZoom(Uri uri) {
		// Sends the image to the crop action asking for a 1:1 aspect, a 64 by 64 output and the
		// bitmap returned inline. Its result comes back to onActivityResult under PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		// 设置剪裁
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// At 64 by 64 the returned bitmap is small, and this small bitmap is what gets encoded and
		// uploaded.
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);

	}

	/**
	 * Keeps the five industry checkboxes mutually exclusive, switches between the two panels and
	 * validates before submitting. A row and its checkbox share one case, so clicking either gives
	 * the same result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_realty:
		case R.id.wh_box1:
			// Each case checks its own box and clears the other four, so at most one stays checked
			// and type matches it.
			type = 1;
			wh_box1.setChecked(true);
			wh_box2.setChecked(false);
			wh_box3.setChecked(false);
			wh_box4.setChecked(false);
			wh_box5.setChecked(false);
			break;
		case R.id.ly_build:
		case R.id.wh_box2:
			type = 2;
			wh_box2.setChecked(true);
			wh_box1.setChecked(false);
			wh_box3.setChecked(false);
			wh_box4.setChecked(false);
			wh_box5.setChecked(false);
			break;
		case R.id.ly_decorate:
		case R.id.wh_box3:
			// The values follow the checkboxes, not the row order: ly_decorate with wh_box3 gives
			// 3, ly_project with wh_box4 gives 4.
			type = 3;
			wh_box3.setChecked(true);
			wh_box2.setChecked(false);
			wh_box1.setChecked(false);
			wh_box4.setChecked(false);
			wh_box5.setChecked(false);
			break;
		case R.id.ly_project:
		case R.id.wh_box4:
			type = 4;
			wh_box4.setChecked(true);
			wh_box2.setChecked(false);
			wh_box3.setChecked(false);
			wh_box1.setChecked(false);
			wh_box5.setChecked(false);
			break;
		case R.id.ly_other:
		case R.id.wh_box5:
			type = 5;
			wh_box5.setChecked(true);
			wh_box2.setChecked(false);
			wh_box3.setChecked(false);
			wh_box4.setChecked(false);
			wh_box1.setChecked(false);
			break;
		case R.id.bt_wholesale:
			ly_wholesale.setVisibility(View.GONE);
			ly_Twholesa.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_back:
			ly_wholesale.setVisibility(View.VISIBLE);
			ly_Twholesa.setVisibility(View.GONE);
			break;
		case R.id.save_button:
			// Users already in group "3", the group requestGropCommit applies for, get a message
			// and no request is sent.
			if (usertype.equals("3")) {
				ToastUtil.showMessage("您已经是批发会员了，无需再申请");
			} else {
				// All ten text fields must be non-empty, all five image URLs non-null and an
				// industry chosen. For example, one photo uploaded with everything else filled
				// still leaves four URLs null and shows the message.
				if (type == 0
						|| et_firmname.getText().toString().equals("")
						|| firm_legal.getText().toString().equals("")
						|| person_car.getText().toString().equals("")
						|| et_ph.getText().toString().equals("")
						|| et_tell.getText().toString().equals("")
						|| et_business.getText().toString().equals("")
						|| img_url == null || img_url1 == null
						|| img_url2 == null || img_url3 == null
						|| img_url4 == null
						|| et_national.getText().toString().equals("")
						|| et_government.getText().toString().equals("")
						|| et_agency.getText().toString().equals("")
						|| et_bank.getText().toString().equals("")) {
					ToastUtil.showMessage("请您先完善好资料再提交");
				} else {
					requestGropCommit();
				}
			}

			break;
		}
	}

	/**
	 * 图片上传请求
	 * 
	 * @param bitmapStream
	 */
	public void requestImg(String bitmapStream) {
		// The loading view shown here is hidden in requestDataOk. 148 is the request code matched
		// there.
		this.showLoadingAndStay();
		// The image string and the upload URL travel in one parameter map; the "url" entry tells
		// RestManager where to send it.
		EditdelFactory editdelFactory = new EditdelFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("image", bitmapStream);
		parameter.put("url",
				editdelFactory.getUrlWithQueryString(Constants.URL_MY_IMG));
		RestManager.requestRemoteData(mContext, parameter, new EditdelHandler(
				148));
	}

	/**
	 * 批发商资料提交
	 */
	public void requestGropCommit() {
		// Builds one request from stored credentials, the group being applied for and a list of
		// key/val entries. The loading view shown here is hidden in requestDataOk when reply 149
		// arrives.
		this.showLoadingAndStay();
		MarketCommitFctory marketCommitFctory = new MarketCommitFctory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		// Missing stored values fall back to "", so the keys are always present in the request.
		parameter.put("devicetoken",
				TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("appsecret",
				TXShareFileUtil.getInstance().getString("appsecret", ""));
		parameter.put("memberid",
				TXShareFileUtil.getInstance().getString("userid", ""));
		// The application is sent with groupid "3", the wholesale group. Each form field goes into
		// list as a key/val pair.
		parameter.put("groupid", "3");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("key", "comname");
		map1.put("val", et_firmname.getText().toString());
		list.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("key", "name");
		map2.put("val", firm_legal.getText().toString());
		list.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("key", "idcard");
		map3.put("val", person_car.getText().toString());
		list.add(map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("key", "mobile");
		map4.put("val", et_ph.getText().toString());
		list.add(map4);
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("key", "tel");
		map5.put("val", et_tell.getText().toString());
		list.add(map5);
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("key", "permit");
		map6.put("val", et_business.getText().toString());
		list.add(map6);
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("key", "permit_pic");
		// Photo URLs pair with their text fields by slot: permit_pic is img_url (business, flog
		// 7), statetax_pic img_url1 (national, 8), localtax_pic img_url2 (government, 6),
		// organizationcode_pic img_url3 (agency, 4) and bankaccount_pic img_url4 (bank, 5).
		map7.put("val", img_url);
		list.add(map7);
		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put("key", "statetax");
		map8.put("val", et_national.getText().toString());
		list.add(map8);
		Map<String, Object> map9 = new HashMap<String, Object>();
		map9.put("key", "statetax_pic");
		map9.put("val", img_url1);
		list.add(map9);
		Map<String, Object> map10 = new HashMap<String, Object>();
		map10.put("key", "localtax");
		map10.put("val", et_government.getText().toString());
		list.add(map10);
		Map<String, Object> map11 = new HashMap<String, Object>();
		map11.put("key", "localtax_pic");
		map11.put("val", img_url2);
		list.add(map11);
		Map<String, Object> map12 = new HashMap<String, Object>();
		map12.put("key", "organizationcode");
		map12.put("val", et_agency.getText().toString());
		list.add(map12);
		Map<String, Object> map13 = new HashMap<String, Object>();
		map13.put("key", "organizationcode_pic");
		map13.put("val", img_url3);
		list.add(map13);
		Map<String, Object> map14 = new HashMap<String, Object>();
		map14.put("key", "bankaccount");
		map14.put("val", et_bank.getText().toString());
		list.add(map14);
		Map<String, Object> map15 = new HashMap<String, Object>();
		map15.put("key", "bankaccount_pic");
		map15.put("val", img_url4);
		list.add(map15);
		Map<String, Object> map16 = new HashMap<String, Object>();
		map16.put("key", "industrytype");
		// The industry type is sent as the int 1 to 5 set in onClick, while every other val is a
		// String.
		map16.put("val", type);
		list.add(map16);
		parameter.put("list", list);
		parameter.put(
				"url",
				marketCommitFctory
						.getUrlWithQueryString(Constants.URL_HOME_MARKETCOMMIT));
		// 149 is the request code matched in requestDataOk.
		RestManager.requestRemoteData(mContext, parameter,
				new MarketCommitHandler(149));
	}

	/**
	 * No view refresh is needed here; all state changes happen in the click and reply handlers.
	 */
	@Override
	public void updateView() {

	}

	/**
	 * The inflated layout is both the fragment's content and the anchor stored for the popup.
	 */
	@Override
	protected View loadContentView(LayoutInflater inflater) {
		// 弹出菜单需要挂在实际显示的视图上
		parentView = inflater.inflate(R.layout.wholesale_fragment, null);
		return parentView;
	}

	@Override
	public void initData() {
		// An empty string is the default, so the "3" comparison when saving is false for a user
		// with no stored group.
		usertype = TXShareFileUtil.getInstance().getString("groupid", "");
	}

	/**
	 * Handles both replies: status 1 is success, status 2 sends the user to LoginActivity with a
	 * message, and any other status shows the server's errmsg.
	 */
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// Both request codes, 148 and 149, come back through this method.
		hideLoading();
		if (httpResponseEvent.requestType == 148) {
			editdelBean = (EditdelBean) evt;
			// On success the URL is built by joining the two returned parts, imgpath first, and
			// stored in the slot flog names. A failed upload leaves its slot null, so saving stays
			// blocked until that photo is uploaded again.
			if (editdelBean.status == 1) {
				// flog is read again when the upload reply arrives, so it must not change between
				// requestImg and this reply. The mapping is 4→img_url3, 5→img_url4, 6→img_url2,
				// 7→img_url, 8→img_url1. The stored URL is imgpath followed by imageurl.
				if (flog == 4) {
					img_url3 = editdelBean.imgpath + editdelBean.imageurl;
				}
				if (flog == 5) {
					img_url4 = editdelBean.imgpath + editdelBean.imageurl;
				}
				if (flog == 6) {
					img_url2 = editdelBean.imgpath + editdelBean.imageurl;
				}
				if (flog == 7) {
					img_url = editdelBean.imgpath + editdelBean.imageurl;
				}
				if (flog == 8) {
					img_url1 = editdelBean.imgpath + editdelBean.imageurl;
				}
			} else if (editdelBean.status != 2) {
				ToastUtil.showMessage(editdelBean.errmsg);
			}
		}
		// Status 2 on an upload is handled here rather than in the branch above, which only shows
		// errmsg for statuses other than 1 and 2.
		if (httpResponseEvent.requestType == 148 && editdelBean.status == 2) {
			ToastUtil.showMessage("此账号在异地登录");
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}
		if (httpResponseEvent.requestType == 149) {
			maCommitBean = (MarketCommitBean) evt;
			if (maCommitBean.status == 1) {
				// Checkout is started with a fixed key of 3, a fixed amount of 3650.00 and the
				// paycode returned by the submission.
				Intent it = new Intent(mContext, CheckoutActivity.class);
				it.putExtra("key", 3);
				it.putExtra("amount", 3650.00);
				it.putExtra("paycode", maCommitBean.paycode);
				mContext.startActivity(it);
			}
			// Status 1 matches neither this check nor the else branch, so a successful submission
			// shows no toast.
			if (maCommitBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			} else if (maCommitBean.status != 1) {
				ToastUtil.showMessage(maCommitBean.errmsg);
			}
		}
	}
}
