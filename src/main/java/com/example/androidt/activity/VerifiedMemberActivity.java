/*
 * Member screen whose four CheckBoxes work as exclusive tabs, each tied to one fragment in
 * R.id.fl_content. setContentView inflates the layout, registers with ActivityCollector, takes the
 * support FragmentManager, wires the views and opens tab 1. A box click and the UndefinedFragment
 * callback both check only the matching box and call getFragment. getFragment hides every fragment
 * already created, then adds the chosen one on first use or shows it again. Fragments are created
 * lazily and kept, so a non-null field means that fragment is already in the container.
 */
package com.example.androidt.activity;

import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.fragment.GrouponFragment;
import com.example.androidt.fragment.MarketMemberFragment;
import com.example.androidt.fragment.UndefinedFragment;
import com.example.androidt.fragment.WholesaleFragment;
import com.example.androidt.utils.ActivityCollector;

public class VerifiedMemberActivity extends BaseActivity {

	/**
	 * Used as radio-style tabs: after each click handler runs, exactly one box is checked.
	 */
	private CheckBox cb_box1,cb_box2,cb_box3,cb_box4;
	
	private UndefinedFragment undefinedFragment;//未定义
	private MarketMemberFragment marketMemberFragment;//市场会员
	private GrouponFragment grouponFragment;//团购
	private WholesaleFragment wholesaleFragment;//批发
	
	private FragmentManager manager;
	
	private LinearLayout ll_back;

	public boolean handleMessage(Message msg) {
		
		return false;
	}

	public void updateView() {
		
	}

	public boolean handleAsynMsg(Message msg) {
		
		return false;
	}

	public void initView() {
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		cb_box1 = (CheckBox) findViewById(R.id.cb_box1);
		cb_box2 = (CheckBox) findViewById(R.id.cb_box2);
		cb_box3 = (CheckBox) findViewById(R.id.cb_box3);
		cb_box4 = (CheckBox) findViewById(R.id.cb_box4);

		cb_box1.setOnClickListener(this);
		cb_box2.setOnClickListener(this);
		cb_box3.setOnClickListener(this);
		cb_box4.setOnClickListener(this);
		
		ll_back.setOnClickListener(this);
		
	}
	
	
	/**
	 * Callback handed to UndefinedFragment so it can switch tabs by number, 1 to 4.
	 */
	public interface JujiaCommunication {
		public void getResultFragment(int i);
	}
	
	
	private void getFragment(int position) {
		FragmentTransaction transaction = manager.beginTransaction();
		// Hiding first leaves only the fragment added or shown below visible; a position outside 1
		// to 4 hides everything and shows nothing.
		hideFragment(transaction);
		if (position == 1) {
			if (undefinedFragment == null) {
				undefinedFragment = new UndefinedFragment();
				transaction.add(R.id.fl_content, undefinedFragment);
				// The callback is registered only when the fragment is created, so each instance
				// receives it once.
				undefinedFragment.jFragment(new JujiaCommunication() {

					@Override
					public void getResultFragment(int i) {
						// This switches the fragment and checks only the matching box.
						cb_box1.setChecked(i == 1);
						cb_box2.setChecked(i == 2);
						cb_box3.setChecked(i == 3);
						cb_box4.setChecked(i == 4);
						getFragment(i);

					}
				});
			} else {
				transaction.show(undefinedFragment);
			}
		}
		if (position == 2) {
			if (marketMemberFragment == null) {
				marketMemberFragment = new MarketMemberFragment();
				transaction.add(R.id.fl_content, marketMemberFragment);
			} else {
				transaction.show(marketMemberFragment);
			}

		}
		if (position == 3) {
			if (grouponFragment == null) {
				grouponFragment = new GrouponFragment();
				transaction.add(R.id.fl_content, grouponFragment);
			} else {
				transaction.show(grouponFragment);
			}

		}
		if (position == 4) {
			
			if (wholesaleFragment == null) {
				wholesaleFragment = new WholesaleFragment();
				transaction.add(R.id.fl_content, wholesaleFragment);
			} else {
				transaction.show(wholesaleFragment);
			}

		}

		transaction.commit();
	}
	
	
	/**
	 * Only fragments that have been created are hidden, since a fragment whose field is still null
	 * was never added.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (undefinedFragment != null) {
			transaction.hide(undefinedFragment);
		}
		if (marketMemberFragment != null) {
			transaction.hide(marketMemberFragment);
		}

		if (grouponFragment != null) {
			transaction.hide(grouponFragment);
		}

		if (wholesaleFragment != null) {
			transaction.hide(wholesaleFragment);
		}

	}
	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			backPage();
			break;
		case R.id.cb_box1:
			// The click has already toggled the box, so setChecked(true) re-checks it when the
			// user taps the tab that was already selected.
			cb_box1.setChecked(true);
			cb_box2.setChecked(false);
			cb_box3.setChecked(false);
			cb_box4.setChecked(false);
			getFragment(1);
			break;
		case R.id.cb_box2:
			cb_box1.setChecked(false);
			cb_box2.setChecked(true);
			cb_box3.setChecked(false);
			cb_box4.setChecked(false);
			getFragment(2);
			break;
		case R.id.cb_box3:
			cb_box1.setChecked(false);
			cb_box2.setChecked(false);
			cb_box3.setChecked(true);
			cb_box4.setChecked(false);
			getFragment(3);
			break;
		case R.id.cb_box4:
			cb_box1.setChecked(false);
			cb_box2.setChecked(false);
			cb_box3.setChecked(false);
			cb_box4.setChecked(true);
			getFragment(4);
			break;

		default:
			break;
		}

	}

	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		
	}

	public void setContentView() {
		setContentView(R.layout.verifiedmember_activity);
		ActivityCollector.addActivity(this);
		// manager must be set and initView must run before the two lines below, which use
		// getFragment and cb_box1.
		manager = getSupportFragmentManager();
		initView();
		// setChecked does not fire the click listener, so the first fragment is loaded by calling
		// getFragment directly.
		cb_box1.setChecked(true);
		getFragment(1);
	}

	public void initData() {
		
	}

	

}
