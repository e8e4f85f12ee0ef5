/*
 * Shows one merchant's header (name, logo, rating), a paged grid of its goods and a favorite
 * toggle, choosing between two endpoint families by the "key" intent extra. With key 1 it uses the
 * kys URLs and request numbers 120, 118 and 119. With key 2 it uses the other URLs and 69, 116 and
 * 117, and requestDataOk branches on those same numbers. Each successful detail response refills
 * or extends mDetails for ShopHomeAdapter and sets action to "add" or "del" from the favs flag,
 * and the collect button sends whichever action is current. A pull-up advances pageindex and sets
 * isLoadMore so the next page is appended.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.ShopHomeAdapter;
import com.example.androidt.bean.GoodsDetailsDataBean;
import com.example.androidt.bean.MerchantDetailsBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetFavoriteDataFactory;
import com.example.androidt.factory.GetMerchantDetailFactory;
import com.example.androidt.handler.GoodsDetailsDataHandler;
import com.example.androidt.handler.MerchantDetailHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商家详情
 */
public class MerchantDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView>{


	private ImageView imageView1;
	private TextView tv_all;
	private LinearLayout ly_merchant1;
	private View view_merchant1,view_merchant2;
	/**
	 * Pull-up-only grid; it is switched to DISABLED once a page comes back empty and is not
	 * re-enabled anywhere in this class.
	 */
	private PullToRefreshGridView grid_shop;
	private ShopHomeAdapter shopHomeAdapter;
	
	/**
	 * Sent as argstart; starts at 1 and rises by one per pull-up, so after two pull-ups the next
	 * request sends argstart 3 with arglimit 20.
	 */
	private int pageindex = 1;
	/**
	 * Sent as arglimit on every detail request, kys or not.
	 */
	private int pagesize = 20;
	/**
	 * Only ever set, to true, in onPullUpToRefresh and never reset here, so after the first
	 * pull-up every successful detail response appends to mDetails instead of replacing it.
	 */
	private boolean isLoadMore = false;
	/**
	 * Merchant id from the "businessid" extra, sent as DEALERSID on detail requests and as
	 * BusinessID on favorite requests; it stays 0 if the extra is absent on the first read.
	 */
	private int businessid;
	/**
	 * 1 selects the kys endpoints and 2 the others; any other value fetches nothing on start and
	 * makes the collect button do nothing, though a pull-up then goes to the non-kys endpoint.
	 */
	private int key;

	private TextView tv_dian;
	private TextView shop_all;
	private RelativeLayout ry_allshop;
	private RelativeLayout ry_shophome;
	private LinearLayout ll_back;
	private ImageView imgCartGoodsThumb;
	private TextView tvCartGoodsDescribe;
	private RatingBar rbMerchantGrade;
	private MerchantDetailsBean merchantDetailsBean;
	/**
	 * Every goods item loaded so far across pages; the adapter is handed this same list after each
	 * successful detail response.
	 */
	private ArrayList<MerchantDetailsBean.MerchantAll> mDetails = new ArrayList<MerchantDetailsBean.MerchantAll>();
	private GoodsDetailsDataBean  detailsDataBean;
	private ImageView btnCollect;
	/**
	 * Favorite action the collect button will send: "del" when the merchant is already a favorite,
	 * "add" otherwise. It is null until the first successful detail response, so taps before then
	 * send nothing.
	 */
	private String action;
	
	
	
