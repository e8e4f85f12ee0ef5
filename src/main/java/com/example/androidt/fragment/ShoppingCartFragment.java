/*
 * Shows two separate shopping carts in one screen, a hotel-supplies cart (key 2) and a Kys cart
 * (key 1), and switches between them with two tab texts. Each cart is a list of shops, and each
 * shop row holds a nested list of items; ticking an item records its cart id in a per-cart map.
 * notifyCheckedChanged and kysnotifyCheckedChanged rebuild the selected quantity and a
 * comma-joined id string from that map. The money, delete and count-change requests send that
 * state to the server. Every server reply comes back through requestDataOk, which picks a branch
 * from the numeric tag given to each handler, and most success branches reload or redraw the
 * matching cart.
 */
package com.example.androidt.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.ConfirmOrderActivity;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.KysHomeShopActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.bean.KysShoppingCartBean;
import com.example.androidt.bean.KysShoppingCartBean.KysInfo;
import com.example.androidt.bean.KysShoppingCartBean.KysShoppingCartGoods;
import com.example.androidt.bean.ShopCarMoney;
import com.example.androidt.bean.ShoppingCartBean;
import com.example.androidt.bean.ShoppingCartBean.Info;
import com.example.androidt.bean.ShoppingCartBean.ShoppingCartGoods;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.MyListView;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetCartDeleteGoodsFactory;
import com.example.androidt.factory.GetCartMoneyGoodsFactory;
import com.example.androidt.factory.GetCartNumberGoodsFactory;
import com.example.androidt.factory.GetShoppingCartDataFactory;
import com.example.androidt.handler.DeletShoppingcartHandler;
import com.example.androidt.handler.KysShoppingCartDataHandler;
import com.example.androidt.handler.MoneyShoppingcartHandler;
import com.example.androidt.handler.ShoppingCartDataHandler;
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
 * The host activity must implement CallBackValue2, because onAttach casts it, and updateView also
 * casts it to HomeActivity.
 */
