/*
 * Shows a two-pane category browser: a left list of top-level categories and a pull-to-refresh
 * right list of entries for the chosen category. initData reads a stored type value and calls
 * getClassificationData. When that response reaches requestDataOk, the first category's catid
 * becomes fid and getClassificationRightData fills the right pane. Tapping a left row resets the
 * right-pane state, sets fid and fetches again. Both requests carry the device token and app
 * secret read from TXShareFileUtil, and the numeric tag given to each handler chooses which branch
 * of requestDataOk runs.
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
import com.example.androidt.activity.SearchActivity;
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
 * Implements OnRefreshListener2 so the right-pane list reports pull gestures; initView enables
 * only the pull from the list end.
 */
public class ClassificationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView pullToRefreshListView;
	private ImageButton ib_soso;
	private EditText search_et_input;
	SearchMainAdapter mainAdapter;
	SearchMoreAdapter moreAdapter;
	SeekAdapter seekAdapter;
	/**
	 * Left-pane categories, replaced by the list from the category response and indexed by tap
	 * position to find a catid.
	 */
	private ArrayList<ClassificationBean.Classification> classification = new ArrayList<ClassificationBean.Classification>();
	/**
	 * Right-pane rows, handed by reference to moreAdapter in initView, so clearing or filling this
	 * list changes what the adapter shows once it is notified.
	 */
	private ArrayList<ClassificationRightBean.Fication> fications = new ArrayList<ClassificationRightBean.Fication>();
	private ArrayList<ClassificationRightBean.Fication> fications1 = new ArrayList<ClassificationRightBean.Fication>();
	private ArrayList<SeekBean.ClassSeek.Seeks> seeks = new ArrayList<SeekBean.ClassSeek.Seeks>();
	private ClassificationBean classificationBean;
	private ClassificationRightBean classificationRightBean;
	private FrameLayout btnBack;
	private GetClassificationRightFactory getClassificationRightFactory;
	/**
	 * Category id sent with the right-pane and search requests; set from the first category on
	 * load and from the tapped row on click, and left at 0 if neither has happened.
	 */
	private int fid;
	private String cid;
	private int key;
	private int arglimit = 20;
	private int argstart2 = 1;
	private int argstart = 1;
	private String search;
	private String userid;
	private String actiontype;
	private TextView tvNoGoods;
	private ListView mSearch_more_mainlist;
	private boolean isLoadMore = false;
	/**
	 * When false, a right-pane response replaces the rows; when true, it appends to them. Each
	 * category tap resets it to false.
	 */
	private boolean isLoadMoreSort = false;
	private int datacountSort = -1;
	private int datacountSearch = -1;
	private int flag = -1;
	private int jjyp;

	@Override
	public void initView() {
		search_et_input = (EditText) baseMainView.findViewById(R.id.search_et_input);
		tvNoGoods = (TextView) baseMainView.findViewById(R.id.tvNoGoods);
		ib_soso = (ImageButton) baseMainView.findViewById(R.id.ib_soso);
		mSearch_more_mainlist = (ListView) baseMainView.findViewById(R.id.mSearch_more_mainlist);
		ib_soso.setOnClickListener(this);
		search_et_input.setOnClickListener(this);
		pullToRefreshListView = (PullToRefreshListView) baseMainView.findViewById(R.id.lvOrder_list);
		// Only the pull-up gesture triggers loading, which is why onPullDownToRefresh can stay
		// empty.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.list_footer_pull_loading));
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.list_footer_loading));
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.list_footer_release_loading));
		pullToRefreshListView.setOnRefreshListener(this);// 监听
		mainAdapter = new SearchMainAdapter(mContext);
		mSearch_more_mainlist.setAdapter(mainAdapter);
		mainAdapter.setSelectItem(0);
		mSearch_more_mainlist.setSelection(0);
		// The adapter gets the fications list itself, which is why later clear and addAll calls on
		// that field reach the visible rows.
		moreAdapter = new SearchMoreAdapter(mContext, fications, "jjyp");
		pullToRefreshListView.getRefreshableView().setAdapter(moreAdapter);
		mSearch_more_mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				mSearch_more_mainlist.smoothScrollToPosition(position);
				// Looked up by position in classification, so the left adapter and this field must
				// hold the same items in the same order.
				fid = classification.get(position).catid;
				mainAdapter.setSelectItem(position);
				mSearch_more_mainlist.setSelection(position);
				mainAdapter.notifyDataSetInvalidated();
				// Clearing before the request removes the old category's rows at once, and with
				// isLoadMoreSort false the coming response replaces rather than appends.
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
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens SearchActivity with key 2 and the current input text as keyval.
		case R.id.ib_soso:
			Intent intent = new Intent();
			intent.putExtra("key", 2);
			intent.putExtra("keyval", search_et_input.getText().toString());
			intent.setClass(mContext, SearchActivity.class);
			mContext.startActivity(intent);
		default:
			break;
		}

	}

	@Override
	@SuppressLint("NewApi")
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object o) {
		// Stops the pull spinner and loading overlay before looking at the result, so both are
		// dismissed for either request type and for error statuses.
		pullToRefreshListView.onRefreshComplete();
		hideLoading();
		// 16 is the tag getClassificationData gives its handler.
		if (httpResponseEvent.requestType == 16) {
			classificationBean = (ClassificationBean) o;
			if (classificationBean.status == 1) {
				classification = classificationBean.list;
				mainAdapter.setClassificationData(classification);
				mainAdapter.notifyDataSetChanged();
				mSearch_more_mainlist.setSelection(0);
				// A null or empty list leaves fid unchanged, and the right-pane request is still
				// sent with whatever fid already holds.
				if (classification != null && classification.size() > 0) {
					fid = classification.get(0).catid;
				}
				getClassificationRightData();
				mSearch_more_mainlist.setSelection(0);
			} else {
				ToastUtil.showMessage(classificationBean.errmsg);
			}
		}
		// 17 is the tag getClassificationRightData gives its handler.
		if (httpResponseEvent.requestType == 17) {
			classificationRightBean = (ClassificationRightBean) o;
			if (classificationRightBean.status == 1) {
				// A null list shows the no-goods text and hides the list; an empty but non-null
				// list instead shows the list with no rows.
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
					moreAdapter.setClassificationRightData(fications, actiontype);
					// A fresh page invalidates the adapter; an appended page only notifies a
					// change.
					if (!isLoadMoreSort) {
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
		getClassificationFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getClassificationFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		String url = getClassificationFactory.getUrlWithQueryString(Constants.URL_GOODS_CATEGORY);
		RestManager.requestRemoteData(mContext, url, getClassificationFactory.setup(), new ClassfictionHandler(16));
	}

	public void getClassificationRightData() {
		showLoadingAndStay();
		// A new factory is built on every call and stored in the field, replacing the previous
		// one.
		getClassificationRightFactory = new GetClassificationRightFactory();
		getClassificationRightFactory.setCLASSID(fid);
		getClassificationRightFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getClassificationRightFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		String url = getClassificationRightFactory.getUrlWithQueryString(Constants.URL_GOODS_CATEGORYRIGHT);
		RestManager.requestRemoteData(mContext, url, getClassificationRightFactory.setup(), new ClassifiactionRightHandler(17));
	}

	/**
	 * Builds a paged search request from fid, argstart2, arglimit (20) and the search text.
	 * actiontype is added only when it is not empty, and it must not be null because equals is
	 * called on it.
	 */
	public void getSeekData() {
		showLoadingAndStay();
		GetSeekFactory getSeekFactory = new GetSeekFactory();
		getSeekFactory.setCLASSID(fid);
		getSeekFactory.setARGSTART(argstart2);
		getSeekFactory.setARGLIMIT(arglimit);
		getSeekFactory.setKEYVAL(search);
		if (!actiontype.equals("")) {
			getSeekFactory.setactiontype(actiontype);
		}
		String url = getSeekFactory.getUrlWithQueryString(Constants.URL_SEEK);
		RestManager.requestRemoteData(mContext, url, getSeekFactory.setup(), new SeekHandler(14));
	}

	@SuppressLint("InflateParams")
	@Override
	protected View loadContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_classification, null);
	}

	@Override
	public void initData() {
		// Defaults to an empty string when nothing is stored, so the equals check in getSeekData
		// has a value to test.
		actiontype = TXShareFileUtil.getInstance().getString("imp_type", "");
		flag = 0;
		getClassificationData();

	}

	@Override
	public void updateView() {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Increments argstart and requests the right pane again for the current fid.
		argstart = argstart + 1;
		getClassificationRightData();

	}

}
