/*
 * Builds a shop home screen that loads several image sections from one home-data endpoint and
 * turns each image into a tap target. updateView sends a banner request (TYPE "1") and two header
 * requests (TYPE "101" and "102"). Every response comes back through requestDataOk with request
 * type 128, which reads the first item's imgtype to choose the section to fill. The "101" response
 * starts a chain: it requests TYPE "2", whose response requests "3", whose response requests "4",
 * so the category, sales and new-product sections load one after another. Filling a section stores
 * each item's catid in a field paired with an ImageView, and onClick reads those fields to start
 * search or detail screens.
 */
package com.example.androidt.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.BulkActivity;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.ImportActivity;
import com.example.androidt.activity.JjserveActivity;
import com.example.androidt.activity.KysHomeShopActivity;
import com.example.androidt.activity.KysIteamSearchActivity;
import com.example.androidt.activity.ZeroActivity;
import com.example.androidt.adapter.HomePagerAdapter;
import com.example.androidt.bean.HomeDataBean;
import com.example.androidt.customer.AutoScrollViewPager;
import com.example.androidt.customer.CirclePageIndicator;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.customer.MyScrollView;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetHomeDataFactory;
import com.example.androidt.handler.HomeDataHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.ACache;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * Every clickable view in the layout uses this one onClick, which dispatches by view id; the
 * scroll listener callbacks are left empty.
 */
