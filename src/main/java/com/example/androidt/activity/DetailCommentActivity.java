/*
 * Shows a paged list of comments under four filter tabs (all, good, "Couples", bad) and loads each
 * page from a remote endpoint. The launching intent's "key" extra picks one of two endpoint
 * families: key 1 queries by the "keyousiid" extra with request codes 112 to 115, and key 2
 * queries by the "cproductid" extra with codes 95, 108, 110 and 111. initData fires the
 * all-comments request, onClick resets paging and fires the request for the chosen tab, and
 * onPullUpToRefresh advances pageindex and repeats the request for the current type. Every
 * response lands in requestDataOk, which matches the request code, replaces or appends to clist
 * depending on isLoadMore, and switches between the list and the empty-data layout.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.DetailCommentAdapter;
import com.example.androidt.bean.CommentBaen;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetCommentFactory;
import com.example.androidt.handler.DetailCommentHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 全部评论
 *
 */
public class DetailCommentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private TextView tvTitle;
	private FrameLayout btnBack;
	/**
	 * Clickable tab rows; each click is routed through onClick and selects one filter type.
	 */
	private RelativeLayout rl_allorder,rl_good, rl_Couples, rlMerchantReviewBad;
	/**
	 * Label and count pairs for the four tabs; ClearColorl greys all of them and onClick reddens
	 * the pair of the chosen tab.
	 */
	private TextView tv_numbergood, tv_good, tvMerchantAmountReviewAll,tvMerchantAmountReviewBad,
			tvMerchantReviewBad,tv_all,
			tv_tv_Couplesnumber, tv_Couples,tvNullData;
	private PullToRefreshListView comment_list;
	private LinearLayout llNullData;
	/**
	 * Most recent response body; only read inside the requestDataOk branch that just assigned it.
	 */
	private CommentBaen commentBaen;
	private DetailCommentAdapter deAdapter;
	/**
	 * Rows accumulated across pages for the current tab; the whole list is handed to the adapter
	 * after each successful response.
	 */
	private ArrayList<CommentBaen.Comment> clist = new ArrayList<CommentBaen.Comment>();
	/**
	 * Row count after the last successful response, reset to 0 on each tab click; on a failed
	 * response 0 shows the empty layout and anything else shows a toast.
	 */
	private int count;// 分页的长度
	/**
	 * One-based page number sent with every request; incremented before each load-more request and
	 * reset to 1 on each tab click.
	 */
	private int pageindex = 1;// 页码
	private int pagesize = 10;// 页显示条数
	/**
	 * True from the first pull-up until the next tab click; while true, successful responses
	 * append to clist instead of replacing it.
	 */
	private boolean isLoadMore = false;

	/**
	 * Both are read from intent extras in initData and stay 0 when the extra is absent; productid
	 * is sent by the key 2 requests and keyousiid by the key 1 requests.
	 */
	private int productid,keyousiid;//商家ID
	/**
	 * Current tab, 1 to 4; it stays 0 until the first successful response or a tab click, and
	 * while it is 0 a pull-up sends no request.
	 */
	private int type;
	/**
	 * Endpoint family chosen by the intent: 1 selects the keyousiid requests and 2 selects the
	 * product requests; any other value loads nothing.
	 */
	private int key;

	@Override
	public void setContentView() {
		setContentView(R.layout.detailcomment_activity);
	}

	@Override
	public void initView() {
		btnBack = (FrameLayout) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnBack.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("评论");
		tvTitle.setTextColor(getResources().getColor(R.color.gray_text));
		btnBack.setOnClickListener(this);
		comment_list  = (PullToRefreshListView) findViewById(R.id.comment_list);
		// Only pulling from the bottom is enabled, which is why onPullDownToRefresh can stay
		// empty.
		comment_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//从底部加载更多
		// The (false, true) proxy targets only the end loading layout, so these labels apply to
		// the bottom load-more footer.
		comment_list.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.list_footer_pull_loading));
		comment_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.list_footer_loading));
		comment_list.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.list_footer_release_loading));
		comment_list.setOnRefreshListener(this);
		deAdapter = new DetailCommentAdapter(this);
		// The adapter is attached once here; later responses only refill it through setCommentData
		// and notifyDataSetChanged.
		comment_list.getRefreshableView().setAdapter(deAdapter);

		rl_allorder = (RelativeLayout) findViewById(R.id.rl_allorder);
		tvMerchantAmountReviewAll = (TextView) findViewById(R.id.tvMerchantAmountReviewAll);
		tv_all=(TextView) findViewById(R.id.tv_all);
		rl_allorder.setOnClickListener(this);

		rl_good = (RelativeLayout) findViewById(R.id.rl_good);
		tv_numbergood = (TextView) findViewById(R.id.tv_numbergood);
		tv_good = (TextView) findViewById(R.id.tv_good);
		rl_good.setOnClickListener(this);

		rl_Couples = (RelativeLayout) findViewById(R.id.rl_Couples);
		tv_tv_Couplesnumber = (TextView) findViewById(R.id.tv_tv_Couplesnumber);
		tv_Couples = (TextView) findViewById(R.id.tv_Couples);
		rl_Couples.setOnClickListener(this);

		rlMerchantReviewBad = (RelativeLayout) findViewById(R.id.rlMerchantReviewBad);
		tvMerchantAmountReviewBad = (TextView) findViewById(R.id.tvMerchantAmountReviewBad);
		tvMerchantReviewBad = (TextView) findViewById(R.id.tvMerchantReviewBad);

		rlMerchantReviewBad.setOnClickListener(this);

		// The "all" tab starts highlighted to match the all-comments request that initData sends.
		tvMerchantAmountReviewAll.setTextColor(getResources().getColor(R.color.red_text));
		tv_all.setTextColor(getResources().getColor(R.color.red_text));


		llNullData = (LinearLayout) findViewById(R.id.llNullData);
		tvNullData=(TextView) findViewById(R.id.tvNullData);
		// The empty-data text doubles as a button; onClick opens HomeActivity from it.
		tvNullData.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// getIntExtra falls back to the field's current value, which is still 0 at this point.
		productid = getIntent().getIntExtra("cproductid", productid);
		keyousiid =getIntent().getIntExtra("keyousiid",keyousiid);
		key = getIntent().getIntExtra("key",key);
		// The two checks are independent; a key other than 1 or 2 sends no request at all.
		if(key==1){
			requestKysCommentData();//key为1时按keyousiid请求评论接口
		}
		if(key==2){
			requestCommentData();//请求商家筛选接口
		}
	}

	@Override
	public void updateView() {
	
	}

	@Override
	public void onClick(View v) {
		// The four filter cases share one order: clear highlights, set type, reset paging,
		// highlight the chosen pair, then send the request for the active key.
		switch (v.getId()) {
		case R.id.rl_allorder:
			ClearColorl();
			// Setting type here, and not only in the response, means a pull-up made before the
			// response arrives still pages the newly chosen tab.
			type=1;
			// Resetting count means a failure on this first page shows the empty layout instead of
			// the "no more" toast.
			count= 0;
			pageindex = 1;
			// With isLoadMore false the coming response clears clist, so rows from the previous
			// tab are not mixed in.
			isLoadMore = false;
			tvMerchantAmountReviewAll.setTextColor(getResources().getColor(R.color.red_text));
			tv_all.setTextColor(getResources().getColor(R.color.red_text));
			if(key==1){
				requestKysCommentData();//key为1时按keyousiid请求评论接口
			}
			if(key==2){
				requestCommentData();//请求商家筛选接口
			}
			break;
		case R.id.rl_good:
			ClearColorl();
			type=2;
			count= 0;
			pageindex = 1;
			isLoadMore = false;
			tv_numbergood.setTextColor(getResources().getColor(R.color.red_text));
			tv_good.setTextColor(getResources().getColor(R.color.red_text));
			if(key==1){
				requestKysCommentGood();//key为1时按keyousiid请求评论接口
			}
			if(key==2){
				requestCommentGood();//请求商家筛选接口
			}
			
			break;
		case R.id.rl_Couples:
			ClearColorl();
			type=3;
			count= 0;
			pageindex = 1;
			isLoadMore = false;
			tv_Couples.setTextColor(getResources().getColor(R.color.red_text));
			tv_tv_Couplesnumber.setTextColor(getResources().getColor(R.color.red_text));
			if(key==1){
				requestKysCommentCouples();//key为1时按keyousiid请求评论接口
			}
			if(key==2){
				requestCommentCouples();//请求商家筛选接口
			}
			break;
		case R.id.rlMerchantReviewBad:
			ClearColorl();
			type=4;
			count= 0;
			pageindex = 1;
			isLoadMore = false;
			tvMerchantReviewBad.setTextColor(getResources().getColor(R.color.red_text));
			tvMerchantAmountReviewBad.setTextColor(getResources().getColor(R.color.red_text));
			if(key==1){
				requestKysCommentBad();//key为1时按keyousiid请求评论接口
			}
			if(key==2){
				requestCommentBad();//请求商家筛选接口
			}
			break;
		case R.id.tvNullData:
			// Opens HomeActivity without finishing this screen.
			Intent intent=new Intent(mContext,HomeActivity.class);
			startActivity(intent);
			break;
		case R.id.btnBack:
			backPage();//返回上一界面
			break;
		default:
			break;
		}
	}

	/**
	 * All eight request methods share one pattern: a new GetCommentFactory gets the stored device
	 * token and app secret (empty strings when nothing is stored), one id, the current page and
	 * the page size, then the request goes out with a handler code that picks the branch in
	 * requestDataOk. They differ only in the id setter, the URL constant and that code.
	 */
	public void requestCommentGood(){
		// Shows the loading indicator; requestDataOk hides it when any response arrives.
		showLoadingAndStay();
		GetCommentFactory getCommentFactory=new GetCommentFactory();
		getCommentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));	
		getCommentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getCommentFactory.setPRIDId(productid);
		getCommentFactory.setPageindex(pageindex);
		getCommentFactory.setPagesize(pagesize);
		String url = Constants.URL_JJYPCOMMENT_DETAIL;
		// The query string is built from the factory's fields after they are set, so the setters
		// must run before this call.
		url = getCommentFactory.getUrlWithQueryString(url);
		// Code 108 matches the good-comments branch of requestDataOk.
		RestManager.requestRemoteData(mContext, url,getCommentFactory.setup(), new DetailCommentHandler(108));
	}

	public void requestCommentCouples(){
		showLoadingAndStay();
		GetCommentFactory getCommentFactory=new GetCommentFactory();
		getCommentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getCommentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getCommentFactory.setPRIDId(productid);
		getCommentFactory.setPageindex(pageindex);
		getCommentFactory.setPagesize(pagesize);
		String url = Constants.URL_JJYPCOMMENT_COUPLES;
		url = getCommentFactory.getUrlWithQueryString(url);
		// Code 110 matches the "Couples" branch of requestDataOk.
		RestManager.requestRemoteData(mContext, url, getCommentFactory.setup(), new DetailCommentHandler(110));
	}

	public void requestCommentBad(){
		showLoadingAndStay();
		GetCommentFactory getCommentFactory=new GetCommentFactory();
		getCommentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getCommentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getCommentFactory.setPRIDId(productid);
		getCommentFactory.setPageindex(pageindex);
		getCommentFactory.setPagesize(pagesize);
		String url = Constants.URL_JJYPCOMMENT_CHA;
		url = getCommentFactory.getUrlWithQueryString(url);
		// Code 111 matches the bad-comments branch of requestDataOk.
		RestManager.requestRemoteData(mContext, url, getCommentFactory.setup(), new DetailCommentHandler(111));
	}
	/**请求评论数据
	 */
	public void requestCommentData(){
		showLoadingAndStay();
		GetCommentFactory getCommentFactory=new GetCommentFactory();
		getCommentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));	
		getCommentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getCommentFactory.setPRIDId(productid);
		getCommentFactory.setPageindex(pageindex);
		getCommentFactory.setPagesize(pagesize);
		String url = Constants.URL_COMMENT_DETAIL;
		url = getCommentFactory.getUrlWithQueryString(url);
		// Code 95 matches the first branch of requestDataOk, one of the three branches that also
		// refresh the tab counts.
		RestManager.requestRemoteData(mContext, url,getCommentFactory.setup(), new DetailCommentHandler(95));
	}

	/**按keyousiid请求评论列表数据
	 */
	public void requestKysCommentData(){
		showLoadingAndStay();
		GetCommentFactory getCommentFactory=new GetCommentFactory();
		getCommentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));	
		getCommentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		// The key 1 family queries by keyousiid through setKysID instead of setPRIDId; everything
		// else matches the product requests.
		getCommentFactory.setKysID(keyousiid);
		getCommentFactory.setPageindex(pageindex);
		getCommentFactory.setPagesize(pagesize);
		String url = Constants.URL_KYSCOMMENT_DETAIL;
		url = getCommentFactory.getUrlWithQueryString(url);
		// Code 112 matches the keyousiid all-comments branch, which also refreshes the tab counts.
		RestManager.requestRemoteData(mContext, url,getCommentFactory.setup(), new DetailCommentHandler(112));
	}

	public void requestKysCommentGood(){
		showLoadingAndStay();
		GetCommentFactory getCommentFactory=new GetCommentFactory();
		getCommentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));	
		getCommentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getCommentFactory.setKysID(keyousiid);
		getCommentFactory.setPageindex(pageindex);
		getCommentFactory.setPagesize(pagesize);
		String url = Constants.URL_KYSCOMMENT_GOOD;
		url = getCommentFactory.getUrlWithQueryString(url);
		// Code 113 matches the keyousiid good-comments branch.
		RestManager.requestRemoteData(mContext, url,getCommentFactory.setup(), new DetailCommentHandler(113));
	}

	public void requestKysCommentCouples(){
		showLoadingAndStay();
		GetCommentFactory getCommentFactory=new GetCommentFactory();
		getCommentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getCommentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getCommentFactory.setKysID(keyousiid);
		getCommentFactory.setPageindex(pageindex);
		getCommentFactory.setPagesize(pagesize);
		String url = Constants.URL_KYSCOMMENT_COUPLES;
		url = getCommentFactory.getUrlWithQueryString(url);
		// Code 114 matches the keyousiid "Couples" branch.
		RestManager.requestRemoteData(mContext, url, getCommentFactory.setup(), new DetailCommentHandler(114));
	}

	public void requestKysCommentBad(){
		showLoadingAndStay();
		GetCommentFactory getCommentFactory=new GetCommentFactory();
		getCommentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getCommentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getCommentFactory.setKysID(keyousiid);
		getCommentFactory.setPageindex(pageindex);
		getCommentFactory.setPagesize(pagesize);
		String url = Constants.URL_KYSCOMMENT_CHA;
		url = getCommentFactory.getUrlWithQueryString(url);
		// Code 115 matches the keyousiid bad-comments branch, which also refreshes the tab counts.
		RestManager.requestRemoteData(mContext, url, getCommentFactory.setup(), new DetailCommentHandler(115));
	}
	/**
	 * 界面清空颜色
	 */
	public void ClearColorl() {
		tvMerchantAmountReviewAll.setTextColor(getResources().getColor(R.color.gray_text));
		tv_all.setTextColor(getResources().getColor(R.color.gray_text));
		tv_good.setTextColor(getResources().getColor(R.color.gray_text));
		tv_numbergood.setTextColor(getResources().getColor(R.color.gray_text));
		tv_Couples.setTextColor(getResources().getColor(R.color.gray_text));
		tv_tv_Couplesnumber.setTextColor(getResources().getColor(R.color.gray_text));
		tvMerchantReviewBad.setTextColor(getResources().getColor(R.color.gray_text));
		tvMerchantAmountReviewBad.setTextColor(getResources().getColor(R.color.gray_text));
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves the message unhandled here.
		return false;
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent,Object evt) {
		// Runs first for every response, failures included, so the bottom loading footer always
		// stops spinning.
		comment_list.onRefreshComplete();// 加载完后调用该方法)
		hideLoading();
		//商家评论
		if (httpResponseEvent.requestType == 95) {
			commentBaen = (CommentBaen) evt;
			if (commentBaen.status == 1) {// 请求成功
					// On load more the new page is appended. Example: page 1 returns 10 rows, a
					// pull-up fetches page 2 with 4 rows, so clist holds 14 and count becomes 14.
					if(!isLoadMore){
					clist.clear();
					}
					// Records the tab this response belongs to, so the next pull-up requests the
					// same filter.
					type=1;
					count= 0;
					clist.addAll(commentBaen.list);
					// count reflects all accumulated rows, not just this page, so a later failure
					// is judged against everything shown.
					count = clist.size();
					if (count == 0) {
						llNullData.setVisibility(View.VISIBLE);
						comment_list.setVisibility(View.GONE);
					} else {
						llNullData.setVisibility(View.GONE);
						comment_list.setVisibility(View.VISIBLE);
						// The adapter gets the whole accumulated list plus the avatar of the first
						// row in this response.
						deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
						deAdapter.notifyDataSetChanged();
						// The four tab counts are taken from the first row of this response; only
						// the 95, 112 and 115 branches refresh them, so the other tabs keep
						// showing the last counts set.
						tvMerchantAmountReviewAll.setText(commentBaen.list.get(0).allnumber+"");
						tv_numbergood.setText(commentBaen.list.get(0).honumber+"");
						tv_tv_Couplesnumber.setText(commentBaen.list.get(0).anumber+"");
						tvMerchantAmountReviewBad.setText(commentBaen.list.get(0).dnumber+"");
					}
			} else {// 请求失败
				// count here is from the last success or 0 after a tab click: a failed first page
				// shows the empty layout, while a failed later page keeps the rows and shows a
				// toast.
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
		}
//商家好评
		if (httpResponseEvent.requestType == 108) {
			commentBaen = (CommentBaen) evt;
			if (commentBaen.status == 1) {// 请求成功
				if (!isLoadMore) {
					clist.clear();
				}
				count= 0;
				type=2;
				clist.addAll(commentBaen.list);
				count = clist.size();
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					llNullData.setVisibility(View.GONE);
					comment_list.setVisibility(View.VISIBLE);
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
				}
			} else {// 请求失败
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
		}

		// "Couples" response for the product family; it sets type 3 and leaves the tab counts as
		// they are.
		if (httpResponseEvent.requestType == 110) {
			commentBaen = (CommentBaen) evt;
			if (commentBaen.status == 1) {// 请求成功
				if (!isLoadMore) {
					clist.clear();
				}
				type=3;
				count= 0;
				clist.addAll(commentBaen.list);
				count = clist.size();
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					llNullData.setVisibility(View.GONE);
					comment_list.setVisibility(View.VISIBLE);
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
				}
			} else {// 请求失败
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
		}
		// Bad-comments response for the product family; it sets type 4 and leaves the tab counts
		// as they are.
		if (httpResponseEvent.requestType == 111) {
			commentBaen = (CommentBaen) evt;
			if (commentBaen.status == 1) {// 请求成功
				if (!isLoadMore) {
					clist.clear();
				}
				type=4;
				count= 0;
				clist.addAll(commentBaen.list);
				count = clist.size();
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					llNullData.setVisibility(View.GONE);
					comment_list.setVisibility(View.VISIBLE);
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
				}
			} else {// 请求失败
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
		}

		//按keyousiid查询的评论
		if (httpResponseEvent.requestType == 112) {
			commentBaen = (CommentBaen) evt;
			if (commentBaen.status == 1) {// 请求成功
				if (!isLoadMore) {
					clist.clear();
					}
				type=1;
				count= 0;
				clist.addAll(commentBaen.list);
				count = clist.size();
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					llNullData.setVisibility(View.GONE);
					comment_list.setVisibility(View.VISIBLE);
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
					tvMerchantAmountReviewAll.setText(commentBaen.list.get(0).allnumber+"");
					tv_numbergood.setText(commentBaen.list.get(0).honumber+"");
					tv_tv_Couplesnumber.setText(commentBaen.list.get(0).anumber+"");
					tvMerchantAmountReviewBad.setText(commentBaen.list.get(0).dnumber+"");
				}
			} else {// 请求失败
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
		}
		// Good-comments response for the keyousiid family; it sets type 2 and does not touch the
		// tab counts.
		if (httpResponseEvent.requestType == 113) {
			commentBaen = (CommentBaen) evt;
			if (commentBaen.status == 1) {// 请求成功
				if (!isLoadMore) {
					clist.clear();
				}
				count= 0;
				type=2;
				clist.addAll(commentBaen.list);
				count = clist.size();
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					llNullData.setVisibility(View.GONE);
					comment_list.setVisibility(View.VISIBLE);
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
				}
			} else {// 请求失败
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
		}

		// "Couples" response for the keyousiid family; it sets type 3 and does not touch the tab
		// counts.
		if (httpResponseEvent.requestType == 114) {
			commentBaen = (CommentBaen) evt;
			if (commentBaen.status == 1) {// 请求成功
				if (!isLoadMore) {
					clist.clear();
				}
				type=3;
				count= 0;
				clist.addAll(commentBaen.list);
				count = clist.size();
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					llNullData.setVisibility(View.GONE);
					comment_list.setVisibility(View.VISIBLE);
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
				}
			} else {// 请求失败
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
		}
		// Bad-comments response for the keyousiid family; unlike the other filter branches it also
		// rewrites the four tab counts from the first row.
		if (httpResponseEvent.requestType == 115) {
			commentBaen = (CommentBaen) evt;
			if (commentBaen.status == 1) {// 请求成功
				if (!isLoadMore) {
					clist.clear();
				}
				count= 0;
				type=4;
				clist.addAll(commentBaen.list);
				count = clist.size();
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					llNullData.setVisibility(View.GONE);
					comment_list.setVisibility(View.VISIBLE);
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
					// The counts come from the first row of the bad-comments page, written into
					// the same four labels the all-comments branches use.
					tvMerchantAmountReviewAll.setText(commentBaen.list.get(0).allnumber+"");
					tv_numbergood.setText(commentBaen.list.get(0).honumber+"");
					tv_tv_Couplesnumber.setText(commentBaen.list.get(0).anumber+"");
					tvMerchantAmountReviewBad.setText(commentBaen.list.get(0).dnumber+"");
					}
			} else {// 请求失败
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
		}
	}

	/* 下拉刷新() */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/* 上拉加载更多 */
	@SuppressLint("HandlerLeak")
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Set before the request, so the response appends to clist; it stays true until a tab
		// click resets it.
		isLoadMore = true;
		//按keyousiid查询的评论
		if(type==1&&key==1){
			if (clist != null) {
				// The page number is advanced before the request so it carries the next page, for
				// example 1 becomes 2 on the first pull-up.
				pageindex++;
				requestKysCommentData();
			} else {
				// Posts a message 200 ms later on a Handler created here; it shows the "no more"
				// toast, ends the refresh and sets the mode to DISABLED, which nothing in this
				// class turns back on.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						comment_list.onRefreshComplete();
						comment_list.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}.sendEmptyMessageDelayed(0, 200);
			}
		}
		//好评
		if(type==2&&key==1){
			// The good tab follows the same pattern: advance the page, then request through the
			// keyousiid family.
			if (clist != null) {
				pageindex++;
				requestKysCommentGood();
			} else {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						comment_list.onRefreshComplete();
						comment_list.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}.sendEmptyMessageDelayed(0, 200);
			}
		}
		// The "Couples" tab in the keyousiid family pages the same way.
		if(type==3&&key==1){
			if (clist != null) {
				pageindex++;
				requestKysCommentCouples();
			} else {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						comment_list.onRefreshComplete();
						comment_list.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}.sendEmptyMessageDelayed(0, 200);
			}
		}

		//差
		if(type==4&&key==1){
			// The bad tab in the keyousiid family pages the same way.
			if (clist != null) {
				pageindex++;
				requestKysCommentBad();
			} else {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						comment_list.onRefreshComplete();
						comment_list.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}.sendEmptyMessageDelayed(0, 200);
			}
		}
		//商家评论
		if(type==1&&key==2){
			// The product family starts here; the four blocks mirror the ones above but call the
			// productid requests.
			if (clist != null) {
				pageindex++;
				requestCommentData();
			} else {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						comment_list.onRefreshComplete();
						comment_list.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}.sendEmptyMessageDelayed(0, 200);
			}
		}

		//好评
		if(type==2&&key==2){
			// The good tab in the product family pages the same way.
			if (clist != null) {
				pageindex++;
				requestCommentGood();
			} else {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						comment_list.onRefreshComplete();
						comment_list.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}.sendEmptyMessageDelayed(0, 200);
			}
		}
		// The "Couples" tab in the product family pages the same way.
		if(type==3&&key==2){
			if (clist != null) {
				pageindex++;
				requestCommentCouples();
			} else {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						comment_list.onRefreshComplete();
						comment_list.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}.sendEmptyMessageDelayed(0, 200);
			}
		}

		//差
		if(type==4&&key==2){
			// The bad tab in the product family pages the same way; its response lands in the code
			// 111 branch.
			if (clist != null) {
				pageindex++;
				requestCommentBad();
			} else {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						comment_list.onRefreshComplete();
						comment_list.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}.sendEmptyMessageDelayed(0, 200);
			}
		}
	}


}
