/*
 * Hosts a two-tab shop home where two bottom tab layouts switch a shared container between a home
 * fragment and a classification fragment. setContentView inflates the layout, registers the
 * activity with ActivityCollector, gets the fragment manager and highlights the first tab, and
 * initData then shows the first fragment. Each fragment is created and added only the first time
 * it is requested; after that it is hidden and shown instead of replaced, so it keeps its state.
 * The home fragment receives a KysCommunication callback through which it can ask the activity to
 * switch fragments.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.fragment.KysClassificationFragment;
import com.example.androidt.fragment.KysHomeFragment;
import com.example.androidt.utils.ActivityCollector;

/**
 * 康养商，首页
 * 
 **/

public class KysHomeShopActivity extends BaseActivity {
	private ImageView firstImage, secondImage;
	private TextView firstText, secondText;
	private RelativeLayout firstLayout, secondLayout;
	/**
	 * Both fragments stay null until getFragment first needs them; hideFragment and getFragment
	 * use null to mean "not yet added".
	 */
	private KysHomeFragment kysHomeFragment;
	private KysClassificationFragment kysclassificationFragment;

	/**
	 * Set in setContentView; getFragment needs it, so it must be set before initData runs.
	 */
	private FragmentManager manager;
	private String hkys;

	@Override
	public void initView() {

		firstImage = (ImageView) findViewById(R.id.first_image);
		secondImage = (ImageView) findViewById(R.id.second_image);
		firstText = (TextView) findViewById(R.id.first_text);
		secondText = (TextView) findViewById(R.id.second_text);
		firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
		secondLayout = (RelativeLayout) findViewById(R.id.second_layout);
		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);

	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ll_back:
			backPage();
			break;

		case R.id.first_layout:

			// Resets both tabs to the unselected icons and grey, after which the chosen tab gets
			// its selected icon and "#e77817".
			clearChioce();
			firstImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_01_2));
			secondImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_02));
			firstText.setTextColor(Color.parseColor("#e77817"));
			secondText.setTextColor(Color.parseColor("#8C8C8C"));
			getFragment(1);

			break;
		case R.id.second_layout:
			clearChioce();
			firstImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_01));
			secondImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_02_2));
			firstText.setTextColor(Color.parseColor("#8C8C8C"));
			secondText.setTextColor(Color.parseColor("#e77817"));
			getFragment(2);
			break;
		case R.id.third_layout:
			Toast.makeText(mContext, "暂未开发，敬请期待", Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}

	}

	// 设置fragment内容
	private void getFragment(int i) {
		// Hides every fragment already added, then adds or shows the one for `i`. For example, the
		// first tap on tab 2 hides the home fragment and adds a new classification fragment, and a
		// later tap on tab 1 hides that one and shows the existing home fragment; any `i` other
		// than 1 or 2 just hides both.
		FragmentTransaction transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		// 先隐藏，使fragment隐藏
		hideFragment(transaction);
		if (i == 1) {
			if (kysHomeFragment == null) {
				kysHomeFragment = new KysHomeFragment();

				transaction.add(R.id.realtabcontent, kysHomeFragment);

				// Lets the home fragment switch the shown fragment by passing 1 or 2 back into
				// getFragment.
				kysHomeFragment.kFragment(new KysCommunication() {
					@Override
					public void getResultFragment(int postion) {
						getFragment(postion);
					}
				});
			} else {
				transaction.show(kysHomeFragment);
			}
		}
		if (i == 2) {
			if (kysclassificationFragment == null) {
				kysclassificationFragment = new KysClassificationFragment();

				// The classification fragment receives an empty Bundle.
				kysclassificationFragment.setArguments(bundle);
				transaction.add(R.id.realtabcontent, kysclassificationFragment);
			} else {
				transaction.show(kysclassificationFragment);
			}
		}


		// Hide, add and show are all applied together in this single commit.
		transaction.commit();
	}

	// 隐藏时的fragment
	private void hideFragment(FragmentTransaction transaction) {
		if (kysHomeFragment != null) {
			transaction.hide(kysHomeFragment);
		}
		if (kysclassificationFragment != null) {
			transaction.hide(kysclassificationFragment);
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void setContentView() {
		setContentView(R.layout.kys_activity_home);
		ActivityCollector.addActivity(this);
		manager = getSupportFragmentManager();
		// Called here so the tab views exist before the first tab's selected icon and colour are
		// set just below.
		initView();
		firstImage.setImageDrawable(getResources().getDrawable(
				R.drawable.app_menu_01_2));
		secondImage.setImageDrawable(getResources().getDrawable(
				R.drawable.app_menu_02));
		firstText.setTextColor(Color.parseColor("#e77817"));
		secondText.setTextColor(Color.parseColor("#8C8C8C"));

	}

	private void clearChioce() {
		firstImage.setImageDrawable(getResources().getDrawable(
				R.drawable.app_menu_01));
		secondImage.setImageDrawable(getResources().getDrawable(
				R.drawable.app_menu_02));
		firstText.setTextColor(Color.parseColor("#8C8C8C"));
		secondText.setTextColor(Color.parseColor("#8C8C8C"));
	}

	@Override
	public void initData() {
		// Shows the home fragment first, which matches the first-tab highlight set in
		// setContentView.
		getFragment(1);
		hkys = getIntent().getStringExtra("hkys");

	}

	@Override
	public void updateView() {

	}

	/**
	 * 实现Fragment于Activety之间的通讯
	 * **/
	public interface KysCommunication {
		public void getResultFragment(int postion);
	}

}
