/*
 * Supplies the four tab pages of a view pager, creating a new home, classification, shopping cart
 * or personal center fragment for indexes 0 to 3. The page count is the length of FRAGMENT_ARRAY,
 * so that array and the index constants must stay in step.
 */
package com.example.androidt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.androidt.fragment.BaseFragment;
import com.example.androidt.fragment.ClassificationFragment;
import com.example.androidt.fragment.HomeFragment;
import com.example.androidt.fragment.MyCenterFragment;
import com.example.androidt.fragment.ShoppingCartFragment;

public class HomeAdapter extends FragmentPagerAdapter {

	/**
	 * Only its length is used, which fixes the page count at four.
	 */
	public static final int[] FRAGMENT_ARRAY = {0,1,2,3,};
	//标签页
	public static final int FRAGMENT_HOME = 0; //首页
	public static final int FRAGMENT_PAY = 1;	//分类
    public static final int FRAGMENT_SHOPPINGCART = 2;  //购物车
	public static final int FRAGMENT_MYCENTER = 3;	//个人中心

	public HomeAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		BaseFragment fragment = null;
		// An index outside 0 to 3 matches no case and returns null.
		switch (index) {
		case FRAGMENT_HOME:
			fragment = new HomeFragment();
			break;
		case FRAGMENT_PAY:
			fragment = new ClassificationFragment();
			break;
		case FRAGMENT_SHOPPINGCART:
			fragment = new ShoppingCartFragment();
			break;
		case FRAGMENT_MYCENTER:
			fragment = new MyCenterFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return FRAGMENT_ARRAY.length;
	}
	 
}
