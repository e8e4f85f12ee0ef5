/*
 * Shows one product's details in a three-page ViewPager (goods, introduction, reviews) with an
 * underline that follows each swipe, and runs the buy, cart, favorite and share actions around it.
 * Quantity, item id, favorite state, stock, image URL and share title arrive as strings through
 * the CommodityFragment.CallBackValue methods and are kept in fields that the click handlers later
 * read. Favorite and cart requests go out through RestManager and their replies come back to
 * requestDataOk, keyed by the request type given to the handler. Sharing to WeChat, QQ, Qzone and
 * Weibo runs on worker threads, because every path first downloads the product image.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.FragmentAdapter;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.bean.GoodsDetailsDataBean;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.AddCartFactory;
import com.example.androidt.factory.GetFavoriteDataFactory;
import com.example.androidt.fragment.CommentFragment;
import com.example.androidt.fragment.CommodityFragment;
import com.example.androidt.fragment.ParticularsFragment;
import com.example.androidt.handler.AddCarHandler;
import com.example.androidt.handler.GoodsDetailsDataHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.AccessTokenKeeper;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.TXSysInfoUtils;
import com.example.androidt.utils.ToastUtil;
import com.example.androidt.utils.Utils;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements CallBackValue to receive values from the goods page, and IWeiboHandler.Response so
 * that Weibo share results reach onResponse.
 */
