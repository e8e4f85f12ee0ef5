/*
 * Shows a two-pane category browser: a left list of top-level categories and a right
 * pull-to-refresh list of items for the selected one, plus a search box that hands its keyword to
 * KysIteamSearchActivity. initData fetches the categories, and the reply comes back through
 * requestDataOk as requestType 80. That branch fills the left adapter, takes the first category's
 * catid as fid and chains the item request, whose reply returns as requestType 81. Tapping a left
 * row or pulling up repeats the item request for the current fid. fid, fications and the paging
 * fields are shared between the click handlers and requestDataOk.
 */
package com.example.androidt.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.KysIteamSearchActivity;
import com.example.androidt.adapter.SearchMainAdapter;
import com.example.androidt.adapter.SearchMoreAdapter;
import com.example.androidt.adapter.SeekAdapter;
import com.example.androidt.bean.ClassificationBean;
import com.example.androidt.bean.ClassificationRightBean;
import com.example.androidt.bean.SeekBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetClassificationFactory;
import com.example.androidt.factory.GetClassificationRightFactory;
import com.example.androidt.factory.GetSeekFactory;
import com.example.androidt.handler.ClassfictionHandler;
import com.example.androidt.handler.ClassifiactionRightHandler;
import com.example.androidt.handler.SeekHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 分类fragment
 * 
 */
