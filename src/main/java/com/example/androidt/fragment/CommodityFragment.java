/*
 * Shows the details of one product inside a DetailsActivity host, either a regular or activity
 * item (key 2) or a Kys item (key 1). updateView reads login mobile, member group and action type,
 * then sends one detail request. requestDataOk switches on the returned request type (5, 144, 96,
 * 121, 123), fills the views and passes quantity, stock, first image, name, follow state and item
 * id to the host through CallBackValue. The two spec adapters draw one radio row per spec and
 * request the price of the chosen combination, which comes back as type 121 or 123. Requests and
 * clicks read fields set by updateView and beans set by the detail response, so that order must
 * hold.
 */
package com.example.androidt.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.DetailCommentActivity;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.MerchantDetailsActivity;
import com.example.androidt.activity.ShoppingAddressActivity;
import com.example.androidt.adapter.CommodityPagerAdapter;
import com.example.androidt.bean.CommodityBean;
import com.example.androidt.bean.KysCommodityBean;
import com.example.androidt.bean.ShopingMoneyBean;
import com.example.androidt.customer.AutoScrollViewPager;
import com.example.androidt.customer.CirclePageIndicator;
import com.example.androidt.customer.MyListView;
import com.example.androidt.customer.MyScrollView;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetShoppingCommodDataFactory;
import com.example.androidt.factory.getShopingMoneyFactory;
import com.example.androidt.flowlayout.FlowRadioGroup;
import com.example.androidt.handler.KysShoppingCommodDataHandler;
import com.example.androidt.handler.ShopingMoneyHandler;
import com.example.androidt.handler.ShoppingCommodDataHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.TXStringUtils;
import com.example.androidt.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scroll callbacks have empty bodies; onClick serves the address row, the review link, the
 * shop logo and the pager.
 */
