/*
 * Runs a membership sign-up form in two panels: ly_market shows first, bt_annualfee switches to
 * ly_markettwo and bt_back switches back. On load it fetches agents into two parallel name and id
 * lists, which fill a pick dialog for et_shop. A photo from the camera or the gallery is cropped,
 * shown, Base64-encoded and uploaded, and the upload reply sets img_url. bt_save checks the fields
 * and img_url before submitting, and a successful submit opens CheckoutActivity with the returned
 * paycode. Each request is tagged with a number that requestDataOk uses to pick the branch for its
 * reply.
 */
package com.example.androidt.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.CheckoutActivity;
import com.example.androidt.bean.EditdelBean;
import com.example.androidt.bean.MarketCommitBean;
import com.example.androidt.bean.MarketMemberBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.EditdelFactory;
import com.example.androidt.factory.GetHomeDataFactory;
import com.example.androidt.factory.MarketCommitFctory;
import com.example.androidt.handler.EditdelHandler;
import com.example.androidt.handler.MarketCommitHandler;
import com.example.androidt.handler.MarketMemberHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.PickDialog;
import com.example.androidt.utils.PickDialogListener;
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
 *  首页会员加盟
 */
public class MarketMemberFragment extends BaseFragment {
	private Button bt_back;
	private Button bt_annualfee;
	private Button bt_save;
	private LinearLayout ly_market,ly_markettwo;
	private EditText et_car,et_shop,et_superior;
	private ImageView im_photo;
	private Button bt1, bt2, bt3;
	private LinearLayout ll_popup;
	public static final int NONE = 0;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult: camera
	 * capture, gallery pick, then crop result.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private PopupWindow pop = null;
	private View viewV;
	/**
	 * groupid from shared preferences; the value "4" blocks a new submission in onClick.
	 */
	private String usertype;
	private MarketMemberBean marketMemberBean;
	private MarketCommitBean maCommitBean;
	/**
	 * Address of the uploaded image, set from imgpath plus imageurl in the requestType 141 reply;
	 * null until then.
	 */
	private String img_url;
	private EditdelBean editdelBean;
	/**
	 * Base64 form of the cropped bitmap, as passed to requestImg.
	 */
	private String bmStream;
	private PickDialog pickDialog;	
	int flog;
	private View parentView; //指定PopupWindow出现的父控件所在的根view
	/**
	 * Parallel lists filled from the requestType 145 reply: index i in agent is a name, and the
	 * same index in agenid is its id as a string.
	 */
	private ArrayList<String> agent = new ArrayList<String>();
	private ArrayList<String> agenid = new ArrayList<String>();
	/**
	 * Agent id picked in the et_shop dialog and sent as agentid on submit; null until a row is
	 * picked.
	 */
	private String id;

	@Override
	protected View loadContentView(LayoutInflater inflater) {
		parentView = inflater.inflate(R.layout.marketmember_fragment, null);
		return parentView;
	}

	@Override
	public void initData() {
		// Read once here, so a groupid change after load is not seen by the save check.
		usertype=TXShareFileUtil.getInstance().getString("groupid", "");
		requestMarket();
		
		

	}

	@Override
	public void updateView() {
		

	}

	@Override
	protected void initView() {
		ly_market = (LinearLayout) baseMainView.findViewById(R.id.ly_market);
		bt_annualfee = (Button) baseMainView.findViewById(R.id.bt_annualfee);
		ly_markettwo = (LinearLayout) baseMainView.findViewById(R.id.ly_markettwo);
		et_car = (EditText) baseMainView.findViewById(R.id.et_car);
		et_shop = (EditText) baseMainView.findViewById(R.id.et_shop);
		et_superior = (EditText) baseMainView.findViewById(R.id.et_superior);
		im_photo = (ImageView) baseMainView.findViewById(R.id.im_photo);
		bt_save = (Button) baseMainView.findViewById(R.id.bt_save);
		bt_back=(Button) baseMainView.findViewById(R.id.bt_back);
		
		bt_save.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		// The first panel starts visible and the second hidden; onClick toggles between them.
		ly_market.setVisibility(View.VISIBLE);
		ly_markettwo.setVisibility(View.GONE);
		// 创建PopupWindow 对象，指定宽度和高度
		pop = new PopupWindow(mContext);

		viewV = LayoutInflater.from(mContext).inflate(R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) viewV.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);

