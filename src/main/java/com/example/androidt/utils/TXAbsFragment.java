package com.example.androidt.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.androidt.R;

import de.greenrobot.event.EventBus;

/**
 * Fragment twin of TXAbsActivity: onCreateView takes the view from loadContentView, then runs
 * initView and initData; every onResume runs updateView. The fragment is on EventBus from onCreate
 * to onDestroy, so hidden fragments keep receiving events.
 */
public abstract class TXAbsFragment extends Fragment implements View.OnClickListener {

	/**
	 * The host activity, set in onAttach, before any view is made.
	 */
	public Activity mContext;

	/**
	 * The view returned by loadContentView.
	 */
	public View baseMainView;

	public TXProgressDialog mProgressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProgressDialog = TXProgressDialog.createDialog(mContext);
		mProgressDialog.setCanceledOnTouchOutside(false);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		baseMainView = loadContentView(inflater);
		initView();
		initData();
		return baseMainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideLoading();
		EventBus.getDefault().unregister(this);
	}

	protected abstract View loadContentView(LayoutInflater inflater);

	protected abstract void initView();

	public abstract void initData();

	public abstract void updateView();

	public abstract void onEventMainThread(Object event);

	// =================================等待弹出框且保持在上
	public void showLoadingAndStay() {
		mProgressDialog.setMessage(getString(R.string.tip_loading));
		mProgressDialog.show();
	}

	public void hideLoading() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