public class KysHomeFragment extends BaseFragment implements View.OnClickListener,
		MyScrollView.OnScrollListener {
	/**
	 * Seven category tiles, filled by index from a TYPE "2" response (item 0 goes to
	 * kys_imageview, item 6 to kys_imageview7) and paired with strCidNew1 to strCidNew7.
	 */
	private ImageView kys_imageview;
	private ImageView kys_imageview2;
	private ImageView kys_imageview3;
	private ImageView kys_imageview4;
	private ImageView kys_imageview5;
	private ImageView kys_imageview6;
	private ImageView kys_imageview7;

	// 销量排行
	private ImageView kys_imgSales1;
	private ImageView kys_imgSales2;
	private ImageView kys_imgSales3;
	private ImageView kys_imgSales4;
	private ImageView kys_imgSales5;
	private ImageView kys_imgSales6;
	private ImageView kys_imgSales7;
	private ImageView kys_imgSales8;

	// 新品推荐
	private ImageView kys_imgNew1;
	private ImageView kys_imgNew2;
	private ImageView kys_imgNew3;
	private ImageView kys_imgNew4;
	private ImageView kys_imgNew5;
	private ImageView kys_imgNew6;
	private ImageView kys_imgNew7;
	private ImageView kys_imgNew8;
	/**
	 * kys_imgNews and kys_imgNew01 are the ninth and tenth new-product slots: items 8 and 9 of a
	 * TYPE "4" response go to them, and their ids go to strCidRecommend9 and strCidRecommend10.
	 */
	private ImageView kys_imgNews;
	private ImageView kys_imgNew01;
	private ImageView ibtnScan;// 二维码
	private ImageView kys_homeimage1;// 首页图片1
	private ImageView kys_homeimage2;// 首页图片2
	private EditText btnSearch;

	// 创建字符串记录分类id
	private String strCidNew1;
	/**
	 * Each strCid field stays null until a response fills its slot, and onClick ignores a tap on a
	 * tile whose id is still null. A response with fewer items than slots therefore leaves the
	 * remaining tiles inert.
	 */
	private String strCidNew2;
	private String strCidNew3;
	private String strCidNew4;

	private String strCidNew5;
	private String strCidNew6;
	private String strCidNew7;

	// 销量
	private String strCidSales1;
	/**
	 * Set from items 0 to 7 of a TYPE "3" response; like the category ids, they are parsed with
	 * Integer.valueOf on tap, so each must be a decimal integer string.
	 */
	private String strCidSales2;
	private String strCidSales3;
	private String strCidSales4;
	private String strCidSales5;
	private String strCidSales6;
	private String strCidSales7;
	private String strCidSales8;

	// 新品
	private String strCidRecommend1;
	/**
	 * Set from items 0 to 9 of a TYPE "4" response; items beyond the tenth have no slot and are
	 * not stored.
	 */
	private String strCidRecommend2;
	private String strCidRecommend3;
	private String strCidRecommend4;
	private String strCidRecommend5;
	private String strCidRecommend6;
	private String strCidRecommend7;
	private String strCidRecommend8;
	private String strCidRecommend9;
	private String strCidRecommend10;

	private TextView j_textview;
	private LinearLayout k_import; // 进口原瓶
	private LinearLayout jjyp; // 精酒悦品
	private LinearLayout zero; // 零售
	private LinearLayout roll; // 集团购买

	/**
	 * Callback set through kFragment; startFragment calls it without a null check.
	 */
	private KysHomeShopActivity.KysCommunication kCommunication;
	/**
	 * Banner pager, given a fresh HomePagerAdapter each time a TYPE "1" response arrives.
	 */
	private AutoScrollViewPager kyshome_viewpager;
	private CirclePageIndicator indicator;

	private HomePagerAdapter adapter;
	/**
	 * Read by requestKysHomeData while it builds its request; updateView writes it just before
	 * each call.
	 */
	private String type;// 类型101,102
	/**
	 * Most recent parsed response, replaced on every request-type-128 callback.
	 */
	private HomeDataBean homeDataBean;
	/**
	 * Scratch reference to the item currently being applied to a view.
	 */
	private HomeDataBean.ImgList homeMessage;
	/**
	 * catid of the first TYPE "101" and "102" items; onClick parses them into the detail screen's
	 * keyousiid extra.
	 */
	private String kysimage1;
	private String kysimage2;
	private CustomAlertDialog alertDialog;
	/**
	 * Backing list handed to the banner adapter; each TYPE "1" response clears and refills it
	 * rather than appending.
	 */
	private ArrayList<HomeDataBean.ImgList> list = new ArrayList<HomeDataBean.ImgList>();
	private ACache acache;
	/**
	 * Last value written under imp_type by a shortcut tap.
	 */
	private String actiontype;
	private String city;

	/**
	 * Stores the activity callback that startFragment uses.
	 */
	public void kFragment(KysHomeShopActivity.KysCommunication kCommunication) {
		this.kCommunication = kCommunication;
	}

	/**
	 * Forwards a position to the activity callback, so kFragment must have been called first or
	 * this throws NullPointerException.
	 */
	private void startFragment(int position) {
		kCommunication.getResultFragment(position);
	}

	/**
	 * Sent as the hkys extra when the search box is tapped; nothing in this class changes it from
	 * 2.
	 */
	private int hkys = 2;

	@Override
	public void onClick(View v) {
		// One Intent is built per tap. Each case sets the target class and extras, then starts it;
		// ids without a case fall to default and nothing happens.
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.kys_imageview:
			// A tile tap opens the search screen with key 4 and the tile's catid as an int. A null
			// id means the slot is not filled yet, so the tap is skipped. Integer.valueOf throws
			// NumberFormatException if the stored id is not a decimal integer, for example "12a".
			if (strCidNew1 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidNew1));
			startActivity(intent);
			break;
		case R.id.kys_imageview2:
			if (strCidNew2 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidNew2));
			startActivity(intent);
			break;
		case R.id.kys_imageview3:
			if (strCidNew3 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidNew3));
			startActivity(intent);
			break;
		case R.id.kys_imageview4:
			if (strCidNew4 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidNew4));
			startActivity(intent);
			break;
		case R.id.kys_imageview5:
			if (strCidNew5 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidNew5));
			startActivity(intent);
			break;
		case R.id.kys_imageview6:
			if (strCidNew6 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidNew6));
			startActivity(intent);
			break;
		case R.id.kys_imageview7:
			if (strCidNew7 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidNew7));
			startActivity(intent);
			break;

		// 精酒悦品销量排行
		case R.id.kys_imgSales1:
			// The sales-ranking tiles follow the same pattern, reading strCidSales1 to
			// strCidSales8.
			if (strCidSales1 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidSales1));
			startActivity(intent);
			break;
		case R.id.kys_imgSales2:
			if (strCidSales2 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidSales2));
			startActivity(intent);
			break;
		case R.id.kys_imgSales3:
			if (strCidSales3 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidSales3));
			startActivity(intent);
			break;
		case R.id.kys_imgSales4:
			if (strCidSales4 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidSales4));
			startActivity(intent);
			break;

		case R.id.kys_imgSales5:
			if (strCidSales5 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidSales5));
			startActivity(intent);
			break;
		case R.id.kys_imgSales6:
			if (strCidSales6 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidSales6));
			startActivity(intent);
			break;
		case R.id.kys_imgSales7:
			if (strCidSales7 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidSales7));
			startActivity(intent);
			break;
		case R.id.kys_imgSales8:
			if (strCidSales8 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidSales8));
			startActivity(intent);
			break;

		// 精酒悦品新品推荐
		case R.id.kys_imgNew1:
			// The new-product tiles follow the same pattern, reading strCidRecommend1 to
			// strCidRecommend10.
			if (strCidRecommend1 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidRecommend1));
			startActivity(intent);
			break;
		case R.id.kys_imgNew2:
			if (strCidRecommend2 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidRecommend2));
			startActivity(intent);
			break;
		case R.id.kys_imgNew3:
			if (strCidRecommend3 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidRecommend3));
			startActivity(intent);
			break;
		case R.id.kys_imgNew4:
			if (strCidRecommend4 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidRecommend4));
			startActivity(intent);
			break;
		case R.id.kys_imgNew5:
			if (strCidRecommend5 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidRecommend5));
			startActivity(intent);
			break;
		case R.id.kys_imgNew6:
			if (strCidRecommend6 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidRecommend6));
			startActivity(intent);
			break;
		case R.id.kys_imgNew7:
			if (strCidRecommend7 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidRecommend7));
			startActivity(intent);
			break;
		case R.id.kys_imgNew8:
			if (strCidRecommend8 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidRecommend8));
			startActivity(intent);
			break;
		case R.id.kys_imgNews:
			if (strCidRecommend9 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidRecommend9));
			startActivity(intent);
			break;
		case R.id.kys_imgNew01:
			if (strCidRecommend10 == null) break;
			intent.setClass(mContext, KysIteamSearchActivity.class);
			intent.putExtra("key", 4);
			intent.putExtra("catid", Integer.valueOf(strCidRecommend10));
			startActivity(intent);
			break;

		case R.id.kys_text_home1:// 轩领御品
			// Opens HomeActivity without writing imp_type, so that key keeps whatever value an
			// earlier tap stored.
			intent.setClass(mContext, HomeActivity.class);
			startActivity(intent);
			break;
		case R.id.kys_text_home2:// 进口原瓶
			intent.setClass(mContext, ImportActivity.class);
			// The import, retail and group-purchase entries each write their own imp_type value
			// ("3", "5" or "6") through TXShareFileUtil before calling startActivity.
			actiontype = "3";
			TXShareFileUtil.getInstance().putString("imp_type", actiontype);
			startActivity(intent);
			break;
		case R.id.kys_text_home3:// 精酒悦品
			intent.setClass(mContext, JjserveActivity.class);
			startActivity(intent);
			break;
		case R.id.kys_text_home4:// 零售
			intent.setClass(mContext, ZeroActivity.class);
			actiontype = "5";
			TXShareFileUtil.getInstance().putString("imp_type", actiontype);
			startActivity(intent);
			break;
		case R.id.kys_text_home5:// 集团采购
			intent.setClass(mContext, BulkActivity.class);
			actiontype = "6";
			TXShareFileUtil.getInstance().putString("imp_type", actiontype);
			startActivity(intent);
			break;
		case R.id.kys_text_home6:
			// Entries 6 to 8 show a toast and start no activity.
			ToastUtil.showMessage("正在开发");
			break;
		case R.id.kys_text_home7:
			ToastUtil.showMessage("正在开发");
			break;
		case R.id.kys_text_home8:
			ToastUtil.showMessage("正在开发");
			break;
		case R.id.kys_homeimage1:// 首页图片1
			// Header image 1 opens the detail screen with key 1 and its catid as keyousiid; the
			// tap is ignored until a TYPE "101" response has set kysimage1.
			if (kysimage1 == null) break;
			intent.setClass(mContext, DetailsActivity.class);
			intent.putExtra("keyousiid", Integer.valueOf(kysimage1));
			intent.putExtra("key", 1);
			startActivity(intent);
			break;
		case R.id.kys_homeimage2:// 首页图片2
			if (kysimage2 == null) break;
			intent.setClass(mContext, DetailsActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("keyousiid", Integer.valueOf(kysimage2));
			startActivity(intent);
			break;
		case R.id.btnSearch: // 首页搜索
			// 跳转到搜索页面
			intent.setClass(mContext, KysIteamSearchActivity.class);
			// The search box opens the same search screen as the tiles, but with an hkys extra
			// instead of key and catid.
			intent.putExtra("hkys", hkys);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by every displayImage call in this class: one default drawable shows while loading,
	 * for an empty URL and on failure. IN_SAMPLE_POWER_OF_2 downsamples by powers of two, and
	 * RGB_565 uses 2 bytes per pixel instead of 4, so a 400x400 image takes 320,000 bytes instead
	 * of 640,000.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.delayBeforeLoading(0)
			.showImageOnLoading(R.drawable.icon_defaulte_img) // 加载中的图片
			.showImageForEmptyUri(R.drawable.icon_defaulte_img) // Url为空的图片
			.showImageOnFail(R.drawable.icon_defaulte_img)// 加载出错的图片
			.cacheInMemory(true) // 设置下载的图片是否应该缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否应该保存在SDcard中
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	// 异步请求数据成功调用的 方法
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// Runs first for every response, so the indicator started by showLoadingAndStay is
		// dismissed as soon as any reply arrives, whichever request it answers.
		hideLoading();
		// All four request methods pass HomeDataHandler(128), so their responses share this case
		// and are told apart below by imgtype; other request types are ignored.
		switch (httpResponseEvent.requestType) {
		case 128:// 首页数据
			homeDataBean = (HomeDataBean) evt;
			// The size check short-circuits before any list.get(0). A failed status or an empty
			// list leaves every view and stored id as it was.
			if (homeDataBean.status == 1 && homeDataBean.list.size() > 0) { // 成功
				// The code checks the imgtype of the first item and applies the whole list to the
				// section that type names; the "101" branch uses only item 0.
				if ((homeDataBean.list.get(0).imgtype).equals("101")) {
					if (homeDataBean.list.size() == 0) {
						kys_homeimage1.setVisibility(View.GONE);
					} else {
						kys_homeimage1.setVisibility(View.VISIBLE);
						homeMessage = homeDataBean.list.get(0);
						ImageLoader.getInstance().displayImage(
								homeMessage.imgurl, kys_homeimage1, options);
						kysimage1 = homeMessage.catid;
					}
					// Starts the chain of sections: the TYPE "2" response below requests "3", and
					// the "3" response requests "4", so these sections arrive in that order after
					// header image 1.
					requestKysHomePageData();
				}
				// The "102" header image fills kys_homeimage2 and starts no further request.
				if ((homeDataBean.list.get(0).imgtype).equals("102")) {
					if (homeDataBean.list.size() == 0) {
						kys_homeimage2.setVisibility(View.GONE);
					} else {
						homeMessage = homeDataBean.list.get(0);
						kys_homeimage2.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								homeMessage.imgurl, kys_homeimage2, options);
						kysimage2 = homeMessage.catid;
					}

				}
				// Banner: a new adapter is built from the refilled list, the indicator is bound to
				// the pager, and auto-scroll cycles every 3000 ms.
				if ((homeDataBean.list.get(0).imgtype).equals("1")) {
					list.clear();
					list.addAll(homeDataBean.list);
					adapter = new HomePagerAdapter(mCurrentActivity, 1);
					adapter.setBannerList(list);
					indicator.setVisibility(View.VISIBLE);
					kyshome_viewpager.setAdapter(adapter);
					indicator.setViewPager(kyshome_viewpager);
					kyshome_viewpager.startAutoScroll();// 开始轮播
					kyshome_viewpager.setBorderAnimation(false);
					kyshome_viewpager.setInterval(3000);// 间隔
					kyshome_viewpager.setCycle(true);// 循环滚动
					kyshome_viewpager.setSlideBorderMode(2);
					adapter.notifyDataSetChanged();

				}
				if ((homeDataBean.list.get(0).imgtype).equals("2")) {
					// Items map to tiles by index. With 5 items, slots 1 to 5 get images and ids
					// while slots 6 and 7 keep their earlier state; items past index 6 match no
					// case and are skipped.
					for (int i = 0; i < homeDataBean.list.size(); i++) {
						homeMessage = homeDataBean.list.get(i);
						switch (i) {
						case 0:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imageview, options);
							strCidNew1 = homeMessage.catid;
							break;
						case 1:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imageview2,
									options);
							strCidNew2 = homeMessage.catid;
							break;
						case 2:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imageview3,
									options);
							strCidNew3 = homeMessage.catid;
							break;
						case 3:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imageview4,
									options);
							strCidNew4 = homeMessage.catid;
							break;
						case 4:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imageview5,
									options);
							strCidNew5 = homeMessage.catid;
							break;
						case 5:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imageview6,
									options);
							strCidNew6 = homeMessage.catid;
							break;
						case 6:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imageview7,
									options);
							strCidNew7 = homeMessage.catid;
							break;
						}
					}
					// Requests TYPE "3" once the category tiles are set.
					requestKysHomePageDataOne();
				}
				// 销量排行
				if ((homeDataBean.list.get(0).imgtype).equals("3")) {
					for (int i = 0; i < homeDataBean.list.size(); i++) {
						homeMessage = homeDataBean.list.get(i);
						switch (i) {
						case 0:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgSales1, options);
							strCidSales1 = homeMessage.catid;
							break;
						case 1:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgSales2, options);
							strCidSales2 = homeMessage.catid;
							break;
						case 2:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgSales3, options);
							strCidSales3 = homeMessage.catid;
							break;
						case 3:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgSales4, options);
							strCidSales4 = homeMessage.catid;
							break;
						case 4:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgSales5, options);
							strCidSales5 = homeMessage.catid;
							break;
						case 5:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgSales6, options);
							strCidSales6 = homeMessage.catid;
							break;
						case 6:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgSales7, options);
							strCidSales7 = homeMessage.catid;
							break;
						case 7:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgSales8, options);
							strCidSales8 = homeMessage.catid;
							break;
						}
					}
					// Requests TYPE "4", the last step of the chain.
					requestKysHomePageDataTwo();
				}
				// 新品推荐
				if ((homeDataBean.list.get(0).imgtype).equals("4")) {
					// Uses the same index mapping over ten slots; this branch requests nothing
					// further.
					for (int i = 0; i < homeDataBean.list.size(); i++) {
						homeMessage = homeDataBean.list.get(i);
						switch (i) {
						case 0:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgNew1, options);
							strCidRecommend1 = homeMessage.catid;
							break;
						case 1:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgNew2, options);
							strCidRecommend2 = homeMessage.catid;
							break;
						case 2:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgNew3, options);
							strCidRecommend3 = homeMessage.catid;
							break;
						case 3:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgNew4, options);
							strCidRecommend4 = homeMessage.catid;
							break;
						case 4:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgNew5, options);
							strCidRecommend5 = homeMessage.catid;
							break;
						case 5:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgNew6, options);
							strCidRecommend6 = homeMessage.catid;
							break;
						case 6:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgNew7, options);
							strCidRecommend7 = homeMessage.catid;
							break;
						case 7:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgNew8, options);
							strCidRecommend8 = homeMessage.catid;
							break;
						case 8:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgNews, options);
							strCidRecommend9 = homeMessage.catid;
							break;
						case 9:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, kys_imgNew01, options);
							strCidRecommend10 = homeMessage.catid;
							break;
						}
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Inflates with no parent view; SuppressLint silences the lint warning about the null root.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected View loadContentView(LayoutInflater inflater) {
		// 获取布局文件
		return inflater.inflate(R.layout.kyshome_fragment, null);
	}

	@Override
	protected void initView() {
		// init binds the image views that requestDataOk later writes into.
		init();
		btnSearch = (EditText) baseMainView.findViewById(R.id.btnSearch);
		// Not focusable, so a tap reaches onClick and opens the search screen instead of editing
		// text here. Alpha 100 of 255 makes its background about 39% opaque.
		btnSearch.setFocusable(false);
		btnSearch.getBackground().setAlpha(100);
		btnSearch.setOnClickListener(this);
		kyshome_viewpager = (AutoScrollViewPager) baseMainView
				.findViewById(R.id.kyshome_viewpager);
		indicator = (CirclePageIndicator) baseMainView
				.findViewById(R.id.circleIndicatorDetails);
		btnSearch = (EditText) baseMainView.findViewById(R.id.btnSearch);
		btnSearch.setFocusable(false);
		btnSearch.getBackground().setAlpha(100);
		btnSearch.setOnClickListener(this);
		// All eight text shortcuts route to onClick: ids 1 to 5 open screens, and 6 to 8 show a
		// toast.
		TextView one = (TextView) baseMainView.findViewById(R.id.kys_text_home1);
		one.setOnClickListener(this);

		TextView two = (TextView) baseMainView.findViewById(R.id.kys_text_home2);
		two.setOnClickListener(this);

		TextView three = (TextView) baseMainView
				.findViewById(R.id.kys_text_home3);
		three.setOnClickListener(this);

		TextView four = (TextView) baseMainView
				.findViewById(R.id.kys_text_home4);
		four.setOnClickListener(this);

		TextView five = (TextView) baseMainView.findViewById(R.id.kys_text_home5);
		five.setOnClickListener(this);

		TextView six = (TextView) baseMainView.findViewById(R.id.kys_text_home6);
		six.setOnClickListener(this);

		TextView seven = (TextView) baseMainView
				.findViewById(R.id.kys_text_home7);
		seven.setOnClickListener(this);

		TextView eight = (TextView) baseMainView
				.findViewById(R.id.kys_text_home8);
		eight.setOnClickListener(this);

	}

	/**
	 * Required by MyScrollView.OnScrollListener and left empty, as is onScrollChanged.
	 */
	@Override
	public void onScroll(int scrollY) {
	}

	/**
	 * Builds the request for the TYPE held in the type field, using the device token and app
	 * secret read from TXShareFileUtil (empty string when absent). It appends the query to
	 * URL_KYSHOME and sends it with handler code 128. showLoadingAndStay keeps the indicator up
	 * until requestDataOk hides it.
	 */
	public void requestKysHomeData() {
		showLoadingAndStay();
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		getHomeDataFactory.setTYPE(type);
		getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		String address = getHomeDataFactory
				.getUrlWithQueryString(Constants.URL_KYSHOME);
		RestManager.requestRemoteData(mContext, address,
				getHomeDataFactory.setup(), new HomeDataHandler(128)); // 实现网络访问接口
	}

	/**
	 * Same request as requestKysHomeData, but with TYPE fixed to "1", which fills the banner.
	 */
	public void requestKysHomeViewPagerData() {
		showLoadingAndStay();
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		getHomeDataFactory.setTYPE("1");
		getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		String address = getHomeDataFactory
				.getUrlWithQueryString(Constants.URL_KYSHOME);
		RestManager.requestRemoteData(mContext, address,
				getHomeDataFactory.setup(), new HomeDataHandler(128)); // 实现网络访问接口
	}

	// 请求首页数据
	public void requestKysHomePageData() {
		// Chained request for TYPE "2" (category tiles), sent from the "101" branch; unlike the
		// entry requests, it shows no loading indicator.
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		getHomeDataFactory.setTYPE("2");
		getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		String address = getHomeDataFactory
				.getUrlWithQueryString(Constants.URL_KYSHOME);
		RestManager.requestRemoteData(mContext, address,
				getHomeDataFactory.setup(), new HomeDataHandler(128)); // 实现网络访问接口
	}

	// 请求首页数据
	public void requestKysHomePageDataOne() {
		// TYPE "3" (sales ranking), sent from the TYPE "2" branch.
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		getHomeDataFactory.setTYPE("3");
		getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		String address = getHomeDataFactory
				.getUrlWithQueryString(Constants.URL_KYSHOME);
		RestManager.requestRemoteData(mContext, address,
				getHomeDataFactory.setup(), new HomeDataHandler(128)); // 实现网络访问接口
	}

	// 请求首页数据
	public void requestKysHomePageDataTwo() {
		// TYPE "4" (new products), sent from the TYPE "3" branch.
		GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
		getHomeDataFactory.setTYPE("4");
		getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		String address = getHomeDataFactory
				.getUrlWithQueryString(Constants.URL_KYSHOME);
		RestManager.requestRemoteData(mContext, address,
				getHomeDataFactory.setup(), new HomeDataHandler(128)); // 实现网络访问接口
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
	}

	/**
	 * Loads nothing; all requests start from updateView.
	 */
	@Override
	public void initData() {

	}

	@Override
	public void updateView() {
		// Sends TYPE "1", then the loop sends "101" and "102". 100 + i is added as ints before the
		// string concatenation, so i = 1 gives "101". Each call reads type at once, so the next
		// pass overwriting it does not change a request already built.
		requestKysHomeViewPagerData();
		for (int i = 1; i < 3; i++) {
			type = 100 + i + "";
			requestKysHomeData();
		}
	}

	/**
	 * Looks up every image view and sets this fragment as its click listener. It must run before
	 * requestDataOk, which writes into these views without null checks.
	 */
	private void init() {
		// 精酒悦品图片控件
		kys_imageview = (ImageView) baseMainView.findViewById(R.id.kys_imageview);
		kys_imageview2 = (ImageView) baseMainView.findViewById(R.id.kys_imageview2);
		kys_imageview3 = (ImageView) baseMainView.findViewById(R.id.kys_imageview3);
		kys_imageview4 = (ImageView) baseMainView.findViewById(R.id.kys_imageview4);
		kys_imageview5 = (ImageView) baseMainView.findViewById(R.id.kys_imageview5);
		kys_imageview6 = (ImageView) baseMainView.findViewById(R.id.kys_imageview6);
		kys_imageview7 = (ImageView) baseMainView.findViewById(R.id.kys_imageview7);
		kys_imageview.setOnClickListener(this);
		kys_imageview2.setOnClickListener(this);
		kys_imageview3.setOnClickListener(this);
		kys_imageview4.setOnClickListener(this);
		kys_imageview5.setOnClickListener(this);
		kys_imageview6.setOnClickListener(this);
		kys_imageview7.setOnClickListener(this);

		kys_imgSales1 = (ImageView) baseMainView.findViewById(R.id.kys_imgSales1);
		kys_imgSales2 = (ImageView) baseMainView.findViewById(R.id.kys_imgSales2);
		kys_imgSales3 = (ImageView) baseMainView.findViewById(R.id.kys_imgSales3);
		kys_imgSales4 = (ImageView) baseMainView.findViewById(R.id.kys_imgSales4);
		kys_imgSales5 = (ImageView) baseMainView.findViewById(R.id.kys_imgSales5);
		kys_imgSales6 = (ImageView) baseMainView.findViewById(R.id.kys_imgSales6);
		kys_imgSales7 = (ImageView) baseMainView.findViewById(R.id.kys_imgSales7);
		kys_imgSales8 = (ImageView) baseMainView.findViewById(R.id.kys_imgSales8);
		kys_imgSales1.setOnClickListener(this);
		kys_imgSales2.setOnClickListener(this);
		kys_imgSales3.setOnClickListener(this);
		kys_imgSales4.setOnClickListener(this);
		kys_imgSales5.setOnClickListener(this);
		kys_imgSales6.setOnClickListener(this);
		kys_imgSales7.setOnClickListener(this);
		kys_imgSales8.setOnClickListener(this);

		// 精酒悦品新品推荐
		kys_imgNew1 = (ImageView) baseMainView.findViewById(R.id.kys_imgNew1);
		kys_imgNew2 = (ImageView) baseMainView.findViewById(R.id.kys_imgNew2);
		kys_imgNew3 = (ImageView) baseMainView.findViewById(R.id.kys_imgNew3);
		kys_imgNew4 = (ImageView) baseMainView.findViewById(R.id.kys_imgNew4);
		kys_imgNew5 = (ImageView) baseMainView.findViewById(R.id.kys_imgNew5);
		kys_imgNew6 = (ImageView) baseMainView.findViewById(R.id.kys_imgNew6);
		kys_imgNew7 = (ImageView) baseMainView.findViewById(R.id.kys_imgNew7);
		kys_imgNew8 = (ImageView) baseMainView.findViewById(R.id.kys_imgNew8);
		kys_imgNews = (ImageView) baseMainView.findViewById(R.id.kys_imgNews);
		kys_imgNew01 = (ImageView) baseMainView.findViewById(R.id.kys_imgNew01);
		kys_imgNew1.setOnClickListener(this);
		kys_imgNew2.setOnClickListener(this);
		kys_imgNew3.setOnClickListener(this);
		kys_imgNew4.setOnClickListener(this);
		kys_imgNew5.setOnClickListener(this);
		kys_imgNew6.setOnClickListener(this);
		kys_imgNew7.setOnClickListener(this);
		kys_imgNew8.setOnClickListener(this);
		kys_imgNews.setOnClickListener(this);
		kys_imgNew01.setOnClickListener(this);

		// Header images filled by the TYPE "101" and "102" responses.
		kys_homeimage1 = (ImageView) baseMainView.findViewById(R.id.kys_homeimage1);
		kys_homeimage2 = (ImageView) baseMainView.findViewById(R.id.kys_homeimage2);
		kys_homeimage1.setOnClickListener(this);
		kys_homeimage2.setOnClickListener(this);

	}
}