public class CommodityFragment extends BaseFragment implements MyScrollView.OnScrollListener, View.OnClickListener {
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity is cast to CallBackValue here, so any host must implement it or
		// attaching fails with a ClassCastException. initView already sends the first quantity
		// through this reference, so the cast has to happen before the view is built.
		callBackValue = (CallBackValue) getActivity();
	}
	@Override
	public void onClick(View v) {
		// One Intent is shared by all cases, and each case sets its own target class on it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.linearLayout1:
			// mobile is filled by updateView from shared storage, and an empty value counts as
			// logged out: the user gets a prompt and the login screen instead of the address list.
			if (mobile.equals("")) {
				ToastUtil.showMessage("请您先登录，再添加地址！");
				intent.setClass(mContext, LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(mContext, ShoppingAddressActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.btnToAllReviews:// 网友点评
			intent.setClass(mContext, DetailCommentActivity.class);
			// Only keys 1 and 2 add extras. Key 1 passes the Kys id and key 2 passes the product
			// id, each with its key value. Any other key opens the comment screen with no extras.
			if (key==1) {
				intent.putExtra("keyousiid", keyousiid);
				intent.putExtra("key", 1);
			}
			if (key==2) {
				intent.putExtra("cproductid", cproductid);
				intent.putExtra("key", 2);
			}
			getActivity().startActivity(intent);
			break;
		case R.id.imgCartGoodsThumb:
			// Logged-out users are sent to login here without the prompt the address row shows.
			if (mobile.equals("")) {
				intent.setClass(mContext, LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent2 = new Intent(mContext, MerchantDetailsActivity.class);
				// businessid is read from the bean of the current kind. That bean is only assigned
				// in requestDataOk (type 96 for key 1, type 5 or 144 for key 2), so the detail
				// response must arrive before this tap.
				if (key==1) {
					intent2.putExtra("businessid",kysCommodityBean.businessid);
				}
				if (key==2) {
					intent2.putExtra("businessid",commodityBean.businessid);
				}
				intent2.putExtra("key", key);
				mContext.startActivity(intent2);
			}
		// The logo case has no break, so it falls into default, which only breaks.
		default:
			break;
		}
	}
	/**
	 * 活动商品获取数据
	 */
	public void requestShoppingBulikData() {
		// showLoadingAndStay is paired with the hideLoading call at the top of requestDataOk.
		showLoadingAndStay();
		GetShoppingCommodDataFactory getShoppingCommodDataFactory = new GetShoppingCommodDataFactory();
		// A logged-out user is sent as user id "0", and a logged-in user as the stored userid.
		if (mobile.equals("")) {
			getShoppingCommodDataFactory.setUserId("0");
		}else {
			getShoppingCommodDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
		}
		// actiontype is attached only when it is non-empty, so an empty or null value leaves the
		// parameter unset.
		if (actiontype != null && !actiontype.equalsIgnoreCase("")) {
			getShoppingCommodDataFactory.setactiontype(actiontype);
		} 
		getShoppingCommodDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getShoppingCommodDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		// cproductid comes from DetailsActivity, read in updateView.
		getShoppingCommodDataFactory.setPRIDId(cproductid);
		String address = getShoppingCommodDataFactory.getUrlWithQueryString(Constants.URL_HOME_BULIKDETAIL);
		// The handler code 144 is the requestType that requestDataOk matches to fill the activity
		// layout, with its start and end times and without member-group pricing.
		RestManager.requestRemoteData(mContext, address,getShoppingCommodDataFactory.setup(), new ShoppingCommodDataHandler(144));
	}
	/**
	 * 商品详情获取数据
	 */
	public void requestShoppingCommodData() {
			// This builds the same parameters as requestShoppingBulikData. Only the URL and the
			// handler code 5 differ, and 5 routes the result to the branch that prices by member
			// group.
			showLoadingAndStay();
			GetShoppingCommodDataFactory getShoppingCommodDataFactory = new GetShoppingCommodDataFactory();
			if (mobile.equals("")) {
				getShoppingCommodDataFactory.setUserId("0");
			}else {
				getShoppingCommodDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
			}
			if (actiontype != null && !actiontype.equalsIgnoreCase("")) {
				getShoppingCommodDataFactory.setactiontype(actiontype);
			} 
			getShoppingCommodDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
			getShoppingCommodDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
			getShoppingCommodDataFactory.setPRIDId(cproductid);
			String address = getShoppingCommodDataFactory.getUrlWithQueryString(Constants.URL_GOODS_DETAIL);
			RestManager.requestRemoteData(mContext, address,getShoppingCommodDataFactory.setup(), new ShoppingCommodDataHandler(5));
	}
	/**
	 * Kys商品获取数据
	 */
	public void requestKysShoppingCommodData() {
		showLoadingAndStay();
		GetShoppingCommodDataFactory getShoppingCommodDataFactory = new GetShoppingCommodDataFactory();
		if (mobile.equals("")) {
			getShoppingCommodDataFactory.setUserId("0");
		}else {
			getShoppingCommodDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
		}
		getShoppingCommodDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getShoppingCommodDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		// Kys items are looked up by keyousiid instead of a product id, and no action type is
		// sent.
		getShoppingCommodDataFactory.setKysId(keyousiid);
		String address = getShoppingCommodDataFactory.getUrlWithQueryString(Constants.URL_KYSGOODS_DETAIL);
		// Code 96 selects the Kys branch of requestDataOk, which fills the Kys adapter and the
		// coin price.
		RestManager.requestRemoteData(mContext, address, getShoppingCommodDataFactory.setup(), new KysShoppingCommodDataHandler(96));
	}
	/**
	 * 获取所选规格商品的金额
	 */
	public void requestJjypMoneyData(List<String> jlist) {
			showLoadingAndStay();
			Map<String, Object> parameter = new HashMap<String, Object>();
			getShopingMoneyFactory getShopingMoneyFactory = new getShopingMoneyFactory();
			if (mobile.equals("")) {
				// A logged-out request sends integer 0 for both member and group. A logged-in
				// request sends the stored strings.
				parameter.put("memberid", 0);
				parameter.put("groupid", 0);
			}else {
				parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
				parameter.put("groupid", TXShareFileUtil.getInstance().getString("groupid", ""));
			}
			parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
			parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
			parameter.put("productid", cproductid);
			// jlist holds the valid ids of the selected spec options. The spec adapter builds it
			// and passes it in whole as the valid parameter.
			parameter.put("valid", jlist);
			// addressid is read from commodityBean, so this call needs a type 5 or 144 response
			// first. The MyAdapter that calls it is only created inside that response.
			parameter.put("addressid", commodityBean.addressid);
			// The endpoint travels inside the parameter map under "url", not as a separate
			// argument as in the detail requests.
			parameter.put("url",getShopingMoneyFactory.getUrlWithQueryString(Constants.URL_JJYPMONEY_CHA));
			// Code 121 routes the reply to the branch that reprices by member group and stores the
			// item id.
			RestManager.requestRemoteData(mContext, parameter, new ShopingMoneyHandler(121));
	}
	/**
	 * 获取Kys商品的金额
	 * @param alist
	 */
	public void requestKysMoneyData(List<String> alist) {
		showLoadingAndStay();
		Map<String, Object> parameter = new HashMap<String, Object>();
		getShopingMoneyFactory getShopingMoneyFactory = new getShopingMoneyFactory();
		if (mobile.equals("")) {
			parameter.put("memberid", 0);
			parameter.put("groupid", 0);
		}else {
			parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
			parameter.put("groupid", TXShareFileUtil.getInstance().getString("groupid", ""));
		}
		parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
		// The Kys variant sends keyousiid where the regular one sends productid.
		parameter.put("keyousiid", keyousiid);
		parameter.put("valid", alist);
		// kysCommodityBean is assigned by a type 96 response, which is also the only place
		// KysMyAdapter is created.
		parameter.put("addressid", kysCommodityBean.addressid);
		parameter.put("url",getShopingMoneyFactory.getUrlWithQueryString(Constants.URL_KYSMONEY_CHA));
		// Code 123 routes the reply to the Kys price branch.
		RestManager.requestRemoteData(mContext, parameter, new ShopingMoneyHandler(123));
	}
	private TextView tv_serve,tv_betime,tv_endtime,tv_inventory,Mkprice,mousnumber;
	private TextView tvDescribe,tvCartGoodsDescribe,tvVIPPrice,tvOrderCount,tv_mianfei,tv_jadd,groupprice,tradeprice,sellingprice,tv_guanzhu,tv_shopnumber;
	private TextView tv_uname,tv_uname1,tv_uname2;
	private TextView tv_comment,tv_comment1,tv_comment2,btnToAllReviews;
	private Button btnOrderMinus, btnOrderAdd;
	private RatingBar ratingBarReview,ratingBarReview1,ratingBarReview2;
	private MyScrollView scrollViewDetails;
	private AutoScrollViewPager viewPager;
	private CirclePageIndicator indicator;
	private MyListView ls_xiangqing;
	private LinearLayout ly_comment,linearLayout1,ly_buliik;
	private RelativeLayout ry_two,ry_thri,ry_coment,ly_listview;
	private ImageView imgCartGoodsThumb;
	private View p_view,viewt;
	/**
	 * num is the order quantity, shared by the quantity buttons and forwarded to the host. It
	 * starts at 1 and the button listener keeps it at 1 or more.
	 */
	int num = 1;
	// 显示的子条目的标题
	private List<String> titles;
	private MyAdapter mAdapter;
	private KysMyAdapter kysAdapter;
	/**
	 * commodityBean holds the last type 5 or 144 response. The spec price request and the logo
	 * click read it later.
	 */
	private CommodityBean commodityBean;
	private String biaoji = "";
	private CommodityPagerAdapter pageradapter;
	private CommodityBean.ArryComment arryComment;
	/**
	 * kysCommodityBean holds the last type 96 response and is read by the Kys price request and
	 * the logo click.
	 */
	private KysCommodityBean kysCommodityBean;
	private KysCommodityBean.KysArryComment kysarryComment;
	/**
	 * Both ids are copied from DetailsActivity in updateView, and key decides which one is used.
	 */
	private int cproductid, keyousiid;
	/**
	 * updateView sets mobile, grouid and actiontype. grouid picks the visible prices ("" when
	 * logged out, "1" to "4" for member groups), and actiontype "5" locks the quantity at one.
	 */
	private String grouid, avid, valid, kysavid, imgs, jactiontype, actiontype, self, mobile;
	/**
	 * follow is set to 0 or 1 from the response. inventory mirrors the stock figure of the latest
	 * response of any type.
	 */
	private int follow, inventory;
	/**
	 * Key 1 is a Kys item and key 2 is a regular or activity item. In updateView any other value
	 * sends no request.
	 */
	private int key;
	private ShopingMoneyBean shopingMoneyBean;
	/**
	 * This reference is assigned in onAttach and used to push values to the host activity.
	 */
	CallBackValue callBackValue;
	private ArrayList<ImageView> imgList = new ArrayList<ImageView>();
	private ArrayList<CommodityBean.Spec> spec = new ArrayList<CommodityBean.Spec>();
	private ArrayList<KysCommodityBean.kysSpec> kysspec = new ArrayList<KysCommodityBean.kysSpec>();
	private ArrayList<String> list = new ArrayList<String>();
	private HashMap<String, Boolean> avID = new HashMap<String, Boolean>();
	private HashMap<String, Boolean> kysavID = new HashMap<String, Boolean>();
	private List<String> alist = new ArrayList<String>();
	private int conmu = 0;
	/**
	 * Every image shows the default drawable while loading, for an empty URL and on failure.
	 * Images are cached in memory and on disk and downscaled by a power of two. RGB_565 uses 2
	 * bytes per pixel instead of 4, so a 1000×1000 image takes about 2 MB rather than 4 MB.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().delayBeforeLoading(0).showImageOnLoading(R.drawable.icon_defaulte_img).showImageForEmptyUri(R.drawable.icon_defaulte_img).showImageOnFail(R.drawable.icon_defaulte_img).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * 数量加减管理
	 */
	class OnButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// With action type "5" the quantity stays at one, and either button shows only the
			// single-item toast.
			if (actiontype.equals("5")) {
				ToastUtil.showMessage("此商品只能购买一个");
			}else {
				// An empty count resets both the text and num to 1 instead of stepping.
				String numString = tvOrderCount.getText().toString();
				if (numString != null && !numString.equals("")) {
					// The tags are set crosswise to these branches: btnOrderAdd carries "-", which
					// increments, and btnOrderMinus carries "+", which decrements. Changing the
					// tags or the branches alone swaps the buttons.
					if (v.getTag().equals("-")) {
						++num;
						// A step that drops below 1 is undone with a toast. For example, num 1
						// with the minus button becomes 0, is restored to 1, and the text is left
						// unchanged. Toast duration 0 is Toast.LENGTH_SHORT.
						if (num < 1) {
							--num;
							Toast.makeText(mContext, "数量不能小于1", 0).show();
						} else {
							tvOrderCount.setText(String.valueOf(num));
							// Each accepted change is shown and also sent to the host as a string.
							callBackValue.SendMessageValue(String.valueOf(num));
						}
					} else if (v.getTag().equals("+")) {
						--num;
						if (num < 1) {
							++num;
							Toast.makeText(mContext, "数量不能小于1", 0).show();
						} else {
							tvOrderCount.setText(String.valueOf(num));
							callBackValue.SendMessageValue(String.valueOf(num));
						}
					}
				} else {
					num = 1;
					tvOrderCount.setText("1");
				}
			}
		}

	}
	@Override
	protected View loadContentView(LayoutInflater inflater) {
		// The layout is inflated without a parent view group.
		return inflater.inflate(R.layout.activity_goods_details, null);
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initView() {
		ly_buliik = (LinearLayout) baseMainView.findViewById(R.id.ly_buliik);
		tv_betime = (TextView) baseMainView.findViewById(R.id.tv_betime);
		tv_endtime = (TextView) baseMainView.findViewById(R.id.tv_endtime);
		tv_inventory = (TextView) baseMainView.findViewById(R.id.tv_inventory);//当前库存
		Mkprice = (TextView) baseMainView.findViewById(R.id.Mkprice);//市场价
		// The market price is drawn crossed out.
		Mkprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mousnumber = (TextView) baseMainView.findViewById(R.id.mousnumber);//月销量
		scrollViewDetails = (MyScrollView) baseMainView.findViewById(R.id.scrollViewDetails);
		// The touch listener never consumes events, so the scroll view still scrolls.
		scrollViewDetails.setOnTouchListener(new TouchListenerImpl());
		viewPager = (AutoScrollViewPager) baseMainView.findViewById(R.id.pagerDetails);
		indicator = (CirclePageIndicator) baseMainView.findViewById(R.id.circleIndicatorDetails);
		// Pager clicks reach onClick but match no case there, so they do nothing.
		viewPager.setOnClickListener(this);
		linearLayout1 = (LinearLayout) baseMainView.findViewById(R.id.linearLayout1);
		linearLayout1.setOnClickListener(this);
		ry_two = (RelativeLayout) baseMainView.findViewById(R.id.ry_two);
		ry_thri = (RelativeLayout) baseMainView.findViewById(R.id.ry_thri);
		tv_mianfei = (TextView) baseMainView.findViewById(R.id.tv_mianfei);
		tvDescribe = (TextView) baseMainView.findViewById(R.id.tvDescribe);
		tvVIPPrice = (TextView) baseMainView.findViewById(R.id.tvVIPPrice);
		tv_serve = (TextView) baseMainView.findViewById(R.id.tv_serve);
		btnToAllReviews = (TextView) baseMainView.findViewById(R.id.btnToAllReviews);
		tvCartGoodsDescribe = (TextView) baseMainView.findViewById(R.id.tvCartGoodsDescribe);
		btnToAllReviews.setOnClickListener(this);
		tvOrderCount = (TextView) baseMainView.findViewById(R.id.tvOrderCount);
		tv_guanzhu = (TextView) baseMainView.findViewById(R.id.tv_guanzhu);
		tv_shopnumber = (TextView) baseMainView.findViewById(R.id.tv_shopnumber);

		ratingBarReview = (RatingBar) baseMainView.findViewById(R.id.ratingBarReview);
		ratingBarReview1 = (RatingBar) baseMainView.findViewById(R.id.ratingBarReview1);
		ratingBarReview2 = (RatingBar) baseMainView.findViewById(R.id.ratingBarReview2);
		tv_uname = (TextView) baseMainView.findViewById(R.id.tv_uname);
		tv_uname1 = (TextView) baseMainView.findViewById(R.id.tv_uname1);
		tv_uname2 = (TextView) baseMainView.findViewById(R.id.tv_uname2);
		tv_comment = (TextView) baseMainView.findViewById(R.id.tv_comment);
		tv_comment1 = (TextView) baseMainView.findViewById(R.id.tv_comment1);
		tv_comment2 = (TextView) baseMainView.findViewById(R.id.tv_comment2);
		btnOrderMinus = (Button) baseMainView.findViewById(R.id.btnOrderMinus);
		btnOrderAdd = (Button) baseMainView.findViewById(R.id.btnOrderAdd);
		ry_coment = (RelativeLayout) baseMainView.findViewById(R.id.ry_coment);
		tv_jadd = (TextView) baseMainView.findViewById(R.id.tv_jadd);
		groupprice = (TextView) baseMainView.findViewById(R.id.groupprice);
		tradeprice = (TextView) baseMainView.findViewById(R.id.tradeprice);
		sellingprice = (TextView) baseMainView.findViewById(R.id.sellingprice);
		// The count view only accepts digits, which keeps the text valid for the quantity buttons'
		// checks.
		tvOrderCount.setInputType(InputType.TYPE_CLASS_NUMBER);
		tvOrderCount.setText(String.valueOf(num));// 默认1
		// The host receives the starting quantity "1" before any data loads. This relies on
		// onAttach having set callBackValue.
		callBackValue.SendMessageValue(String.valueOf(num));
		setViewListener();
		// The tags must be set before any click arrives, because the listener picks its branch
		// from v.getTag() alone.
		btnOrderMinus.setTag("+");
		btnOrderAdd.setTag("-");
		ls_xiangqing = (MyListView) baseMainView.findViewById(R.id.ls_xiangqing);
		p_view = baseMainView.findViewById(R.id.p_view);
		viewt = baseMainView.findViewById(R.id.viewt);
		ly_listview = (RelativeLayout) baseMainView.findViewById(R.id.ly_listview);;
		ly_comment = (LinearLayout) baseMainView.findViewById(R.id.ly_comment);
		imgCartGoodsThumb = (ImageView) baseMainView.findViewById(R.id.imgCartGoodsThumb);
		imgCartGoodsThumb.setOnClickListener(this);
		// The pager starts with an empty adapter. requestDataOk later gives it the product image
		// array.
		pageradapter = new CommodityPagerAdapter(mContext);
		viewPager.setAdapter(pageradapter);
		indicator.setViewPager(viewPager);
		viewPager.setBorderAnimation(false);
	}
	/**
	 * The host implements this to receive values as strings. The fragment uses SendMessageValue
	 * for the quantity and SendMessageValue1 for the item id. SendMessageValue3 and 4 carry the
	 * regular follow state 0 or 1, and 5 and 6 the Kys follow state. SendMessageValue7 carries
	 * stock, 8 the first image URL and 9 the product name.
	 */
	public interface CallBackValue { 
		public void SendMessageValue(String strValue);
		public void SendMessageValue3(String strValue);
		public void SendMessageValue4(String strValue);
		public void SendMessageValue5(String strValue);
		public void SendMessageValue6(String strValue);
		public void SendMessageValue7(String strValue);
		public void SendMessageValue8(String strValue);
		public void SendMessageValue9(String strValue);
		public void SendMessageValue1(String strValue);
	}
	private void setViewListener() {
		// Both buttons get their own instance of the same listener class, so the direction comes
		// only from each button's tag.
		btnOrderAdd.setOnClickListener(new OnButtonClickListener());
		btnOrderMinus.setOnClickListener(new OnButtonClickListener());
	}
	/**
	 * Left empty; the detail request is sent from updateView.
	 */
	@Override
	public void initData() {
	}
	/**
	 * 数据请求成功后会执行这个方法
	 * @param httpResponseEvent
	 * @param evt
	 */
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// The spinner is hidden first, for every response type. A status other than 1 or 2 changes
		// nothing else.
		hideLoading();
		// Each branch casts evt to the bean type that belongs to its handler code, so a code must
		// stay paired with its handler class.
		if (httpResponseEvent.requestType == 5) {//批发价返回的结果
			commodityBean = (CommodityBean) evt;
			if (commodityBean.status == 1) {
				// This clears the fragment's own spec list, not the bean's spec list that feeds
				// the adapter.
				spec.clear();
				indicator.setVisibility(View.VISIBLE);
				pageradapter.setDataList(commodityBean.imgs);
				pageradapter.notifyDataSetChanged();
				// Each pass stores and sends the first image, so imgs ends up as imgs[0] and the
				// host receives it once per image. An empty array sends nothing.
				for (int i = 0; i < commodityBean.imgs.length; i++) {
					imgs = commodityBean.imgs[0];
					callBackValue.SendMessageValue8(imgs);
				}
				// p_view is made visible here for any non-empty list. The loop below hides it
				// again for one or two comments, so it stays visible only with three or more.
				if (commodityBean.comment.size() == 0) {
					ry_coment.setVisibility(View.GONE);
					p_view.setVisibility(View.GONE);
					ly_comment.setVisibility(View.GONE);
				} else {
					ry_coment.setVisibility(View.VISIBLE);
					p_view.setVisibility(View.VISIBLE);
					ly_comment.setVisibility(View.VISIBLE);
				}
				if (commodityBean.spec.size() == 0) {
					ly_listview.setVisibility(View.GONE);
				}else {
					ly_listview.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < commodityBean.imgs.length; i++) {
					list.add("" + commodityBean.imgs);
				}
				// Only lists of exactly 1, 2 or 3 comments fill the slots. A list of four or more
				// matches none of the size checks, so every slot keeps its previous text.
				for (int i = 0; i < commodityBean.comment.size(); i++) {
					arryComment = commodityBean.comment.get(i);
					if (commodityBean.comment.size() == 1) {
						ry_two.setVisibility(View.GONE);
						ry_thri.setVisibility(View.GONE);
						p_view.setVisibility(View.GONE);
						viewt.setVisibility(View.GONE);
						switch (i) {
						case 0:
							ratingBarReview.setRating(arryComment.score);
							tv_uname.setText(arryComment.uname);
							tv_comment.setText(arryComment.content);
							break;
						default:
							break;
						}
					}
					if (commodityBean.comment.size() == 2) {
						ry_two.setVisibility(View.VISIBLE);
						ry_thri.setVisibility(View.GONE);
						p_view.setVisibility(View.GONE);
						viewt.setVisibility(View.VISIBLE);
						switch (i) {
						case 0:
							ratingBarReview.setRating(arryComment.score);
							tv_uname.setText(arryComment.uname);
							tv_comment.setText(arryComment.content);
							break;
						case 1:
							ratingBarReview1.setRating(arryComment.score);
							tv_uname1.setText(arryComment.uname);
							tv_comment1.setText(arryComment.content);
							break;
						default:
							break;
						}
					}
					if (commodityBean.comment.size() == 3) {
						ry_two.setVisibility(View.VISIBLE);
						ry_thri.setVisibility(View.VISIBLE);
						p_view.setVisibility(View.VISIBLE);
						viewt.setVisibility(View.VISIBLE);
						switch (i) {
						case 0:
							ratingBarReview.setRating(arryComment.score);
							tv_uname.setText(arryComment.uname);
							tv_comment.setText(arryComment.content);
							break;
						case 1:
							ratingBarReview1.setRating(arryComment.score);
							tv_uname1.setText(arryComment.uname);
							tv_comment1.setText(arryComment.content);
							break;
						case 2:
							ratingBarReview2.setRating(arryComment.score);
							tv_uname2.setText(arryComment.uname);
							tv_comment2.setText(arryComment.content);
							break;
						default:
							break;
						}
					}
				}
				// follow is normalised to 0 or 1. A value of 0 goes out through SendMessageValue3,
				// and any other value through SendMessageValue4 as "1".
				if (commodityBean.follow == 0) {
					follow = 0;
					callBackValue.SendMessageValue3(String.valueOf(follow));
				} else {
					follow = 1;
					callBackValue.SendMessageValue4(String.valueOf(follow));
				}
				// titles holds one entry per spec, in spec order, and each becomes one adapter row
				// heading.
				titles = new ArrayList<String>();
				for (int j = 0; j < commodityBean.spec.size(); j++) {
					titles.add(commodityBean.spec.get(j).stylespec);
				}
				// Each response builds a fresh adapter, which also starts a new selection map and
				// a new request list.
				mAdapter = new MyAdapter(mContext, titles, commodityBean.spec);
				ls_xiangqing.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				ImageLoader.getInstance().displayImage(commodityBean.logo, imgCartGoodsThumb, options);
				tv_serve.setVisibility(View.GONE);
				tvDescribe.setText(commodityBean.name);
				// The member group picks the visible price views and the one coloured #f13f3c
				// while the rest turn #8C8C8C. Group 2 highlights the group price, group 3 the
				// trade price, and group 4 the selling price. "" and "1" show only the base price.
				if (grouid.equals("")) {//没有登录
					tvVIPPrice.setText("￥" + (TXStringUtils.formatPrice(commodityBean.price)));
					groupprice.setVisibility(View.GONE);
					tradeprice.setVisibility(View.GONE);
					sellingprice.setVisibility(View.GONE);
				}
				if (grouid.equals("1")) {//普通会员
					tvVIPPrice.setText("￥" + (TXStringUtils.formatPrice(commodityBean.price)));
					groupprice.setVisibility(View.GONE);
					tradeprice.setVisibility(View.GONE);
					sellingprice.setVisibility(View.GONE);
				}
				if (grouid.equals("2")) {//平台会员
					groupprice.setVisibility(View.VISIBLE);
					tradeprice.setVisibility(View.GONE);
					sellingprice.setVisibility(View.VISIBLE);
					tvVIPPrice.setTextColor(Color.parseColor("#8C8C8C"));
					sellingprice.setTextColor(Color.parseColor("#8C8C8C"));
					groupprice.setTextColor(Color.parseColor("#f13f3c"));
					tvVIPPrice.setText("￥" + (TXStringUtils.formatPrice(commodityBean.price)));
					groupprice.setText("￥" + (TXStringUtils.formatPrice(commodityBean.groupprice)));
					sellingprice.setText("￥" + (TXStringUtils.formatPrice(commodityBean.sellingprice)));
				}
				// Group 3 is the only group that shows all four price views, each with its member
				// label before the price.
				if (grouid.equals("3")) {//经销商
					groupprice.setVisibility(View.VISIBLE);
					tradeprice.setVisibility(View.VISIBLE);
					sellingprice.setVisibility(View.VISIBLE);
					tvVIPPrice.setTextColor(Color.parseColor("#8C8C8C"));
					sellingprice.setTextColor(Color.parseColor("#8C8C8C"));
					groupprice.setTextColor(Color.parseColor("#8C8C8C"));
					tradeprice.setTextColor(Color.parseColor("#f13f3c"));
					tvVIPPrice.setText("普通会员" + "￥" + (TXStringUtils.formatPrice(commodityBean.price)));
					groupprice.setText("团购会员" + "￥" + (TXStringUtils.formatPrice(commodityBean.groupprice)));
					tradeprice.setText("批发会员" + "￥" + (TXStringUtils.formatPrice(commodityBean.tradeprice)));
					sellingprice.setText("销售会员" + "￥" + (TXStringUtils.formatPrice(commodityBean.sellingprice)));
				}
				if (grouid.equals("4")) {//销售员
					groupprice.setVisibility(View.GONE);
					tradeprice.setVisibility(View.GONE);
					sellingprice.setVisibility(View.VISIBLE);
					tvVIPPrice.setTextColor(Color.parseColor("#8C8C8C"));
					sellingprice.setTextColor(Color.parseColor("#f13f3c"));
					tvVIPPrice.setText("￥" + (TXStringUtils.formatPrice(commodityBean.price)));
					sellingprice.setText("￥" + (TXStringUtils.formatPrice(commodityBean.sellingprice)));
				}
				tv_jadd.setText(commodityBean.address);
				tvCartGoodsDescribe.setText(commodityBean.bname);
				callBackValue.SendMessageValue9(commodityBean.name);
				tv_guanzhu.setText(commodityBean.follownumber+"");
				tv_shopnumber.setText(commodityBean.commoditynumber+"");
				tv_mianfei.setText("邮费￥"+commodityBean.freight);
				tv_inventory.setText("当前库存:"+commodityBean.inventory);//当前库存
				// Stock is kept in inventory and sent to the host through SendMessageValue7.
				inventory = commodityBean.inventory;
				callBackValue.SendMessageValue7(String.valueOf(inventory));
				Mkprice.setText("市场价￥"+commodityBean.mkprice);//市场价
				mousnumber.setText("月销量:"+commodityBean.sales);//月销量
			}
			// Status 2 shows the toast and opens the login screen on top of this fragment.
			if (commodityBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		// Images, comments, follow state and specs are handled as for type 5, but prices ignore
		// the member group and only the base price shows.
		if (httpResponseEvent.requestType == 144) {//活动商品的结果
			commodityBean = (CommodityBean) evt;
			if (commodityBean.status == 1) {
				indicator.setVisibility(View.VISIBLE);
				pageradapter.setDataList(commodityBean.imgs);
				pageradapter.notifyDataSetChanged();
				for (int i = 0; i < commodityBean.imgs.length; i++) {
					imgs = commodityBean.imgs[0];
					callBackValue.SendMessageValue8(imgs);
				}
				if (commodityBean.comment.size() == 0) {
					ry_coment.setVisibility(View.GONE);
					p_view.setVisibility(View.GONE);
					ly_comment.setVisibility(View.GONE);
				} else {
					ry_coment.setVisibility(View.VISIBLE);
					p_view.setVisibility(View.VISIBLE);
					ly_comment.setVisibility(View.VISIBLE);
				}
				if (commodityBean.spec.size() == 0) {
					ly_listview.setVisibility(View.GONE);
				}else {
					ly_listview.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < commodityBean.imgs.length; i++) {
					list.add("" + commodityBean.imgs);
				}
				for (int i = 0; i < commodityBean.comment.size(); i++) {
					arryComment = commodityBean.comment.get(i);
					if (commodityBean.comment.size() == 1) {
						ry_two.setVisibility(View.GONE);
						ry_thri.setVisibility(View.GONE);
						p_view.setVisibility(View.GONE);
						viewt.setVisibility(View.GONE);
						switch (i) {
						case 0:
							ratingBarReview.setRating(arryComment.score);
							tv_uname.setText(arryComment.uname);
							tv_comment.setText(arryComment.content);
							break;
						default:
							break;
						}
					}
					if (commodityBean.comment.size() == 2) {
						ry_two.setVisibility(View.VISIBLE);
						ry_thri.setVisibility(View.GONE);
						p_view.setVisibility(View.GONE);
						viewt.setVisibility(View.VISIBLE);
						switch (i) {
						case 0:
							ratingBarReview.setRating(arryComment.score);
							tv_uname.setText(arryComment.uname);
							tv_comment.setText(arryComment.content);
							break;
						case 1:
							ratingBarReview1.setRating(arryComment.score);
							tv_uname1.setText(arryComment.uname);
							tv_comment1.setText(arryComment.content);
							break;
						default:
							break;
						}
					}
					if (commodityBean.comment.size() == 3) {
						ry_two.setVisibility(View.VISIBLE);
						ry_thri.setVisibility(View.VISIBLE);
						p_view.setVisibility(View.VISIBLE);
						viewt.setVisibility(View.VISIBLE);
						switch (i) {
						case 0:
							ratingBarReview.setRating(arryComment.score);
							tv_uname.setText(arryComment.uname);
							tv_comment.setText(arryComment.content);
							break;
						case 1:
							ratingBarReview1.setRating(arryComment.score);
							tv_uname1.setText(arryComment.uname);
							tv_comment1.setText(arryComment.content);
							break;
						case 2:
							ratingBarReview2.setRating(arryComment.score);
							tv_uname2.setText(arryComment.uname);
							tv_comment2.setText(arryComment.content);
							break;
						default:
							break;
						}
					}
				}
				if (commodityBean.follow == 0) {
					follow = 0;
					callBackValue.SendMessageValue3(String.valueOf(follow));
				} else {
					follow = 1;
					callBackValue.SendMessageValue4(String.valueOf(follow));
				}
				titles = new ArrayList<String>();
				for (int j = 0; j < commodityBean.spec.size(); j++) {
					titles.add(commodityBean.spec.get(j).stylespec);
				}
				ImageLoader.getInstance().displayImage(commodityBean.logo, imgCartGoodsThumb, options);
				mAdapter = new MyAdapter(mContext, titles, commodityBean.spec);
				ls_xiangqing.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				groupprice.setVisibility(View.GONE);
				tradeprice.setVisibility(View.GONE);
				sellingprice.setVisibility(View.GONE);
				// The activity block with start and end times is shown only for this type. The Kys
				// branch hides it.
				ly_buliik.setVisibility(View.VISIBLE);
				tv_serve.setVisibility(View.GONE);
				tvDescribe.setText(commodityBean.name);
				callBackValue.SendMessageValue9(commodityBean.name);
				tvVIPPrice.setText("￥" + (TXStringUtils.formatPrice(commodityBean.price)));
				tv_jadd.setText(commodityBean.address);
				// Here freight goes through formatPrice, while the type 5 and Kys branches print
				// the raw value.
				tv_mianfei.setText("邮费￥" + (TXStringUtils.formatPrice(commodityBean.freight)));
				tvCartGoodsDescribe.setText(commodityBean.bname);
				tv_guanzhu.setText(commodityBean.follownumber+"");
				tv_inventory.setText("当前库存:"+commodityBean.inventory);//当前库存
				inventory = commodityBean.inventory;
				callBackValue.SendMessageValue7(String.valueOf(inventory));
				Mkprice.setText("市场价￥"+commodityBean.mkprice);//市场价
				mousnumber.setText("月销量:"+commodityBean.sales);//月销量
				inventory = commodityBean.inventory;
				callBackValue.SendMessageValue7(String.valueOf(inventory));
				tv_shopnumber.setText(commodityBean.commoditynumber+"");
				tv_betime.setText("活动开始时间:"+commodityBean.begintime);//活动开始时间
				tv_endtime.setText("活动结束时间:"+commodityBean.endtime);//活动结束时间
			}
			if (commodityBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		// The Kys follow state goes out through SendMessageValue5 and 6 instead of 3 and 4, so the
		// host can tell the two kinds apart.
		if (httpResponseEvent.requestType == 96) {//Kys商品返回的结果
			kysCommodityBean = (KysCommodityBean) evt;
			if (kysCommodityBean.status == 1) {
				indicator.setVisibility(View.VISIBLE);
				pageradapter.setDataList(kysCommodityBean.imgs);
				pageradapter.notifyDataSetChanged();
				for (int i = 0; i < kysCommodityBean.imgs.length; i++) {
					imgs = kysCommodityBean.imgs[0];
					callBackValue.SendMessageValue8(imgs);
				}
				titles = new ArrayList<String>();
				for (int j = 0; j < kysCommodityBean.spec.size(); j++) {
					titles.add(kysCommodityBean.spec.get(j).stylespec);
				}
				// Kys rows use KysMyAdapter, whose selections call requestKysMoneyData instead of
				// requestJjypMoneyData.
				kysAdapter = new KysMyAdapter(mContext, titles, kysCommodityBean.spec);
				ls_xiangqing.setAdapter(kysAdapter);
				kysAdapter.notifyDataSetChanged();
				if (kysCommodityBean.follow == 0) {
					follow = 0;
					callBackValue.SendMessageValue5(String.valueOf(follow));
				} else {
					follow = 1;
					callBackValue.SendMessageValue6(String.valueOf(follow));
				}
				if (kysCommodityBean.comment.size() == 0) {
					ry_coment.setVisibility(View.GONE);
					p_view.setVisibility(View.GONE);
					ly_comment.setVisibility(View.GONE);
				} else {
					ry_coment.setVisibility(View.VISIBLE);
					p_view.setVisibility(View.VISIBLE);
					ly_comment.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < kysCommodityBean.comment.size(); i++) {
					kysarryComment = kysCommodityBean.comment.get(i);
					if (kysCommodityBean.comment.size() == 1) {
						ry_two.setVisibility(View.GONE);
						ry_thri.setVisibility(View.GONE);
						p_view.setVisibility(View.GONE);
						viewt.setVisibility(View.GONE);
						switch (i) {
						case 0:
							ratingBarReview.setRating(kysarryComment.score);
							tv_uname.setText(kysarryComment.uname);
							tv_comment.setText(kysarryComment.content);
							break;
						default:
							break;
						}
					}
					if (kysCommodityBean.comment.size() == 2) {
						ry_two.setVisibility(View.VISIBLE);
						ry_thri.setVisibility(View.GONE);
						p_view.setVisibility(View.GONE);
						viewt.setVisibility(View.VISIBLE);
						switch (i) {
						case 0:
							ratingBarReview.setRating(kysarryComment.score);
							tv_uname.setText(kysarryComment.uname);
							tv_comment.setText(kysarryComment.content);
							break;
						case 1:
							ratingBarReview1.setRating(kysarryComment.score);
							tv_uname1.setText(kysarryComment.uname);
							tv_comment1.setText(kysarryComment.content);
							break;
						default:
							break;
						}
					}
					if (kysCommodityBean.comment.size() == 3) {
						ry_two.setVisibility(View.VISIBLE);
						ry_thri.setVisibility(View.VISIBLE);
						p_view.setVisibility(View.VISIBLE);
						viewt.setVisibility(View.VISIBLE);
						switch (i) {
						case 0:
							ratingBarReview.setRating(kysarryComment.score);
							tv_uname.setText(kysarryComment.uname);
							tv_comment.setText(kysarryComment.content);
							break;
						case 1:
							ratingBarReview1.setRating(kysarryComment.score);
							tv_uname1.setText(kysarryComment.uname);
							tv_comment1.setText(kysarryComment.content);
							break;
						case 2:
							ratingBarReview2.setRating(kysarryComment.score);
							tv_uname2.setText(kysarryComment.uname);
							tv_comment2.setText(kysarryComment.content);
							break;
						default:
							break;
						}
					}
				}
				if (kysCommodityBean.spec.size() == 0) {
					ly_listview.setVisibility(View.GONE);
				}else {
					ly_listview.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < kysCommodityBean.imgs.length; i++) {
					list.add("" + kysCommodityBean.imgs);
				}
				groupprice.setVisibility(View.GONE);
				tradeprice.setVisibility(View.GONE);
				sellingprice.setVisibility(View.GONE);
				// Kys items hide the activity block and show the service fee line instead.
				ly_buliik.setVisibility(View.GONE);
				tv_serve.setVisibility(View.VISIBLE);
				tvDescribe.setText(kysCommodityBean.name);
				callBackValue.SendMessageValue9(kysCommodityBean.name);
				tv_mianfei.setText("邮费￥" + kysCommodityBean.freight);
				tv_jadd.setText(kysCommodityBean.address);
				tv_inventory.setText("当前库存:"+kysCommodityBean.inventory);//当前库存
				inventory = kysCommodityBean.inventory;
				callBackValue.SendMessageValue7(String.valueOf(inventory));
				// The Kys price is shown as a raw coin count, not through formatPrice, and the
				// member groups do not apply.
				tvVIPPrice.setText("客优币:"+kysCommodityBean.price+"分");
				// The service fee comes from expressfee, a field the regular branches do not show.
				tv_serve.setText("服务费￥"+TXStringUtils.formatPrice(kysCommodityBean.expressfee));
				tvCartGoodsDescribe.setText(kysCommodityBean.bname);
				tv_shopnumber.setText(kysCommodityBean.commoditynumber+"");
				Mkprice.setText("市场价￥"+kysCommodityBean.mkprice);//市场价
				mousnumber.setText("月销量:"+kysCommodityBean.sales);//月销量
				tv_guanzhu.setText(kysCommodityBean.follownumber+"");
				ImageLoader.getInstance().displayImage(kysCommodityBean.logo, imgCartGoodsThumb, options);
			}
			if (kysCommodityBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		// This branch answers a spec selection. It refreshes stock, freight and prices for the
		// chosen combination without rebuilding the page.
		if (httpResponseEvent.requestType == 121) {//所选规格商品金额返回的结果
			shopingMoneyBean = (ShopingMoneyBean) evt;
			if (shopingMoneyBean.status == 1) {
				tv_mianfei.setText("邮费￥" + shopingMoneyBean.freight);
				tv_inventory.setText("当前库存:"+shopingMoneyBean.inventory);//当前库存
				inventory = shopingMoneyBean.inventory;
				callBackValue.SendMessageValue7(String.valueOf(inventory));
				Mkprice.setText("市场价￥"+shopingMoneyBean.mkprice);//市场价
				mousnumber.setText("月销量:"+shopingMoneyBean.sales);//月销量
				// The price shown here is memberprice from the spec reply, where the detail branch
				// used price.
				if (grouid.equals("1")) {//普通会员
					tvVIPPrice.setText("￥" + (TXStringUtils.formatPrice(shopingMoneyBean.memberprice)));
					groupprice.setVisibility(View.GONE);
					tradeprice.setVisibility(View.GONE);
					sellingprice.setVisibility(View.GONE);
				}
				if (grouid.equals("2")) {//平台会员
					groupprice.setVisibility(View.VISIBLE);
					tradeprice.setVisibility(View.GONE);
					sellingprice.setVisibility(View.VISIBLE);
					tvVIPPrice.setTextColor(Color.parseColor("#8C8C8C"));
					sellingprice.setTextColor(Color.parseColor("#8C8C8C"));
					groupprice.setTextColor(Color.parseColor("#f13f3c"));
					tvVIPPrice.setText("￥" + (TXStringUtils.formatPrice(shopingMoneyBean.memberprice)));
					groupprice.setText("￥" + (TXStringUtils.formatPrice(shopingMoneyBean.groupprice)));
					sellingprice.setText("￥" + (TXStringUtils.formatPrice(shopingMoneyBean.sellingprice)));
				}
				if (grouid.equals("3")) {//经销商
					groupprice.setVisibility(View.VISIBLE);
					tradeprice.setVisibility(View.VISIBLE);
					sellingprice.setVisibility(View.VISIBLE);
					tvVIPPrice.setTextColor(Color.parseColor("#8C8C8C"));
					sellingprice.setTextColor(Color.parseColor("#8C8C8C"));
					groupprice.setTextColor(Color.parseColor("#8C8C8C"));
					tradeprice.setTextColor(Color.parseColor("#f13f3c"));
					tvVIPPrice.setText("普通会员" + "￥" + (TXStringUtils.formatPrice(shopingMoneyBean.memberprice)));
					groupprice.setText("团购会员" + "￥" + (TXStringUtils.formatPrice(shopingMoneyBean.groupprice)));
					tradeprice.setText("批发会员" + "￥" + (TXStringUtils.formatPrice(shopingMoneyBean.tradeprice)));
					sellingprice.setText("销售会员" + "￥" + (TXStringUtils.formatPrice(shopingMoneyBean.sellingprice)));
				}
				if (grouid.equals("4")) {//销售员
					groupprice.setVisibility(View.GONE);
					tradeprice.setVisibility(View.GONE);
					sellingprice.setVisibility(View.VISIBLE);
					tvVIPPrice.setTextColor(Color.parseColor("#8C8C8C"));
					sellingprice.setTextColor(Color.parseColor("#f13f3c"));
					tvVIPPrice.setText("￥" + (TXStringUtils.formatPrice(shopingMoneyBean.memberprice)));
					sellingprice.setText("￥" + (TXStringUtils.formatPrice(shopingMoneyBean.sellingprice)));
				}
				// For a logged-out user only tvVIPPrice changes. The other price views keep the
				// visibility that the detail response gave this group.
				if (grouid.equals("")) {//没有登录
					tvVIPPrice.setText("￥" + (TXStringUtils.formatPrice(shopingMoneyBean.memberprice)));
				}
				// itemid identifies the exact spec combination. It is kept in valid as a string
				// and sent to the host through SendMessageValue1.
				valid = shopingMoneyBean.itemid+"";
				callBackValue.SendMessageValue1(valid);
			}
			if (shopingMoneyBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		// This branch answers a Kys spec selection and updates the coin price, the service fee and
		// the item id.
		if (httpResponseEvent.requestType == 123) {//Kys商品金额返回的结果
			shopingMoneyBean = (ShopingMoneyBean) evt;
			if (shopingMoneyBean.status == 1) {
				// tv_serve is made visible again, because the fee line belongs to every Kys price
				// reply.
				tv_serve.setVisibility(View.VISIBLE);
				Mkprice.setText("市场价￥"+shopingMoneyBean.mkprice);//市场价
				mousnumber.setText("月销量:"+shopingMoneyBean.sales);//月销量
				tv_inventory.setText("当前库存:"+shopingMoneyBean.inventory);//当前库存
				inventory = shopingMoneyBean.inventory;
				callBackValue.SendMessageValue7(String.valueOf(inventory));
				tv_mianfei.setText("邮费￥" + shopingMoneyBean.freight);
				tvVIPPrice.setText("客优币:"+shopingMoneyBean.price+"分");
				tv_serve.setText("服务费￥"+TXStringUtils.formatPrice(shopingMoneyBean.expressfee));
				valid = shopingMoneyBean.itemid+"";
				callBackValue.SendMessageValue1(valid);
			}
			if (shopingMoneyBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
	}
	/**
	 * Kys商品选中的规格类型适配器
	 */
	public class KysMyAdapter extends BaseAdapter {
		/**
		 * Caches a row's title and radio group so a recycled row skips the findViewById lookups.
		 */
		class ViewHolder {
			TextView title;
			FlowRadioGroup radioGroup;
		}
		/**
		 * The map is keyed by Boolean, so it holds at most two entries. false ends up as the last
		 * option's valid from the last row built. true is the current selection and is removed on
		 * uncheck.
		 */
		private  HashMap<Boolean, String> inCartMap = new HashMap<Boolean, String>();
		/**
		 * Maps each option's padded label " self " to its valid, and the padding matches the
		 * button text set below so getText lookups find it. The map is shared by all rows, so
		 * equal labels in different rows overwrite one another.
		 */
		private Map<String, String> map = new HashMap<String, String>();
		private ArrayList<KysCommodityBean.kysSpec>specdatas = new ArrayList<KysCommodityBean.kysSpec>();
		private ArrayList<String>strpace = new ArrayList<String>();
		private Context mContext;
		private List<String> titles;
		/**
		 * vaid is set when a row has exactly one option and persists across getView calls. It
		 * holds the valid of the last single-option row built.
		 */
		private String vaid;
		/**
		 * This list grows on every getView and is not cleared. Its request fires only when the
		 * size is exactly 2, so at most one request per adapter comes from this path.
		 */
		private List<String> kvaid = new ArrayList<String>();
		public KysMyAdapter(Context context, List<String> titles, ArrayList<KysCommodityBean.kysSpec>spec) {
			mContext = context;
			this.titles = titles;
			specdatas = spec;
		}
		/**
		 * One row per spec title, and position also indexes specdatas.
		 */
		@Override
		public int getCount() {
			return titles.size();
		}
		@Override
		public Object getItem(int position) {
			return titles.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			// A new holder is made only for a fresh view. A recycled view brings its holder back
			// through the tag.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.radioGroup = (FlowRadioGroup) convertView.findViewById(R.id.rdbtn_group);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// This removes any buttons a recycled row still holds before this row's options are
			// added.
			holder.radioGroup.removeAllViews();
			holder.title.setText(titles.get(position));
			// The label map is filled before any button exists, so the first-option lookup below
			// already finds its valid.
			for (int i = 0; i < specdatas.get(position).specdata.size(); i++) {
				inCartMap.put(false, specdatas.get(position).specdata.get(i).valid);
				map.put(" "+specdatas.get(position).specdata.get(i).self + " ",specdatas.get(position).specdata.get(i).valid);
			}
			for (int i = 0; i < specdatas.get(position).specdata.size(); i++) {
					RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(20, 10, 10, 10);
					// One radio button per option is created, with a transparent button drawable
					// so only the rb_sel background marks the choice.
					final RadioButton rdBtn = new RadioButton(mContext);
					rdBtn.setBackgroundResource(R.drawable.rb_sel);
				    rdBtn.setButtonDrawable(android.R.color.transparent);
				    rdBtn.setText(" "+specdatas.get(position).specdata.get(i).self+" ");
					rdBtn.setTextColor(Color.parseColor("#000000"));
					rdBtn.setGravity(Gravity.CENTER);
					rdBtn.setTextColor(Color.BLACK);
					rdBtn.setLayoutParams(params);
					holder.radioGroup.addView(rdBtn);
					holder.radioGroup.setSelected(false);
					// The first child is marked selected on every pass, and the group itself is
					// first marked unselected.
					holder.radioGroup.getChildAt(0).setSelected(true);
					// The first option is the default. It is checked and coloured before the
					// listener is attached, so this default does not fire a price request itself.
					if (i==0) {
						holder.radioGroup.check(rdBtn.getId());
						rdBtn.setTextColor(Color.parseColor("#de0106"));
						inCartMap.put(true, map.get(rdBtn.getText().toString()));
					}
				    // Each pass adds the row's first-option valid once per option. For example, a
				    // row of three options adds three copies on its first button, and the request
				    // goes out as soon as the list holds two. With two single-option rows, each
				    // adds one, and the second row's add sends both ids.
				    for (int m = 0; m < specdatas.get(position).specdata.size(); m++) {
				    	String kyvaid = specdatas.get(position).specdata.get(0).valid;
						inCartMap.put(true, kyvaid);
						kvaid.add(kyvaid);
						inCartMap.put(true, map.get(rdBtn.getText().toString()));
						if (kvaid.size()==2) {
							requestKysMoneyData(kvaid);
						}
					}
					// For a single-option row the true entry and vaid take that option's valid,
					// because the row offers no choice.
					if (specdatas.get(position).specdata.size()==1) {
						vaid = specdatas.get(position).specdata.get(0).valid;
						inCartMap.put(true, vaid);
					}
					// The listener closes over this rdBtn, so each button recolours itself and
					// reports its own label.
					rdBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
									// A check turns the button red and stores its valid under
									// true. An uncheck removes that entry and turns the button
									// back to black.
									if (isChecked) {
										rdBtn.setTextColor(Color.parseColor("#de0106"));
										inCartMap.put(isChecked, map.get(rdBtn.getText().toString()));
									} else {
										inCartMap.remove(isChecked);
										rdBtn.setTextColor(Color.parseColor("#000000"));
									}
									// The list starts with the true entry, which is null right
									// after an uncheck in this call. With vaid null, remove(null)
									// deletes the first null, so an uncheck sends [] and a check
									// sends [selected]. With vaid set, the result is [selected or
									// null, vaid].
									List<String>kjlist=new ArrayList<String>();
									kjlist.add(inCartMap.get(true));
									if (vaid==null) {
										kjlist.remove(vaid);
									}else {
										kjlist.add(vaid);
									}
									requestKysMoneyData(kjlist);
								}
					});
				}
			
			return convertView;
		}
		/**
		 * This converts dp to pixels with the display density and truncates toward zero: 10dp at
		 * density 2.0 gives 20, and 7dp at 1.5 gives 10.5, returned as 10.
		 */
		public int dp2px(Context context, float dpVal) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpVal, context.getResources().getDisplayMetrics());
		}
		/**
		 * Returns the width in pixels from the default display's metrics.
		 */
		public int getScreenWidth(Context context) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			return outMetrics.widthPixels;
		}
		/**
		 * Returns the height in pixels, read the same way as the width.
		 */
		public int getScreenHeight(Context context) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			return outMetrics.heightPixels;
		}
	}
	/**
	 * 选中的规格类型适配器
	 */
	public class MyAdapter extends BaseAdapter {
		/**
		 * Caches a row's title and radio group, as in the Kys adapter.
		 */
		class ViewHolder {
			TextView        title;
			FlowRadioGroup  radioGroup;
		}
		/**
		 * Keyed by Boolean, so this map never holds more than two entries. The true entry is the
		 * selected option's valid. The false entry is overwritten
		 * by every option while a row is built, so only the last one survives.
		 */
		private  HashMap<Boolean, String> inCartMap = new HashMap<Boolean, String>();
		/**
		 * Maps each padded button label to its option's valid. It is shared by all rows, so equal
		 * labels in different rows overwrite one another.
		 */
		private Map<String, String> map = new HashMap<String, String>();
		private ArrayList<CommodityBean.Spec>specdatas = new ArrayList<CommodityBean.Spec>();
		private ArrayList<String>strpace = new ArrayList<String>();
		private Context mContext;
		private List<String> titles;
		/**
		 * Holds the valid of the last single-option row built, which is appended to every price
		 * request list.
		 */
		private String vaid;
		/**
		 * This list grows across getView calls and is never cleared. A request is sent only at the
		 * moment its size reaches 2.
		 */
		private ArrayList<String> jjypvaid = new ArrayList<String>();
		/**
		 * Maps each row position to the valid of its chosen option. An entry is set for the
		 * default and on each check, and is never removed on uncheck.
		 */
		private HashMap<Integer, String> rowChecked = new HashMap<Integer, String>();
		public MyAdapter(Context context, List<String> titles, ArrayList<CommodityBean.Spec>specdatas) {
			mContext = context;
			this.titles = titles;
			this.specdatas = specdatas;
		}
		@Override
		public int getCount() {
			return titles.size();
		}
		@Override
		public Object getItem(int position) {
			return titles.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.radioGroup = (FlowRadioGroup) convertView.findViewById(R.id.rdbtn_group);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// This clears buttons left in a recycled row so options from another row do not stay
			// visible.
			holder.radioGroup.removeAllViews();
			holder.title.setText(titles.get(position));
			// All labels of the row are mapped before the buttons are built, so the default lookup
			// at the first button succeeds.
			for (int i = 0; i < specdatas.get(position).specdata.size(); i++) {
				inCartMap.put(false, specdatas.get(position).specdata.get(i).valid);
				map.put(" "+specdatas.get(position).specdata.get(i).self + " ",specdatas.get(position).specdata.get(i).valid);
					
			}
			for (int i = 0; i < specdatas.get(position).specdata.size(); i++) {
					RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(20, 10, 10, 10);
					final RadioButton rdBtn = new RadioButton(mContext);
					rdBtn.setBackgroundResource(R.drawable.rb_sel);
				    rdBtn.setButtonDrawable(android.R.color.transparent);
				    rdBtn.setText(" "+specdatas.get(position).specdata.get(i).self+" ");
					rdBtn.setTextColor(Color.parseColor("#000000"));
					rdBtn.setGravity(Gravity.CENTER);
					rdBtn.setTextColor(Color.BLACK);
					rdBtn.setLayoutParams(params);
					holder.radioGroup.addView(rdBtn);
					holder.radioGroup.setSelected(false);
					holder.radioGroup.getChildAt(0).setSelected(true);
					// The default choice is also stored in rowChecked, so a later request includes
					// this row even if the user never taps it, provided its getView has run.
					if (i==0) {
						holder.radioGroup.check(rdBtn.getId());
						rdBtn.setTextColor(Color.parseColor("#de0106"));
						inCartMap.put(true, map.get(rdBtn.getText().toString()));
						rowChecked.put(position, map.get(rdBtn.getText().toString()));
					}
				    // This is the same counting as in the Kys adapter. For example, a first row of
				    // two options adds the first valid twice, and the second add sends [v0, v0]
				    // through requestJjypMoneyData.
				    for (int m = 0; m < specdatas.get(position).specdata.size(); m++) {
				    	String jjvaid = specdatas.get(position).specdata.get(0).valid;
						inCartMap.put(true, jjvaid);
						jjypvaid.add(jjvaid);
						inCartMap.put(true, map.get(rdBtn.getText().toString()));
						if (jjypvaid.size()==2) {
							requestJjypMoneyData(jjypvaid);
						}
					}
					// Single-option rows are not read from rowChecked when a request is built.
					// They go into the request through vaid instead.
					if (specdatas.get(position).specdata.size()==1) {
						vaid = specdatas.get(position).specdata.get(0).valid;
						inCartMap.put(true, vaid);
					}
					rdBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
									// A check overwrites this row's entry in rowChecked. An
									// uncheck only recolours the button, so each row keeps
									// reporting its last chosen option.
									if (isChecked) {
										rdBtn.setTextColor(Color.parseColor("#de0106"));
										inCartMap.put(isChecked, map.get(rdBtn.getText().toString()));
										rowChecked.put(position, map.get(rdBtn.getText().toString()));
									} else {
										inCartMap.remove(isChecked);
										rdBtn.setTextColor(Color.parseColor("#000000"));
									}
									// The request list is the choice of each multi-option row
									// plus vaid when one exists. Example: chosen options "a" and
									// "c" in two rows and single-option row "b" give [a, c, b].
									// The remove call below drops the null that was just added.
									List<String>jlist=new ArrayList<String>();
									for (int p = 0; p < specdatas.size(); p++) {
										if (specdatas.get(p).specdata.size() > 1 && rowChecked.get(p) != null) {
											jlist.add(rowChecked.get(p));
										}
									}
									jlist.add(vaid);
									if (vaid==null) {
										jlist.remove(vaid);
									}
									requestJjypMoneyData(jlist);
								}
					});
				}
			return convertView;
		}
		/**
		 * Converts dp to pixels with the display density, truncating as in the Kys adapter's copy.
		 */
		public int dp2px(Context context, float dpVal) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpVal, context.getResources().getDisplayMetrics());
		}
		/**
		 * Returns the default display's width in pixels.
		 */
		public int getScreenWidth(Context context) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			return outMetrics.widthPixels;
		}
		public int getScreenHeight(Context context) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			return outMetrics.heightPixels;
		}
	}
	/**
	 * This callback and onScrollChanged have empty bodies, so scrolling triggers nothing in this
	 * fragment.
	 */
	@Override
	public void onScroll(int scrollY) {
	}
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
	}
	/**
	 * 当前用户是否可见的方法
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only passes the hint to the base class and adds no behaviour here.
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void updateView() {
		// Login state, member group and action type are read fresh on each call, so a login made
		// elsewhere takes effect on the next update.
		mobile = TXShareFileUtil.getInstance().getString("user_mobile", "");
		grouid = TXShareFileUtil.getInstance().getString("groupid", "");
		actiontype = TXShareFileUtil.getInstance().getString("imp_type", "");
		// An empty stored action type falls back to the one DetailsActivity holds.
		if (actiontype.equals("") || actiontype == null) {
			jactiontype = ((DetailsActivity) getActivity()).getjactiontype();
			actiontype = jactiontype;
		}
		// The host must be a DetailsActivity, because the product id, Kys id and key are all read
		// through this cast.
		cproductid = ((DetailsActivity) getActivity()).getmTitle();
		keyousiid = ((DetailsActivity) getActivity()).getKysId();
		key = ((DetailsActivity) getActivity()).getKey();
		mobile = TXShareFileUtil.getInstance().getString("user_mobile", "");
		// key 1 loads a Kys item (type 96) and key 2 loads a regular item (type 5) once. The
		// branches below pick the request by actiontype, and "6" loads the activity data (type 144).
		if (key==1) {
			requestKysShoppingCommodData();
		}
		// Worked cases for key 2: actiontype "4" fails the single-character class [12356] and
		// loads type 5 here. "6" is skipped here and loads type 144 below. "" also matches nothing
		// in the class and loads type 5 here.
		if (key==2&&actiontype!=null&&!actiontype.matches("[12356]")) {
			requestShoppingCommodData();
		}
		// A null action type loads the regular detail. Otherwise the else branch handles the
		// values 1, 2, 3, 5 and 6, and each sends one request.
		if (key==2&&actiontype==null) {
			requestShoppingCommodData();
		}else {
			if (key==2&&actiontype.equals("6")) {
				requestShoppingBulikData();
			}
			if (key==2&&actiontype.equals("5")) {
				requestShoppingCommodData();
			}
			if (key==2&&actiontype.equals("3")) {
				requestShoppingCommodData();
			}
			if (key==2&&actiontype.equals("2")) {
				requestShoppingCommodData();
			}
			if (key==2&&actiontype.equals("1")) {
				requestShoppingCommodData();
			}
		}
	}
	/**
	 * ScrollView的触摸事件
	 */
	@SuppressLint("ClickableViewAccessibility")
	private class TouchListenerImpl implements View.OnTouchListener {
		/**
		 * The touch handler only inspects events and does not act on them.
		 */
		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// On a move, the scroll offset, the view height and the content height are read, and
			// no other case does any work.
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:// 表示按下屏幕的时候发生的事件
				break;
			case MotionEvent.ACTION_UP:// 表示离开屏幕的时候发生的事件
				break;
			case MotionEvent.ACTION_MOVE:// 表示移动的事件
				int scrollY = view.getScrollY();
				int height = view.getHeight();
				int scrollViewMeasuredHeight = scrollViewDetails.getChildAt(0).getMeasuredHeight();
					break;
				}
			// Returning false leaves the event unconsumed, so the scroll view still handles the
			// touch.
			return false;
		}
	}
}