public class ShoppingCartFragment extends BaseFragment {
	private RelativeLayout llTitle;
	private LinearLayout ll_back, ll_pay, llParentBottom, llNullData,
			kysllNullData, kysllParentBottom, kysll_pay;
	private ListView shopping_list, kysshopping_list;
	private RelativeLayout Kys_yout, Jjyp_layout;
	private ShoppingCartAdapter adapter;// 商品列表的适配器
	private KysShoppingCartAdapter kysadapter;
	private BaseBean baseBean;
	private ShoppingCartBean shoppingCartBean;
	private KysShoppingCartBean kysShoppingCartBean;
	/**
	 * Taken from the host in onAttach; used only to pass jjypkey back when the empty-cart text is
	 * tapped.
	 */
	CallBackValue2 callBackValue2;
	private ShopCarMoney shopCarMoney;
	private Cart cart;
	private CheckBox cbCartGoodsAll, kyscbCartGoodsAll;
	private TextView tvTotalMoney, pay_number, tvNullData, j_textView1,
			k_textView2, kystvNullData, tv_kys_money,
			kyspay_number;
	private View k_view, j_view;
	/**
	 * Copied from HomeActivity in updateView; the value 1 opens the Kys cart, and any other value
	 * loads the hotel-supplies cart.
	 */
	private int gouwu;
	/**
	 * Quantity delta sent by the count-change requests; the plus buttons set it to "1" and the
	 * minus buttons to "-1" just before the request.
	 */
	private String number = "1";
	/**
	 * Sent to the host as the string "2" through CallBackValue2.
	 */
	private int jjypkey = 2;
	HomeActivity activity = (HomeActivity) getActivity();
	private String cid, mobile;
	/**
	 * The adapter receives this same list object and keeps it, so responses refill this list in
	 * place and a notifyDataSetChanged redraws it.
	 */
	private ArrayList<ShoppingCartGoods> shoppingCartGoodsList = new ArrayList<ShoppingCartGoods>();
	private ArrayList<KysShoppingCartGoods> kysShoppingCartGoods = new ArrayList<KysShoppingCartGoods>();
	/**
	 * Cart id mapped to true for each selected hotel-supplies item; a missing key means
	 * unselected, so the map size is the count of selected ids.
	 */
	private HashMap<String, Boolean> inCartMap = new HashMap<String, Boolean>();
	private HashMap<String, Boolean> kysinCartMap = new HashMap<String, Boolean>();
	private int currentPosition = -1;
	private boolean[] is_choice;
	/**
	 * Sum of the num fields of selected items, rebuilt by notifyCheckedChanged; checkout is
	 * refused while it is 0.
	 */
	private int quantity = 1;
	private int kysquantity = 1;
	private String action = "edit";
	private boolean flag = true;
	/**
	 * sid and ksid hold the cart id whose count is changing; strSid and kysstrSid hold the
	 * comma-joined ids of the selected items.
	 */
	private String sid, ksid, strSid, kysstrSid;
	/**
	 * Set to 1 only by the matching select-all listener; the money reply shows the server total
	 * when it is 1 and otherwise reloads the whole cart.
	 */
	private int choose, kyschoose;
	private double totalMoney, kystotalMoney;
	/**
	 * All cart ids from the last response of each cart; the select-all boxes compare this size
	 * with the selection map size.
	 */
	private List<String> arrlist = new ArrayList<String>();
	private List<String> kysarrlist = new ArrayList<String>();
	/**
	 * Which cart checkout acts on: 2 for hotel supplies, 1 for Kys; each pay button acts only when
	 * key matches its cart.
	 */
	private int key;
	private String frist = null;
	/**
	 * Reused by checkAll to carry one element, the joined id string, into the money request.
	 */
	private List<String> list = new ArrayList<String>();
	List<String> kyslist = new ArrayList<String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host does not implement CallBackValue2.
		callBackValue2 = (CallBackValue2) getActivity();

	}

	// 酒店用品 全选
	private OnCheckedChangeListener checkAllListener = new OnCheckedChangeListener() {

		// Select-all for hotel supplies: checking marks every item and asks the server for the
		// total; unchecking drops every selection and shows a zero price.
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// When the event comes from cbCartGoodsAll itself, the box is already in this state,
			// so the call fires no second event.
			cbCartGoodsAll.setChecked(isChecked);
			// choose is set before checkAll because checkAll rebuilds the id list only when choose
			// is 1.
			if (isChecked) {
				choose = 1;
				if (choose == 1) {
					checkAll();
				}

			} else {
				// Clearing the map unselects every item at once; the rows pick this up on the
				// redraw below.
				inCartMap.clear();
				tvTotalMoney.setText(TXStringUtils
						.formatPrice(Double.valueOf(0)));
			}
			// Rebuilds quantity and strSid from the changed map, then redraws the rows so every
			// child checkbox matches the map.
			notifyCheckedChanged();
			adapter.notifyDataSetChanged();

		}

	};
	// 客优家 全选
	private OnCheckedChangeListener kyscheckAllListener = new OnCheckedChangeListener() {

		// Kys counterpart of checkAllListener, working on kysinCartMap, kyschoose and the coin
		// money text.
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			// Same self-set as the hotel-supplies listener; it fires nothing when the box already
			// holds this state.
			kyscbCartGoodsAll.setChecked(isChecked);
			if (isChecked) {
				kyschoose = 1;
				if (kyschoose == 1) {
					KyscheckAll();
				}

			} else {
				// Empties the Kys selection and shows a zero price before the counts are rebuilt
				// below.
				kysinCartMap.clear();
				tv_kys_money.setText(TXStringUtils.formatPrice(Double.valueOf(0)));

			}
			kysnotifyCheckedChanged();
			kysadapter.notifyDataSetChanged();

		}
	};

	/**
	 * The root is inflated with no parent, and the lint warning about that is suppressed by the
	 * annotation.
	 */
	@Override
	@SuppressLint("InflateParams")
	protected View loadContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_shoppingcart, null);
	}

	/**
	 * Binds every view once and registers the fragment as click listener for the tabs, the pay
	 * bars and the empty-cart texts. It starts with the hotel-supplies layout showing.
	 */
	@Override
	protected void initView() {
		llTitle = (RelativeLayout) baseMainView.findViewById(R.id.llTitle);
		ll_back = (LinearLayout) baseMainView.findViewById(R.id.ll_back);
		j_textView1 = (TextView) baseMainView.findViewById(R.id.j_textView1);
		k_textView2 = (TextView) baseMainView.findViewById(R.id.k_textView2);
		k_view = (View) baseMainView.findViewById(R.id.k_view);
		j_view = (View) baseMainView.findViewById(R.id.j_view);
		ll_pay = (LinearLayout) baseMainView.findViewById(R.id.ll_pay);
		llParentBottom = (LinearLayout) baseMainView
				.findViewById(R.id.llParentBottom);
		kysllParentBottom = (LinearLayout) baseMainView
				.findViewById(R.id.kysllParentBottom);
		shopping_list = (ListView) baseMainView
				.findViewById(R.id.shopping_list);
		kysshopping_list = (ListView) baseMainView
				.findViewById(R.id.kysshopping_list);
		Kys_yout = (RelativeLayout) baseMainView.findViewById(R.id.Kys_yout);
		Jjyp_layout = (RelativeLayout) baseMainView
				.findViewById(R.id.Jjyp_layout);
		tvTotalMoney = (TextView) baseMainView.findViewById(R.id.tv_total_money);
		cbCartGoodsAll = (CheckBox) baseMainView
				.findViewById(R.id.cbCartGoodsAll);
		pay_number = (TextView) baseMainView.findViewById(R.id.pay_number);
		tvNullData = (TextView) baseMainView.findViewById(R.id.tvNullData);
		llNullData = (LinearLayout) baseMainView
				.findViewById(R.id.llNullData);
		kysllNullData = (LinearLayout) baseMainView
				.findViewById(R.id.kysllNullData);
		kystvNullData = (TextView) baseMainView
				.findViewById(R.id.kystvNullData);
		kyscbCartGoodsAll = (CheckBox) baseMainView
				.findViewById(R.id.kyscbCartGoodsAll);
		tv_kys_money = (TextView) baseMainView.findViewById(R.id.tv_kys_money);
		kysll_pay = (LinearLayout) baseMainView.findViewById(R.id.kysll_pay);
		kyspay_number = (TextView) baseMainView
				.findViewById(R.id.kyspay_number);
		j_textView1.setOnClickListener(this);
		k_textView2.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		kyscbCartGoodsAll.setOnCheckedChangeListener(kyscheckAllListener);
		kystvNullData.setOnClickListener(this);
		kysll_pay.setOnClickListener(this);
		Jjyp_layout.setVisibility(View.VISIBLE);
		Kys_yout.setVisibility(View.GONE);
		ll_pay.setOnClickListener(this);
		tvNullData.setOnClickListener(this);
		// 酒店用品adapter
		adapter = new ShoppingCartAdapter(mContext, shoppingCartGoodsList);
		// The adapters receive the fragment's own lists, so filling those lists in requestDataOk
		// is all a later redraw needs.
		shopping_list.setAdapter(adapter);
		// 客优家adapter
		kysadapter = new KysShoppingCartAdapter(mContext,
				kysShoppingCartGoods);
		kysshopping_list.setAdapter(kysadapter);
		// The hotel-supplies select-all listener is attached last, after the adapters exist, since
		// the listener redraws through the adapter.
		cbCartGoodsAll.setOnCheckedChangeListener(checkAllListener);
	}

	@Override
	public void initData() {
		// An empty saved mobile number is treated as not logged in; LoginActivity then opens with
		// extra first=1 and no cart is requested.
		mobile = TXShareFileUtil.getInstance().getString("user_mobile", "");
		key = 2;
		if (mobile.equals("")) {
			frist = "ok";
			Intent intent = new Intent();
			intent.putExtra("first", 1);
			intent.setClass(mContext, LoginActivity.class);
			startActivity(intent);
		} else {
			requestShoppingCartData();
		}

	}

	/**
	 * Resets the screen to the hotel-supplies layout and its tab underline, before updateView
	 * picks the tab again.
	 */
	public void clearChioce() {
		Jjyp_layout.setVisibility(View.VISIBLE);
		Kys_yout.setVisibility(View.GONE);
		j_view.setVisibility(View.VISIBLE);
		k_view.setVisibility(View.GONE);

	}

	@Override
	public void updateView() {

		// Runs each time the view is updated, reading the tab choice from HomeActivity. With gouwu
		// 2 both the else branch and the second test run, so the hotel-supplies cart is requested
		// twice. A value other than 1 or 2 requests it once and leaves key unchanged.
		gouwu = ((HomeActivity) getActivity()).getGouwu();
		clearChioce();
		if (gouwu == 1) {
			key = 1;
			j_view.setVisibility(View.GONE);
			k_view.setVisibility(View.VISIBLE);
			requestKysShoppingCartData();
		} else {
			requestShoppingCartData();
		}

		if (gouwu == 2) {
			key = 2;
			j_view.setVisibility(View.VISIBLE);
			k_view.setVisibility(View.GONE);
			requestShoppingCartData();
		}
	}

	// 购物车一进入全选
	private void checkAll() {
		// Marks every item of every shop as selected. While choose is 1, it rebuilds strSid after
		// each item and replaces list with that single string, so list ends as one joined element,
		// e.g. ids 5 and 8 give ["5,8"]. On an empty cart the loops never run, and list keeps its
		// earlier contents.
		for (int i = 0; i < shoppingCartGoodsList.size(); i++) {
			for (int j = 0; j < shoppingCartGoodsList.get(i).info.size(); j++) {
				inCartMap.put(shoppingCartGoodsList.get(i).info.get(j).cartid,
						true);
				if (choose == 1) {
					notifyCheckedChanged();
					list.clear();
					list.add(strSid);

				}
			}

		}
		// Sends the selection to the server; the reply under tag 103 sets the displayed total.
		requestJJYPMoneyData(list);

	}

	// 客优家全选
	private void KyscheckAll() {
		// Kys version of checkAll: it fills kysinCartMap and sends kyslist, which ends as the
		// single joined string kysstrSid.
		for (int i = 0; i < kysShoppingCartGoods.size(); i++) {
			for (int j = 0; j < kysShoppingCartGoods.get(i).info.size(); j++) {
				kysinCartMap.put(kysShoppingCartGoods.get(i).info.get(j).cartid,
						true);
				if (kyschoose == 1) {
					kysnotifyCheckedChanged();
					kyslist.clear();
					kyslist.add(kysstrSid);

				}
			}

		}

		// The reply comes back under tag 104 and updates the coin money text.
		requestKYSMoneyData(kyslist);

	}

	// 计算选中商品的数量和总价

	private void notifyCheckedChanged() {

		// Rebuilds quantity, totalMoney and strSid from scratch by walking every item and testing
		// its id in inCartMap. It does not touch tvTotalMoney.
		totalMoney = 0;
		quantity = 0;
		strSid = "";
		// 相当于遍历集合
		for (int i = 0; i < shoppingCartGoodsList.size(); i++) {

			for (int j = 0; j < shoppingCartGoodsList.get(i).info.size(); j++) {
				Boolean isChecked = inCartMap
						.get(shoppingCartGoodsList.get(i).info.get(j).cartid);
				Log.d(null, "aaaa" + isChecked);
				if (isChecked != null && isChecked == true) {

					Info infos = shoppingCartGoodsList.get(i).info.get(j);

					// num is a numeric string; Integer.valueOf throws NumberFormatException on
					// anything else.
					quantity += Integer.valueOf(infos.num);
					// Adds the cart-wide money value from the last response once per selected
					// item, not the item's own price.
					totalMoney += shoppingCartBean.money;
					strSid += infos.cartid + ",";
					Log.d(null, strSid + "");

				}
			}

		}

		// Drops the trailing comma, e.g. "12,15," becomes "12,15". With nothing selected strSid
		// stays "".
		if (strSid.length() > 1) {
			strSid = strSid.substring(0, strSid.length() - 1);
		}
		// Ticks select-all once the selection count reaches the number of ids; with an empty
		// arrlist any count passes. If the box was unticked this fires checkAllListener, which
		// runs checkAll and a money request.
		if (inCartMap.size() >= arrlist.size()) {
			cbCartGoodsAll.setChecked(true);// 全选框
		}
		// Shows the quantity in brackets, e.g. two items with num 1 and 3 give "(4)".
		pay_number.setText("(" + quantity + ")");

	}

	/**
	 * Kys counterpart of notifyCheckedChanged; it sums kysquantity, adds the Kys response money
	 * per selected item and joins kysstrSid.
	 */
	private void kysnotifyCheckedChanged() {
		kystotalMoney = 0;
		kysquantity = 0;
		kysstrSid = "";
		// 相当于遍历集合
		for (int i = 0; i < kysShoppingCartGoods.size(); i++) {

			for (int j = 0; j < kysShoppingCartGoods.get(i).info.size(); j++) {
				Boolean isChecked = kysinCartMap
						.get(kysShoppingCartGoods.get(i).info.get(j).cartid);
				Log.d(null, "aaaa" + isChecked);
				if (isChecked != null && isChecked == true) {

					KysInfo kysinfos = kysShoppingCartGoods.get(i).info.get(j);

					kysquantity += Integer.valueOf(kysinfos.num);
					kystotalMoney += kysShoppingCartBean.money;
					kysstrSid += kysinfos.cartid + ",";
					Log.d(null, kysstrSid + "");

				}
			}

		}

		if (kysstrSid.length() > 1) {
			kysstrSid = kysstrSid.substring(0, kysstrSid.length() - 1);
		}
		// As in the hotel-supplies version, this can tick the Kys select-all and so run
		// kyscheckAllListener.
		if (kysinCartMap.size() >= kysarrlist.size()) {
			kyscbCartGoodsAll.setChecked(true);// 全选框
		}
		kyspay_number.setText("(" + kysquantity + ")");

	}

	/**
	 * 网络访问
	 */
	public void requestShoppingCartData() {
		// The loading view stays until requestDataOk calls hideLoading.
		showLoadingAndStay();

		// User id, device token and app secret come from saved preferences and default to "" when
		// absent.
		GetShoppingCartDataFactory getShoppingCartDataFactory = new GetShoppingCartDataFactory();
		getShoppingCartDataFactory.setUserId(TXShareFileUtil.getInstance()
				.getString("userid", ""));
		getShoppingCartDataFactory.setTOKEN(TXShareFileUtil.getInstance()
				.getString("devicetoken", ""));
		getShoppingCartDataFactory.setAPPSECRET(TXShareFileUtil.getInstance()
				.getString("appsecret", ""));
		String url = getShoppingCartDataFactory
				.getUrlWithQueryString(Constants.URL_SHOPPING_CART);

		// The handler tag 3 routes the reply to the hotel-supplies list branch of requestDataOk.
		RestManager.requestRemoteData(mContext, url,
				getShoppingCartDataFactory.setup(), new ShoppingCartDataHandler(
						3));

	}

	/**
	 * 网络访问
	 */
	public void requestKysShoppingCartData() {
		// Same request shape as requestShoppingCartData, but it hits the Kys cart URL, and tag 93
		// routes the reply to the Kys branch.
		showLoadingAndStay();
		GetShoppingCartDataFactory getShoppingCartDataFactory = new GetShoppingCartDataFactory();
		getShoppingCartDataFactory.setUserId(TXShareFileUtil.getInstance()
				.getString("userid", ""));
		getShoppingCartDataFactory.setTOKEN(TXShareFileUtil.getInstance()
				.getString("devicetoken", ""));
		getShoppingCartDataFactory.setAPPSECRET(TXShareFileUtil.getInstance()
				.getString("appsecret", ""));
		String url = getShoppingCartDataFactory
				.getUrlWithQueryString(Constants.URL_KYS_SHOPPING_CART);

		RestManager.requestRemoteData(mContext, url,
				getShoppingCartDataFactory.setup(),
				new KysShoppingCartDataHandler(93));

	}

	/**
	 * 删除购物车列表商品
	 */
	public void requestDeleteGoodsData(List<String> dellist) {
		// Deletes the given hotel-supplies cart ids in one request, either one item or every item
		// of a shop.
		showLoadingAndStay();

		GetCartDeleteGoodsFactory getCartDeleteGoodsFactory = new GetCartDeleteGoodsFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		// The whole id list goes in under one key, and the target URL travels in the same map
		// under "url".
		parameter.put("cartid", dellist);

		parameter.put("appsecret", TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));

		parameter.put("url", getCartDeleteGoodsFactory
				.getUrlWithQueryString(Constants.URL_EDIT_CART));

		// On status 1 the tag 9 branch empties the list and reloads the cart.
		RestManager.requestRemoteData(mContext, parameter,
				new DeletShoppingcartHandler(9));
	}

	/**
	 * 删除客优家购物车列表商品
	 */
	public void requestKysDeleteGoodsData(List<String> cartid) {
		// Kys delete; tag 100 makes requestDataOk reload the Kys cart on success.
		showLoadingAndStay();
		GetCartDeleteGoodsFactory getCartDeleteGoodsFactory = new GetCartDeleteGoodsFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("cartid", cartid);

		parameter.put("appsecret", TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));

		parameter.put("url", getCartDeleteGoodsFactory
				.getUrlWithQueryString(Constants.URL_KYSEDIT_CART));

		RestManager.requestRemoteData(mContext, parameter,
				new DeletShoppingcartHandler(100));
	}

	/**
	 * 购物车列表加减数量
	 */
	public void requestJjypNumberData() {
		// Sends a count change for one item. Callers must set sid and number first, since this
		// reads both fields.
		showLoadingAndStay();

		GetCartNumberGoodsFactory getCartNumberGoodsFactory = new GetCartNumberGoodsFactory();
		getCartNumberGoodsFactory.setTOKEN(TXShareFileUtil.getInstance()
				.getString("devicetoken", ""));
		getCartNumberGoodsFactory.setAPPSECRET(TXShareFileUtil.getInstance()
				.getString("appsecret", ""));

		// sid is the cart id and number the delta, e.g. "-1" lowers the stored count by one.
		getCartNumberGoodsFactory.setCarID(sid);
		getCartNumberGoodsFactory.setNUM(number);
		String url = getCartNumberGoodsFactory
				.getUrlWithQueryString(Constants.URL_JJYPNUM_CART);

		// Tag 101 reloads the hotel-supplies cart on success, and the redraw then shows the new
		// count.
		RestManager.requestRemoteData(mContext, url,
				getCartNumberGoodsFactory.setup(),
				new DeletShoppingcartHandler(101));
	}

	/**
	 * 客优家购物车列表加减数量
	 */
	public void requestKysNumberData() {
		// Kys count change; it reads ksid and number, which the Kys plus and minus buttons set
		// first.
		showLoadingAndStay();

		GetCartNumberGoodsFactory getCartNumberGoodsFactory = new GetCartNumberGoodsFactory();
		getCartNumberGoodsFactory.setTOKEN(TXShareFileUtil.getInstance()
				.getString("devicetoken", ""));
		getCartNumberGoodsFactory.setAPPSECRET(TXShareFileUtil.getInstance()
				.getString("appsecret", ""));

		// Uses ksid rather than sid, so the two carts' pending item ids do not overwrite each
		// other.
		getCartNumberGoodsFactory.setCarID(ksid);
		getCartNumberGoodsFactory.setNUM(number);
		String url = getCartNumberGoodsFactory
				.getUrlWithQueryString(Constants.URL_KYSNUM_CART);

		RestManager.requestRemoteData(mContext, url,
				getCartNumberGoodsFactory.setup(),
				new DeletShoppingcartHandler(102));
	}

	/**
	 * 请求计算完成返回的商品id和价格
	 */
	public void requestJJYPMoneyData(List<String> cartid) {
		// Asks the server for the total of the given cart ids; callers pass a single element
		// holding the comma-joined ids.
		showLoadingAndStay();

		GetCartMoneyGoodsFactory getCartMoneyGoodsFactory = new GetCartMoneyGoodsFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		// The list goes in as a whole, with the member id, a fixed group id, the credentials and
		// the URL alongside it.
		parameter.put("cartid", cartid);

		parameter.put("memberid", TXShareFileUtil.getInstance().getString(
				"userid", ""));

		parameter.put("groupid", 1);
		parameter.put("appsecret", TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));

		parameter.put("url", getCartMoneyGoodsFactory
				.getUrlWithQueryString(Constants.URL_JJYPMONEY_CART));

		// Tag 103 makes requestDataOk set quantity and the displayed total.
		RestManager.requestRemoteData(mContext, parameter,
				new MoneyShoppingcartHandler(103));
	}

	/**
	 * 请求计算完成返回的客优币商品id和价格
	 */
	public void requestKYSMoneyData(List<String> cartid) {
		// Same as requestJJYPMoneyData, but it uses the Kys money URL and tag 104.
		showLoadingAndStay();
		GetCartMoneyGoodsFactory getCartMoneyGoodsFactory = new GetCartMoneyGoodsFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("cartid", cartid);

		parameter.put("memberid", TXShareFileUtil.getInstance().getString(
				"userid", ""));

		parameter.put("groupid", 1);
		parameter.put("appsecret", TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));

		parameter.put("url", getCartMoneyGoodsFactory
				.getUrlWithQueryString(Constants.URL_JKYSMONEY_CART));
		RestManager.requestRemoteData(mContext, parameter,
				new MoneyShoppingcartHandler(104));

	}

	/**
	 * Handles the tab texts, the empty-cart texts and both pay bars, all registered in initView.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Tapping a tab sets key before the request, so checkout follows the tab even before its
		// data arrives.
		switch (v.getId()) {
		case R.id.j_textView1:// 酒店用品
			key = 2;
			j_view.setVisibility(View.VISIBLE);
			k_view.setVisibility(View.GONE);
			requestShoppingCartData();
			break;
		case R.id.k_textView2:// 客优家
			key = 1;
			j_view.setVisibility(View.GONE);
			k_view.setVisibility(View.VISIBLE);
			requestKysShoppingCartData();

			break;
		case R.id.tvNullData:// 通过回调传递酒店用品视图标识
			// Passes "2" to the host, which decides what to show.
			callBackValue2.SendMessageValue2(String.valueOf(jjypkey));
			break;
		case R.id.ll_pay:// 结算
			// Refuses checkout with a toast when no goods are selected; otherwise it proceeds only
			// if the hotel-supplies cart is the active one.
			if (quantity == 0) {
				ToastUtil.showMessage("您还有没有选择商品！");
			} else
				// 酒店结算跳转
				if (key == 2) {
					// Passes the joined selected ids, order type 1 and key 2 to
					// ConfirmOrderActivity.
					intent.putExtra("sid", strSid);
					intent.putExtra("ordertype", 1);
					intent.putExtra("key", 2);
					intent.setClass(mContext, ConfirmOrderActivity.class);
					startActivity(intent);

				}
			break;
		case R.id.kystvNullData:// 跳转客优家视图
			// Starts the Kys shop screen from the host activity rather than through the fragment.
			intent.setClass(getActivity(), KysHomeShopActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.kysll_pay:// 结算
			// Kys checkout uses kysquantity and needs key 1, and it sends the ids as "kyssid".
			if (kysquantity == 0) {
				ToastUtil.showMessage("您还有没有选择商品！");
			} else
				// 客优家结算跳转
				if (key == 1) {
					intent.putExtra("kyssid", kysstrSid);
					intent.putExtra("key", 1);
					intent.putExtra("ordertype", 1);
					intent.setClass(mContext, ConfirmOrderActivity.class);
					startActivity(intent);

				}
			break;
		default:
			break;
		}
	}

	/**
	 * 数据请求调用的回调函数
	 */
	@Override
	public void requestDataOk(HttpResponseEvent event, Object data) {

		// Every reply ends the loading view first. The tag tests are separate ifs, but each event
		// carries one tag, so one branch runs. A status of 2 shows a toast and opens
		// LoginActivity.
		hideLoading();
		// Hotel-supplies cart loaded. On status 1 this rebuilds the list and id set, merges
		// server-checked items into the selection, and shows the hotel-supplies views. Any other
		// status shows the empty view.
		if (event.requestType == 3) {
			shoppingCartBean = (ShoppingCartBean) data;
			if (shoppingCartBean.status == 1) {

				// Both id lists are cleared, so arrlist holds only ids from this reply.
				if (!shoppingCartGoodsList.isEmpty()) {
					shoppingCartGoodsList.clear();

				}
				kysarrlist.clear();
				arrlist.clear();
				shoppingCartGoodsList.addAll(shoppingCartBean.list);

				for (int i = 0; i < shoppingCartBean.list.size(); i++) {
					for (int j = 0; j < shoppingCartBean.list.get(i).info
							.size(); j++) {
						arrlist.add(shoppingCartBean.list.get(i).info.get(j).cartid);

						// An item the server marks checked (field value 1) is added to the
						// selection; an item not marked keeps any earlier local choice.
						if (Integer
								.valueOf(shoppingCartBean.list.get(i).info.get(
										j).checked) == 1) {
							inCartMap.put(
									shoppingCartBean.list.get(i).info.get(j).cartid,
									true);

						}

					}
				}

				// Drops selections whose ids are no longer in the cart, e.g. a map of {4,7} with
				// reply ids [7,9] becomes {7}, so the map size never exceeds arrlist size.
				inCartMap.keySet().retainAll(arrlist);

				// A successful load makes hotel supplies the checkout target, whichever tab was
				// tapped.
				key = 2;
				Kys_yout.setVisibility(View.GONE);
				Jjyp_layout.setVisibility(View.VISIBLE); // 显示酒店用品控件
				shopping_list.setVisibility(View.VISIBLE);
				kysshopping_list.setVisibility(View.GONE);
				llNullData.setVisibility(View.GONE);
				llParentBottom.setVisibility(View.VISIBLE);

				// Hands the same list back to the adapter; the redraw below shows it.
				adapter.setShoppingCartData(shoppingCartGoodsList);

				// If select-all stays ticked, newly arrived items are selected too and a money
				// request follows.
				if (cbCartGoodsAll.isChecked()) {
					checkAll();

				}

				// Shows the cart-wide money from the reply; notifyCheckedChanged below does not
				// overwrite this text.
				tvTotalMoney.setText(shoppingCartBean.money + "");
				notifyCheckedChanged();
				adapter.notifyDataSetChanged();

			} else {
				// Status other than 1 hides both lists and the pay bar and shows the empty view;
				// status 2 also goes on to the login check below.
				Kys_yout.setVisibility(View.GONE);
				Jjyp_layout.setVisibility(View.VISIBLE); // 显示酒店用品控件
				llParentBottom.setVisibility(View.GONE);
				shopping_list.setVisibility(View.GONE);
				kysshopping_list.setVisibility(View.GONE);
				llNullData.setVisibility(View.VISIBLE);
			}
			// 在其他地方登录出现的问题
			if (shoppingCartBean.status == 2) {
				// Status 2 sends the user back to LoginActivity.
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}

		}
		/**
		 * 客优家布局视图 回调函数
		 */
		if (event.requestType == 93) {
			// Kys cart loaded; it mirrors the hotel-supplies branch with the Kys list, map and
			// views.
			kysShoppingCartBean = (KysShoppingCartBean) data;
			if (kysShoppingCartBean.status == 1) {

				if (!kysShoppingCartGoods.isEmpty()) {
					kysShoppingCartGoods.clear();

				}
				kysarrlist.clear();
				arrlist.clear();
				// Also empties the hotel-supplies list and arrlist, so that adapter shows no rows
				// until its next reply.
				shoppingCartGoodsList.clear();
				kysShoppingCartGoods.clear();
				kysShoppingCartGoods.addAll(kysShoppingCartBean.list);

				for (int i = 0; i < kysShoppingCartBean.list.size(); i++) {
					for (int j = 0; j < kysShoppingCartBean.list.get(i).info
							.size(); j++) {
						kysarrlist
								.add(kysShoppingCartBean.list.get(i).info.get(j).cartid);

						if (Integer
								.valueOf(kysShoppingCartBean.list.get(i).info
										.get(j).checked) == 1) {
							// Server-checked Kys items join the selection, and later retainAll
							// drops ids absent from this reply.
							kysinCartMap
									.put(kysShoppingCartBean.list.get(i).info
											.get(j).cartid, true);

						}

					}
				}

				// Keeps kysinCartMap limited to ids present in this reply.
				kysinCartMap.keySet().retainAll(kysarrlist);

				Kys_yout.setVisibility(View.VISIBLE);
				Jjyp_layout.setVisibility(View.GONE);
				shopping_list.setVisibility(View.GONE);
				kysshopping_list.setVisibility(View.VISIBLE);
				kysllNullData.setVisibility(View.GONE);
				kysllParentBottom.setVisibility(View.VISIBLE);

				kysadapter.setKysShoppingCartData(kysShoppingCartGoods);

				// With select-all ticked, every Kys item is selected again and a money request
				// follows.
				if (kyscbCartGoodsAll.isChecked()) {
					KyscheckAll();

				}

				// Shows coin money and the service fee from the reply as two lines.
				tv_kys_money.setText("客优币:" + kysShoppingCartBean.money + "分" + "\n"
						+ "服务费:" + kysShoppingCartBean.expressfee);
				kysnotifyCheckedChanged();
				kysadapter.notifyDataSetChanged();

			} else {
				// Failure shows the Kys layout with its empty view and no list or pay bar.
				Kys_yout.setVisibility(View.VISIBLE);// 客优家布局视图
				Jjyp_layout.setVisibility(View.GONE);
				shopping_list.setVisibility(View.GONE);
				kysshopping_list.setVisibility(View.GONE);
				kysllParentBottom.setVisibility(View.GONE);
				kysllNullData.setVisibility(View.VISIBLE);
			}
			// 在其他地方登录出现的问题
			if (kysShoppingCartBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}

		}
		// 酒店购物车数据删除回调函数
		if (event.requestType == 9) {
			// Hotel-supplies delete reply; on success it empties the shared list and reloads the
			// cart.
			baseBean = (BaseBean) data;
			if (baseBean.status == 1) {
				if (!shoppingCartGoodsList.isEmpty()) {
					shoppingCartGoodsList.clear();

				}
				// The reload refreshes arrlist and trims the selection map to the remaining ids.
				requestShoppingCartData();
			}
			if (baseBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}

		}
		// 客优家购物车数据删除回调函数
		if (event.requestType == 100) {
			// Kys delete reply; on success it reloads the Kys cart.
			baseBean = (BaseBean) data;
			if (baseBean.status == 1) {
				if (!kysShoppingCartGoods.isEmpty()) {
					kysShoppingCartGoods.clear();

				}
				requestKysShoppingCartData();
			}
			if (baseBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}

		}
		// 酒店购物车加减数量回调函数
		if (event.requestType == 101) {
			// Hotel-supplies count reply; on success it reloads the cart so rows show the new num.
			baseBean = (BaseBean) data;
			if (baseBean.status == 1) {
				requestShoppingCartData();

			}

		}
		// 客优家购物车加减数量回调函数
		if (event.requestType == 102) {
			// Kys count reply; on success it reloads the Kys cart.
			baseBean = (BaseBean) data;
			if (baseBean.status == 1) {
				requestKysShoppingCartData();

			}
			if (baseBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}

		}
		// 酒店计算数量和价格计算
		if (event.requestType == 103) {
			// Hotel-supplies money reply.
			shopCarMoney = (ShopCarMoney) data;
			if (shopCarMoney.status == 1) {
				// Sets quantity to the number of selected ids, not the sum of their nums. For
				// example, one item with num 3 gives 1 here, but 3 when notifyCheckedChanged runs.
				quantity = inCartMap.size();
				// Once select-all has been used, the server total is shown directly; before that,
				// the whole cart is reloaded and its reply sets the total text.
				if (choose == 1) {
					tvTotalMoney.setText(shopCarMoney.money + "");
				} else {
					requestShoppingCartData();
				}

				// With select-all ticked, quantity is rebuilt as the sum of nums again.
				if (cbCartGoodsAll.isChecked()) {
					notifyCheckedChanged();

				}

			}
			if (shopCarMoney.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}

		}
		// 客优家计算数量和价格计算
		if (event.requestType == 104) {
			// Kys money reply, same flow as tag 103 but with kysinCartMap, kyschoose and the coin
			// money text.
			shopCarMoney = (ShopCarMoney) data;
			if (shopCarMoney.status == 1) {
				// Count of selected Kys ids; kysnotifyCheckedChanged below restores the sum of
				// nums when select-all is ticked.
				kysquantity = kysinCartMap.size();
				if (kyschoose == 1) {
					tv_kys_money.setText("客优币:" + shopCarMoney.money + "分" + "\n"
							+ "服务费:" + shopCarMoney.expressfee);
				} else {
					requestKysShoppingCartData();
				}

				if (kyscbCartGoodsAll.isChecked()) {
					kysnotifyCheckedChanged();

				}

			}
			if (shopCarMoney.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}

		}

	}

	/**
	 * Implemented by the host activity; the fragment calls it with jjypkey as a string when the
	 * empty-cart text is tapped.
	 */
	public interface CallBackValue2 {// 回调接口
		public void SendMessageValue2(String strValue);// 实现这个方法去传值
	}

	// 购物车list的适配器ADAPTER来装载数据
	public class ShoppingCartAdapter extends BaseAdapter {
		/**
		 * Adapter for hotel-supplies shop rows; each row builds a nested item list and a
		 * delete-shop button.
		 */
		private Context context;
		/**
		 * Replaced in the constructor by the fragment's own list, so both refer to the same
		 * object.
		 */
		private ArrayList<ShoppingCartGoods> shoppingCartGoodsList = new ArrayList<ShoppingCartGoods>();
		private LayoutInflater inflater;

		/**
		 * The inflater is taken from the given context once and reused for every row.
		 */
		public ShoppingCartAdapter(Context context,
				ArrayList<ShoppingCartGoods> shoppingCartGoodsList2) {
			this.context = context;
			this.shoppingCartGoodsList = shoppingCartGoodsList2;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		/**
		 * Replaces the list reference only; callers must still call notifyDataSetChanged.
		 */
		public void setShoppingCartData(
				ArrayList<ShoppingCartGoods> shoppingCartGoodsList) {
			this.shoppingCartGoodsList = shoppingCartGoodsList;
		}

		// 返回商品数量
		@Override
		public int getCount() {

			// One row per shop, not per item.
			return shoppingCartGoodsList.size();
		}

		// 返回指定位置的商品项
		@Override
		public Object getItem(int position) {

			return shoppingCartGoodsList.get(position);
		}

		// 返回指定位置的商品项ID
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row through its tag holder. Each bind makes a new child adapter for
		 * that shop's items and sets a fresh delete listener, so the captured position matches the
		 * current row.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Only a new row is inflated and has its views looked up; a recycled row gets its
			// holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.item_shoppingcart, null);
				holder.tvShopName = (TextView) convertView
						.findViewById(R.id.tvShopName);
				holder.ls_shopping = (MyListView) convertView
						.findViewById(R.id.ls_shopping);
				holder.imgCartDeleteBtn = (ImageView) convertView
						.findViewById(R.id.imgCartDeleteBtn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			holder.tvShopName.setText(shoppingCartGoodsList.get(position).bname);

			// The child adapter shares the shop's info list and reads inCartMap directly, so item
			// checkboxes follow the fragment's selection.
			ShoppingCarFragmentChildAdapter childAdapter = new ShoppingCarFragmentChildAdapter(
					context, shoppingCartGoodsList.get(position).info);

			holder.ls_shopping.setAdapter(childAdapter);
			childAdapter.notifyDataSetChanged();
			// Deletes the whole shop: collects every item's cart id and sends them in one request;
			// a shop with no items sends nothing.
			holder.imgCartDeleteBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					List<String> dellist = new ArrayList<String>();
					for (int i = 0; i < shoppingCartGoodsList.get(position).info
							.size(); i++) {
						dellist.add(shoppingCartGoodsList.get(position).info
								.get(i).cartid);
					}
					// 整个店铺的商品一次删除
					if (!dellist.isEmpty()) {
						// The tag 9 reply reloads the cart, which redraws this list.
						requestDeleteGoodsData(dellist);
					}

				}
			});

			return convertView;
		}

		/**
		 * Holds the three views of a shop row so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			TextView tvShopName;

			ImageView imgCartDeleteBtn;

			MyListView ls_shopping;

		}

	}

	// 购物车子list的adapter
	public class ShoppingCarFragmentChildAdapter extends BaseAdapter {
		private Context context;
		private DisplayImageOptions options;
		/**
		 * Replaced by the shop's info list in the constructor.
		 */
		private ArrayList<Info> shopinfo = new ArrayList<Info>();
		private LayoutInflater inflater;

		/**
		 * Image options show a default drawable while loading, for an empty URI and on failure.
		 * They cache in memory and on disk, downsample by powers of two and decode as RGB_565.
		 */
		public ShoppingCarFragmentChildAdapter(Context c,
				ArrayList<Info> shopinfo) {
			context = c;
			this.shopinfo = shopinfo;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// RGB_565 stores 2 bytes per pixel, half of ARGB_8888, and IN_SAMPLE_POWER_OF_2
			// shrinks images by halving.
			options = new DisplayImageOptions.Builder().delayBeforeLoading(0)
					.showImageOnLoading(R.drawable.icon_defaulte_img)
					.showImageForEmptyUri(R.drawable.icon_defaulte_img)
					.showImageOnFail(R.drawable.icon_defaulte_img)
					.cacheInMemory(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

		}

		// 返回商品数量
		@Override
		public int getCount() {
			// A null info list counts as zero items rather than throwing.
			return shopinfo == null ? 0 : shopinfo.size();
		}

		// 返回指定位置的商品项
		@Override
		public Object getItem(int position) {
			return shopinfo == null ? null : shopinfo.get(position);
		}

		// 返回指定位置的商品项ID
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one item: text, image, count buttons, checkbox state from inCartMap, and listeners
		 * for delete, count change, selection and thumbnail tap.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder1 jholder1;
			if (convertView == null) {
				jholder1 = new ViewHolder1();
				convertView = inflater.inflate(R.layout.iteam_shoppinggood,
						null);
				jholder1.tvCartGoodsDescribe = (TextView) convertView
						.findViewById(R.id.tvCartGoodsDescribe);
				jholder1.tvCart_x = (TextView) convertView
						.findViewById(R.id.tvCart_x);
				jholder1.tvCartGoodsPriceSell = (TextView) convertView
						.findViewById(R.id.tvCartGoodsPriceSell);
				jholder1.tvOrderCount = (TextView) convertView
						.findViewById(R.id.tvOrderCount);
				jholder1.cb_CartGoods = (CheckBox) convertView
						.findViewById(R.id.cb_CartGoods);
				jholder1.btnOrderAdd = (Button) convertView
						.findViewById(R.id.btnOrderAdd);
				jholder1.btnOrderMinus = (Button) convertView
						.findViewById(R.id.btnOrderMinus);
				jholder1.imgCartGoodsThumb = (ImageView) convertView
						.findViewById(R.id.imgCartGoodsThumb);

				jholder1.imv_del = (ImageView) convertView
						.findViewById(R.id.imv_del);

				convertView.setTag(jholder1);
			} else {
				jholder1 = (ViewHolder1) convertView.getTag();
			}

			// name, spec, num and price are shown as given; the price gets a currency sign in
			// front.
			jholder1.tvCartGoodsDescribe.setText(shopinfo.get(position).name);
			jholder1.tvCart_x.setText(shopinfo.get(position).spec);
			jholder1.tvOrderCount.setText(shopinfo.get(position).num);
			jholder1.tvCartGoodsPriceSell.setText("￥"
					+ shopinfo.get(position).price);

			// Loads the thumbnail asynchronously with the cached options.
			ImageLoader.getInstance().displayImage(
					shopinfo.get(position).img,
					jholder1.imgCartGoodsThumb, options);

			jholder1.imgCartGoodsThumb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, DetailsActivity.class);
					// Opens the product details with the product id parsed as an int and key 2.
					intent.putExtra(
							"productid",
							Integer.valueOf(shopinfo.get(position).productid));
					intent.putExtra("key", 2);
					mContext.startActivity(intent);

				}
			});
			// The minus button is enabled only above 1, so the UI never sends a count change that
			// would go below 1.
			if (Integer.valueOf(shopinfo.get(position).num) > 1) {
				jholder1.btnOrderMinus.setEnabled(true);
			} else {
				jholder1.btnOrderMinus.setEnabled(false);
			}

			// The old listener is removed first, so restoring this row's checked state on a
			// recycled view does not run the previous row's listener and change the map or send
			// requests.
			jholder1.cb_CartGoods.setOnCheckedChangeListener(null);

			// A missing id or a null value both show unchecked.
			Boolean isChecked = inCartMap
					.get(shopinfo.get(position).cartid);
			if (isChecked != null && isChecked == true) {
				jholder1.cb_CartGoods.setChecked(true);
			} else {
				jholder1.cb_CartGoods.setChecked(false);
			}

			// Final copy of the holder for the listeners below.
			final ViewHolder1 holder2 = jholder1;

			// 删除商品的按钮
			jholder1.imv_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deletes one item by its cart id through the same request as whole-shop
					// delete.
					List<String> dellist = new ArrayList<String>();
					dellist.add(shopinfo.get(position).cartid);
					requestDeleteGoodsData(dellist);

				}
			});

			// 减少商品的按钮
			jholder1.btnOrderMinus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sets the shared sid and number before the request, since
					// requestJjypNumberData reads those fields.
					sid = shopinfo.get(position).cartid;
					number = "-1";
					requestJjypNumberData();

					// num here is still the value from the last load, not the decreased one.
					if (holder2.cb_CartGoods.isChecked()) {
						notifyCheckedChanged();
					}
					// The test uses the pre-change num. For example, num "2" sends -1, this test
					// fails, and the button stays enabled until the reload draws num 1.
					if (Integer.valueOf(shopinfo.get(position).num) == 1) {
						holder2.btnOrderMinus.setEnabled(false);
					}
					// Selects the item after a count change. If it was unchecked, this fires the
					// checkbox listener, which adds it to the map and sends a money request.
					if (Integer.valueOf(shopinfo.get(position).num) > 0) {
						holder2.cb_CartGoods.setChecked(true);
					}

				}
			});
			// 添加商品的按钮
			jholder1.btnOrderAdd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same flow as the minus button with delta "1".
					sid = shopinfo.get(position).cartid;
					number = "1";
					requestJjypNumberData();
					if (holder2.cb_CartGoods.isChecked()) {
						notifyCheckedChanged();

					}
					// Ticks the item after adding, so the listener can add it to the selection and
					// request the total.
					if (Integer.valueOf(shopinfo.get(position).num) > 0) {
						holder2.cb_CartGoods.setChecked(true);
					}

				}
			});
			// Item selection listener: it updates inCartMap, keeps the select-all box in step,
			// rebuilds the counts and asks the server for the total of the selected ids.
			jholder1.cb_CartGoods
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// Ticking may fill the selection and tick select-all. If select-all
							// was unticked, that runs checkAllListener and its own money request,
							// followed by the request below.
							if (isChecked) {
								inCartMap.put(shopinfo.get(position).cartid,
										isChecked);
								// Example: with ids 3 and 8 in the cart and 3 already selected,
								// ticking 8 gives size 2 ≥ 2 and ticks select-all.
								if (inCartMap.size() >= arrlist.size()) {
									cbCartGoodsAll.setChecked(true);// 全选框
								}
								notifyCheckedChanged();
								List<String> list = new ArrayList<String>();
								list.add(strSid);

								requestJJYPMoneyData(list);

							} else {
								// When every item was selected, select-all is unticked with its
								// listener detached, so the listener does not clear the whole map.
								// For example, with 3 of 3 selected the box unticks quietly, and
								// the removal below leaves 2.
								if (inCartMap.size() >= arrlist.size()) {
									cbCartGoodsAll
											.setOnCheckedChangeListener(null);
									cbCartGoodsAll.setChecked(false);
									cbCartGoodsAll
											.setOnCheckedChangeListener(checkAllListener);
								}
								// Remove comes after the size test, so the test still sees the
								// full selection.
								inCartMap.remove(shopinfo.get(position).cartid);
								notifyCheckedChanged();

								// The request carries strSid as rebuilt without this item; when
								// nothing remains it is "".
								List<String> list = new ArrayList<String>();
								list.add(strSid);
								requestJJYPMoneyData(list);

							}

						}

					});

			return convertView;
		}

		/**
		 * Holder for an item row; the same layout ids appear in the Kys item holder.
		 */
		public class ViewHolder1 {
			TextView tvCartGoodsDescribe;
			TextView tvCartGoodsPriceSell;
			TextView tvCart_x;
			TextView tvOrderCount;

			CheckBox cb_CartGoods;
			Button btnOrderAdd;

			Button btnOrderMinus;

			ImageView imgCartGoodsThumb;

			ImageView imv_del;

		}

	}

	// 客优家
	// 购物车list的适配器ADAPTER来装载数据
	public class KysShoppingCartAdapter extends BaseAdapter {
		/**
		 * Adapter for Kys shop rows; it works like ShoppingCartAdapter but builds Kys child lists
		 * and deletes through the Kys request.
		 */
		private Context mcontext;
		private ArrayList<KysShoppingCartGoods> kysShoppingCartGoods = new ArrayList<KysShoppingCartGoods>();
		private LayoutInflater inflater;

		public KysShoppingCartAdapter(Context context,
				ArrayList<KysShoppingCartGoods> kysShoppingCartGoods) {
			mcontext = context;
			// Keeps the fragment's own Kys list, so refills in requestDataOk show up on redraw.
			this.kysShoppingCartGoods = kysShoppingCartGoods;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		/**
		 * Replaces the reference only; the caller redraws afterwards.
		 */
		public void setKysShoppingCartData(
				ArrayList<KysShoppingCartGoods> kysShoppingCartGoods) {
			this.kysShoppingCartGoods = kysShoppingCartGoods;
		}

		// 返回商品数量
		@Override
		public int getCount() {

			return kysShoppingCartGoods.size();
		}

		// 返回指定位置的商品项
		@Override
		public Object getItem(int position) {

			return kysShoppingCartGoods.get(position);
		}

		/**
		 * Reuses recycled rows through ViewHolder2 and builds a new Kys child adapter for each
		 * shop on every bind.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder2 holder2 = null;
			if (convertView == null) {
				holder2 = new ViewHolder2();

				convertView = inflater.inflate(R.layout.item_shoppingcart, null);
				holder2.tvShopName = (TextView) convertView
						.findViewById(R.id.tvShopName);
				holder2.ls_shopping = (MyListView) convertView
						.findViewById(R.id.ls_shopping);
				holder2.imgCartDeleteBtn = (ImageView) convertView
						.findViewById(R.id.imgCartDeleteBtn);
				// The shop-level checkbox is looked up and stored, but no listener is set on it
				// here.
				holder2.cbCartGoods = (CheckBox) convertView
						.findViewById(R.id.cbCartGoods);

				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) convertView.getTag();

			}

			holder2.tvShopName.setText(kysShoppingCartGoods.get(position).bname);

			// The child adapter shares the shop's KysInfo list and reads kysinCartMap for its
			// checkboxes.
			KysShoppingCarFragmentChildAdapter kyschildAdapter = new KysShoppingCarFragmentChildAdapter(
					mcontext, kysShoppingCartGoods.get(position).info);

			holder2.ls_shopping.setAdapter(kyschildAdapter);
			kyschildAdapter.notifyDataSetChanged();

			// Deletes every item of this Kys shop in one request, and does nothing for a shop with
			// no items.
			holder2.imgCartDeleteBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					List<String> kysdellist = new ArrayList<String>();
					for (int i = 0; i < kysShoppingCartGoods.get(position).info
							.size(); i++) {
						kysdellist
								.add(kysShoppingCartGoods.get(position).info
										.get(i).cartid);
					}
					// 整个店铺的商品一次删除
					if (!kysdellist.isEmpty()) {
						// The tag 100 reply reloads the Kys cart on success.
						requestKysDeleteGoodsData(kysdellist);
					}

				}
			});

			return convertView;
		}

		// 返回指定位置的商品项ID
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Holds the shop row views; imgCartGoodsThumb is declared but not bound in this adapter.
		 */
		public class ViewHolder2 {
			TextView tvShopName;

			ImageView imgCartGoodsThumb, imgCartDeleteBtn;

			MyListView ls_shopping;

			CheckBox cbCartGoods;

		}

	}

	// 客优家 子list的adapter
	public class KysShoppingCarFragmentChildAdapter extends BaseAdapter {
		/**
		 * Kys item adapter; it mirrors the hotel-supplies child adapter with coin prices, a
		 * per-item service fee and the Kys requests.
		 */
		private Context context;
		private DisplayImageOptions options;
		private ArrayList<KysInfo> kysshopinfo = new ArrayList<KysInfo>();
		private HomeActivity activity;
		private LayoutInflater inflater;

		/**
		 * Uses the same image options as the hotel-supplies child adapter.
		 */
		public KysShoppingCarFragmentChildAdapter(Context c,
				ArrayList<KysInfo> shopinfo) {
			context = c;
			kysshopinfo = shopinfo;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			options = new DisplayImageOptions.Builder().delayBeforeLoading(0)
					.showImageOnLoading(R.drawable.icon_defaulte_img)
					.showImageForEmptyUri(R.drawable.icon_defaulte_img)
					.showImageOnFail(R.drawable.icon_defaulte_img)
					.cacheInMemory(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

		}

		// 返回商品数量
		@Override
		public int getCount() {
			// A null list counts as zero items.
			return kysshopinfo == null ? 0 : kysshopinfo.size();
		}

		// 返回指定位置的商品项
		@Override
		public Object getItem(int position) {
			return kysshopinfo == null ? null : kysshopinfo.get(position);
		}

		// 返回指定位置的商品项ID
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds a Kys item row, using a layout that adds a service-fee text.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder1 kholder1;
			if (convertView == null) {
				kholder1 = new ViewHolder1();
				convertView = inflater.inflate(R.layout.kys_iteam_shopping,
						null);
				kholder1.tvCartGoodsDescribe = (TextView) convertView
						.findViewById(R.id.tvCartGoodsDescribe);
				kholder1.tvOrderCount = (TextView) convertView
						.findViewById(R.id.tvOrderCount);
				kholder1.tvCartGoodsPriceSell = (TextView) convertView
						.findViewById(R.id.tvCartGoodsPriceSell);
				kholder1.tvCart_x = (TextView) convertView
						.findViewById(R.id.tvCart_x);
				kholder1.tv_servers = (TextView) convertView
						.findViewById(R.id.tv_servers);
				kholder1.cb_CartGoods = (CheckBox) convertView
						.findViewById(R.id.cb_CartGoods);
				kholder1.btnOrderAdd = (Button) convertView
						.findViewById(R.id.btnOrderAdd);
				kholder1.btnOrderMinus = (Button) convertView
						.findViewById(R.id.btnOrderMinus);
				kholder1.imgCartGoodsThumb = (ImageView) convertView
						.findViewById(R.id.imgCartGoodsThumb);
				kholder1.imv_del = (ImageView) convertView
						.findViewById(R.id.imv_del);

				convertView.setTag(kholder1);
			} else {
				kholder1 = (ViewHolder1) convertView.getTag();
			}
			// The thumbnail opens details with the keyousiid value parsed as an int and key 1.
			kholder1.imgCartGoodsThumb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, DetailsActivity.class);
					intent.putExtra("keyousiid", Integer.valueOf(kysshopinfo
							.get(position).keyousiid));
					intent.putExtra("key", 1);
					mContext.startActivity(intent);

				}
			});

			kholder1.tvCartGoodsDescribe.setText(kysshopinfo.get(position).name);
			// A null spec shows as empty text.
			if (kysshopinfo.get(position).spec == null) {
				kholder1.tvCart_x.setText("");
			} else {
				kholder1.tvCart_x.setText(kysshopinfo.get(position).spec);
			}

			kholder1.tvOrderCount.setText(kysshopinfo.get(position).num);
			// Shows the item's own service fee, and the price as coin money.
			kholder1.tv_servers.setText("服务费:" + kysshopinfo.get(position).expressfee);
			kholder1.tvCartGoodsPriceSell.setText("客优币:"
					+ kysshopinfo.get(position).price + "分");

			ImageLoader.getInstance().displayImage(
					kysshopinfo.get(position).img,
					kholder1.imgCartGoodsThumb, options);

			// As in the hotel-supplies rows, minus is enabled only above 1.
			if (Integer.valueOf(kysshopinfo.get(position).num) > 1) {
				kholder1.btnOrderMinus.setEnabled(true);
			} else {
				kholder1.btnOrderMinus.setEnabled(false);
			}

			// The listener is detached before restoring the checked state from kysinCartMap, so
			// recycled rows do not fire stale listeners.
			kholder1.cb_CartGoods.setOnCheckedChangeListener(null);

			Boolean isChecked = kysinCartMap
					.get(kysshopinfo.get(position).cartid);
			if (isChecked != null && isChecked == true) {
				kholder1.cb_CartGoods.setChecked(true);
			} else {
				kholder1.cb_CartGoods.setChecked(false);
			}

			// Final copy of the holder for the listeners below.
			final ViewHolder1 holder2 = kholder1;

			// 删除商品的按钮
			kholder1.imv_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deletes this single Kys item.
					List<String> kdellist = new ArrayList<String>();
					kdellist.add(kysshopinfo.get(position).cartid);
					requestKysDeleteGoodsData(kdellist);

				}
			});

			// 减少商品的按钮
			kholder1.btnOrderMinus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// ksid and number must be set before requestKysNumberData reads them.
					ksid = kysshopinfo.get(position).cartid;
					number = "-1";
					requestKysNumberData();

					if (holder2.cb_CartGoods.isChecked()) {
						kysnotifyCheckedChanged();
					}
					// Tests the count from the last load, so the button disables only when the
					// shown num was already 1.
					if (Integer.valueOf(kysshopinfo.get(position).num) == 1) {
						holder2.btnOrderMinus.setEnabled(false);
					}
					if (Integer.valueOf(kysshopinfo.get(position).num) > 0) {
						holder2.cb_CartGoods.setChecked(true);
					}

				}
			});
			// 添加商品的按钮
			kholder1.btnOrderAdd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Plus button: delta "1" for this item, then the item is ticked if num is
					// positive.
					ksid = kysshopinfo.get(position).cartid;
					number = "1";
					requestKysNumberData();

					if (holder2.cb_CartGoods.isChecked()) {
						kysnotifyCheckedChanged();

					}
					if (Integer.valueOf(kysshopinfo.get(position).num) > 0) {
						holder2.cb_CartGoods.setChecked(true);
					}

				}
			});
			// Kys selection listener; it keeps kysinCartMap, the Kys select-all box and the Kys
			// totals in step, and asks the server for the total.
			kholder1.cb_CartGoods
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// Ticking may tick Kys select-all, which runs kyscheckAllListener and
							// its money request if the box was unticked.
							if (isChecked) {
								kysinCartMap.put(kysshopinfo.get(position).cartid,
										isChecked);
								if (kysinCartMap.size() >= kysarrlist.size()) {
									kyscbCartGoodsAll.setChecked(true);// 全选框
								}
								kysnotifyCheckedChanged();
								List<String> list = new ArrayList<String>();
								list.add(kysstrSid);

								requestKYSMoneyData(list);

							} else {
								// When all items were selected, the select-all box is unticked
								// with its listener detached so kysinCartMap is not cleared; the
								// id is removed afterwards.
								if (kysinCartMap.size() >= kysarrlist.size()) {
									kyscbCartGoodsAll
											.setOnCheckedChangeListener(null);
									kyscbCartGoodsAll.setChecked(false);
									kyscbCartGoodsAll
											.setOnCheckedChangeListener(kyscheckAllListener);
								}
								kysinCartMap.remove(kysshopinfo.get(position).cartid);
								kysnotifyCheckedChanged();

								List<String> list = new ArrayList<String>();
								list.add(kysstrSid);
								requestKYSMoneyData(list);

							}

						}

					});

			return convertView;
		}

		/**
		 * Holds the Kys item row views, including the service-fee text.
		 */
		public class ViewHolder1 {
			TextView tvCartGoodsDescribe;
			TextView tvCartGoodsPriceSell;
			TextView tv_servers, tvCart_x;
			TextView tvOrderCount;

			CheckBox cb_CartGoods;
			Button btnOrderAdd;

			Button btnOrderMinus;

			ImageView imgCartGoodsThumb;

			ImageView imv_del;

		}

	}

}
