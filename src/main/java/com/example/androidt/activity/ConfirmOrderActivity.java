/*
 * Drives the order-confirmation screen. updateView reads intent extras and stored preferences,
 * then uses key and ordertype to pick one of four request builders. Each builder sends its map
 * through RestManager with a ConfirmOrderHandler tagged 18 or 122, and requestDataOk uses that tag
 * to fill the address block, the payment text, a one-row grid of items and, for tag 18 only, the
 * agent picker lists. Clicking submit reads the last response and the picked agent, then starts
 * CheckoutActivity with extras that depend on the same key and ordertype. The address screen
 * returns a new address id through onActivityResult, and the next request built sends it as
 * addressid.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.ConfirmGridviewAdapter;
import com.example.androidt.bean.ConfirmOrderBean;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetConfirmOrderDataFactory;
import com.example.androidt.handler.ConfirmOrderHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.PickDialog;
import com.example.androidt.utils.PickDialogListener;
import com.example.androidt.utils.SodukuGridView;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderActivity extends BaseActivity {
	/**
	 * onActivityResult accepts the address screen's reply only when this result code comes back
	 * with REQUESTCODE_SHOPPINGADDRESS.
	 */
	private final static int RESULTCODE_CONFIRMORDER = 1010;
	private final static int REQUESTCODE_COUPON = 1111;
	private final static int RESULTCODE_COUPON = 1013;
	private final static int REQUESTCODE_SHOPPINGADDRESS = 1112;
	private FrameLayout btnBack;// 左侧返回按钮
	private TextView tvTitle;
	private RelativeLayout rlAllGoods, rlConfirmOrderCoupon, rlGoodsAmount;// 全部商品，优惠券布局，商品金额
	private TextView tvGoodsCount, tvGoodsPrice, tvActualPayment,
			tvWhetherUsePoints;// 商品总计,商品总额,代理商选择
	private TextView tvFreight, tvConfirmOrderCoupon;// 运费，优惠券
	private LinearLayout btnSubmitOrder, ly_daili;// 提交按钮,代理
	private EditText etRemark, etInvoiceTitle;// 备注信息框,发票抬头
	private ImageView imgGoodsFirst, imgGoodsSecond, imgGoodsThird,
			imgClearing3, imgAddressMore;// 商品图,请选择地址,小箭头
	private TextView tvDefaultAddress, tvDefaultName, tvDefaultPhone, tvDeliveryAddress;
	private RelativeLayout reviseEdit, reviseAdd;
	private DisplayImageOptions options;
	private Button btnGoodsMinus, btnGoodsAdd;// 数量减少，数量增加
	private TextView tvPoints1, tvPoints2;
	private ConfirmOrderBean confirmOrderBean;// 确认订单bean
	private SodukuGridView gv;
	private String actiontype;
	private PickDialog pickDialog;
	/**
	 * A quantity of 0 means none was passed in, and both single-product requests then send 1. An
	 * itemid of 0 is sent as 0.
	 */
	private int productid, quantity, quantitys, itemid = 0, defaultstatus = -1;// 商品id,数量
	/**
	 * For key 2 with ordertype 1, sid is the one cart id sent. kyssid plays the same role for key
	 * 1. agentid is set only by the picker's item click.
	 */
	private String sid = "", kyssid = "", agentid;// sid:购物车id
	private String cid = "", address = "";
	/**
	 * Holds the items shown in the grid. updateView empties it, and each successful response
	 * appends that response's items.
	 */
	private ArrayList<ConfirmOrderBean.Info> info = new ArrayList<ConfirmOrderBean.Info>();
	/**
	 * shoplist and shoplistId are parallel: index i of each describes the same agent, so a picker
	 * position reads the id at the same index.
	 */
	private ArrayList<String> shoplist = new ArrayList<String>();
	private ArrayList<String> shoplistId = new ArrayList<String>();// 代理商列表
	/**
	 * Empty until the address screen returns an id; every request sends it as addressid.
	 */
	private String aid = "";// 收货地址
	private List<String> cartlist = new ArrayList<String>();// cartid
	private List<String> kyscartlist = new ArrayList<String>();// cartid
	private double points;// 积分
	/**
	 * key 1 routes to the URL_KYSCONFIRM_ORDER endpoint with tag 122, and key 2 routes to
	 * URL_CONFIRM_ORDER with tag 18. keyousiid is the single-item id used for key 1 with ordertype
	 * 2.
	 */
	private int key, key1, keyousiid;
	/**
	 * 1 builds a cart request from one cart id; 2 builds a single-product request.
	 */
	private int ordertype; // 订单类型
	private String mobile;

	@Override
	public void updateView() {
		info.clear();
		actiontype = TXShareFileUtil.getInstance().getString("imp_type", "");
		mobile = TXShareFileUtil.getInstance().getString("user_mobile", "");
		// Each getIntExtra passes the field itself as the default, so a missing extra keeps the
		// current value (0 on first run).
		key = getIntent().getIntExtra("key", key);
		// Key 1 hides the agent row, and the tag-122 handler never fills the agent lists either.
		if (key == 1) {
			ly_daili.setVisibility(View.GONE);
		} else {
			ly_daili.setVisibility(View.VISIBLE);
		}
		// When no key1 extra is present, key1 takes the value of key.
		key1 = getIntent().getIntExtra("key1", key);
		ordertype = getIntent().getIntExtra("ordertype", ordertype);
		quantity = getIntent().getIntExtra("quantity", quantity);// 商品数量
		itemid = getIntent().getIntExtra("itemid", itemid);// 商品规格
		// A key other than 1 or 2, or an ordertype other than 1 or 2, sends no request and leaves
		// the screen empty.
		switch (key) {
		case 1:
			if (ordertype == 1) {
				kyssid = getIntent().getStringExtra("kyssid");
				kyscartlist.clear();
				// The request sends cartid as a list, so the single id is wrapped in a one-element
				// list.
				kyscartlist.add(kyssid);
				requestKysConfirmOrderData(kyscartlist);
			}
			if (ordertype == 2) {
				keyousiid = getIntent().getIntExtra("keyousiid", keyousiid);
				requestKysConfirmOrderDataTwo(keyousiid);
			}
			break;
		case 2:
			if (ordertype == 1) {
				sid = getIntent().getStringExtra("sid");
				cartlist.clear();
				cartlist.add(sid);
				requestConfirmOrderData(cartlist);// 获取购物车结算
			}
			if (ordertype == 2) {
				productid = getIntent().getIntExtra("productid", productid);
				requestJjypConfirmOrderData(productid);
			}
			break;
		}

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_confirm_order);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		// Looks up the views and wires the clickable ones to onClick. It also builds image options
		// with a placeholder for loading, empty and failed images; RGB_565 uses 2 bytes per pixel
		// against 4 for ARGB_8888.
		btnBack = (FrameLayout) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvDefaultAddress = (TextView) findViewById(R.id.tvDefaultAddress);
		tvDefaultName = (TextView) findViewById(R.id.tvDefaultName);
		tvDefaultPhone = (TextView) findViewById(R.id.tvDefaultPhone);
		imgClearing3 = (ImageView) findViewById(R.id.imgClearing3);
		btnSubmitOrder = (LinearLayout) findViewById(R.id.llSubmitOrder);
		ly_daili = (LinearLayout) findViewById(R.id.ly_daili);// 代理名称
		reviseEdit = (RelativeLayout) findViewById(R.id.reviseEdit);
		imgAddressMore = (ImageView) findViewById(R.id.imgAddressMore);
		reviseAdd = (RelativeLayout) findViewById(R.id.reviseAdd);
		tvGoodsPrice = (TextView) findViewById(R.id.tvGoodsPrice);
		tvActualPayment = (TextView) findViewById(R.id.tvActualPayment);
		etRemark = (EditText) findViewById(R.id.etRemark);
		etInvoiceTitle = (EditText) findViewById(R.id.etInvoiceTitle);
		gv = (SodukuGridView) findViewById(R.id.gridview);
		tvWhetherUsePoints = (TextView) findViewById(R.id.tvWhetherUsePoints);
		tvWhetherUsePoints.setOnClickListener(this);
		btnBack.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("确认订单");
		tvTitle.setTextColor(getResources().getColor(R.color.black));
		btnBack.setOnClickListener(this);
		reviseAdd.setOnClickListener(this);
		reviseEdit.setOnClickListener(this);
		btnSubmitOrder.setOnClickListener(this);
		imgAddressMore.setOnClickListener(this);
		tvDefaultAddress.setOnClickListener(this);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_defaulte_img)
				.showImageForEmptyUri(R.drawable.icon_defaulte_img)
				.showImageOnFail(R.drawable.icon_defaulte_img)
				.delayBeforeLoading(0).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void initData() {

	}

	// 请求购物车订单接口
	private void requestConfirmOrderData(List<String> cartid) {
		showLoadingAndStay();
		GetConfirmOrderDataFactory mGetConfirmOrderDataFactory = new GetConfirmOrderDataFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("cartid", cartid);
		parameter.put("ordertype", ordertype);
		parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("addressid", aid);
		// An empty stored mobile is treated as a guest: memberid and groupid go out as the integer
		// 0 instead of the stored strings. mobile is set in updateView, so it must have run first.
		if (mobile.equals("")) {
			parameter.put("memberid", 0);
			parameter.put("groupid", 0);
		} else {
			parameter.put("groupid", TXShareFileUtil.getInstance().getString("groupid", ""));
			parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
		}
		parameter.put("url", mGetConfirmOrderDataFactory
				.getUrlWithQueryString(Constants.URL_CONFIRM_ORDER));
		// Tag 18 selects the first branch of requestDataOk.
		RestManager.requestRemoteData(this, parameter, new ConfirmOrderHandler(18));
	}

	// 请求单个商品结算接口
	private void requestJjypConfirmOrderData(int productid) {
		showLoadingAndStay();
		GetConfirmOrderDataFactory mGetConfirmOrderDataFactory = new GetConfirmOrderDataFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("productid", productid);
		parameter.put("ordertype", ordertype);
		// actiontype is added only when the stored value is exactly "6"; any other value leaves
		// the key out.
		if (actiontype.equals("6")) {
			parameter.put("actiontype", actiontype);
		}
		if (itemid == 0) {
			parameter.put("itemid", 0);
		} else {
			parameter.put("itemid", itemid);
		}
		// Example: quantity 0 sends 1 and quantity 3 sends 3. The same value, unchanged, is later
		// passed to CheckoutActivity.
		if (quantity == 0) {
			parameter.put("quantity", 1);
		} else {
			parameter.put("quantity", quantity);
		}
		parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("addressid", aid);
		parameter.put("groupid", TXShareFileUtil.getInstance().getString("groupid", ""));
		parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
		parameter.put("url", mGetConfirmOrderDataFactory
				.getUrlWithQueryString(Constants.URL_CONFIRM_ORDER));
		RestManager.requestRemoteData(this, parameter, new ConfirmOrderHandler(18));
	}

	// 请求购物车订单接口(key为1)
	private void requestKysConfirmOrderData(List<String> kyscartlist) {
		showLoadingAndStay();
		GetConfirmOrderDataFactory mGetConfirmOrderDataFactory = new GetConfirmOrderDataFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("cartid", kyscartlist);
		parameter.put("ordertype", ordertype);
		parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("addressid", aid);
		parameter.put("groupid", TXShareFileUtil.getInstance().getString("groupid", ""));
		parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
		parameter.put("url", mGetConfirmOrderDataFactory
				.getUrlWithQueryString(Constants.URL_KYSCONFIRM_ORDER));
		// Tag 122 selects the second branch of requestDataOk, which shows coin and service-fee
		// totals instead of a price.
		RestManager.requestRemoteData(this, parameter, new ConfirmOrderHandler(122));
	}

	// 请求单个商品的订单接口(key为1)
	private void requestKysConfirmOrderDataTwo(int keyousiid) {
		showLoadingAndStay();
		GetConfirmOrderDataFactory mGetConfirmOrderDataFactory = new GetConfirmOrderDataFactory();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("keyousiid", keyousiid);
		parameter.put("ordertype", ordertype);

		if (itemid == 0) {
			parameter.put("itemid", 0);
		} else {
			parameter.put("itemid", itemid);
		}
		if (quantity == 0) {
			parameter.put("quantity", 1);
		} else {
			parameter.put("quantity", quantity);
		}

		parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
		parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("addressid", aid);
		parameter.put("groupid", TXShareFileUtil.getInstance().getString("groupid", ""));
		parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
		parameter.put("url", mGetConfirmOrderDataFactory
				.getUrlWithQueryString(Constants.URL_KYSCONFIRM_ORDER));
		RestManager.requestRemoteData(this, parameter, new ConfirmOrderHandler(122));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			backPage();
			break;
		case R.id.imgAddressMore:
		case R.id.tvDefaultAddress:
		case R.id.reviseEdit:
			// 地址管理(修改)
			Intent intent_reviseEdit = new Intent();
			intent_reviseEdit.putExtra("bs", 3);
			intent_reviseEdit.putExtra("key1", key);// 给地址管理传递key
			intent_reviseEdit.setClass(this, ShoppingAddressActivity.class);
			startActivityForResult(intent_reviseEdit, REQUESTCODE_SHOPPINGADDRESS);
			break;
		case R.id.reviseAdd:
			// 地址管理(增加)
			Intent intent_reviseAdd = new Intent();
			intent_reviseAdd.putExtra("bs", 3);
			intent_reviseAdd.putExtra("key1", key);// 给地址管理传递key
			intent_reviseAdd.setClass(this, ShoppingAddressActivity.class);
			startActivityForResult(intent_reviseAdd, REQUESTCODE_SHOPPINGADDRESS);
			break;
		case R.id.llSubmitOrder:
			// 提交订单，跳转结算界面
			if (confirmOrderBean.address == null
					|| confirmOrderBean.address.equals("")) {
				new CustomAlertDialog(this).showDialogText(this, "您还没有添加收货地址");
			} else {
				Intent intent_nextOne = new Intent(this, CheckoutActivity.class);
				// The four key and ordertype pairs exclude each other, so at most one block below
				// starts CheckoutActivity. Only key 2 requires an agent.
				if (key == 2
						&& ordertype == 1
						&& !tvWhetherUsePoints.getText().toString().trim()
								.equals("")) {
					if (tvWhetherUsePoints.getText().toString().trim()
							.equals("聚家宜品总仓储")) {
						intent_nextOne.putExtra("agentid", "6");
					} else {
						intent_nextOne.putExtra("agentid", agentid);// 代理id
					}
					intent_nextOne.putExtra("cartid", sid);
					// pay is 7 for every cart checkout and 8 for every single-item checkout, under
					// both keys.
					intent_nextOne.putExtra("pay", 7);//购物车为7
					intent_nextOne.putExtra("remark", etRemark.getText()
							.toString());// 备注信息
					intent_nextOne.putExtra("addressid", confirmOrderBean.addressid);
					intent_nextOne.putExtra("key", key);
					intent_nextOne.putExtra("ordertype", ordertype);
					startActivity(intent_nextOne);
				}
				if (key == 2 && ordertype == 1
						&& tvWhetherUsePoints.getText().toString().trim().equals("")) {
					ToastUtil.showMessage("请您先选择代理商再提交订单！");
				}
				if (key == 2 && ordertype == 2
						&& tvWhetherUsePoints.getText().toString().trim().equals("")) {
					ToastUtil.showMessage("请您先选择代理商再提交订单！");
				}
				// 购买单个商品
				if (key == 2 && ordertype == 2
						&& !tvWhetherUsePoints.getText().toString().trim().equals("")) {
					if (tvWhetherUsePoints.getText().toString().trim().equals("聚家宜品总仓储")) {
						intent_nextOne.putExtra("agentid", "6");
					} else {
						intent_nextOne.putExtra("agentid", agentid);// 代理id
					}
					intent_nextOne.putExtra("productid", productid);
					intent_nextOne.putExtra("quantity", quantity);
					intent_nextOne.putExtra("itemid", itemid);
					intent_nextOne.putExtra("pay", 8);//单个商品为8
					intent_nextOne.putExtra("remark", etRemark.getText()
							.toString());// 备注信息
					intent_nextOne.putExtra("addressid", confirmOrderBean.addressid);
					intent_nextOne.putExtra("key", key);
					intent_nextOne.putExtra("ordertype", ordertype);
					startActivity(intent_nextOne);
				}
				// Key 1 skips the agent check and sends no agentid.
				if (key == 1 && ordertype == 1) {
					intent_nextOne.putExtra("kyssid", kyssid);
					intent_nextOne.putExtra("pay", 7);
					intent_nextOne.putExtra("remark", etRemark.getText()
							.toString());// 备注信息
					intent_nextOne.putExtra("addressid", confirmOrderBean.addressid);
					intent_nextOne.putExtra("key", key);
					intent_nextOne.putExtra("ordertype", ordertype);
					startActivity(intent_nextOne);
				}
				if (key == 1 && ordertype == 2) {
					intent_nextOne.putExtra("keyousiid", keyousiid);
					intent_nextOne.putExtra("quantity", quantity);// 数量
					intent_nextOne.putExtra("itemid", itemid);
					intent_nextOne.putExtra("pay", 8);
					intent_nextOne.putExtra("remark", etRemark.getText()
							.toString());// 备注信息
					intent_nextOne.putExtra("addressid", confirmOrderBean.addressid);
					intent_nextOne.putExtra("key", key);
					intent_nextOne.putExtra("ordertype", ordertype);
					startActivity(intent_nextOne);
				}
			}
			break;
		case R.id.tvWhetherUsePoints:
			// Only onListItemClick acts. It writes the chosen name into the label and copies the
			// id at the same index into agentid. Example: picking position 2 sets "  " +
			// shoplist[2] and agentid = shoplistId[2].
			pickDialog = new PickDialog(ConfirmOrderActivity.this,
					getString(R.string.title), new PickDialogListener() {

						@Override
						public void onLeftBtnClick() {
						}

						@Override
						public void onRightBtnClick() {
						}

						@Override
						public void onListItemClick(int position, String data) {
							tvWhetherUsePoints.setText("  "
									+ shoplist.get(position));
							agentid = shoplistId.get(position);
							Log.d(TAG, "WWWWWWWWWWW" + agentid);
						}

						@Override
						public void onListItemLongClick(int position,
								String data) {
						}

						@Override
						public void onCancel() {

						}
					});
			pickDialog.show();
			// With a 0 ms delay, the list is filled on a later pass of the main loop, after show()
			// has returned, rather than inside this click.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pickDialog.initListViewData(shoplist);
				}
			}, 0);
			break;
		}
	}

	/**
	 * Returns false, so this screen handles no messages.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	// 处理订单接口返回的数据
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		hideLoading();
		if (httpResponseEvent.requestType == 18) {
			confirmOrderBean = (ConfirmOrderBean) evt;
			if (confirmOrderBean.status == 1) {
				// 根据有无地址切换显示
				if (confirmOrderBean.address.equals("")) {
					reviseEdit.setVisibility(View.GONE);
					reviseAdd.setVisibility(View.VISIBLE);
					tvDefaultName.setVisibility(View.GONE);
					tvDefaultAddress.setVisibility(View.GONE);
					tvDefaultPhone.setVisibility(View.GONE);
				} else {
					reviseEdit.setVisibility(View.VISIBLE);
					reviseAdd.setVisibility(View.GONE);
					tvDefaultName.setVisibility(View.VISIBLE);
					tvDefaultAddress.setVisibility(View.VISIBLE);
					tvDefaultPhone.setVisibility(View.VISIBLE);
					tvDefaultAddress.setText(confirmOrderBean.address);
					tvDefaultName.setText(confirmOrderBean.contacts);
					tvDefaultPhone.setText(confirmOrderBean.mobile);
				}
				// Compares with exact equality, so only a freight of exactly 0 shows the
				// free-shipping text.
				if (confirmOrderBean.freight == 0.00) {
					tvActualPayment.setText("实付款 ¥" + confirmOrderBean.sum
							+ "(免邮费)");
				} else {
					tvActualPayment.setText("实付款 ¥" + confirmOrderBean.sum
							+ "\n邮费 ¥" + confirmOrderBean.freight);
				}
				info.addAll(confirmOrderBean.info);
				ConfirmGridviewAdapter adapterr = new ConfirmGridviewAdapter(
						this, info);
				gv.setAdapter(adapterr);
				adapterr.notifyDataSetChanged();
				int size = adapterr.getCount();
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				float density = dm.density;
				// The grid is sized in pixels to fit every item in one row. Example: 3 items at
				// density 2 give a width of 3 * 110 * 2 = 660 px and a column width of 200 px.
				int gridviewWidth = (int) (size * (100 + 10) * density);
				int itemWidth = (int) (100 * density);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);

				gv.setLayoutParams(params);
				gv.setColumnWidth(itemWidth);
				// The spacing is 10 raw pixels and is not scaled by density, unlike the 10 dp
				// added into the width above.
				gv.setHorizontalSpacing(10); // 间距
				gv.setStretchMode(GridView.NO_STRETCH);
				gv.setNumColumns(size);
				// Agents are refilled on every successful response. Their names feed the picker
				// and their ids are read back by position.
				shoplist.clear();
				shoplistId.clear();
				for (int j = 0; j < confirmOrderBean.agent.size(); j++) {
					shoplist.add(confirmOrderBean.agent.get(j).aname);
					// The id is turned into a string because checkout receives agentid as a string
					// extra.
					shoplistId.add(confirmOrderBean.agent.get(j).agentid + "");
				}
			}
			if (confirmOrderBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		// The key-1 branch. It fills the address and grid the same way, but it leaves the agent
		// lists as they were.
		if (httpResponseEvent.requestType == 122) {
			confirmOrderBean = (ConfirmOrderBean) evt;
			if (confirmOrderBean.status == 1) {
				if (confirmOrderBean.address.equals("")) {
					reviseEdit.setVisibility(View.GONE);
					reviseAdd.setVisibility(View.VISIBLE);
					tvDefaultName.setVisibility(View.GONE);
					tvDefaultAddress.setVisibility(View.GONE);
					tvDefaultPhone.setVisibility(View.GONE);
				} else {
					reviseEdit.setVisibility(View.VISIBLE);
					reviseAdd.setVisibility(View.GONE);
					tvDefaultName.setVisibility(View.VISIBLE);
					tvDefaultAddress.setVisibility(View.VISIBLE);
					tvDefaultPhone.setVisibility(View.VISIBLE);
					tvDefaultAddress.setText(confirmOrderBean.address);
					tvDefaultName.setText(confirmOrderBean.contacts);
					tvDefaultPhone.setText(confirmOrderBean.mobile);
				}
				// Shows the coin total and the service fee instead of a price and freight.
				tvActualPayment.setText("客优币:" + confirmOrderBean.sumkeyoubi
						+ "分\n服务费:" + confirmOrderBean.sumservice);
				for (int i = 0; i < confirmOrderBean.info.size(); i++) {
					info.add(confirmOrderBean.info.get(i));
				}
				ConfirmGridviewAdapter adapter = new ConfirmGridviewAdapter(this,
						info);
				gv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				int size = adapter.getCount();
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				float density = dm.density;
				int gridviewWidth = (int) (size * (100 + 10) * density);
				int itemWidth = (int) (100 * density);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);

				gv.setLayoutParams(params);
				gv.setColumnWidth(itemWidth);
				gv.setHorizontalSpacing(10); // 间距
				gv.setStretchMode(GridView.NO_STRETCH);
				gv.setNumColumns(size);
			}
			if (confirmOrderBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新增收货地址
		if (requestCode == REQUESTCODE_SHOPPINGADDRESS
				&& resultCode == RESULTCODE_CONFIRMORDER) {
			// sid and cid are re-read from preferences, with "" when absent. sid replaces the cart
			// id that submit later sends.
			sid = TXShareFileUtil.getInstance().getString("sid", "");
			cid = TXShareFileUtil.getInstance().getString("cid", "");
			aid = data.getStringExtra("strAid");
			// key1 becomes -1 when the reply carries no key1 extra.
			key1 = data.getIntExtra("key1", -1);

		}

	}

	/**
	 * Rounds half-up to 2 places, working from the exact binary value of the double. Example:
	 * 2.675 is held as 2.67499999…, so it gives 2.67, while 1.005 gives 1.0.
	 */
	private double keep2decimal(double d) {
		BigDecimal b = new BigDecimal(d);
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

	}

}