	/**
	 * Binds views and listeners; the grid only pulls from the end, and
	 * getLoadingLayoutProxy(false, true) applies the three labels to the footer layout only.
	 */
	@Override
	public void initView() {
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		tv_all = (TextView) findViewById(R.id.tv_all);
		rbMerchantGrade = (RatingBar) findViewById(R.id.rbMerchantGrade);
		btnCollect = (ImageView) findViewById(R.id.btnCollect);
		btnCollect.setOnClickListener(this);
		
		grid_shop = (PullToRefreshGridView) findViewById(R.id.grid_shop);
		grid_shop.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		grid_shop.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.list_footer_pull_loading));
		grid_shop.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.list_footer_loading));
		grid_shop.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.list_footer_release_loading));
		grid_shop.setOnRefreshListener(this);		
		// The adapter starts with no data and first receives mDetails in requestDataOk.
		shopHomeAdapter = new ShopHomeAdapter(this);
		grid_shop.getRefreshableView().setAdapter(shopHomeAdapter);
		
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		imgCartGoodsThumb = (ImageView) findViewById(R.id.imgCartGoodsThumb);
		tvCartGoodsDescribe = (TextView) findViewById(R.id.tvCartGoodsDescribe);
		ll_back.setOnClickListener(this);
		imgCartGoodsThumb.setOnClickListener(this);
	}

	/**
	 * A collect tap needs both a known key and a non-null action; that pair picks one of the four
	 * favorite requests.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			backPage();
			break;
		case R.id.btnCollect://收藏
			if (key ==1) {
				if ("add".equals(action)) {
					requestKYSAddFavoriteData();
				}
				if ("del".equals(action)) {
					requestKysDelFavoriteData();
				}
			}
			if (key ==2) {
				if ("add".equals(action)) {
					requestAddFavoriteData();
				}
				if ("del".equals(action)) {
					requestDelFavoriteData();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
		
	}
	
	/**
	 * 商家取消收藏（kys）
	 */
	private void requestKysDelFavoriteData() {
		// Uses the same URL as requestKYSAddFavoriteData; only action ("del" when called from
		// onClick) and reply number 119 differ, and the 119 branch of requestDataOk turns the star
		// off.
		showLoadingAndStay();
		GetFavoriteDataFactory getFavoriteDataFactory = new GetFavoriteDataFactory();
		// Token and app secret default to empty strings, and the user id to the literal "userid",
		// when nothing is stored.
		getFavoriteDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getFavoriteDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getFavoriteDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", "userid"));
		getFavoriteDataFactory.setAction(action);
		getFavoriteDataFactory.setTYPE("2");
		getFavoriteDataFactory.setBusinessID(businessid);
		String address = getFavoriteDataFactory
				.getUrlWithQueryString(Constants.URL_KYSADD_FAVORITE);
		RestManager.requestRemoteData(this, address,
				getFavoriteDataFactory.setup(),
				 new GoodsDetailsDataHandler(119));
	}

	/**
	 * 商家收藏（kys）
	 */
	private void requestKYSAddFavoriteData() {
		// Sent only when action is "add"; its reply returns as 118, whose branch shows the
		// server's errmsg either way.
		showLoadingAndStay();
		GetFavoriteDataFactory getFavoriteDataFactory = new GetFavoriteDataFactory();
		getFavoriteDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getFavoriteDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getFavoriteDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", "userid"));
		getFavoriteDataFactory.setTYPE("2");
		getFavoriteDataFactory.setAction(action);
		getFavoriteDataFactory.setBusinessID(businessid);
		String address = getFavoriteDataFactory
				.getUrlWithQueryString(Constants.URL_KYSADD_FAVORITE);
		RestManager.requestRemoteData(this, address,
				getFavoriteDataFactory.setup(),
				 new GoodsDetailsDataHandler(118));
	}
	/**
	 * 商家收藏
	 */
	private void requestAddFavoriteData() {
		// Non-kys add, posting to URL_ADD_FAVORITE with reply number 116.
		showLoadingAndStay();
		GetFavoriteDataFactory getFavoriteDataFactory = new GetFavoriteDataFactory();
		getFavoriteDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getFavoriteDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getFavoriteDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", "userid"));
		getFavoriteDataFactory.setAction(action);
		getFavoriteDataFactory.setTYPE("2");
		getFavoriteDataFactory.setBusinessID(businessid);
		String address = getFavoriteDataFactory
				.getUrlWithQueryString(Constants.URL_ADD_FAVORITE);
		RestManager.requestRemoteData(this, address,
				getFavoriteDataFactory.setup(),
				 new GoodsDetailsDataHandler(116));
	}
	/**
	 * 商家取消收藏
	 */
	private void requestDelFavoriteData() {
		// Also posts to URL_ADD_FAVORITE, like the add request; only the action value and reply
		// number 117 tell the two apart.
		showLoadingAndStay();
		GetFavoriteDataFactory getFavoriteDataFactory = new GetFavoriteDataFactory();
		getFavoriteDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getFavoriteDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getFavoriteDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", "userid"));
		getFavoriteDataFactory.setAction(action);
		getFavoriteDataFactory.setTYPE("2");
		getFavoriteDataFactory.setBusinessID(businessid);
		String address = getFavoriteDataFactory
				.getUrlWithQueryString(Constants.URL_ADD_FAVORITE);
		RestManager.requestRemoteData(this, address,
				getFavoriteDataFactory.setup(),
				 new GoodsDetailsDataHandler(117));
	}	
	

	/**
	 * 获取商家详情
	 */
	public void getMerchantDetailData() {
		// Requests one page of goods plus header data from the non-kys endpoint, handled under 69.
		// For a load-more call pageindex must already be advanced, which onPullUpToRefresh does
		// before calling.
		showLoadingAndStay();
		GetMerchantDetailFactory getMerchantDetailFactory = new GetMerchantDetailFactory();
		getMerchantDetailFactory.setDEALERSID(businessid);
		getMerchantDetailFactory.setArglimit(pagesize);
		getMerchantDetailFactory.setArgstart(pageindex);
		getMerchantDetailFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", "userid"));
		getMerchantDetailFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getMerchantDetailFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getMerchantDetailFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		String address = getMerchantDetailFactory
				.getUrlWithQueryString(Constants.URL_GET_MERCHANT_DETAIL);
		RestManager.requestRemoteData(this, address,
				getMerchantDetailFactory.setup(),
				new MerchantDetailHandler(69));		
	}
	
	/**
	 * 获取kys商家详情
	 */
	public void getMerchantKysDetailData() {
		// Same request as getMerchantDetailData but against the kys URL, with the reply handled
		// under 120.
		showLoadingAndStay();
		GetMerchantDetailFactory getMerchantDetailFactory = new GetMerchantDetailFactory();
		getMerchantDetailFactory.setDEALERSID(businessid);
		getMerchantDetailFactory.setArglimit(pagesize);
		getMerchantDetailFactory.setArgstart(pageindex);
		getMerchantDetailFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", "userid"));
		getMerchantDetailFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getMerchantDetailFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		String address = getMerchantDetailFactory
				.getUrlWithQueryString(Constants.URL_KYS_MERCHANT_DETAIL);
		RestManager.requestRemoteData(this, address,
				getMerchantDetailFactory.setup(),
				new MerchantDetailHandler(120));		
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.merchant_details);
	}

	/**
	 * Reads the extras and fetches the first page; a missing extra keeps the field's current
	 * value, so with no key it stays 0 and nothing is fetched.
	 */
	@Override
	public void initData() {
		businessid = getIntent().getIntExtra("businessid", businessid);
		key = getIntent().getIntExtra("key", key);
		if (key == 1) {
			getMerchantKysDetailData();
		}
		if (key == 2) {
			getMerchantDetailData();
		}

	}


	/**
	 * Repeats initData's read and fetch, so each call issues another detail request using the
	 * current pageindex and isLoadMore.
	 */
	@Override
	public void updateView() {
		businessid = getIntent().getIntExtra("businessid", businessid);
		key = getIntent().getIntExtra("key", key);
		if (key == 1) {
			getMerchantKysDetailData();
		}
		if (key == 2) {
			getMerchantDetailData();
		}

	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}
	
	/**
	 * Does nothing; with Mode.PULL_FROM_END only the pull-up callback is driven by the grid.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

	}

	/**
	 * Advances the page before the request so the fetch sends the next argstart; any key other
	 * than 1 uses the non-kys endpoint.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		isLoadMore = true;
		pageindex++;
		if (key == 1) {
			getMerchantKysDetailData();
		} else {
			getMerchantDetailData();
		}

	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// Stops the footer spinner and the loading dialog first, for every response type and
		// status, so a failed reply leaves neither running.
		grid_shop.onRefreshComplete();
		hideLoading();
		// Detail reply: status 1 merges the page and refreshes the header, 2 opens LoginActivity
		// without finishing this screen, and anything else toasts errmsg.
		if (httpResponseEvent.requestType == 69) {
			merchantDetailsBean = (MerchantDetailsBean) evt; 
			if (merchantDetailsBean.status == 1) {
				// A first load replaces the list, while after any pull-up isLoadMore keeps it
				// appending.
				if (!isLoadMore) {
					mDetails.clear();
				}
				mDetails.addAll(merchantDetailsBean.all);
				// The check is on the page just received, so an empty page disables further pulling
				// altogether.
				if (merchantDetailsBean.all.size() == 0) {
					ToastUtil.showMessage("没有更多了...");
					grid_shop.onRefreshComplete();
					grid_shop.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				// "jjyp" tags the list for the adapter; the kys branch passes "kys" instead.
				shopHomeAdapter.setShopmarchData(mDetails, "jjyp");
				shopHomeAdapter.notifyDataSetChanged();
				// favs sets both the star icon and the next action, so on this branch a favorite
				// gets "del" and anything else gets "add".
				if (merchantDetailsBean.favs == 1) {
					btnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_assess_star_c));
					action = "del";
				}else{
					btnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_assess_star_n));
					action = "add";
				}
				tvCartGoodsDescribe.setText(merchantDetailsBean.bname);
				ImageLoader.getInstance().displayImage(merchantDetailsBean.logo, imgCartGoodsThumb);
				// pingfen goes straight to the RatingBar as its rating.
				rbMerchantGrade.setRating(merchantDetailsBean.pingfen);
			}
			else if (merchantDetailsBean.status==2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}else{
				ToastUtil.showMessage(merchantDetailsBean.errmsg);
			}
		}
		// Handles the kys detail reply exactly like the 69 branch, except for the adapter tag.
		if (httpResponseEvent.requestType == 120) {
			merchantDetailsBean = (MerchantDetailsBean) evt; 
			if (merchantDetailsBean.status == 1) {
				if (!isLoadMore) {
					mDetails.clear();
				}
				mDetails.addAll(merchantDetailsBean.all);
				if (merchantDetailsBean.all.size() == 0) {
					ToastUtil.showMessage("没有更多了...");
					grid_shop.onRefreshComplete();
					grid_shop.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				shopHomeAdapter.setShopmarchData(mDetails, "kys");
				shopHomeAdapter.notifyDataSetChanged();
				if (merchantDetailsBean.favs == 1) {
					btnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_assess_star_c));
					action = "del";
				}else{
					btnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_assess_star_n));
					action = "add";
				}
				tvCartGoodsDescribe.setText(merchantDetailsBean.bname);
				ImageLoader.getInstance().displayImage(merchantDetailsBean.logo, imgCartGoodsThumb);
				rbMerchantGrade.setRating(merchantDetailsBean.pingfen);
			}
			else if (merchantDetailsBean.status==2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}else{
				ToastUtil.showMessage(merchantDetailsBean.errmsg);
			}
		}
		
		
		// Non-kys add reply: with status 1 and action still "add" the star fills and action flips
		// to "del"; statuses other than 1 and 2 show nothing.
		if (httpResponseEvent.requestType == 116) {
			detailsDataBean = (GoodsDetailsDataBean) evt;
			if (detailsDataBean.status == 1) {
				// action is read when the reply arrives, not as it was when the request was sent.
				if (action.equals("add")) {
					btnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_assess_star_c));
					ToastUtil.showMessage("收藏成功！");
					action = "del";
				}else{
					ToastUtil.showMessage("收藏失败！");
				}			
			}
			if (detailsDataBean.status==2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}

		}
		
		// Kys add reply; same flow as 116, but both toasts show the server's errmsg.
		if (httpResponseEvent.requestType == 118) {
			detailsDataBean = (GoodsDetailsDataBean) evt;
			if (detailsDataBean.status == 1) {
				if (action.equals("add")) {
					btnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_assess_star_c));
					ToastUtil.showMessage(detailsDataBean.errmsg);
					action = "del";
				}else{
					ToastUtil.showMessage(detailsDataBean.errmsg);
				}			
			}
			if (detailsDataBean.status==2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		
		// Non-kys delete reply: with status 1 and action "del" the star empties and action flips
		// back to "add".
		if (httpResponseEvent.requestType == 117) {
			detailsDataBean = (GoodsDetailsDataBean) evt;
			if (detailsDataBean.status == 1) {
				if (action.equals("del")) {
					btnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_assess_star_n));
					ToastUtil.showMessage("您已经取消收藏！");
					action = "add";
				}else{
					ToastUtil.showMessage("取消失败！");
				}			
			}
			if (detailsDataBean.status==2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		
		// Kys delete reply, handled the same way as 117.
		if (httpResponseEvent.requestType == 119) {
			detailsDataBean = (GoodsDetailsDataBean) evt;
			if (detailsDataBean.status == 1) {
				if (action.equals("del")) {
					btnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_assess_star_n));
					ToastUtil.showMessage("您已经取消收藏！");
					action = "add";
				}else{
					ToastUtil.showMessage("取消失败！");
				}			
			}
			if (detailsDataBean.status==2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		
	}
	
	
	
}
