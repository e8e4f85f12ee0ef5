/*
 * Shows a paged, sortable product list. initData reads the category id, mode key and keyword from
 * the launching Intent and fires the first request. The sort buttons and the search button reset
 * paging and the sort fields, then request page 1 again. Pulling up from the list end sets
 * isLoadMore, increments pageindex and requests the next page. requestDataOk replaces or extends
 * kysGoodsInfos depending on isLoadMore and hands it to the adapter. Each request reads keyval,
 * key, sortfiled, order and pageindex at call time, so these fields must be set before
 * KysIteamrequestSearchPromptData is called.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.KysSearchAdapter;
import com.example.androidt.bean.KysSearchDataBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetSearchDataFactory;
import com.example.androidt.handler.KysSearchPromptHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;

//康优思分类列表
public class KysIteamSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>
{

	private ImageView ll_back;//返回
	private ImageButton ib_soso;//搜索
	private Button btnSortSalesVolume;//销量排序
	private Button btnSortPrice;//价格排序
	private Button btnSortReview;//评论数量排序
	private PullToRefreshListView kysiteampullToRefreshListview;//listview
	private AutoCompleteTextView j_textView1;//输入框
	private KysSearchAdapter kysSearchAdapter;
	private KysSearchDataBean kysSearchDataBean;
	/**
	 * Price-sort toggle state: true means the next price click shows icon_sort_up and sends order
	 * "2"; false means it shows icon_sort_down and sends "1". The sales sort, review sort and
	 * search reset it to true.
	 */
	private boolean flag=true;
	/**
	 * Rows from every loaded page; the adapter and the item click handler both read this same
	 * list.
	 */
	private ArrayList<KysSearchDataBean.KysGoodsInfo> kysGoodsInfos=new ArrayList<KysSearchDataBean.KysGoodsInfo>();
	/**
	 * When false, the next successful response replaces the list; when true it is appended.
	 */
	private boolean isLoadMore=false;//是否加载更多
	/**
	 * Sort field sent to the server: "1" sales, "2" price, "3" review count, matching the button
	 * highlighted in initView.
	 */
	private String sortfiled="1";
	private String order="2";
	/**
	 * Page number sent as argstart, starting at 1 and raised by one per pull-up.
	 */
	private int pageindex = 1;
	private int pagesize = 10;
	private int datacount = 0;
	private int catid;
	private String keyval;
	private int hkys;
	/**
	 * Selects the filter sent by KysIteamrequestSearchPromptData: 4 sends catid as the area id, 3
	 * sends keyval, and any other value sends neither.
	 */
	private int key;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			backPage();
			break;
		case R.id.btnSortSalesVolume://销量排序
			// With nothing listed, the keyword and input box are cleared, so a request in keyword
			// mode (key 3) carries an empty keyword.
			if(kysGoodsInfos.size()==0){
				keyval="";
				j_textView1.setText("");
			}
			// Page 1 in replace mode, so the new sort's results replace the old list instead of
			// extending it.
			isLoadMore=false;
			order="2";
			sortfiled="1";
			pageindex=1;
			flag=true;
			btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));
			btnSortPrice.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_sort_default), null);
			kysiteampullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			KysIteamrequestSearchPromptData();
			break;
		case R.id.btnSortPrice://价格排序
			if(kysGoodsInfos.size()==0){
				keyval="";
				j_textView1.setText("");
			}
			isLoadMore=false;
			pageindex=1;
			sortfiled="2";
			btnSortSalesVolume.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortPrice.setTextColor(getResources().getColor(R.color.red_text));
			btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
			// Repeated price clicks alternate: after any other sort the first click sends order
			// "2" with the up icon, the second sends "1" with the down icon, and the third sends
			// "2" again.
			if(flag){
				flag=false;
				btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_sort_up),null);
				order="2";

			}else{
				flag=true;
				btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null
						, null, getResources().getDrawable(R.drawable.icon_sort_down),null);
				order="1";

			}
			kysiteampullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

			KysIteamrequestSearchPromptData();
			break;
		case R.id.btnSortReview://评论数量排序
			if(kysGoodsInfos.size()==0){
				keyval="";
				j_textView1.setText("");
			}
			isLoadMore=false;
			order="2";
			sortfiled="3";
			pageindex=1;
			flag=true;
			btnSortSalesVolume.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortPrice.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_sort_default),null);
			btnSortReview.setTextColor(getResources().getColor(R.color.red_text));
			kysiteampullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			KysIteamrequestSearchPromptData();
			break;
		case R.id.ib_soso:
			btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));
			btnSortPrice.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_sort_default),null);
			order = "2";
			// Switches to keyword mode, so later requests send keyval and no longer send the area
			// id.
			key = 3;
			sortfiled="1";
			flag=true;
			keyval=j_textView1.getText().toString().trim();
			isLoadMore=false;
			pageindex = 1;
			kysiteampullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

			// Empty trimmed input only shows a toast and sends nothing, though the sort state
			// above has already been reset.
			if(keyval.equals("")){
				ToastUtil.showMessage("请输入您要查询的商品名称");
			}else{
				KysIteamrequestSearchPromptData();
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

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// Loading and the pull indicator are ended before the type check, so they stop for every
		// response, including error statuses.
		hideLoading();
		kysiteampullToRefreshListview.onRefreshComplete();

		// 82 is the id given to KysSearchPromptHandler by KysIteamrequestSearchPromptData; 26
		// comes from requestSearchPromptData. Both branches handle the result the same way.
		if (httpResponseEvent.requestType == 82) {
			kysSearchDataBean=(KysSearchDataBean)evt;
			if(kysSearchDataBean.status == 1){

				// Example: page 1 returns 10 rows and the list holds 10; a pull-up requests page 2
				// with isLoadMore true, and its 10 rows are appended to give 20.
				if(!isLoadMore){
					kysGoodsInfos.clear();
				}
				kysGoodsInfos.addAll(kysSearchDataBean.list);
				kysSearchAdapter.setKysData(kysGoodsInfos);
				kysSearchAdapter.notifyDataSetChanged();
				// The list jumps to the top only for a fresh result, so loading more keeps the
				// scroll position.
				if(!isLoadMore){
					kysiteampullToRefreshListview.getRefreshableView().setSelection(0);
				}
			}else{
				// On a non-1 status the list is left unchanged and the server's errmsg is shown.
				ToastUtil.showMessage(kysSearchDataBean.errmsg);
			}

		}
		if (httpResponseEvent.requestType == 26){
			kysSearchDataBean=(KysSearchDataBean)evt;
			if(kysSearchDataBean.status == 1){

				if(!isLoadMore){
					kysGoodsInfos.clear();

				}
				kysGoodsInfos.addAll(kysSearchDataBean.list);
				kysSearchAdapter.setKysData(kysGoodsInfos);
				kysSearchAdapter.notifyDataSetChanged();
				if(!isLoadMore){
					kysiteampullToRefreshListview.getRefreshableView().setSelection(0);
				}
			}else{
				ToastUtil.showMessage(kysSearchDataBean.errmsg);
			}
		}
	}



	@Override
	public void setContentView() {
		setContentView(R.layout.kysiteam_search_activity);

	}


	//按下时隐藏软键盘
	@Override
	public boolean onTouchEvent(MotionEvent view) {
		// Activity.onTouchEvent receives only touches that no view consumed, so tapping empty
		// space hides the keyboard.
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(view.getAction() == MotionEvent.ACTION_DOWN){

			// There may be no focused view or no attached window, and hideSoftInputFromWindow
			// needs a token.
			if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
			{
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			}

		}
		return super.onTouchEvent(view);

	}

	@Override
	public void initData() {
		// The first load uses order "2", as the highlighted sales sort does.
		order = "2";
		// 获取父页面传过来的分类
		catid = getIntent().getIntExtra("catid", catid);
		// Each getIntExtra falls back to the field's current value, which is 0 on first launch;
		// with key 0 the first request sends neither catid nor keyval.
		hkys = getIntent().getIntExtra("hkys", hkys);
		isLoadMore = false;
		pageindex = 1;
		key = getIntent().getIntExtra("key", key);
		// Null when the Intent has no "keyval" extra; a later sort click with an empty list sets
		// it to "".
		keyval = getIntent().getStringExtra("keyval");
		kysiteampullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		KysIteamrequestSearchPromptData();
	}

	@Override
	public void updateView() {

	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	//搜索列表
	public void requestSearchPromptData() {
		// Unlike KysIteamrequestSearchPromptData, this always sends keyval regardless of key,
		// posts to URL_KYSSEARCH_PROMPT, and tags the response as type 26.
		showLoadingAndStay();
		GetSearchDataFactory factory = new GetSearchDataFactory();
		factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		factory.setKeyval(keyval);//搜索关键字
		factory.setArglimit(pagesize); //分页大小
		factory.setOrder(order); //排序方式
		factory.setSortfiled(sortfiled); //1销量、2价格、3评论数量
		factory.setArgstart(pageindex);
		String url = factory.getUrlWithQueryStringSimple(Constants.URL_KYSSEARCH_PROMPT);
		RestManager.requestRemoteData(this, url,  factory.setup(), new KysSearchPromptHandler(26));

	}

	public void KysIteamrequestSearchPromptData() {
		showLoadingAndStay();
		GetSearchDataFactory factory = new GetSearchDataFactory();
		factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		// Only the filter chosen by key is set on the factory; the paging and sort values below
		// are sent in every mode.
		if(key == 4){
			factory.setAreaid(catid);//分类
		}
		if(key == 3){

			factory.setKeyval(keyval);//搜索关键字
		}
		factory.setArglimit(pagesize); //分页大小
		factory.setOrder(order); //排序方式
		factory.setSortfiled(sortfiled); //1销量、2价格、3评论数量
		factory.setArgstart(pageindex);//页码
		String url = factory.getUrlWithQueryStringSimple(Constants.URL_KYS_PROMPT);
		// The response comes back to requestDataOk as type 82.
		RestManager.requestRemoteData(this, url,  factory.setup(), new KysSearchPromptHandler(82));

	}

	@Override
	public void initView() {
		ll_back=(ImageView)findViewById(R.id.ll_back);
		j_textView1=(AutoCompleteTextView)findViewById(R.id.j_textView1);
		btnSortSalesVolume=(Button)findViewById(R.id.btnSortSalesVolume);//销量排序
		btnSortPrice=(Button)findViewById(R.id.btnSortPrice);//价格
		btnSortReview=(Button)findViewById(R.id.btnSortReview);//评论数量
		kysiteampullToRefreshListview=(PullToRefreshListView)findViewById(R.id.kysiteampullToRefreshListview);
		kysiteampullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The (false, true) proxy covers only the end loading layout, the one used in
		// PULL_FROM_END mode.
		kysiteampullToRefreshListview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.list_footer_pull_loading));
		kysiteampullToRefreshListview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.list_footer_loading));
		kysiteampullToRefreshListview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.list_footer_release_loading));
		kysiteampullToRefreshListview.setOnRefreshListener(this);
		ib_soso=(ImageButton)findViewById(R.id.ib_soso);
		ll_back.setOnClickListener(this);
		btnSortSalesVolume.setOnClickListener(this);
		btnSortPrice.setOnClickListener(this);
		btnSortReview.setOnClickListener(this);
		ib_soso.setOnClickListener(this);
		// Sales is highlighted at start to match the initial sortfiled "1".
		btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));
		kysSearchAdapter=new KysSearchAdapter(this);
		kysiteampullToRefreshListview.getRefreshableView().setAdapter(kysSearchAdapter);
		kysiteampullToRefreshListview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent=new Intent();
				intent.setClass(KysIteamSearchActivity.this, DetailsActivity.class);
				// 列表头部占一个位置
				intent.putExtra("keyousiid",kysGoodsInfos.get(position-1).keyousiid);
				intent.putExtra("key", 1);
				startActivity(intent);
			}
		});




	}

	//下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@SuppressLint("HandlerLeak") @Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Every pull advances the page. isLoadMore stays true until a sort or search click, or
		// initData, resets it, so later responses keep appending.
		isLoadMore=true;
		pageindex++;
		KysIteamrequestSearchPromptData();
	}


}