@SuppressLint({ "SdCardPath", "ResourceAsColor" })
public class DetailsActivity extends BaseActivity implements
		CommodityFragment.CallBackValue, IWeiboHandler.Response {
	// Product id. Every share link uses it, and so do the prod-based favorite, cart and order
	// requests chosen when key is 2. updateView reads it from the launch intent.
	private int prod;
	// Selects the request family: 1 uses keyousiid and the Kys endpoints, and 2 uses prod. With
	// any other value, the favorite and add-to-cart handlers send nothing.
	private int key;
	private ViewPager fl_viewpager;
	private LinearLayout ll_back;
	private LinearLayout btnShoppingCart;
	private LinearLayout btnCollect;
	private LinearLayout btnQQService;
	private TextView textView1, textView2, tv_text;
	private Button btnAddToCart, btnBuyItNow;
	private String jactiontype;
	// Purchase type read from the stored imp_type. Types "5" and "6" hide add-to-cart, "6"
	// switches buy-now to its own inventory check, and the value also selects sharetype.
	private String actiontype;
	private String follow;
	private ImageView btnCollectImage;
	private TextView btnCollectTextview;
	// Next favorite operation, "add" or "del". SendMessageValue3 to 6 set it from the reported
	// favorite state, and requestDataOk flips it after a successful change.
	private String action;
	private CustomAlertDialog alertDialog;
	private String imgurl;
	private BaseBean baseBean;
	private GoodsDetailsDataBean detailsDataBean;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	// Changed only in onPageSelected. During a swipe it still holds the page the swipe started
	// from, which onPageScrolled needs in order to tell the direction.
	private int currentIndex; // 当前页
	private FragmentAdapter mFragmentAdapter;
	private TextView iv_shard;
	private ImageView btn_take_photo, btn_pick_photo;
	private ImageView QQ_share, QQ_ToQzone;
	private ImageView btn_Xinlang;
	private CommodityFragment mChatFg;
	private ParticularsFragment mFriendFg;
	public CommentFragment mContactsFg;
	// Values for mShareType, read from the launch intent under KEY_SHARE_TYPE. SHARE_CLIENT sends
	// through the installed Weibo app, and SHARE_ALL_IN_ONE sends with AuthInfo and a stored
	// token.
	public static final int SHARE_CLIENT = 1;
	public static final int SHARE_ALL_IN_ONE = 2;
	public static final String KEY_SHARE_TYPE = "key_share_type";
	private static final String TAG = "DetailsActivity";
	// The actiontype code appended to every share URL. Only initData sets it, and it stays 0 when
	// actiontype matches none of the cases there.
	private int sharetype;
	private int mShareType = SHARE_CLIENT;
	private String inventory;
	// The chosen quantity, parsed in SendMessageValue. Add-to-cart and non-type-6 buy-now refuse
	// when it exceeds kycun, so equal values pass.
	private int paynumber;
	// Stock count parsed by SendMessageValue7; it is compared against paynumber.
	private int kycun;
	// 微信
	private static final String WXAPP_ID = "YOUR_WX_APP_ID";
	// WeChat API created and registered by regToWx; WXpy and WXpyq send through it.
	private IWXAPI api;
	// QQ
	private String APP_ID = "YOUR_QQ_APP_ID";
	// Created in initView; share, shareToQzone and onActivityResult all use this instance.
	private Tencent mTencent;
	// 滚动条
	private View tv_view1, tv_view2, tv_view3;
	private ImageView mTabLineIv;
	// Set by initTabLineWidth; onPageScrolled divides it into thirds to place the underline.
	private int screenWidth;

	// Returns prod despite the name; setmTitle writes the same field.
	public int getmTitle() {
		return prod;
	}

	public void setmTitle(int prod) {
		this.prod = prod;
	}

	// 库存商品id
	private int keyousiid;

	public int getKysId() {
		return keyousiid;
	}

	public void setKysId(int keyousiid) {
		this.keyousiid = keyousiid;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getjactiontype() {
		return jactiontype;
	}

	public void setjactiontype(String jactiontype) {
		this.jactiontype = jactiontype;
	}

	private int kys;

	// Registers with WeChat, reads the share mode, creates the Weibo and Tencent SDK objects, and
	// binds every view and click listener. init and initTabLineWidth use the views found here, so
	// this must run first.
	@Override
	public void initView() {
		regToWx();
		Intent intent = getIntent();
		mShareType = intent.getIntExtra(KEY_SHARE_TYPE, SHARE_CLIENT);
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, Constants.WBAPP_KEY);
		mWeiboShareAPI.registerApp();
		// Handles a Weibo result already carried by the launch intent. Results delivered to a
		// running instance arrive through onNewIntent instead.
		mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		mTencent = Tencent.createInstance(APP_ID, this.getApplicationContext());
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		tv_text = (TextView) findViewById(R.id.tv_text);
		iv_shard = (TextView) findViewById(R.id.iv_shard);
		iv_shard.setOnClickListener(this);
		mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
		tv_view1 = (View) findViewById(R.id.tv_view1);
		tv_view2 = (View) findViewById(R.id.tv_view2);
		tv_view3 = (View) findViewById(R.id.tv_view3);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backPage();
			}
		});
		// 按钮
		btnAddToCart = (Button) findViewById(R.id.btnAddToCart);
		btnBuyItNow = (Button) findViewById(R.id.btnBuyItNow);
		btnQQService = (LinearLayout) findViewById(R.id.btnQQService);
		btnCollect = (LinearLayout) findViewById(R.id.btnCollectll);
		btnCollectImage = (ImageView) findViewById(R.id.btnCollect_image);
		btnCollectTextview = (TextView) findViewById(R.id.btnCollect_textview);
		btnShoppingCart = (LinearLayout) findViewById(R.id.btnShoppingCart);
		btnAddToCart.setOnClickListener(this);
		btnShoppingCart.setOnClickListener(this);
		btnCollect.setOnClickListener(this);
		btnBuyItNow.setOnClickListener(this);
		btnQQService.setOnClickListener(this);
		// 商品
		textView1.setOnClickListener(new MyOnClickListener(0));
		// 介绍
		textView2.setOnClickListener(new MyOnClickListener(1));
		// 评价
		tv_text.setOnClickListener(new MyOnClickListener(2));
		fl_viewpager = (ViewPager) findViewById(R.id.fl_viewpager);
	}

	// 初始化滚动条的位置以及大小
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics(); // DisplayMetrics创建一个默认的显示效果
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics); // 获取当前屏幕分辨率
		screenWidth = dpMetrics.widthPixels; // 取得当前手机的宽度
		// 取得当前ImageView的LayoutParams
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		// Integer division gives one tab's width. A 1080-pixel screen gives 360, and a 1000-pixel
		// screen gives 333.
		lp.width = screenWidth / 3; // 为滚动条设置新宽度
		mTabLineIv.setLayoutParams(lp);// 设置滚动的长度
	}

	// Creates the WeChat API with WXAPP_ID and registers it. initView calls this first, so api
	// exists before any share thread uses it.
	private void regToWx() {

		api = WXAPIFactory.createWXAPI(this, WXAPP_ID, true);
		api.registerApp(WXAPP_ID);
	}

	// Builds the three pages in tab order, shows page 0's underline view and orange label, and
	// attaches the adapter. prod, keyousiid and key are ints copied into the adapter at this
	// moment, so later changes to these fields do not reach it.
	private void init() {
		mFriendFg = new ParticularsFragment();
		mContactsFg = new CommentFragment();
		mChatFg = new CommodityFragment();
		mFragmentList.add(mChatFg); // 商品
		mFragmentList.add(mFriendFg); // 介绍
		mFragmentList.add(mContactsFg); // 评价
		tv_view1.setVisibility(View.VISIBLE);
		tv_view2.setVisibility(View.GONE);
		tv_view3.setVisibility(View.GONE);
		textView1.setTextColor(getResources().getColor(R.color.orange));
		mFragmentAdapter = new FragmentAdapter(
				this.getSupportFragmentManager(), mFragmentList, prod, keyousiid, key);
		fl_viewpager.setAdapter(mFragmentAdapter);
		fl_viewpager.setCurrentItem(0);

		fl_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float offset,
					int offsetPixels) {
				// Moves the underline with the finger. position is the leftmost visible page and
				// offset is how far it has scrolled, so forward swipes add offset and backward
				// swipes add -(1 - offset) to the current page's start.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
						.getLayoutParams();
				Log.e("offset:", offset + "");
				/**
				 * 利用currentIndex(当前所在页面)和position(下一个页面)以及offset来
				 * 设置mTabLineIv的左边距
				 */
				// 当前页面1位置0 和当前页面2位置1
				if (currentIndex == 0 && position == 0) {
					// Forward swipe from page 0 on a 1080-pixel screen at offset 0.5: leftMargin =
					// 0.5 * 360 + 0 = 180.
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				}
				// 当前页面2位置1和当前页面1位置0
				else if (currentIndex == 1 && position == 0) {
					// Backward swipe from page 1 to page 0, where offset falls from 1 toward 0. At
					// 0.75, leftMargin = -(0.25) * 360 + 360 = 270, and at offset 0 it reaches 0.
					lp.leftMargin = (int) (-(1 - offset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				}
				// 当前页面2位置1和当前页面3位置2
				else if (currentIndex == 1 && position == 1) {
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				}
				// 当前页面3位置2和当前页面2位置1
				else if (currentIndex == 2 && position == 1) {
					// Backward swipe from page 2: at offset 0.5, leftMargin = -(0.5) * 360 + 720 =
					// 540.
					lp.leftMargin = (int) (-(1 - offset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				}

				// Combinations not listed, such as currentIndex 2 with position 2, leave
				// leftMargin as it was, because lp is the view's own params object.
				mTabLineIv.setLayoutParams(lp);
			}

			@Override
			public void onPageSelected(int position) {
				resetTextView();
				resetView();
				switch (position) {
				case 0:
					textView1.setTextColor(getResources().getColor(
							R.color.orange));
					tv_view1.setVisibility(View.VISIBLE);
					break;
				case 1:
					textView2.setTextColor(getResources().getColor(
							R.color.orange));
					tv_view2.setVisibility(View.VISIBLE);
					break;
				case 2:
					tv_text.setTextColor(getResources().getColor(
							R.color.orange));
					tv_view3.setVisibility(View.VISIBLE);
					break;
				}
				currentIndex = position;
			}

			/**
			 * 将view设置为不可见
			 */
			private void resetView() {
				tv_view1.setVisibility(View.GONE);
				tv_view2.setVisibility(View.GONE);
				tv_view3.setVisibility(View.GONE);
			}

			/**
			 * 将Textview设置为黑色
			 */
			private void resetTextView() {
				tv_text.setTextColor(Color.BLACK);
				textView1.setTextColor(Color.BLACK);
				textView2.setTextColor(Color.BLACK);
			}

		});
	}

	// Bound to the three tab labels with indexes 0, 1 and 2. It only moves the pager;
	// onPageSelected then does the recoloring.
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {

			index = i;
		}

		@Override
		public void onClick(View v) {
			fl_viewpager.setCurrentItem(index);
		}
	};

	// Routes clicks by view id. Favorite, cart, add-to-cart and buy-now first check mobile and
	// show the login dialog when it is empty.
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_shard:
			showPopwindow();
			break;
		case R.id.btnQQService:
			String url = "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID'";
			startActivity(new Intent("android.intent.action.VIEW",
					Uri.parse(url)));
			break;
		case R.id.btnCollectll:
			if (mobile.equals("")) {
				showDialog();
			} else {
				// key 1 uses the keyousiid favorite requests and key 2 the prod ones. action
				// chooses add or delete, and only one of the two branches can run per click.
				if (key == 1
						) {
					if (action.equals("add")) {
					   requestKYSAddFavoriteData();
					}
					if (action.equals("del")) {
					   requestKysDelFavoriteData();
					}
				}
				if (key == 2
						) {
					if (action.equals("add")) {
					   requestAddFavoriteData();
					}
					if (action.equals("del")) {
					   requestDelFavoriteData();
					}
				}
			}
			break;
		case R.id.btnShoppingCart:
			// 跳转到购物车页面
			if (mobile.equals("")) {
				// 提示登录
				showDialog();
			} else {
				// Opens HomeActivity with car set to 6, plus a gouwu extra equal to key when key
				// is 1 or 2.
				intent = new Intent(this, HomeActivity.class);
				intent.putExtra("car", 6);
				if (key == 1
						) {
					intent.putExtra("gouwu", 1);
				}
				if (key == 2
						) {
					intent.putExtra("gouwu", 2);
				}
				startActivity(intent);
			}
			break;
		case R.id.btnAddToCart:
			// 如果没有登陆，先登录。如果已经登陆，加入购物车
			if (mobile.equals("")) {
				showDialog();
			} else {
				// Buying 3 with 3 in stock passes and sends the cart request; buying 4 with 3 in
				// stock shows the stock toast.
				if (paynumber > kycun) {
					ToastUtil.showMessage("抱歉，库存不足暂不能交易！");
				} else {
					if (key == 1
							) {
						requestKysShopCarData();
					}
					if (key == 2
							) {
						requestShopCarData();
					}
				}
			}
			break;
		case R.id.btnBuyItNow:
			// 如果没有登陆，先登录。如果已经登陆，直接跳转到 订单确认页面
			if (mobile.equals("")) {
				showDialog();
			} else {
				// Reads imp_type again at click time instead of using the field. initData has
				// already stored "1" there if it was empty.
				actiontype = TXShareFileUtil.getInstance().getString("imp_type",
						"");
				intent = new Intent(this, ConfirmOrderActivity.class);
				// Type 6 uses the string fields: the quantity defaults to 1 when none was
				// reported, and the order proceeds only when it is strictly below inventory. For
				// example, 3 of 3 shows the limit toast.
				if (actiontype.equals("6")) {
					// 类型6：购买数量须小于库存
					if (number == null) {
						num = 1;
					} else {
						num = Integer.valueOf(number);
					}
					int inven = Integer.valueOf(inventory);
					if (num < inven) {
						if (key == 1
								) {
							intent.putExtra("keyousiid", keyousiid);
							intent.putExtra("key", 1);
						}
						if (key == 2
								) {
							intent.putExtra("productid", prod);
							intent.putExtra("key", 2);
						}
						// ConfirmOrderActivity receives keyousiid or productid together with key,
						// then ordertype 2, the quantity (default 1) and itemid (valid, default
						// 0).
						intent.putExtra("ordertype", 2);
						if (number == null) {
							intent.putExtra("quantity", 1);
						} else {
							intent.putExtra("quantity", Integer.valueOf(number).intValue());
						}
						if (valid == null) {
							intent.putExtra("itemid", 0);
						} else {
							intent.putExtra("itemid", Integer.valueOf(valid).intValue());
						}
						startActivity(intent);
					} else {
						ToastUtil.showMessage("您购买的数量已上限！");
					}

				} else {
					// 其他判断库存
					if (paynumber > kycun) {
						ToastUtil.showMessage("抱歉，库存不足暂不能交易！");
					} else {
						if (key == 1
								 ) {
							intent.putExtra("keyousiid", keyousiid);
							intent.putExtra("key", 1);
						}
						if (key == 2
								 ) {
							intent.putExtra("productid", prod);
							intent.putExtra("key", 2);
						}
						intent.putExtra("ordertype", 2);
						if (number == null) {
							intent.putExtra("quantity", 1);
						} else {
							intent.putExtra("quantity", Integer.valueOf(number).intValue());
						}
						if (valid == null) {
							intent.putExtra("itemid", 0);
						} else {
							intent.putExtra("itemid", Integer.valueOf(valid).intValue());
						}
						startActivity(intent);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	// 点击分享后显示的内容
	private void showPopwindow() {
		// Inflates the share panel and shows it full width at the bottom of ll_complete, with the
		// window dimmed to half alpha, and binds one handler per target. Each handler starts a
		// worker thread, because the share builders download the product image.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_layout, null);
		btn_take_photo = (ImageView) view.findViewById(R.id.btn_take_photo);// 微信
		btn_pick_photo = (ImageView) view.findViewById(R.id.btn_pick_photo);// 朋友圈
		QQ_share = (ImageView) view.findViewById(R.id.QQ_share);// QQ
		QQ_ToQzone = (ImageView) view.findViewById(R.id.QQ_ToQzone); // QQ空间
		btn_Xinlang = (ImageView) view.findViewById(R.id.btn_Xinlang);// 微博
		// 设置popWindow的大小
		final PopupWindow window = new PopupWindow(view,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		// 弹出时背景变暗
		backgroundAlpha(0.5f);
		// The second setOnDismissListener further down replaces this one; both restore alpha 1.
		window.setOnDismissListener(new poponDismissListener());
		// 设置popWindow的背景颜色
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		window.setBackgroundDrawable(dw);
		window.showAtLocation((View) findViewById(R.id.ll_complete), Gravity.BOTTOM,
				0, 0);

		// 微信
		btn_take_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isWXAppInstalledAndSupported();
				Runnable thread = new DetailsActivity.Thread1();
				new Thread(thread).start();
			}
		});
		// 朋友圈
		btn_pick_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isWXAppInstalledAndSupported();
				DetailsActivity.Thread2 threadTest = new DetailsActivity.Thread2();
				new Thread(threadTest).start();
			}
		});
		// QQ好友
		QQ_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When no QQ client is found, opens the QQ download page in a browser instead of
				// sharing. The Qzone handler below does the same.
				Boolean isOKs = TXSysInfoUtils
						.isQQClientAvailable(DetailsActivity.this);
				if (isOKs) {
					DetailsActivity.Thread3 threadTest = new DetailsActivity.Thread3();
					new Thread(threadTest).start();
				} else {
					// 打开下载QQ软件网址
					final Intent viewIntent = new Intent("android.intent.action.VIEW",
							Uri.parse("http://im.qq.com/mobileqq/"));
					startActivity(viewIntent);
				}
			}
		});
		// QQ空间
		QQ_ToQzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Boolean isOKs = TXSysInfoUtils
						.isQQClientAvailable(DetailsActivity.this);
				if (isOKs) {
					DetailsActivity.Thread4 threadTest = new DetailsActivity.Thread4();
					new Thread(threadTest).start();
				} else {
					// 打开下载QQ软件网址
					final Intent viewIntent = new Intent("android.intent.action.VIEW",
							Uri.parse("http://im.qq.com/mobileqq/"));
					startActivity(viewIntent);
				}
			}
		});

		// 微博
		btn_Xinlang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// There is no install check here. sendMessage itself opens a guide page when the
				// Weibo app lacks API support.
				DetailsActivity.Thread5 threadTest = new DetailsActivity.Thread5();
				new Thread(threadTest).start();
			}
		});

		/**
		 * popWindow消失监听方法
		 */
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Undoes backgroundAlpha(0.5f) from showPopwindow when the panel closes.
				backgroundAlpha(1f);
				System.out.println("popWindow消失");
			}

		});
	}

	/**
	 * 检测是否安装微信
	 * 
	 * @return
	 */
	private boolean isWXAppInstalledAndSupported() {
		// Uses a fresh API object registered with Constants.WXAPP_ID, not the api field. Returns
		// true only when WeChat is installed and supports the API, and shows a toast otherwise.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp(Constants.WXAPP_ID);
		boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
				&& msgApi.isWXAppSupportAPI();
		if (!sIsWXAppInstalledAndSupported) {
			ToastUtil.showMessage("您还未安装微信");
		}
		return sIsWXAppInstalledAndSupported;
	}

	class poponDismissListener implements PopupWindow.OnDismissListener {

		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the whole activity window's alpha: 0.5 while the share panel is shown and 1
		// after it closes.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	// Threads 1 to 5 each run one share builder off the main thread, then post a Message to
	// mMainHandler. Its arg1 is 1 to 5 for WeChat chat, Moments, QQ, Qzone and Weibo. Each class
	// extends Thread but is passed to a new Thread as a Runnable, so only its run method is used.
	public class Thread1 extends Thread implements Runnable {

		@Override
		public void run() {
			WXpy();
			Message msgMessage = new Message();
			msgMessage.arg1 = 1;
			mMainHandler.sendMessage(msgMessage);
		}
	}

	public class Thread2 extends Thread implements Runnable {
		@Override
		public void run() {
			WXpyq();
			Message msgMessage = new Message();
			msgMessage.arg1 = 2;
			mMainHandler.sendMessage(msgMessage);
		}
	}

	public class Thread3 extends Thread implements Runnable {
		@Override
		public void run() {
			share();
			Message msgMessage = new Message();
			msgMessage.arg1 = 3;
			mMainHandler.sendMessage(msgMessage);
		}
	}

	public class Thread4 extends Thread implements Runnable {
		@Override
		public void run() {
			shareToQzone();
			Message msgMessage = new Message();
			msgMessage.arg1 = 4;
			mMainHandler.sendMessage(msgMessage);
		}
	}

	public class Thread5 extends Thread implements Runnable {
		@Override
		public void run() {
			sendMessage();
			Message msgMessage = new Message();
			msgMessage.arg1 = 5;
			mMainHandler.sendMessage(msgMessage);
		}
	}

	// 微信分享
	private void WXpy() {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		// 填写url发送的网页内容
		webpage.webpageUrl = "http://wechat.shop.example/WeChat/share?productid="
				+ prod + "&actiontype=" + sharetype;
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// The title is the name reported by SendMessageValue9. The link carries prod and
		// sharetype, as in productid=12&actiontype=2.
		msg.title = sharename;
		msg.description = "我好物小铺发现一个不错的商品，赶快来看看吧。";
		// Thumbnail pipeline: download imgurl, scale it to 100x100, write it as JPEG to
		// /sdcard/myFolder/temp_cropped.jpg, then decode that file. The path that saveCroppedImage
		// derives must stay equal to this literal.
		Bitmap bmp1 = getImageBitmap(imgurl);
		Bitmap bmp = scaleImage(bmp1, 100, 100);
		saveCroppedImage(bmp);
		Bitmap imageBitmap = BitmapFactory
				.decodeFile("/sdcard/myFolder/temp_cropped.jpg");
		msg.thumbData = Utils.bmpToByteArray(imageBitmap, true);
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// WXSceneSession sends to a chat. WXpyq builds the same message but uses WXSceneTimeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	// 微信朋友圈
	private void WXpyq() {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = sharename;
		// 填写url发送的网页内容
		webpage.webpageUrl = "http://wechat.shop.example/WeChat/share?productid="
				+ prod + "&actiontype=" + sharetype;
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = sharename;
		msg.description = "我在好物小铺发现一个不错的商品，赶快来看看吧。";
		Bitmap bmp1 = getImageBitmap(imgurl);
		Bitmap bmp = scaleImage(bmp1, 100, 100);
		saveCroppedImage(bmp);
		Bitmap imageBitmap = BitmapFactory
				.decodeFile("/sdcard/myFolder/temp_cropped.jpg");
		msg.thumbData = Utils.bmpToByteArray(imageBitmap, true);
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	// Puts the type in front of the current millisecond count, giving "webpage" followed by
	// digits; a null type yields only the digits. Two calls in the same millisecond get the same
	// id.
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	// QQ好友分享
	public void share() {
		final Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", sharename);
		bundle.putString("summary",
				"我在好物小铺发现一个不错的商品，赶快来看看吧");
		bundle.putString(
				"targetUrl",
				"http://wechat.shop.example/WeChat/share?productid=" + prod
						+ "&actiontype=" + sharetype);
		// Unlike the WeChat and Weibo paths, QQ receives imgurl itself rather than a downloaded
		// thumbnail.
		bundle.putString("imageUrl", imgurl);
		bundle.putString("appName", "好物小铺");
		bundle.putInt("cflag", 2);
		// The SDK can deliver results to BaseUiListener only after onActivityResult forwards them
		// to mTencent.
		mTencent.shareToQQ(DetailsActivity.this, bundle, new BaseUiListener());
	}

	// QQ空间分享
	private void shareToQzone() {
		final Bundle bundle = new Bundle();
		// 图文分享
		bundle.putInt("req_type", 1);
		bundle.putString("title", sharename);
		bundle.putString("summary",
				"我在好物小铺发现一个不错的商品，快来看看吧");
		bundle.putString(
				"targetUrl",
				"http://wechat.shop.example/WeChat/share?productid=" + prod
						+ "&actiontype=" + sharetype);
		// Qzone takes a list of image URLs; only imgurl is added.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imgurl);
		bundle.putStringArrayList("imageUrl", imageUrls);
		bundle.putInt("cflag", 1);
		mTencent.shareToQzone(this, bundle, new BaseUiListener());
	}

	/**
	 * 以下为新浪微博分享需要的内容
	 */

	/** 微博分享接口实例 */
	private IWeiboShareAPI mWeiboShareAPI = null;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 从微博返回时接收微博客户端返回的数据，结果由 onResponse 处理
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	// 处理微博分享结果
	@Override
	public void onResponse(BaseResponse baseResp) {
		// A null response and any error codes other than 0, 1 and 2 show no toast.
		if (baseResp != null) {
			switch (baseResp.errCode) {
			case 0:
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	// Runs on Thread5. In client mode, an app reporting support level 10351 or above gets the
	// multi message and lower levels get the single message; without support, the client guide
	// page opens. All-in-one mode always sends the multi message.
	public void sendMessage() {
		if (mShareType == SHARE_CLIENT) {
			if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
				int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
				if (supportApi >= 10351) {
					sendMultiMessage();
				} else {
					sendSingleMessage();
				}
			} else {
				Intent intent = new Intent();
				intent.setData(Uri.parse("http://c.weibo.cn/client/guide/android"));
				intent.setAction("android.intent.action.VIEW");
				startActivity(intent);
			}
		} else if (mShareType == SHARE_ALL_IN_ONE) {
			sendMultiMessage();
		}
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 
	 * @see {@link #sendMultiMessage} 或者 {@link #sendSingleMessage}
	 */
	public void sendMultiMessage() {

		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// getWebpageObj downloads the thumbnail, which is one reason this must stay off the main
		// thread.
		weiboMessage.mediaObject = getWebpageObj();

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		if (mShareType == SHARE_CLIENT) {
			mWeiboShareAPI.sendRequest(this, request);
		} else if (mShareType == SHARE_ALL_IN_ONE) {
			// All-in-one mode passes AuthInfo and the stored access token, or an empty string when
			// none is stored. onComplete saves any new token through AccessTokenKeeper, so later
			// sends can use it.
			AuthInfo authInfo = new AuthInfo(this, Constants.WBAPP_KEY,
					"http://www.sina.com",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			Oauth2AccessToken accessToken = AccessTokenKeeper
					.readAccessToken(getApplicationContext());
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			mWeiboShareAPI.sendRequest(this, request, authInfo, token,
					new WeiboAuthListener() {

						@Override
						public void onWeiboException(WeiboException e) {
						}

						@Override
						public void onComplete(Bundle bundle) {
							Oauth2AccessToken newToken = Oauth2AccessToken
									.parseAccessToken(bundle);
							AccessTokenKeeper.writeAccessToken(
									getApplicationContext(), newToken);
							Toast.makeText(getApplicationContext(),
									"onAuthorizeComplete token = " +
											newToken.getToken(), Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onCancel() {
						}
					});
		}
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 
	 * @see {@link #sendMultiMessage} 或者 {@link #sendSingleMessage}
	 */

	public void sendSingleMessage() {

		// 1. 初始化微博的分享消息
		// 用户可以分享文本、图片、网页、音乐、视频中的一种
		WeiboMessage weiboMessage = new WeiboMessage();

		// The single message carries only the webpage object, built the same way as for the multi
		// message.
		weiboMessage.mediaObject = getWebpageObj();

		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面

		mWeiboShareAPI.sendRequest(this, request);

	}

	/**
	 * 创建多媒体（网页）消息
	 * 
	 * @return 多媒体（网页）消息对象。
	 */

	public WebpageObject getWebpageObj() {
		// identify gets a fresh GUID on each call. The thumbnail goes through the same download,
		// scale and temp-file steps as WXpy, and actionUrl is the same share link.
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = sharename;
		mediaObject.description = "我在好物小铺发现一个不错的商品，赶快来看看吧。";
		// 设置缩略图
		Bitmap bmp1 = getImageBitmap(imgurl);
		Bitmap bmp = scaleImage(bmp1, 100, 100);
		saveCroppedImage(bmp);
		Bitmap imageBitmap = BitmapFactory
				.decodeFile("/sdcard/myFolder/temp_cropped.jpg");
		mediaObject.setThumbImage(imageBitmap);
		mediaObject.actionUrl = "http://wechat.shop.example/WeChat/share?productid="
				+ prod + "&actiontype=" + sharetype;
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}

	/*
	 * 根据url获取网络图片
	 */
	private Bitmap getImageBitmap(String url) {
		// Opens the URL over HTTP and decodes the body. Returns null when the URL is malformed,
		// the connection fails or the data is not a decodable image. Android rejects network
		// access on the main thread, so callers run this on a worker thread.
		Bitmap bitmap = null;
		try {
			URL url2 = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/*
	 * 对bitmap图片进行缩放
	 */
	public static Bitmap scaleImage(Bitmap bm, int newWidth, int newHeight) {
		// A null bitmap, for example from a failed download, is returned as null without scaling.
		if (bm == null) {
			return null;
		}
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidht = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidht, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		// Recycles the source only when createBitmap returned a different bitmap; after that the
		// caller must not use bm.
		if (bm != null && !bm.isRecycled() && newbm != bm) {
			bm.recycle();
		}
		return newbm;
	}

	/*
	 * 把裁切后的图片保存到相应路径
	 */
	private void saveCroppedImage(Bitmap bmp) {
		// Creates /sdcard/myFolder with mkdir if it is missing. That creates only the last
		// directory level, so /sdcard itself must already exist.
		File file = new File("/sdcard/myFolder");
		if (!file.exists()) {
			file.mkdir();// 创建文件夹
		}
		// Derives the name from a fixed template: "temp.jpg" splits into "temp" and ".jpg", which
		// gives /sdcard/myFolder/temp_cropped.jpg, the path the share builders decode.
		String fileName = "/sdcard/temp.jpg".trim();
		File file2 = new File(fileName);
		fileName = file2.getName();
		String mName = fileName.substring(0, fileName.lastIndexOf("."));
		String sName = fileName.substring(fileName.lastIndexOf("."));
		// 拼接一个新的文件路径
		String newFilePath = "/sdcard/myFolder/" + mName + "_cropped" + sName;

		// 将图片保存到文件中
		File file3 = new File(newFilePath);
		try {
			file3.createNewFile();
			FileOutputStream fos = new FileOutputStream(file3);
			// Writes JPEG at quality 50. Every call writes the same file, replacing the previous
			// thumbnail.
			bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// Receives QQ and Qzone share results. Completion and cancel show toasts, and onError shows no
	// toast.
	public class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
			ToastUtil.showMessage("分享成功");
		}

		@Override
		public void onError(UiError e) {
			String errorDetail = e.errorDetail;
		}

		@Override
		public void onCancel() {
			ToastUtil.showMessage("分享已取消");
		}
	}

	// Hands each result to the Tencent SDK, which then calls the BaseUiListener given in share or
	// shareToQzone.
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}

	}

	// Creates the dialog once and reuses it, setting the mode, message and buttons again on every
	// call. OK opens LoginActivity and cancel does nothing.
	private void showDialog() {

		if (alertDialog == null) {
			alertDialog = new CustomAlertDialog(this, R.style.alert_dialog);
		}

		alertDialog.setMode(0);
		alertDialog.show();
		alertDialog.setMessage("请您先登录,再访问!\n" + "是否立即登录？");
		alertDialog.setAlertDialogListener("取消", "确定",
				new CustomAlertDialog.DialogInterface() {

					@Override
					public void OnOkClickListener() {
						Intent intent = new Intent();
						intent.setClass(mContext, LoginActivity.class);
						startActivity(intent);
					}

					@Override
					public void OnCancelClickListener() {
					}
				});
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/*
	 * 目标产品添加入收藏夹
	 */
	private void requestAddFavoriteData() {
		// Shows a loading view that requestDataOk hides. The factory gets the stored devicetoken,
		// appsecret and userid, where userid falls back to the literal "userid" in both add
		// variants and to an empty string in the delete variants. It also gets valid or "0",
		// action, type "1" and prod.
		showLoadingAndStay();
		GetFavoriteDataFactory getFavoriteDataFactory = new GetFavoriteDataFactory();
		getFavoriteDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getFavoriteDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getFavoriteDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", "userid"));
		if (valid == null) {
			getFavoriteDataFactory.setIteamID("0");
		} else {
			getFavoriteDataFactory.setIteamID(valid);
		}

		getFavoriteDataFactory.setAction(action);
		getFavoriteDataFactory.setTYPE("1");
		getFavoriteDataFactory.setProduID(prod);

		String address = getFavoriteDataFactory.getUrlWithQueryString(Constants.URL_ADD_FAVORITE);
		// Request type 10 is the tag requestDataOk matches to fill the star after an add.
		RestManager.requestRemoteData(this, address, getFavoriteDataFactory.setup(), new GoodsDetailsDataHandler(10));
	}

	// Same as requestAddFavoriteData, but it sends keyousiid to URL_KYSADD_FAVORITE and uses
	// request type 105.
	private void requestKYSAddFavoriteData() {
		showLoadingAndStay();
		GetFavoriteDataFactory getFavoriteDataFactory = new GetFavoriteDataFactory();
		getFavoriteDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getFavoriteDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getFavoriteDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", "userid"));
		if (valid == null) {
			getFavoriteDataFactory.setIteamID("0");
		} else {
			getFavoriteDataFactory.setIteamID(valid);
		}

		getFavoriteDataFactory.setAction(action);
		getFavoriteDataFactory.setTYPE("1");
		getFavoriteDataFactory.setKysID(keyousiid);

		String address = getFavoriteDataFactory.getUrlWithQueryString(Constants.URL_KYSADD_FAVORITE);
		RestManager.requestRemoteData(this, address, getFavoriteDataFactory.setup(), new GoodsDetailsDataHandler(105));
	}

	// 取消收藏
	private void requestDelFavoriteData() {
		// Deletion goes to the same endpoint as the add, and only the action value sent differs.
		// Its replies are tagged 11.
		showLoadingAndStay();
		GetFavoriteDataFactory getFavoriteDataFactory = new GetFavoriteDataFactory();
		getFavoriteDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getFavoriteDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getFavoriteDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
		if (valid == null) {
			getFavoriteDataFactory.setIteamID("0");
		} else {
			getFavoriteDataFactory.setIteamID(valid);
		}
		getFavoriteDataFactory.setAction(action);
		getFavoriteDataFactory.setTYPE("1");
		getFavoriteDataFactory.setProduID(prod);

		String address = getFavoriteDataFactory.getUrlWithQueryString(Constants.URL_ADD_FAVORITE);
		RestManager.requestRemoteData(this, address, getFavoriteDataFactory.setup(), new GoodsDetailsDataHandler(11));
	}

	// keyousiid counterpart of requestDelFavoriteData, sent to URL_KYSADD_FAVORITE and tagged 106.
	private void requestKysDelFavoriteData() {
		showLoadingAndStay();
		GetFavoriteDataFactory getFavoriteDataFactory = new GetFavoriteDataFactory();
		getFavoriteDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getFavoriteDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getFavoriteDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
		if (valid == null) {
			getFavoriteDataFactory.setIteamID("0");
		} else {
			getFavoriteDataFactory.setIteamID(valid);
		}
		getFavoriteDataFactory.setAction(action);
		getFavoriteDataFactory.setTYPE("1");
		getFavoriteDataFactory.setKysID(keyousiid);

		String address = getFavoriteDataFactory.getUrlWithQueryString(Constants.URL_KYSADD_FAVORITE);
		RestManager.requestRemoteData(this, address, getFavoriteDataFactory.setup(), new GoodsDetailsDataHandler(106));
	}

	// 加入购物车
	private void requestShopCarData() {
		// checked is never reassigned in this class, so it is always sent as 0. The quantity
		// defaults to "1" and the item id to "0" when none has been reported. AddCarHandler(12)
		// tags the reply for requestDataOk.
		showLoadingAndStay();
		AddCartFactory addCartFactory = new AddCartFactory();
		addCartFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
		addCartFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		addCartFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		addCartFactory.setChecked(checked);
		if (valid == null) {
			addCartFactory.setItemID("0");
		} else {
			addCartFactory.setItemID(valid);
		}
		addCartFactory.setProdId(prod);
		if (number == null) {
			addCartFactory.setNum("1");
		} else {
			addCartFactory.setNum(number);
		}

		String address = addCartFactory
				.getUrlWithQueryString(Constants.URL_ADD_TO_CART);
		RestManager.requestRemoteData(this, address, addCartFactory.setup(),
				new AddCarHandler(12));
	}

	// keyousiid counterpart of requestShopCarData, sent to URL_KYSADD_TO_CART and tagged 99.
	private void requestKysShopCarData() {
		showLoadingAndStay();
		AddCartFactory addCartFactory = new AddCartFactory();
		addCartFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
		addCartFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		addCartFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		addCartFactory.setChecked(checked);
		if (valid == null) {
			addCartFactory.setItemID("0");
		} else {
			addCartFactory.setItemID(valid);
		}
		addCartFactory.setKysId(keyousiid);
		if (number == null) {
			addCartFactory.setNum("1");
		} else {
			addCartFactory.setNum(number);
		}

		String address = addCartFactory
				.getUrlWithQueryString(Constants.URL_KYSADD_TO_CART);
		RestManager.requestRemoteData(this, address, addCartFactory.setup(),
				new AddCarHandler(99));
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		hideLoading();
		BaseBean baseBean;

		if (httpResponseEvent.requestType == 12) {
			baseBean = (BaseBean) evt;
			// Status 1 and any status other than 2 both show errmsg. Status 2 shows the
			// signed-in-elsewhere message and opens LoginActivity.
			if (baseBean.status == 1) {
				ToastUtil.showMessage(baseBean.errmsg);
				
			}
			else if (baseBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.showMessage(baseBean.errmsg);
			}
		}
		// 库存
		if (httpResponseEvent.requestType == 99) {
			baseBean = (BaseBean) evt;
			if (baseBean.status == 1) {
				ToastUtil.showMessage(baseBean.errmsg);
				
			}
			else if (baseBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.showMessage(baseBean.errmsg);
			}
		}
		if (httpResponseEvent.requestType == 10) {
			detailsDataBean = (GoodsDetailsDataBean) evt;
			if (detailsDataBean.status == 1) {
				// Success fills the star only while action is still "add". action then becomes
				// "del", so the next tap deletes.
				if (action.equals("add")) {
					btnCollectImage.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_assess_star_c));
					btnCollectTextview.setTextColor(getResources().getColor(
							R.color.yellow_deta));
					ToastUtil.showMessage("收藏成功！");
					action = "del";
				} else {

					ToastUtil.showMessage("收藏失败！");
				}
			}
			if (detailsDataBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}

		// 库存
		if (httpResponseEvent.requestType == 105) {
			detailsDataBean = (GoodsDetailsDataBean) evt;
			if (detailsDataBean.status == 1) {
				if (action.equals("add")) {
					btnCollectImage.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_assess_star_c));
					btnCollectTextview.setTextColor(getResources().getColor(
							R.color.yellow_deta));
					ToastUtil.showMessage("收藏成功！");
					action = "del";
				} else {

					ToastUtil.showMessage("收藏失败！");
				}
			}
			if (detailsDataBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}

		if (httpResponseEvent.requestType == 11) {
			detailsDataBean = (GoodsDetailsDataBean) evt;
			if (detailsDataBean.status == 1) {
				// Mirror of the add case: the filled star goes back to empty and action returns to
				// "add".
				if (action.equals("del")) {
					btnCollectImage.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_assess_star_n));
					btnCollectTextview.setTextColor(getResources().getColor(
							R.color.black_deta));
					ToastUtil.showMessage("您已经取消收藏！");
					action = "add";
				} else {

					ToastUtil.showMessage("取消失败！");
				}
			}
			if (detailsDataBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}

		}
		// 库存
		if (httpResponseEvent.requestType == 106) {
			detailsDataBean = (GoodsDetailsDataBean) evt;
			if (detailsDataBean.status == 1) {
				if (action.equals("del")) {
					btnCollectImage.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_assess_star_n));
					btnCollectTextview.setTextColor(getResources().getColor(
							R.color.black_deta));
					ToastUtil.showMessage("您已经取消收藏！");
					action = "add";
				} else {

					ToastUtil.showMessage("取消失败！");
				}
			}
			if (detailsDataBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}

		}

	}

	@Override
	public void setContentView() {
		// Order matters: initView assigns fl_viewpager, the tab views and mTabLineIv, which init
		// and initTabLineWidth use.
		setContentView(R.layout.details_fragment);
		initView();
		init();
		initTabLineWidth();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// key falls back to its current value when the intent has no extra. jactiontype comes from
		// the intent, while actiontype comes from the stored imp_type.
		key = intent.getIntExtra("key", key);
		jactiontype = intent.getStringExtra("actiontype");
		actiontype = TXShareFileUtil.getInstance().getString("imp_type", "");
		// An empty imp_type is stored as "1", so the buy-now handler, which re-reads it, sees the
		// same default.
		if(actiontype.equals("")){
			actiontype = "1";
			TXShareFileUtil.getInstance().putString("imp_type",actiontype);
		}
		if (actiontype.equals("5") || actiontype.equals("6")) {
			btnAddToCart.setVisibility(View.GONE);
		} else {
			btnAddToCart.setVisibility(View.VISIBLE);
		}

		// sharetype mapping: type "1" gives 2 for key 1 and 1 for key 2, and types "3" to "6" map
		// to the same number. Type "2" or any other value leaves sharetype unchanged.
		if (actiontype.equals("1")) {
			if (key == 1) {
				sharetype = 2;
			}
			if (key == 2) {
				sharetype = 1;
			}
		}
		if (actiontype.equals("3")) {
			sharetype = 3;
		}
		if (actiontype.equals("4")) {
			sharetype = 4;
		}
		if (actiontype.equals("5")) {
			sharetype = 5;
		}
		if (actiontype.equals("6")) {
			sharetype = 6;
		}
	}

	@Override
	public void updateView() {
		// Copies productid, keyousiid and key from the intent, keeping the current values when an
		// extra is missing, and reloads mobile. An empty mobile makes the click handlers ask for
		// login.
		Intent intent = getIntent();
		prod = intent.getIntExtra("productid", prod);
		keyousiid = intent.getIntExtra("keyousiid", keyousiid);
		key = intent.getIntExtra("key", key);
		mobile = TXShareFileUtil.getInstance().getString("user_mobile", "");
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	private int checked = 0;
	private String valid;
	private String number;
	private int num;
	private String sharename;
	private String mobile;

	@Override
	public void SendMessageValue(String strValue) {
		// Keeps the quantity as a string for the requests and as paynumber for the stock check. A
		// non-numeric string throws NumberFormatException.
		number = strValue;
		paynumber = Integer.valueOf(number).intValue();
	}

	@Override
	public void SendMessageValue1(String strValue) {
		// The selected item id, sent as itemid in favorite, cart and order requests; those
		// requests use 0 while it is null.
		valid = strValue;

	}

	/**
	 * 0 未收藏 1已收藏
	 */
	@Override
	public void SendMessageValue3(String strValue) {
		// Only "0" acts here: the star is shown empty and action becomes "add". Other values only
		// update follow. SendMessageValue5 behaves the same.
		follow = strValue;
		if (follow.equals("0")) {
			btnCollectImage.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_assess_star_n));
			btnCollectTextview.setTextColor(getResources().getColor(
					R.color.black_deta));
			action = "add";
		}
	}

	@Override
	public void SendMessageValue4(String strValue) {
		// Only "1" acts here: the star is shown filled and action becomes "del". SendMessageValue6
		// behaves the same.
		follow = strValue;
		if (follow.equals("1")) {
			btnCollectImage.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_assess_star_c));
			btnCollectTextview.setTextColor(getResources().getColor(
					R.color.yellow_deta));
			action = "del";
		}
	}

	@Override
	public void SendMessageValue5(String strValue) {
		follow = strValue;
		if (follow.equals("0")) {
			btnCollectImage.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_assess_star_n));
			btnCollectTextview.setTextColor(getResources().getColor(
					R.color.black_deta));
			action = "add";
		}
	}

	@Override
	public void SendMessageValue6(String strValue) {
		follow = strValue;
		if (follow.equals("1")) {
			btnCollectImage.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_assess_star_c));
			btnCollectTextview.setTextColor(getResources().getColor(
					R.color.yellow_deta));
			action = "del";
		}
	}

	@Override
	public void SendMessageValue7(String strValue) {
		// Stock is kept as a string for the type-6 check in onClick and as kycun for the other
		// checks. A non-numeric value throws NumberFormatException.
		inventory = strValue;
		kycun = Integer.valueOf(inventory);
		
	}

	@Override
	public void SendMessageValue8(String strValue) {
		// Image URL. The WeChat and Weibo paths download it for their thumbnails, and QQ and Qzone
		// receive it directly.
		imgurl = strValue;
	}

	@Override
	public void SendMessageValue9(String strValue) {
		// Product name used as the title of every share.
		sharename = strValue;
	}

}
