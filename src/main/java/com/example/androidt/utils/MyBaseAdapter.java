package com.example.androidt.utils;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list; subclasses make the rows in getView. The list is read on each call, so
 * changes to it show after notifyDataSetChanged.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected List<T> mList;

	public MyBaseAdapter(List<T> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