public class KysClassificationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private ListView mSearch_more_mainlist;
	private ImageButton ib_soso;
	private EditText search_et_input;
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Left-hand categories, replaced as a whole by the list in the requestType 80 reply, so each
	 * row position maps to the catid later used as fid.
	 */
	private ArrayList<ClassificationBean.Classification> classification = new ArrayList<ClassificationBean.Classification>();
	/**
	 * Backing list given to moreAdapter; the right pane shows whatever it holds after each
	 * requestType 81 reply.
	 */
	private ArrayList<ClassificationRightBean.Fication> fications = new ArrayList<ClassificationRightBean.Fication>();
	private ArrayList<ClassificationRightBean.Fication> fications1 = new ArrayList<ClassificationRightBean.Fication>();
	SearchMainAdapter mainAdapter;
	SearchMoreAdapter moreAdapter;
	SeekAdapter seekAdapter;
	private ClassificationBean classificationBean;
	private ClassificationRightBean classificationRightBean;
	private GetClassificationRightFactory getClassificationRightFactory;
	private String userid;
	private TextView tvNoGoods;
	private String cid;
	/**
	 * catid of the selected category, sent as CLASSID by getClassificationRightData and
	 * getSeekData; it stays 0 until a category reply or a row tap sets it.
	 */
	private int fid;
	private String search;
	private FrameLayout btnBack;
	private ArrayList<SeekBean.ClassSeek.Seeks> seeks = new ArrayList<SeekBean.ClassSeek.Seeks>();
	/**
	 * Page size and page counters; argstart goes back to 1 on a category tap and grows by one on
	 * each pull-up.
	 */
	private int arglimit = 20;
	private int argstart = 1;
	private int argstart2 = 1;
	private boolean isLoadMore = false;
	/**
	 * When false, a requestType 81 reply replaces fications; when true, the reply is appended to
	 * it.
	 */
	private boolean isLoadMoreSort = false;
	private int datacountSort = -1;
	private int datacountSearch = -1;
	private int flag = -1;

	@SuppressLint("InflateParams")
	@Override
	protected View loadContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_classification, null);
	}

	@Override
	public void initData() {
		// Only the category request is started here; its reply starts the item request itself.
		flag = 0;
		getClassificationData();
	}

	@Override
	public void initView() {

		search_et_input = (EditText) baseMainView.findViewById(R.id.search_et_input);

		tvNoGoods = (TextView) baseMainView.findViewById(R.id.tvNoGoods);
		ib_soso = (ImageButton) baseMainView.findViewById(R.id.ib_soso);
		mSearch_more_mainlist = (ListView) baseMainView.findViewById(R.id.mSearch_more_mainlist);

		ib_soso.setOnClickListener(this);
		search_et_input.setOnClickListener(this);

		// 下面列表信息
		pullToRefreshListView = (PullToRefreshListView) baseMainView.findViewById(R.id.lvOrder_list);
		// Only pull-up from the bottom is enabled, so onPullUpToRefresh is the one refresh entry
		// point and onPullDownToRefresh is left empty.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// getLoadingLayoutProxy(false, true) sets labels on the bottom loading layout only, which
		// is the one PULL_FROM_END shows.
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.list_footer_pull_loading)); // 刚上拉时，显示的提示
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.list_footer_loading)); // 刷新时
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.list_footer_release_loading)); // 上拉达到一定距离时，显示的提示
		pullToRefreshListView.setOnRefreshListener(this);
		mainAdapter = new SearchMainAdapter(mContext);
		mSearch_more_mainlist.setAdapter(mainAdapter);
		// Pre-selects row 0 so the highlight matches the first category, whose items the first
		// reply loads.
		mainAdapter.setSelectItem(0);
		mSearch_more_mainlist.setSelection(0);
		// moreAdapter gets the fications list itself; later replies change that list in place and
		// hand it back through setClassificationRightData.
		moreAdapter = new SearchMoreAdapter(mContext, fications, "kyssoso");

		pullToRefreshListView.getRefreshableView().setAdapter(moreAdapter);
		mSearch_more_mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSearch_more_mainlist.smoothScrollToPosition(position);
				// The position indexes classification, which matches mainAdapter's rows because
				// both are set from the same requestType 80 reply.
				fid = classification.get(position).catid;
				mainAdapter.setSelectItem(position);

				mSearch_more_mainlist.setSelection(position);
				mainAdapter.notifyDataSetInvalidated();
				// Clearing the items and resetting the flags and argstart before the request makes
				// the new category start from page 1 and replace the old items; the search box is
				// emptied too.
				fications.clear();
				isLoadMoreSort = false;
				isLoadMore = false;
				flag = 0;
				argstart = 1;
				search_et_input.setText("");
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				getClassificationRightData();
			}
		});

	}

	@Override
	public void updateView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_soso:
			Intent intent = new Intent();
			intent.putExtra("key", 3);
			// Only empty input stops here with a toast; a single space is not empty and still
			// starts the search.
			if (search_et_input.getText().toString().equals("")) {
				ToastUtil.showMessage("关键字不能为空");
				return;
			} else {
				intent.putExtra("keyval", search_et_input.getText().toString());
				intent.setClass(mContext, KysIteamSearchActivity.class);
				mContext.startActivity(intent);
			}
			break;

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// Both calls run before the type checks, so every reply, whatever its requestType, ends
		// the pull-up spinner and the loading overlay.
		pullToRefreshListView.onRefreshComplete();
		hideLoading();
		if (httpResponseEvent.requestType == 80) {
			classificationBean = (ClassificationBean) evt;
			if (classificationBean.status == 1) {
				classification = classificationBean.list;
				mainAdapter.setClassificationData(classification);
				mainAdapter.notifyDataSetChanged();
				mSearch_more_mainlist.setSelection(0);
				// With an empty category list, fid keeps its earlier value (0 on the first load),
				// yet the item request below is still made.
				if (classification != null && classification.size() > 0) {
					fid = classification.get(0).catid;
				}
				// Chains the item request so the right pane loads for the first category without a
				// tap.
				getClassificationRightData();
				mSearch_more_mainlist.setSelection(0);
			} else {
				ToastUtil.showMessage(classificationBean.errmsg);
			}

		}
		if (httpResponseEvent.requestType == 81) {
			classificationRightBean = (ClassificationRightBean) evt;
			if (classificationRightBean.status == 1) {

				// A null list shows the no-goods text; an empty non-null list shows the pull list
				// with no rows.
				if (classificationRightBean.list == null) {
					tvNoGoods.setVisibility(View.VISIBLE);
					pullToRefreshListView.setVisibility(View.GONE);
				} else {
					pullToRefreshListView.setVisibility(View.VISIBLE);
					tvNoGoods.setVisibility(View.GONE);
					if (!isLoadMoreSort) {
						fications.clear();
					}
					fications.addAll(classificationRightBean.list);
					moreAdapter.setClassificationRightData(fications, "");
					if (!isLoadMoreSort) {
						// notifyDataSetInvalidated after a full replace, notifyDataSetChanged
						// after an append.
						moreAdapter.notifyDataSetInvalidated();
					} else {
						moreAdapter.notifyDataSetChanged();
					}
				}
			} else {
				ToastUtil.showMessage(classificationRightBean.errmsg);
			}
		}
	}

	public void getClassificationData() {
		showLoadingAndStay();
		GetClassificationFactory getClassificationFactory = new GetClassificationFactory();
		// Credentials are read from shared preferences on each call, so values saved later are
		// picked up.
		getClassificationFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getClassificationFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		String address = getClassificationFactory.getUrlWithQueryString(Constants.URL_KYS_CATEGORY);

		// Tagged 80, the requestType that requestDataOk uses to send this reply to its category
		// branch.
		RestManager.requestRemoteData(mContext, address, getClassificationFactory.setup(), new ClassfictionHandler(80));

	}

	public void getClassificationRightData() {
		showLoadingAndStay();
		getClassificationRightFactory = new GetClassificationRightFactory();
		getClassificationRightFactory.setCLASSID(fid);
		getClassificationRightFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getClassificationRightFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		String address = getClassificationRightFactory.getUrlWithQueryString(Constants.URL_KYS_CATEGORYRIGHT);

		// Sends the category in fid with the stored credentials; the reply is routed as
		// requestType 81.
		RestManager.requestRemoteData(mContext, address, getClassificationRightFactory.setup(), new ClassifiactionRightHandler(81));

	}

	/**
	 * Builds a keyword search within category fid, paged by argstart2 and arglimit (for example
	 * start 1, limit 20), with search as KEYVAL; the reply is tagged 14.
	 */
	public void getSeekData() {
		showLoadingAndStay();
		GetSeekFactory getSeekFactory = new GetSeekFactory();
		getSeekFactory.setCLASSID(fid);
		getSeekFactory.setARGSTART(argstart2);
		getSeekFactory.setARGLIMIT(arglimit);
		getSeekFactory.setKEYVAL(search);
		String address = getSeekFactory.getUrlWithQueryString(Constants.URL_SEEK);

		RestManager.requestRemoteData(mContext, address, getSeekFactory.setup(), new SeekHandler(14));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Moves the page counter on, then asks again for the current fid's items through the same
		// path a category tap uses.
		argstart++;
		getClassificationRightData();
	}

}
