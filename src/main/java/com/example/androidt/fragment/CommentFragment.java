/*
 * Shows the paged review list inside DetailsActivity, with four filter tabs (all, good, Couples,
 * bad) and two request families picked by key: key 1 sends keyousiid to the Kys endpoints, and key
 * 2 sends productid to the other four. initData reads the ids from the activity and asks for page
 * 1 of all reviews. Later, a tab click or a pull-up at the list end calls one of eight request
 * methods, each tagging its DetailCommentHandler with its own request code. requestDataOk matches
 * that code and either replaces or extends clist, then updates the adapter, the empty-data panel
 * and, for some codes, the four tab counters. The fields type, pageindex, count and isLoadMore are
 * shared by the click, pull-up and response paths, and onClick resets all of them together
 * whenever the tab changes.
 */
package com.example.androidt.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.HomeActivity;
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
 * 评价
 *
 */
public class CommentFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	/**
	 * initView sets this list to pull only from the end, so a pull-up loads the next page and
	 * pulling down does nothing.
	 */
	private PullToRefreshListView comment_list;//评价
	private DetailCommentAdapter deAdapter;//评价适配器
	private RelativeLayout rl_allorder,rl_good,rl_Couples;
	private TextView tv_all,tvMerchantAmountReviewAll,tv_good,tv_numbergood,tv_Couples;
	private TextView tv_tv_Couplesnumber;
	/**
	 * Holds the number of rows in clist after the last successful response, and a tab click sets
	 * it to 0. When a response has a status other than 1, a count of 0 shows the empty panel and
	 * any other value only shows a "no more" toast.
	 */
	private int  count;
	/**
	 * Sent only by the key 2 requests; it is read from DetailsActivity in both initView and
	 * initData.
	 */
	private int productid;//产品ID
	private CommentBaen commentBaen;//评论bean
	/**
	 * Holds the rows handed to deAdapter. A successful response clears it while isLoadMore is
	 * false and appends to it while isLoadMore is true.
	 */
	private ArrayList<CommentBaen.Comment> clist= new ArrayList<CommentBaen.Comment>();
	/**
	 * Page number sent with every request. A pull-up increments it before requesting, and a tab
	 * click puts it back to 1. Example: page 1 followed by two pull-ups sends pageindex 3 with
	 * pagesize 10.
	 */
	private int pageindex = 1;//开始页数
	/**
	 * Fixed at 10; nothing in this class changes it.
	 */
	private int pagesize = 10;//每页多少条
	/**
	 * Selected tab: 1 all, 2 good, 3 Couples, 4 bad. onClick sets it, and every successful
	 * response sets it again to the tab its request code belongs to. It starts at 0, so a pull-up
	 * before the first successful response matches no branch in onPullUpToRefresh and sends
	 * nothing.
	 */
	private int type;//评价类型
	/**
	 * While false, each successful response replaces clist. Once a pull-up sets it true, pages are
	 * appended until a tab click sets it false again.
	 */
	private boolean isLoadMore = false;// 判断是否加载更多
	/**
	 * Shown in place of comment_list whenever the current tab ends with no rows.
	 */
	private LinearLayout llNullData;//评论为空显示界面
	private TextView tvNullData;//跳转抢购按钮
	private RelativeLayout rlMerchantReviewBad;
	private TextView tvMerchantReviewBad,tvMerchantAmountReviewBad;
	/**
	 * keyousiid is the id sent by the key 1 requests, and key chooses the request family. For any
	 * value other than 1 or 2, none of the request calls run.
	 */
	private int keyousiid,key;
	
	/**
	 * Each tab click clears all highlights, marks its own pair of labels red and sets type, so
	 * that a later pull-up repeats the same tab's request. The request restarts at page 1 and
	 * replaces the list.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.rl_allorder:
			ClearColorl();
			type=1;
			// Resetting count to 0 means that if this first page fails, requestDataOk shows the
			// empty panel instead of a "no more" toast.
			count = 0;
			pageindex = 1;
			isLoadMore = false;
			tvMerchantAmountReviewAll.setTextColor(getResources().getColor(R.color.red_text));
			tv_all.setTextColor(getResources().getColor(R.color.red_text));
			// These are two separate ifs. If key is neither 1 nor 2, the labels are still
			// recoloured but no request is sent and the old rows stay on screen.
			if(key==1){requestKysCommentData();}
			if(key==2){requestCommentData();}
			break;
			
		case R.id.rl_good:
			ClearColorl();
			type=2;
			count = 0;
			pageindex = 1;
			isLoadMore = false;
			tv_numbergood.setTextColor(getResources().getColor(R.color.red_text));
			tv_good.setTextColor(getResources().getColor(R.color.red_text));
			if(key==1){requestKysCommentGood();}
			if(key==2){requestCommentGood();}
			break;	
			
		case R.id.rl_Couples:
		    ClearColorl();
		    type=3;
		    count = 0;
		    pageindex = 1;
		    isLoadMore = false;
			tv_Couples.setTextColor(getResources().getColor(R.color.red_text));
			tv_tv_Couplesnumber.setTextColor(getResources().getColor(R.color.red_text));
			if(key==1){requestKysCommentCouples();}
			if(key==2){requestCommentCouples();}
		    break;
		    
		case R.id.rlMerchantReviewBad:
			ClearColorl();
			type=4;
			count = 0;
			pageindex = 1;
			isLoadMore = false;
			tvMerchantReviewBad.setTextColor(getResources().getColor(R.color.red_text));
			tvMerchantAmountReviewBad.setTextColor(getResources().getColor(R.color.red_text));
			if(key==1){requestKysCommentBad();}
			if(key==2){requestCommentBad();}
			break;
			
		// The empty panel's button opens HomeActivity and leaves the list state untouched.
		case R.id.tvNullData:
			Intent intent=new Intent(mContext,HomeActivity.class);
			mContext.startActivity(intent);
			break;
		}
		
	}
	/*JJYP*/
	//好评
	public void requestCommentGood() {
		
		// All eight request methods differ only in the id setter, the URL constant and the handler
		// code. This one sends productid to URL_JJYPCOMMENT_DETAIL and uses code 108, which
		// requestDataOk handles as the good tab.
		showLoadingAndStay();
		String url = null;
		GetCommentFactory commentFactory = new GetCommentFactory();
		// Token and app secret are read from TXShareFileUtil on every call, with "" passed when no
		// value is stored.
		commentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        commentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
		commentFactory.setPRIDId(productid);
		commentFactory.setPageindex(pageindex);// 页数
		commentFactory.setPagesize(pagesize);// 每页条数
		// The query string is built from the values set just above, so callers must update
		// pageindex before calling this method.
		url = commentFactory.getUrlWithQueryString(Constants.URL_JJYPCOMMENT_DETAIL);
		// requestDataOk compares the code given to DetailCommentHandler with event.requestType to
		// choose its branch.
		RestManager.requestRemoteData(mContext, url, commentFactory.setup(),
				new DetailCommentHandler(108));
	}
	//送喜品中间图段的点击事件
	public void requestCommentCouples() {
		
		// Key 2 Couples tab: sends productid to URL_JJYPCOMMENT_COUPLES with code 110.
		showLoadingAndStay();
		String url = null;
		GetCommentFactory commentFactory = new GetCommentFactory();
		commentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        commentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
		commentFactory.setPRIDId(productid);
		commentFactory.setPageindex(pageindex);// 页数
		commentFactory.setPagesize(pagesize);// 每页条数
		url = commentFactory.getUrlWithQueryString(Constants.URL_JJYPCOMMENT_COUPLES);
		RestManager.requestRemoteData(mContext, url, commentFactory.setup(),
				new DetailCommentHandler(110));
	}
	//差评
	public void requestCommentBad() {
		
		// Key 2 bad tab: sends to URL_JJYPCOMMENT_CHA with code 111. Its response does not rewrite
		// the tab counters.
		showLoadingAndStay();
		String url = null;
		GetCommentFactory commentFactory = new GetCommentFactory();
		commentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        commentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
		commentFactory.setPRIDId(productid);
		commentFactory.setPageindex(pageindex);// 页数
		commentFactory.setPagesize(pagesize);// 每页条数
		url = commentFactory.getUrlWithQueryString(Constants.URL_JJYPCOMMENT_CHA);
		RestManager.requestRemoteData(mContext, url, commentFactory.setup(),
				new DetailCommentHandler(111));
	}
	//所有的评价的查询
	/********网络请求********/
	public void requestCommentData() {

		// Key 2 all tab, and also the first request from initData when key is 2. Its code 95 is
		// one of the responses that fill the four tab counters.
		showLoadingAndStay();
		String url = null;
		GetCommentFactory commentFactory = new GetCommentFactory();
		commentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        commentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
		commentFactory.setPRIDId(productid);
		commentFactory.setPageindex(pageindex);// 页数
		commentFactory.setPagesize(pagesize);// 每页条数
		url = commentFactory.getUrlWithQueryString(Constants.URL_COMMENT_DETAIL);
		RestManager.requestRemoteData(mContext, url, commentFactory.setup(),
				new DetailCommentHandler(95));

	}
	/*KYS查询*/
	//所有评价查询
	public void requestKysCommentData() {
					
		// Key 1 all tab: sends keyousiid through setKysID instead of productid, with code 112,
		// whose response also fills the counters.
		showLoadingAndStay();
		String url = null;
		GetCommentFactory commentFactory = new GetCommentFactory();
		commentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		commentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
		commentFactory.setKysID(keyousiid);
		commentFactory.setPageindex(pageindex);// 页数
		commentFactory.setPagesize(pagesize);// 每页条数
		url = commentFactory.getUrlWithQueryString(Constants.URL_KYSCOMMENT_DETAIL);
		RestManager.requestRemoteData(mContext, url, commentFactory.setup(),
				new DetailCommentHandler(112));

	}
		//查询全部好评
		public void requestKysCommentGood() {
								
			// Key 1 good tab, code 113; same steps, with URL_KYSCOMMENT_GOOD.
			showLoadingAndStay();
			String url = null;
			GetCommentFactory commentFactory = new GetCommentFactory();
			commentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
			commentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
			commentFactory.setKysID(keyousiid);
			commentFactory.setPageindex(pageindex);// 页数
			commentFactory.setPagesize(pagesize);// 每页条数
			url = commentFactory.getUrlWithQueryString(Constants.URL_KYSCOMMENT_GOOD);
			RestManager.requestRemoteData(mContext, url, commentFactory.setup(),
					new DetailCommentHandler(113));

		}
		//查询送喜品
		public void requestKysCommentCouples() {
										
			// Key 1 Couples tab, code 114, with URL_KYSCOMMENT_COUPLES.
			showLoadingAndStay();
			String url = null;
			GetCommentFactory commentFactory = new GetCommentFactory();
			commentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
			commentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
			commentFactory.setKysID(keyousiid);
			commentFactory.setPageindex(pageindex);// 页数
			commentFactory.setPagesize(pagesize);// 每页条数
			url = commentFactory.getUrlWithQueryString(Constants.URL_KYSCOMMENT_COUPLES);
			RestManager.requestRemoteData(mContext, url, commentFactory.setup(),
					new DetailCommentHandler(114));

		}
		//查询差评
		public void requestKysCommentBad() {
												
			// Key 1 bad tab, code 115. In contrast to code 111, its response refreshes the four
			// counters.
			showLoadingAndStay();
			String url = null;
			GetCommentFactory commentFactory = new GetCommentFactory();
			commentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
			commentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
			commentFactory.setKysID(keyousiid);
			commentFactory.setPageindex(pageindex);// 页数
			commentFactory.setPagesize(pagesize);// 每页条数
			url = commentFactory.getUrlWithQueryString(Constants.URL_KYSCOMMENT_CHA);
			RestManager.requestRemoteData(mContext, url, commentFactory.setup(),
					new DetailCommentHandler(115));

		}
		
	/********网络请求********/
	@Override
	public void requestDataOk(HttpResponseEvent event, Object obj) {
		// These two calls run before any branch, so the pull footer and the showLoadingAndStay
		// overlay are dismissed for every response, including codes no branch matches.
		comment_list.onRefreshComplete();
		hideLoading();
		// The do/while(false) body runs once, and each break jumps past all remaining branches.
		do {
			// In every tab below, a pull-up that brings an empty page keeps the rows shown.
			if (isLoadMore && obj instanceof CommentBaen && ((CommentBaen) obj).status == 1
					&& ((CommentBaen) obj).list.isEmpty()) {
				ToastUtil.showMessage("没有更多评价信息");
				break;
			}
			// Each of the eight branches follows one pattern for status 1: clear clist unless
			// loading more, append the page, then show the empty panel if clist is still empty.
			// Example: page 1 brings 10 rows, so count is 10. A pull-up that brings 4 more rows
			// makes count 14.
			if (event.requestType == 95) {// 全部评价
				commentBaen = (CommentBaen) obj;
				if (commentBaen.status == 1) {
					if (!isLoadMore) {
						clist.clear();
					}
					type=1;
					count = 0;
					clist.addAll(commentBaen.list);
					count = clist.size();
					if (count == 0) {
						llNullData.setVisibility(View.VISIBLE);
						comment_list.setVisibility(View.GONE);
						break;
					} else {
						llNullData.setVisibility(View.GONE);
						comment_list.setVisibility(View.VISIBLE);
					}
					// The adapter receives all of clist plus the avatar from the first row of this
					// page. This page has at least one row at this point: an empty page with
					// isLoadMore false leaves clist empty and breaks above, and an empty load-more
					// page is stopped by the check at the top.
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
					// The counters come from the first row of the current page. Only codes 95, 112
					// and 115 write them, so the other tabs leave the last values shown.
					tvMerchantAmountReviewAll.setText(commentBaen.list.get(0).allnumber + "");//所有订单的数目
					tv_numbergood.setText(commentBaen.list.get(0).honumber + "");//好评的数目
					tv_tv_Couplesnumber.setText(commentBaen.list.get(0).anumber + "");//送喜品的数目
					tvMerchantAmountReviewBad.setText(commentBaen.list.get(0).dnumber + "");//差评的数目
					break;
				}
				// Reached only when status is not 1. count still holds the earlier row total, so a
				// tab with no rows shows the panel, while a tab with rows keeps them and only
				// shows a toast.
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
			// Code 108, the key 2 good tab. It follows the all-tab steps without the counters, and
			// sets type to 2 so the next pull-up repeats this tab.
			if(event.requestType==108){//JJYP的好评
				commentBaen = (CommentBaen) obj;
				if (commentBaen.status == 1) {
					if (!isLoadMore) {
						clist.clear();
					}
					count = 0;
					type=2;
					clist.addAll(commentBaen.list);
					count = clist.size();
					if (count == 0) {
						llNullData.setVisibility(View.VISIBLE);
						comment_list.setVisibility(View.GONE);
						break;
					} else {
						llNullData.setVisibility(View.GONE);
						comment_list.setVisibility(View.VISIBLE);
					}
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
					break;
				}
				if (count == 0) {//如果没有评论就显示空数据页面
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
			// Code 110, the key 2 Couples tab; sets type to 3 for later pull-ups.
			if(event.requestType==110){//jjyp的送喜品评价
				commentBaen = (CommentBaen) obj;
				if (commentBaen.status == 1) {
					if (!isLoadMore) {
						clist.clear();
					}
					type=3;
					count = 0;
					clist.addAll(commentBaen.list);
					count = clist.size();
					if (count == 0) {
						llNullData.setVisibility(View.VISIBLE);
						comment_list.setVisibility(View.GONE);
						break;
					} else {
						llNullData.setVisibility(View.GONE);
						comment_list.setVisibility(View.VISIBLE);
					}
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
					break;
				}
				if (count == 0) {//如果没有评论就显示空数据页面
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
			// Code 111, the key 2 bad tab; sets type to 4 and leaves the counters as they were.
			if(event.requestType==111){//jjyp的差评
				commentBaen = (CommentBaen) obj;
				if (commentBaen.status == 1) {
					if (!isLoadMore) {
						clist.clear();
					}
					type=4;
					count = 0;
					clist.addAll(commentBaen.list);
					count = clist.size();
					if (count == 0) {
						llNullData.setVisibility(View.VISIBLE);
						comment_list.setVisibility(View.GONE);
						break;
					} else {
						llNullData.setVisibility(View.GONE);
						comment_list.setVisibility(View.VISIBLE);
					}
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
					break;
				}
				if (count == 0) {//如果没有评论就显示空数据页面
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
			//KYS的全部评价
			if(event.requestType==112){
				// Code 112, the key 1 all tab. It mirrors code 95, including the counter update.
				commentBaen = (CommentBaen) obj;
				if (commentBaen.status == 1) {
					if (!isLoadMore) {
						clist.clear();
					}
					type=1;
					count = 0;
					clist.addAll(commentBaen.list);
					count = clist.size();
					if (count == 0) {
						llNullData.setVisibility(View.VISIBLE);
						comment_list.setVisibility(View.GONE);
						break;
					} else {
						llNullData.setVisibility(View.GONE);
						comment_list.setVisibility(View.VISIBLE);
					}
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
					tvMerchantAmountReviewAll.setText(commentBaen.list.get(0).allnumber + "");//所有订单的数目
					tv_numbergood.setText(commentBaen.list.get(0).honumber + "");//好评的数目
					tv_tv_Couplesnumber.setText(commentBaen.list.get(0).anumber + "");//送喜品的数目
					tvMerchantAmountReviewBad.setText(commentBaen.list.get(0).dnumber + "");//差评的数目
					break;
				}
				if (count == 0) {
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
			//KYS的好评
			if(event.requestType==113){
				// Code 113, the key 1 good tab; sets type to 2 and leaves the counters unchanged.
				commentBaen = (CommentBaen) obj;
				if (commentBaen.status == 1) {
					if (!isLoadMore) {
						clist.clear();
					}
					count = 0;
					type=2;
					clist.addAll(commentBaen.list);
					count = clist.size();
					if (count == 0) {
						llNullData.setVisibility(View.VISIBLE);
						comment_list.setVisibility(View.GONE);
						break;
					} else {
						llNullData.setVisibility(View.GONE);
						comment_list.setVisibility(View.VISIBLE);
					}
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
					break;
				}
				if (count == 0) {//如果没有评论就显示空数据页面
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
			//KYS的送喜品评价
			if(event.requestType==114){
				// Code 114, the key 1 Couples tab; sets type to 3.
				commentBaen = (CommentBaen) obj;
				if (commentBaen.status == 1) {
					if (!isLoadMore) {
						clist.clear();
					}
					type=3;
					count = 0;
					clist.addAll(commentBaen.list);
					count = clist.size();
					if (count == 0) {
						llNullData.setVisibility(View.VISIBLE);
						comment_list.setVisibility(View.GONE);
						break;
					} else {
						llNullData.setVisibility(View.GONE);
						comment_list.setVisibility(View.VISIBLE);
					}
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
					break;
				}
				if (count == 0) {//如果没有评论就显示空数据页面
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
			//KYS的差评
			if(event.requestType==115){
				// Code 115, the key 1 bad tab; sets type to 4.
				commentBaen = (CommentBaen) obj;
				if (commentBaen.status == 1) {
					if (!isLoadMore) {
						clist.clear();
					}
					count = 0;
					type=4;
					clist.addAll(commentBaen.list);
					count = clist.size();
					if (count == 0) {
						llNullData.setVisibility(View.VISIBLE);
						comment_list.setVisibility(View.GONE);
						break;
					} else {
						llNullData.setVisibility(View.GONE);
						comment_list.setVisibility(View.VISIBLE);
					}
					deAdapter.setCommentData(clist,commentBaen.list.get(0).avatar);
					deAdapter.notifyDataSetChanged();
					// This branch also rewrites all four counters, taking them from the first row
					// of the page it just received.
					tvMerchantAmountReviewAll.setText(commentBaen.list.get(0).allnumber + "");//所有订单的数目
					tv_numbergood.setText(commentBaen.list.get(0).honumber + "");//好评的数目
					tv_tv_Couplesnumber.setText(commentBaen.list.get(0).anumber + "");//送喜品的数目
					tvMerchantAmountReviewBad.setText(commentBaen.list.get(0).dnumber + "");//差评的数目
					break;
				}
				if (count == 0) {//如果没有评论就显示空数据页面
					llNullData.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				} else {
					ToastUtil.showMessage("没有更多评价信息");
				}
			}
		} while (false);
	}


	/**
	 * The layout is inflated with a null parent, so its root's layout parameters are not resolved
	 * against any container here.
	 */
	@Override
	protected View loadContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_comment_order, null);
	}

	@Override
	protected void initView() {
		// Casting getActivity() to DetailsActivity requires this fragment to be hosted by that
		// activity; any other host throws ClassCastException.
		productid=((DetailsActivity)getActivity()).getmTitle();
		comment_list = (PullToRefreshListView) baseMainView.findViewById(R.id.comment_list);
		comment_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// getLoadingLayoutProxy(false, true) selects the end layout, so these three labels are the
		// texts of the pull-up footer.
		comment_list.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.list_footer_pull_loading));
		comment_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.list_footer_loading));
		comment_list.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.list_footer_release_loading));
		comment_list.setOnRefreshListener(this);	
		deAdapter = new DetailCommentAdapter(mContext);
		// The adapter starts empty and receives rows only through setCommentData in requestDataOk.
		comment_list.getRefreshableView().setAdapter(deAdapter);	
		/*布局的初始化*/
		rl_allorder=(RelativeLayout)baseMainView.findViewById(R.id.rl_allorder);
		tvMerchantAmountReviewAll=(TextView)baseMainView.findViewById(R.id.tvMerchantAmountReviewAll);
		tv_all=(TextView)baseMainView.findViewById(R.id.tv_all);
		rl_allorder.setOnClickListener(this);
		
		rl_good=(RelativeLayout)baseMainView.findViewById(R.id.rl_good);
		tv_numbergood=(TextView)baseMainView.findViewById(R.id.tv_numbergood);
		tv_good=(TextView)baseMainView.findViewById(R.id.tv_good);
		rl_good.setOnClickListener(this);
		
		rl_Couples=(RelativeLayout)baseMainView.findViewById(R.id.rl_Couples);
		tv_tv_Couplesnumber=(TextView)baseMainView.findViewById(R.id.tv_tv_Couplesnumber);
		tv_Couples=(TextView)baseMainView.findViewById(R.id.tv_Couples);
		rl_Couples.setOnClickListener(this);
		
		rlMerchantReviewBad=(RelativeLayout)baseMainView.findViewById(R.id.rlMerchantReviewBad);
		tvMerchantAmountReviewBad=(TextView)baseMainView.findViewById(R.id.tvMerchantAmountReviewBad);
		tvMerchantReviewBad=(TextView)baseMainView.findViewById(R.id.tvMerchantReviewBad);
		rlMerchantReviewBad.setOnClickListener(this);
		
		// "All" starts red to match initData's first request, which asks for the all tab; type
		// stays 0 until that response arrives.
		tvMerchantAmountReviewAll.setTextColor(getResources().getColor(R.color.red_text));
		tv_all.setTextColor(getResources().getColor(R.color.red_text));
		/*为空显示的界面*/
		llNullData = (LinearLayout) baseMainView.findViewById(R.id.llNullData);
		tvNullData = (TextView) baseMainView.findViewById(R.id.tvNullData);
		// onClick handles this button as well as the four tabs.
		tvNullData.setOnClickListener(this);//跳转抢购界面
	}

	@Override
	public void initData() {
		// Every request method reads productid, keyousiid and key from fields, so they are filled
		// here before the first request.
		productid=((DetailsActivity)getActivity()).getmTitle();
		keyousiid=((DetailsActivity)getActivity()).getKysId();//KYS的ID
		key=((DetailsActivity)getActivity()).getKey();
		// Separate ifs again: for a key other than 1 or 2, no first request is sent and the list
		// stays empty.
		if(key==1){requestKysCommentData();}
		if(key==2){requestCommentData();}
	}
    //所有标签恢复灰色
	public void ClearColorl(){
		// Resets all eight tab labels to gray. Each tab case in onClick calls this first and then
		// turns its own two labels red.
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
	public void updateView() {
		
	}

	/**
	 * With mode PULL_FROM_END only the end pull is active, so this callback has no work.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	/**
	 * SuppressLint silences the lint check for the anonymous Handler subclasses below. The
	 * matching branch increments pageindex and repeats the current tab's request. Example: with
	 * type 2, key 1 and pageindex 1, pageindex becomes 2, requestKysCommentGood asks for page 2,
	 * and the code 113 response appends to clist.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Until the next tab click, responses append to clist instead of replacing it.
		isLoadMore = true;
		/*当点击全部评价*/
		if (type==1&&key==1) {
			// clist is a field created with the fragment, so this test looks only at the
			// reference, not at whether rows remain.
			if (clist != null) {
				pageindex++;
				requestKysCommentData();/**kys点击全部订单的时候进行的网络请求**/
			} else {
				// After 200 ms the message is handled on the thread that created this Handler. It
				// shows a toast, ends the refresh animation and sets mode DISABLED so the list
				// accepts no more pulls.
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
		/*当点击好的评论的时候*/
		if (type==2&&key==1) {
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
		/*赠送喜品标签*/
		if (type==3&&key==1) {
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
		/*当kys点击差评*/
		if (type==4&&key==1) {
			// Key 1 bad tab: the next page goes through requestKysCommentBad, code 115.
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
		/*当jjyp点击全部订单的时候进行的网络请求*/
		if (type==1&&key==2) {
			// The key 2 branches mirror the key 1 ones, using productid requests and codes 95,
			// 108, 110 and 111.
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
		/*当点击好的评论的时候*/
		if (type==2&&key==2) {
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
		/*赠送喜品标签*/
		if (type==3&&key==2) {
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
		/*当点击差评*/
		if (type==4&&key==2) {
			// Key 2 bad tab: the next page goes through requestCommentBad, code 111.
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
