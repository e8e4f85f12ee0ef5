package com.example.androidt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The product page's three pages (goods, introduction, reviews). prod, keyousiid and key are the
 * values DetailsActivity had when it built the pages; the pages themselves read the current ones
 * from DetailsActivity (getmTitle, getKysId, getKey) when they load.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragmentList;
	private int prod;
	private int keyousiid;
	private int key;

	public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, int prod,
			int keyousiid, int key) {
		super(fm);
		this.fragmentList = fragmentList;
		this.prod = prod;
		this.keyousiid = keyousiid;
		this.key = key;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