		// A non-null background, together with focusable and outside-touchable, lets a tap outside
		// the popup dismiss it.
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(viewV);

		RelativeLayout parent = (RelativeLayout) viewV.findViewById(R.id.parent);
		 bt1 = (Button) viewV.findViewById(R.id.item_popupwindows_camera);
		 bt2 = (Button) viewV.findViewById(R.id.item_popupwindows_Photo);
		 bt3 = (Button) viewV
				.findViewById(R.id.item_popupwindows_cancel);
		 bt_annualfee.setOnClickListener(this);
		 et_car.setOnClickListener(this);
		 im_photo.setOnClickListener(this);
		 bt_save.setOnClickListener(this);
		 


		

		et_shop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flog=1;
				pickDialog = new PickDialog(mContext, getString(R.string.title), new PickDialogListener() {

					@Override
					public void onRightBtnClick() {


					}

					@Override
					public void onListItemLongClick(int position, String string) {


					}

					@Override
					public void onListItemClick(int position, String string) {

						// Puts the picked name after two spaces and stores the id at the same
						// index, so agent and agenid must stay aligned.
						et_shop.setText("  "+agent.get(position));
						id=agenid.get(position);
					}

					@Override
					public void onLeftBtnClick() {

					}

					@Override
					public void onCancel() {
					}
				});
				pickDialog.show();
				// A zero delay posts the fill to the main looper, so initListViewData runs after
				// show() has returned; if the agent reply has not arrived yet, the list is empty.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						
						pickDialog.initListViewData(agent);
					}
				}, 0);

			}

		});
		// Replaces the listener set for im_photo above; the keyboard is hidden before the picker
		// popup opens at the bottom of the fragment root.
		im_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				View view = mContext.getWindow().peekDecorView();
	            if (view != null) {
	               InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
	               inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
	            }
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
		});

		// A tap on the popup's root area closes it, as the cancel button does.
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pop.dismiss();
				ll_popup.clearAnimation();

			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的储存路径
				intent.putExtra(
						android.provider.MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								"temp.jpg")));
				System.out.println("============="+Environment
						.getExternalStorageDirectory());
				startActivityForResult(intent, PHOTOHRAPH);

			}
		});

		// 图库选择图片
		bt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Gallery pick of any image type; the chosen Uri comes back in data under
				// PHOTOZOOM.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(IMAGE_UNSPECIFIED);
				startActivityForResult(intent, PHOTOZOOM);

			}
		});
		// 取消按钮
		bt3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				pop.dismiss();
				ll_popup.clearAnimation();

			}
		});

		
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 拍照
		if (resultCode != 0) {
			// Checked before the data null test because a capture with EXTRA_OUTPUT can return a
			// null Intent; the file on disk is used instead.
			if (requestCode == PHOTOHRAPH) {
				// 设置保存路径
				File picture = new File(Environment
						.getExternalStorageDirectory() + "/temp.jpg");
				System.out.println("------------------------"+picture.getPath());

				startPhotoZoom(Uri.fromFile(picture));
			}

			if (data != null) {
				if (requestCode == PHOTOZOOM) {

					startPhotoZoom(data.getData());
				}
				// The crop result arrives as a bitmap in the "data" extra because startPhotoZoom
				// sets return-data.
				if (requestCode == PHOTORESOULT) {

					// 处理结果
					Bundle extras = data.getExtras();
					if (extras != null && extras.getParcelable("data") != null) {
						Bitmap photo = extras.getParcelable("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);

						im_photo.setImageBitmap(photo);
						// The upload starts at once; img_url is set only when its reply comes
						// back.
						bmStream=TXImageUtil.getInstance().BitmapToBase64(photo);
						
						requestImg(bmStream);
						pop.dismiss();
						ll_popup.clearAnimation();
					}
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Asks for a square 1:1 crop scaled to 64 by 64 pixels and returned inline as the "data" extra
	 * read under PHOTORESOULT.
	 */
	public void startPhotoZoom(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			ly_market.setVisibility(View.VISIBLE);
			ly_markettwo.setVisibility(View.GONE);
			break;
		case R.id.bt_annualfee:
			ly_market.setVisibility(View.GONE);
			ly_markettwo.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_save:
			// "4" is the groupid this form submits, so a user already in that group stops here.
			if(usertype.equals("4")){
				ToastUtil.showMessage("您已经是销售会员了");
				return;
			}
			// Completeness is checked through img_url, not bmStream. A photo therefore passes
			// this check only once its upload reply has arrived.
			if (et_shop.getText().toString().equals("")||et_car.getText().toString().equals("")||img_url==null||et_superior.getText().toString().equals("")) {
				ToastUtil.showMessage("请您先完善资料再提交");
				return;
			}else {
				requestMarketCommit();
			}
			break;

		default:
			break;
		}

	}
	//发送图片流
		public void requestImg(String imageStream) {
			showLoadingAndStay();
			// The Base64 image and the target url both travel in the parameter map; the reply is
			// tagged 141.
			EditdelFactory editdelFactory = new EditdelFactory();
			Map<String, Object> parameter = new HashMap<String, Object>();
			parameter.put("image", imageStream);
			parameter.put("url", editdelFactory.getUrlWithQueryString(Constants.URL_MY_IMG));

			RestManager.requestRemoteData(mContext, parameter, new EditdelHandler(141));


		}
		
		//请求首页会员加盟
		public void requestMarket(){
			showLoadingAndStay();
			// Fetches the agent list with the stored credentials; the reply is tagged 145.
			GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
			getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
			getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
			String address = getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME_MARKET);
			RestManager.requestRemoteData(mContext, address, getHomeDataFactory.setup(), new MarketMemberHandler(145));

		}
		
		//请求首页会员加盟提交
		public void requestMarketCommit(){
			showLoadingAndStay();
			// The submission carries credentials, member id, the picked agent id, groupid "4" and
			// the superior field, plus a list of key/val pairs.
			MarketCommitFctory marketCommitFctory = new MarketCommitFctory();
			Map<String, Object> parameter = new HashMap<String, Object>();
			parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
			parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
			parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
			parameter.put("agentid", id);
			parameter.put("groupid", "4");
			parameter.put("superior", et_superior.getText().toString());
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();   
			Map<String, Object> map = new HashMap<String, Object>();
			// Extra fields go as key/val maps: et_car as bankaccount and the uploaded img_url as
			// idcard_pic.
			map.put("key", "bankaccount");
			map.put("val", et_car.getText().toString());
			list.add(map);
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("key", "idcard_pic");
			map1.put("val", img_url);
			list.add(map1);
			parameter.put("list", list);
			parameter.put("url", marketCommitFctory.getUrlWithQueryString(Constants.URL_HOME_MARKETCOMMIT));
			// The reply is tagged 146.
			RestManager.requestRemoteData(mContext, parameter, new MarketCommitHandler(146));

		}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// Runs before the type checks, so the loading overlay closes for every reply.
		hideLoading();
		if (httpResponseEvent.requestType == 145) {
			marketMemberBean = (MarketMemberBean) evt;
			if (marketMemberBean.status == 1) {
				// Entries are appended and never cleared, so a second successful reply adds its
				// agents after the first ones; indices still line up because both lists grow
				// together.
				for (int i = 0; i < marketMemberBean.list.size(); i++) {
					agent.add(marketMemberBean.list.get(i).aname);
					agenid.add(marketMemberBean.list.get(i).agentid+"");
				}
			}
		}
		if (httpResponseEvent.requestType == 141) {
			editdelBean=(EditdelBean) evt;
			if (editdelBean.status == 1) {
				// The two parts are joined as they come, with no separator added.
				img_url=editdelBean.imgpath+editdelBean.imageurl;

			}else {
				ToastUtil.showMessage(editdelBean.errmsg);
			}
		}
		if (httpResponseEvent.requestType == 146) {
			maCommitBean=(MarketCommitBean) evt;
			if (maCommitBean.status == 1) {
				// On success, opens checkout with key 3, an amount of 360.0 and the server's
				// paycode; a failed submit shows nothing.
				Intent intent = new Intent(mContext, CheckoutActivity.class);
				intent.putExtra("key", 3);
				intent.putExtra("amount", 360d);
				intent.putExtra("paycode", maCommitBean.paycode);
				mContext.startActivity(intent);

			}
		}

	}

	

}
