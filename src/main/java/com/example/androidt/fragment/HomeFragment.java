/*
 * Builds the shop home screen: it inflates the layout, routes every tappable view to one click
 * handler, checks for an app update and fills several image sections from the home endpoint. Every
 * home request uses HomeDataHandler(2), so requestDataOk tells the sections apart by the imgtype
 * of the first list item. Some sections request the next one when they arrive, forming the chain
 * 102, 1, 3, 4, 5. Each filled view stores its item's catid in a strCidNew field, and onClick
 * parses that into an Intent extra. When a newer vercode arrives, a dialog offers the update,
 * which downLoad fetches on a worker thread, checks against this app's signatures and hands to the
 * installer.
 */
package com.example.androidt.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.ImportActivity;
import com.example.androidt.activity.JjserveActivity;
import com.example.androidt.activity.KysHomeShopActivity;
import com.example.androidt.activity.RushShopActivity;
import com.example.androidt.activity.SearchActivity;
import com.example.androidt.activity.ZeroItemActivcity;
import com.example.androidt.adapter.HomePagerAdapter;
import com.example.androidt.bean.HomeDataBean;
import com.example.androidt.bean.VersionInfoBean;
import com.example.androidt.customer.AutoScrollViewPager;
import com.example.androidt.customer.CirclePageIndicator;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.customer.MyScrollView;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetHomeDataFactory;
import com.example.androidt.factory.GetVersionInfoFactory;
import com.example.androidt.handler.HomeDataHandler;
import com.example.androidt.handler.VersionInfoHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.AndroidUtil;
import com.example.androidt.utils.ImageViewUtils;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import org.apache.http.client.methods.HttpGet;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Implements both listener interfaces so this one instance receives every click and scroll
 * callback; the scroll callbacks do nothing.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
		MyScrollView.OnScrollListener {
	@SuppressLint("InflateParams")
	@Override
	protected View loadContentView(LayoutInflater inflater) {
		// Inflated with no parent, so the root's layout_* attributes are not applied at this
		// point; the SuppressLint annotation silences the lint warning about that.
		return inflater.inflate(R.layout.fragment_home, null);
	}

	/**
	 * Scratch reference for the item requestDataOk is handling; after a loop it holds the last
	 * item processed.
	 */
	private HomeDataBean.ImgList homeMessage;
	private ImageView imgNew1, imgNew2, imgNew3, imgNew4, imgNew5, imgNew6,
			imgNew7, imgNew8, imgNew9, imgNew10;
	private ImageView imgSales1, imgSales2, imgSales3, imgSales4, imgSales5,
			imgSales6, imgSales7;
	/**
	 * Banner items; requestDataOk clears and refills this list on each imgtype "1" response, so
	 * the pager shows only the latest set.
	 */
	private ArrayList<HomeDataBean.ImgList> list = new ArrayList<>();
	private HomePagerAdapter adapter;

	/**
	 * 商品详情轮播图页码指示器
	 */
	private AutoScrollViewPager bannerPager;
	private CirclePageIndicator indicator;

	private ImageView homeiagem;
	private ImageView dayImage;
	private ImageView home_image3, home_image4;
	// 在手机sd卡上的路径
	private final static String APK_FILE = Environment
			.getExternalStorageDirectory() + "/JJYP_Shop_Android-2016.apk";

	@Override
	protected void initView() {
		// init binds the product and grid images first; baseMainView must already hold the
		// inflated layout, because every findViewById here searches it.
		init();
		bannerPager = (AutoScrollViewPager) baseMainView
				.findViewById(R.id.home_viewpager);
		indicator = (CirclePageIndicator) baseMainView
				.findViewById(R.id.circleIndicatorDetails);

		dayImage = (ImageView) baseMainView.findViewById(R.id.day_image);
		dayImage.setOnClickListener(this);
		// The eight text entries stay local because only their listener matters; onClick tells
		// them apart by view id.
		TextView textHome1 = (TextView) baseMainView
				.findViewById(R.id.text_home1);
		textHome1.setOnClickListener(this);
		TextView textHome2 = (TextView) baseMainView
				.findViewById(R.id.text_home2);
		textHome2.setOnClickListener(this);
		TextView textHome3 = (TextView) baseMainView
				.findViewById(R.id.text_home3);
		textHome3.setOnClickListener(this);
		TextView textHome4 = (TextView) baseMainView
				.findViewById(R.id.text_home4);
		textHome4.setOnClickListener(this);
		TextView textHome5 = (TextView) baseMainView
				.findViewById(R.id.text_home5);
		textHome5.setOnClickListener(this);
		TextView textHome6 = (TextView) baseMainView
				.findViewById(R.id.text_home6);
		textHome6.setOnClickListener(this);
		TextView textHome7 = (TextView) baseMainView
				.findViewById(R.id.text_home7);
		textHome7.setOnClickListener(this);
		TextView textHome8 = (TextView) baseMainView
				.findViewById(R.id.text_home8);
		textHome8.setOnClickListener(this);

	}

	/**
	 * Supplied by the host through jFragment; it stays null until that call.
	 */
	private HomeActivity.HomeCommunication hCommunication;

	public void jFragment(HomeActivity.HomeCommunication hCommunication) {
		this.hCommunication = hCommunication;
	}

	/**
	 * Dereferences hCommunication directly, so jFragment must have been called first or this
	 * throws a NullPointerException.
	 */
	private void startFragment(int position) {
		hCommunication.getResultFragment(position);
	}

	/**
	 * Sent unchanged as the "hkys" extra whenever text_home1 opens KysHomeShopActivity.
	 */
	private String hkys = "1";
	private String actiontype;

	@Override
	public void onClick(View v) {
		// One Intent serves every branch; each case sets its own target class and extras before
		// starting it.
		Intent intent = new Intent();
		try {
		switch (v.getId()) {
		case R.id.text_home1:
			intent.setClass(mContext, KysHomeShopActivity.class);
			intent.putExtra("hkys", hkys);
			startActivity(intent);
			break;
		case R.id.text_home2:
			intent.setClass(mContext, ImportActivity.class);
			actiontype = "3";
			// The imp_type preference is written before startActivity, so the value is already
			// stored when ImportActivity launches.
			TXShareFileUtil.getInstance().putString("imp_type", actiontype);
			startActivity(intent);
			break;
		case R.id.text_home3:
			intent.setClass(mContext, JjserveActivity.class);
			startActivity(intent);
			break;
		case R.id.text_home4:
			intent.setClass(mContext, ZeroItemActivcity.class);
			actiontype = "5";
			TXShareFileUtil.getInstance().putString("imp_type", actiontype);
			// text_home4 and text_home5 open the same activity; only this branch adds key 1, and
			// the two also store different imp_type values, "5" and "6".
			intent.putExtra("key", 1);
			startActivity(intent);
			break;
		case R.id.text_home5:
			intent.setClass(mContext, ZeroItemActivcity.class);
			actiontype = "6";
			TXShareFileUtil.getInstance().putString("imp_type", actiontype);
			startActivity(intent);
			break;
		case R.id.text_home6:
			// Entries 6 to 8 only show a toast and start nothing.
			ToastUtil.showMessage("正在开发");
			break;
		case R.id.text_home7:
			ToastUtil.showMessage("正在开发");
			break;
		case R.id.text_home8:
			ToastUtil.showMessage("正在开发");
			break;
		case R.id.homeiagem:
			intent.setClass(mContext, DetailsActivity.class);
			// The banner-side images open DetailsActivity with key 2 and a productid, while the
			// grid images open SearchActivity with a catid.
			intent.putExtra("productid", Integer.valueOf(strCidNew2));
			intent.putExtra("key", 2);
			startActivity(intent);
			break;
		case R.id.day_image:
			intent.setClass(mContext, RushShopActivity.class);
			startActivity(intent);
			break;
		case R.id.home_image3:
			intent.setClass(mContext, DetailsActivity.class);
			intent.putExtra("key", 2);
			intent.putExtra("productid", Integer.valueOf(strCidNew3));
			startActivity(intent);
			break;
		case R.id.home_image4:
			intent.setClass(mContext, DetailsActivity.class);
			intent.putExtra("key", 2);
			intent.putExtra("productid", Integer.valueOf(strCidNew4));
			startActivity(intent);
			break;
		case R.id.imgNew6:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			// The stored catid string is parsed here; for example, a catid of "15" on imgNew6
			// becomes the int extra 15. A null or non-numeric catid throws NumberFormatException,
			// which the catch below absorbs.
			intent.putExtra("catid", Integer.valueOf(strCidNew17));
			startActivity(intent);

			break;
		case R.id.imgNew7:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew18));
			startActivity(intent);
			break;
		case R.id.imgNew8:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew19));
			startActivity(intent);
			break;
		case R.id.imgNew9:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew20));
			startActivity(intent);
			break;
		case R.id.imgNew10:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew21));
			startActivity(intent);
			break;
		case R.id.home_image1:
			intent.setClass(mContext, SearchActivity.class);
			// This is the only branch that sends key 4 to SearchActivity; the other search
			// branches send key 1.
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidNew1));
			startActivity(intent);
			break;
		case R.id.imgNew1:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew12));
			startActivity(intent);
			break;
		case R.id.imgNew2:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew13));
			startActivity(intent);
			break;
		case R.id.imgNew3:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew14));
			startActivity(intent);
			break;
		case R.id.imgNew4:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew15));
			startActivity(intent);
			break;
		case R.id.imgNew5:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew16));
			startActivity(intent);
			break;

		// The seven sales images map in order to strCidNew5 through strCidNew11, filled by the
		// imgtype "3" response.
		case R.id.imgSales1:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew5));
			startActivity(intent);
			break;
		case R.id.imgSales2:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew6));
			startActivity(intent);
			break;
		case R.id.imgSales3:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew7));
			startActivity(intent);
			break;
		case R.id.imgSales4:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew8));
			startActivity(intent);
			break;
		case R.id.imgSales5:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew9));
			startActivity(intent);
			break;
		case R.id.imgSales6:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew10));
			startActivity(intent);
			break;
		case R.id.imgSales7:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(strCidNew11));
			startActivity(intent);
			break;
		default:
			break;
		}
		} catch (NumberFormatException e) {
			// The section's catid has not arrived yet, so there is nothing to open.
		}
	}

	/**
	 * Catid strings captured from home responses: 2, 3 and 4 belong to homeiagem, home_image3 and
	 * home_image4; 5 to 11 to imgSales1 to 7; 12 to 16 to imgNew1 to 5; and 17 to 21 to imgNew6 to
	 * 10. Each stays null until its section arrives.
	 */
	private String strCidNew2;
	private String strCidNew1, strCidNew3, strCidNew4;
	private String strCidNew5, strCidNew6, strCidNew7, strCidNew8, strCidNew9,
			strCidNew10, strCidNew11;
	private String strCidNew12, strCidNew13, strCidNew14, strCidNew15,
			strCidNew16;
	private String strCidNew17, strCidNew18, strCidNew19, strCidNew20,
			strCidNew21;

	// 版本更新
	private int versionCodeNow;
	/**
	 * Kept as a field so downLoad, running on a worker thread, can read appurl after the dialog is
	 * confirmed.
	 */
	private VersionInfoBean versionInfoBean;
	/**
	 * Created lazily on the first update prompt and reused after that.
	 */
	private CustomAlertDialog alertDialog;
	/**
	 * Read once in initData; the preference writes in requestDataOk and downLoad do not change
	 * this field, only what the next initData reads.
	 */
	private boolean isUpdata;
	private String appsecret;
	/**
	 * Passes the imgtype into requestHomePhoteData1, which reads it synchronously when it builds
	 * its parameter map.
	 */
	private String type;
	private HomeDataBean homeDataBean;

	@Override
	public void initData() {
		versionCodeNow = AndroidUtil.getVersionCode(mContext);
		// Defaults to true, so a fresh install is prompted when the server reports a newer
		// version.
		isUpdata = TXShareFileUtil.getInstance().getBoolean("is_updata", true);
		requestVersionInfo();// 版本
		// The home requests send this value, so they read whatever was stored here when they run.
		appsecret = TXShareFileUtil.getInstance().getString("appsecret", "");
	}

	@Override
	public void updateView() {
		// requestHomePage fetches imgtype "6"; each of the other sections is requested either here
		// or from requestDataOk.
		requestHomePage();
		// The loop sets type to "102", "103" and "104" (i + 101 for i = 1, 2, 3). Because each
		// call copies type into its map at once, overwriting the field on the next pass does not
		// affect the earlier request.
		for (int i = 1; i < 4; i++) {
			type = String.valueOf(i + 101);
			requestHomePhoteData1();
		}
	}

	/**
	 * The URL is built from the factory after systemtype is set, and the handler is created with
	 * 73, the value requestDataOk checks to identify the version response.
	 */
	private void requestVersionInfo() {
		GetVersionInfoFactory versionInfoFactory = new GetVersionInfoFactory();
		versionInfoFactory.setSystemtype("android");
		String address = versionInfoFactory
				.getUrlWithQueryString(Constants.URL_VERSION_INFO);
		RestManager.requestRemoteData(mCurrentActivity, address,
				versionInfoFactory.setup(), new VersionInfoHandler(73));
	}

	/**
	 * Finds each image view and registers this fragment as its click listener; a view that is
	 * missing from the layout would make setOnClickListener throw.
	 */
	private void init() {
		homeiagem = (ImageView) baseMainView.findViewById(R.id.homeiagem);
		home_image3 = (ImageView) baseMainView.findViewById(R.id.home_image3);
		home_image4 = (ImageView) baseMainView.findViewById(R.id.home_image4);
		homeiagem.setOnClickListener(this);
		home_image3.setOnClickListener(this);
		home_image4.setOnClickListener(this);

		imgNew1 = (ImageView) baseMainView.findViewById(R.id.imgNew1);
		imgNew2 = (ImageView) baseMainView.findViewById(R.id.imgNew2);
		imgNew3 = (ImageView) baseMainView.findViewById(R.id.imgNew3);
		imgNew4 = (ImageView) baseMainView.findViewById(R.id.imgNew4);
		imgNew5 = (ImageView) baseMainView.findViewById(R.id.imgNew5);
		imgNew1.setOnClickListener(this);
		imgNew2.setOnClickListener(this);
		imgNew3.setOnClickListener(this);
		imgNew4.setOnClickListener(this);
		imgNew5.setOnClickListener(this);

		imgNew6 = (ImageView) baseMainView.findViewById(R.id.imgNew6);
		imgNew7 = (ImageView) baseMainView.findViewById(R.id.imgNew7);
		imgNew8 = (ImageView) baseMainView.findViewById(R.id.imgNew8);
		imgNew9 = (ImageView) baseMainView.findViewById(R.id.imgNew9);
		imgNew10 = (ImageView) baseMainView.findViewById(R.id.imgNew10);
		imgNew6.setOnClickListener(this);
		imgNew7.setOnClickListener(this);
		imgNew8.setOnClickListener(this);
		imgNew9.setOnClickListener(this);
		imgNew10.setOnClickListener(this);

		imgSales1 = (ImageView) baseMainView.findViewById(R.id.imgSales1);
		imgSales2 = (ImageView) baseMainView.findViewById(R.id.imgSales2);
		imgSales3 = (ImageView) baseMainView.findViewById(R.id.imgSales3);
		imgSales4 = (ImageView) baseMainView.findViewById(R.id.imgSales4);
		imgSales5 = (ImageView) baseMainView.findViewById(R.id.imgSales5);
		imgSales6 = (ImageView) baseMainView.findViewById(R.id.imgSales6);
		imgSales7 = (ImageView) baseMainView.findViewById(R.id.imgSales7);
		imgSales1.setOnClickListener(this);
		imgSales2.setOnClickListener(this);
		imgSales3.setOnClickListener(this);
		imgSales4.setOnClickListener(this);
		imgSales5.setOnClickListener(this);
		imgSales6.setOnClickListener(this);
		imgSales7.setOnClickListener(this);
	}

	/**
	 * Every response arrives here, and hideLoading runs first so the indicator from
	 * requestHomePhoteData1 is cleared whatever the response type.
	 */
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		/**
		 * 隐藏对话框
		 */
		hideLoading();
		/**
		 * 更新版本
		 */
		if (httpResponseEvent.requestType == 73) {
			versionInfoBean = (VersionInfoBean) evt;
			if (versionInfoBean.status == 1) {
				// Prompts only when both conditions hold: for example, an installed version 5, a
				// server vercode of 6 and isUpdata true show the dialog, while a vercode of 5 or
				// isUpdata false do not.
				if (versionCodeNow < versionInfoBean.vercode && isUpdata) {
					showDialog();
					// Clearing the flag means the update prompt is shown at most once per stored
					// preference, even after a restart, unless its download fails.
					TXShareFileUtil.getInstance().putBoolean("is_updata", false);
				}
			} else {
				ToastUtil.showMessage(versionInfoBean.errmsg);
			}
		}
		// All home requests share requestType 2, so the following branches dispatch on the imgtype
		// of the first list item rather than on the request.
		if (httpResponseEvent.requestType == 2) {
			homeDataBean = (HomeDataBean) evt;
			// an empty list carries no imgtype to dispatch on
			if (homeDataBean.status == 1 && !homeDataBean.list.isEmpty()) {
				// An imgtype "102" response fills homeiagem from its first item and then requests
				// imgtype "1", starting the chain that fills the banner and the grid sections.
				if (homeDataBean.list.get(0).imgtype.equals("102")) {
					if (homeDataBean.list.size() == 0) {
						homeiagem.setVisibility(View.GONE);
					} else {
						homeiagem.setVisibility(View.VISIBLE);
						homeMessage = homeDataBean.list.get(0);
						ImageLoader.getInstance().displayImage(
								homeMessage.imgurl, homeiagem, options);
						strCidNew2 = homeMessage.catid;

						requestHomeViewPagerData();
					}

				}

				// The imgtype "6" image is loaded through Picasso with an ImageViewUtils
				// transform, and falls back to icon_defaulte_img if loading fails.
				if (homeDataBean.list.get(0).imgtype.equals("6")) {
					homeMessage = homeDataBean.list.get(0);
					Picasso.with(mContext)
							.load(homeMessage.imgurl)
							.transform(
									new ImageViewUtils(mContext, 1, 2)
											.tranSmall())
							.error(R.drawable.icon_defaulte_img)
							.into(dayImage);
				}
				if (homeDataBean.list.get(0).imgtype.equals("103")) {
					if (homeDataBean.list.size() == 0) {
						home_image3.setVisibility(View.GONE);
					} else {
						homeMessage = homeDataBean.list.get(0);
						home_image3.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								homeMessage.imgurl, home_image3, options);
						strCidNew3 = homeMessage.catid;
					}
				}
				if (homeDataBean.list.get(0).imgtype.equals("104")) {
					if (homeDataBean.list.size() == 0) {
						home_image4.setVisibility(View.GONE);
					} else {
						homeMessage = homeDataBean.list.get(0);
						home_image4.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								homeMessage.imgurl, home_image4, options);
						strCidNew4 = homeMessage.catid;
					}
				}

				// The banner section requests imgtype "3" before building its pager, so the sales
				// section is already on its way while the banner is set up.
				if (homeDataBean.list.get(0).imgtype.equals("1")) {
					requestHomePageDataOne();
					list.clear();
					list.addAll(homeDataBean.list);
					// A new adapter is built on each banner response and attached to the pager
					// before the indicator is linked to it.
					adapter = new HomePagerAdapter(mCurrentActivity, 2);
					adapter.setBannerList(list);
					indicator.setVisibility(View.VISIBLE);
					bannerPager.setAdapter(adapter);
					indicator.setViewPager(bannerPager);
					bannerPager.startAutoScroll();
					bannerPager.setBorderAnimation(false);
					// The pager advances every 3000 ms, that is every 3 seconds, and
					// setCycle(true) makes it wrap around instead of stopping at the last page.
					bannerPager.setInterval(3000L);
					bannerPager.setCycle(true);
					bannerPager.setSlideBorderMode(2);
					adapter.notifyDataSetChanged();
				}
				if (homeDataBean.list.get(0).imgtype.equals("3")) {
					// Items are matched to views by index: a list of nine fills all seven sales
					// images and ignores the last two, while a list of three fills imgSales1 to 3
					// and leaves the other views unchanged and their catids null.
					for (int i = 0; i < homeDataBean.list.size(); i++) {
						homeMessage = homeDataBean.list.get(i);
						switch (i) {
						case 0:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgSales1, options);
							strCidNew5 = homeMessage.catid;
							break;
						case 1:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgSales2, options);
							strCidNew6 = homeMessage.catid;
							break;
						case 2:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgSales3, options);
							strCidNew7 = homeMessage.catid;
							break;
						case 3:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgSales4, options);
							strCidNew8 = homeMessage.catid;
							break;
						case 4:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgSales5, options);
							strCidNew9 = homeMessage.catid;
							break;
						case 5:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgSales6, options);
							strCidNew10 = homeMessage.catid;
							break;
						case 6:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgSales7, options);
							strCidNew11 = homeMessage.catid;
							break;
						}
					}
					// Requested after the loop, continuing the chain to imgtype "4".
					requestHomePageDataTwo();
				}

				if (homeDataBean.list.get(0).imgtype.equals("4")) {
					// Only indices 0 to 4 have a case here, so any items beyond the fifth are
					// ignored.
					for (int i = 0; i < homeDataBean.list.size(); i++) {
						homeMessage = homeDataBean.list.get(i);
						switch (i) {
						case 0:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgNew1, options);
							strCidNew12 = homeMessage.catid;
							break;
						case 1:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgNew2, options);
							strCidNew13 = homeMessage.catid;
							break;
						case 2:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgNew3, options);
							strCidNew14 = homeMessage.catid;
							break;
						case 3:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgNew4, options);
							strCidNew15 = homeMessage.catid;
							break;
						case 4:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgNew5, options);
							strCidNew16 = homeMessage.catid;
							break;
						}
					}
					// Continues the chain to imgtype "5".
					requestHomePageDataThre();
				}
				// The last link of the chain: it fills imgNew6 to imgNew10 and requests nothing
				// further.
				if (homeDataBean.list.get(0).imgtype.equals("5")) {
					for (int i = 0; i < homeDataBean.list.size(); i++) {
						homeMessage = homeDataBean.list.get(i);
						switch (i) {
						case 0:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgNew6, options);
							strCidNew17 = homeMessage.catid;
							break;
						case 1:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgNew7, options);
							strCidNew18 = homeMessage.catid;
							break;
						case 2:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgNew8, options);
							strCidNew19 = homeMessage.catid;
							break;
						case 3:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgNew9, options);
							strCidNew20 = homeMessage.catid;
							break;
						case 4:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imgNew10, options);
							strCidNew21 = homeMessage.catid;
							break;
						}
					}
				}
			}
		}

	}

	@Override
	public void onScroll(int scrollY) {

	}

	/**
	 * This is the only request that shows the loading indicator; the others rely on hideLoading at
	 * the start of requestDataOk.
	 */
	public void requestHomePhoteData1() {
		showLoadingAndStay();
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("devicetoken",
				TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("appsecret", appsecret);
		parameter.put("imgtype", type);
		parameter.put("url",
				getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME));
		// The target URL travels inside the parameter map under "url", alongside devicetoken,
		// appsecret and imgtype.
		RestManager.requestRemoteData(mContext, parameter, new HomeDataHandler(
				2));
	}

	/**
	 * Fetches imgtype "1", the banner list; it is called when the imgtype "102" response arrives.
	 */
	public void requestHomeViewPagerData() {
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("devicetoken",
				TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("appsecret", appsecret);
		parameter.put("imgtype", "1");
		parameter.put("url",
				getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME));
		RestManager.requestRemoteData(mContext, parameter, new HomeDataHandler(
				2));
	}

	/**
	 * Builds the same request as its siblings, with imgtype "2".
	 */
	public void requestHomePageData() {
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("devicetoken",
				TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("appsecret", appsecret);
		parameter.put("imgtype", "2");
		parameter.put("url",
				getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME));
		RestManager.requestRemoteData(mContext, parameter, new HomeDataHandler(
				2));
	}

	/**
	 * Fetches imgtype "3"; the banner response calls it.
	 */
	public void requestHomePageDataOne() {
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("devicetoken",
				TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("appsecret", appsecret);
		parameter.put("imgtype", "3");
		parameter.put("url",
				getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME));
		RestManager.requestRemoteData(mContext, parameter, new HomeDataHandler(
				2));
	}

	/**
	 * Fetches imgtype "4"; the imgtype "3" response calls it.
	 */
	public void requestHomePageDataTwo() {
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("devicetoken",
				TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("appsecret", appsecret);
		parameter.put("imgtype", "4");
		parameter.put("url",
				getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME));
		RestManager.requestRemoteData(mContext, parameter, new HomeDataHandler(
				2));

	}

	/**
	 * Fetches imgtype "5"; the imgtype "4" response calls it.
	 */
	public void requestHomePageDataThre() {
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("devicetoken",
				TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("appsecret", appsecret);
		parameter.put("imgtype", "5");
		parameter.put("url",
				getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME));
		RestManager.requestRemoteData(mContext, parameter, new HomeDataHandler(
				2));

	}

	/**
	 * Fetches imgtype "6", the image for dayImage.
	 */
	public void requestHomePage() {
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("devicetoken",
				TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("appsecret", appsecret);
		parameter.put("imgtype", "6");
		parameter.put("url",
				getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME));
		RestManager.requestRemoteData(mContext, parameter, new HomeDataHandler(
				2));
	}

	/**
	 * Confirming starts the download; cancelling does nothing, and since is_updata was already
	 * cleared, the prompt is not offered again.
	 */
	private void showDialog() {
		if (alertDialog == null) {
			alertDialog = new CustomAlertDialog(mCurrentActivity,
					R.style.alert_dialog);
		}
		alertDialog.setMode(0);
		alertDialog.show();
		alertDialog.setMessage("软件有更新，去体验？");
		alertDialog.setAlertDialogListener("取消", "确定",
				new CustomAlertDialog.DialogInterface() {

					@Override
					public void OnOkClickListener() {
						updataVersion();
					}

					@Override
					public void OnCancelClickListener() {

					}
				});
	}

	/**
	 * The download runs on its own thread because it performs blocking network and file I/O, which
	 * Android does not allow on the main thread.
	 */
	private void updataVersion() {
		// 下载包
		new Thread(new Runnable() {

			@Override
			public void run() {
				downLoad();
			}
		}).start();
	}

	private void downLoad() {
		// The cache directory sits directly under external storage; mkdir creates only this last
		// level.
		String downloadPath = Environment.getExternalStorageDirectory()
				.getPath() + "/download_cache";
		String target = versionInfoBean.appurl;
		HttpGet httpGet = null;
		HttpResponse httpResponse = null;
		File file = null;
		InputStream is = null;
		FileOutputStream fos = null;
		int count = -1;
		// The file is copied in 8 KB chunks; read returns -1 at the end of the stream, which ends
		// the loop.
		byte buffer[] = new byte[8 * 1024]; // 缓存大小8K
		file = new File(downloadPath);
		if (!file.exists()) {
			file.mkdir();
		}
		httpGet = new HttpGet(target);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			httpResponse = client.execute(httpGet);
			// Any status other than 200 leaves nothing downloaded and nothing installed, and is
			// reported as a failure.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				is = httpResponse.getEntity().getContent();
				// FileOutputStream truncates any earlier download at this path, so a stale file
				// never mixes with the new one.
				fos = new FileOutputStream(downloadPath
						+ "/JJYP_Shop_Android-2016.apk");
				while (true) {
					count = is.read(buffer);
					if (count == -1) {
						break;
					}
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				String apkPath = downloadPath + "/JJYP_Shop_Android-2016.apk";
				// Installation happens only when the file's package name and signatures match this
				// app. A mismatch deletes the file without any message and leaves is_updata false.
				if (isSignedLikeThisApp(apkPath)) {
					installApk(apkPath);
				} else {
					new File(apkPath).delete();
				}
			} else {
				// Any status other than 200 is thrown as an IOException so that it reaches the
				// catch below.
				throw new IOException("HTTP " + httpResponse.getStatusLine().getStatusCode());
			}

		} catch (Exception e) {
			// The user is told, and the update is offered again at the next start.
			TXShareFileUtil.getInstance().putBoolean("is_updata", true);
			// downLoad runs on a worker thread, so the toast is posted to the UI thread.
			mCurrentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showMessage("更新失败");
				}
			});
		} finally {
			// These closes cover an exception in the middle of the copy; each is wrapped
			// separately so one failure does not skip the other or the client shutdown.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
			// Shutting down the connection manager releases the HttpClient's connections after
			// success or failure alike.
			client.getConnectionManager().shutdown();
		}

	}

	/**
	 * Returns false when the archive can't be parsed, has no signatures, or names another package.
	 * Throws if this app's own package info can't be found, and downLoad's catch reports that.
	 */
	private boolean isSignedLikeThisApp(String apkPath)
			throws PackageManager.NameNotFoundException {
		// The archive and the installed package are both read with GET_SIGNATURES so that their
		// signature arrays can be compared.
		PackageManager pm = mContext.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !mContext.getPackageName().equals(archive.packageName)) {
			return false;
		}
		PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(),
				PackageManager.GET_SIGNATURES);
		// Arrays.equals compares element by element, so both arrays need the same length and equal
		// signatures in the same order; one matching signature on each side returns true.
		return Arrays.equals(installed.signatures, archive.signatures);
	}

	/**
	 * Asks the system to open the file as a package archive; FLAG_ACTIVITY_NEW_TASK lets the
	 * installer start as a new task.
	 */
	private void installApk(String filename) {

		File file = new File(filename);
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);

	}

	/**
	 * Shared by every ImageLoader call: images are cached in memory and on disk, downsampled by
	 * powers of two, and decoded as RGB_565, which uses 2 bytes per pixel instead of the 4 used by
	 * ARGB_8888.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.delayBeforeLoading(0).cacheInMemory(true).cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Required by MyScrollView.OnScrollListener; scroll position changes are ignored.
	 */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {

	}
}
