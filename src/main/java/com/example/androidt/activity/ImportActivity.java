/*
 * Runs a three-tab import screen: the first tab shows an ImportFragment, and the second and third
 * tabs share one ClassificationFragment in realtabcontent. Each click restyles the icons and
 * texts, saves an "imp_type" value through TXShareFileUtil, and calls getFragment. getFragment
 * hides both fragments and shows or lazily creates the requested one in one transaction.
 * setContentView binds the views, takes the fragment manager and highlights the first tab, and
 * initData then opens the import fragment, which receives an ImCommunication callback so it can
 * switch the displayed fragment itself.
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

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.fragment.ClassificationFragment;
import com.example.androidt.fragment.ImportFragment;
import com.example.androidt.utils.ActivityCollector;
import com.example.androidt.utils.TXShareFileUtil;

public class ImportActivity  extends BaseActivity {
	private RelativeLayout firstLayout;
	private RelativeLayout secondLayout;
	private RelativeLayout third_layout;
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView third_image;
	private TextView secondText;
	private TextView firstText;
	private TextView third_text;

	private ImportFragment importHomeFragment;
	private ClassificationFragment classificationFragment;
	private FragmentManager manager;
	private String actiontype;
	@Override
	public void initView() {
		firstImage = (ImageView) findViewById(R.id.first_image);
		secondImage = (ImageView) findViewById(R.id.second_image);
		third_image = (ImageView) findViewById(R.id.third_image);

		firstText = (TextView) findViewById(R.id.first_text);
		secondText = (TextView) findViewById(R.id.second_text);
		third_text = (TextView) findViewById(R.id.third_text);

		firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
		secondLayout = (RelativeLayout) findViewById(R.id.second_layout);
		third_layout = (RelativeLayout) findViewById(R.id.third_layout);

		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
		third_layout.setOnClickListener(this);
	}
	/**
	 * Each tab click first calls clearChioce and then applies its own icon set. The first tab
	 * saves "imp_type" as "3"; the second and third both save "4" and both load the classification
	 * fragment, so they differ only in which tab looks selected.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				backPage();
				break;
			case R.id.first_layout:
				clearChioce();
				actiontype = "3";
				TXShareFileUtil.getInstance().putString("imp_type", actiontype);
				firstImage.setImageDrawable(getResources().getDrawable(
						R.drawable.app_menu_01_2));
				secondImage.setImageDrawable(getResources().getDrawable(
						R.drawable.out_1));
				third_image.setImageDrawable(getResources().getDrawable(
						R.drawable.app_menu_02));
				firstText.setTextColor(Color.parseColor("#e77817"));
				secondText.setTextColor(Color.parseColor("#8C8C8C"));
				third_text.setTextColor(Color.parseColor("#8C8C8C"));
				getFragment(1);
				break;
			case R.id.second_layout:
				clearChioce();
				actiontype = "4";
				TXShareFileUtil.getInstance().putString("imp_type", actiontype);
				firstImage.setImageDrawable(getResources().getDrawable(
						R.drawable.app_menu_01));
				secondImage.setImageDrawable(getResources().getDrawable(
						R.drawable.out_2));
				third_image.setImageDrawable(getResources().getDrawable(
						R.drawable.app_menu_02));
				firstText.setTextColor(Color.parseColor("#8C8C8C"));
				secondText.setTextColor(Color.parseColor("#e77817"));
				third_text.setTextColor(Color.parseColor("#8C8C8C"));
				getFragment(2);
				break;

			case R.id.third_layout:
				clearChioce();
				firstImage.setImageDrawable(getResources().getDrawable(
						R.drawable.app_menu_01));
				secondImage.setImageDrawable(getResources().getDrawable(
						R.drawable.out_1));
				third_image.setImageDrawable(getResources().getDrawable(
						R.drawable.app_menu_02_2));
				firstText.setTextColor(Color.parseColor("#8C8C8C"));
				secondText.setTextColor(Color.parseColor("#8C8C8C"));
				third_text.setTextColor(Color.parseColor("#e77817"));
				actiontype = "4";
				TXShareFileUtil.getInstance().putString("imp_type", actiontype);
				getFragment(2);
				break;
			default:
				break;
		}

	}

	/**
	 * Uses manager, which is assigned in setContentView, so it must not run before that. Index 1
	 * shows ImportFragment, and indexes 2 and 3 both show the same ClassificationFragment; index 2
	 * also gives it an empty Bundle as arguments when it is first created. Any other index only
	 * hides both fragments.
	 */
	private void getFragment(int i) {
		FragmentTransaction transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		hideFragment(transaction);

		if (i == 1) {
			if (importHomeFragment == null) {
				importHomeFragment = new ImportFragment();
				transaction.add(R.id.realtabcontent, importHomeFragment);
				// Set once, only when the fragment is first created. The callback calls
				// getFragment directly, so the tab icons and texts are not restyled when the
				// fragment switches content this way.
				importHomeFragment.IFragment(new ImCommunication() {
					public void getResultFragment(int postion) {
						getFragment(postion);
					}
				});
			} else {
				transaction.show(importHomeFragment);
			}
		}
		if (i == 2) {
			if (classificationFragment == null) {
				classificationFragment = new ClassificationFragment();
				classificationFragment.setArguments(bundle);
				transaction
						.add(R.id.realtabcontent, classificationFragment);

			} else {
				transaction.show(classificationFragment);
			}
		}
		if (i == 3) {
			if (classificationFragment == null) {
				classificationFragment = new ClassificationFragment();
				transaction
						.add(R.id.realtabcontent, classificationFragment);
			} else {
				transaction.show(classificationFragment);
			}
		}
		transaction.commit();
	}

		/**
		 * 将所有的Fragment都置为隐藏状态。
		 *
		 * @param transaction
		 *            用于对Fragment执行操作的事务
		 */
		private void hideFragment(FragmentTransaction transaction) {
			// Only fragments already created are hidden; null ones were never added to the
			// manager.
			if (importHomeFragment != null) {
				transaction.hide(importHomeFragment);
			}
			if (classificationFragment != null) {
				transaction.hide(classificationFragment);
			}

		}

	/**
	 * Given to ImportFragment; the index it receives is passed straight to getFragment.
	 */
	public interface ImCommunication {
		void getResultFragment(int i);
	}

		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}

		@Override
		public void requestDataOk(HttpResponseEvent httpResponseEvent,
								  Object evt) {

		}


		/**
		 * Styles the first tab as selected directly rather than through a click; the third icon
		 * keeps its layout drawable until a click calls clearChioce. The fragment itself is loaded
		 * afterwards by initData.
		 */
		@SuppressLint("ResourceAsColor")
		public void setContentView() {
			setContentView(R.layout.import_activity);
			ActivityCollector.addActivity(this);
			manager = getSupportFragmentManager();
			initView();

			firstImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_01_2));
			secondImage.setImageDrawable(getResources().getDrawable(
					R.drawable.out_1));

			firstText.setTextColor(Color.parseColor("#e77817"));
			secondText.setTextColor(Color.parseColor("#8C8C8C"));
			third_text.setTextColor(Color.parseColor("#8C8C8C"));

		}

		/**
		 * Resets all three tabs to plain icons and grey text before a click applies its own
		 * highlight; each click handler then replaces the third icon set here.
		 */
		private void clearChioce() {
			firstImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_01));
			secondImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_02));
			third_image.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_06));

			firstText.setTextColor(Color.parseColor("#8C8C8C"));
			secondText.setTextColor(Color.parseColor("#8C8C8C"));
			third_text.setTextColor(Color.parseColor("#8C8C8C"));
		}

		/**
		 * Opens the import fragment as the starting content; this relies on manager having been
		 * assigned in setContentView.
		 */
		@Override
		public void initData() {
			getFragment(1);

		}

		@Override
		public void updateView() {

		}

		@Override
		public boolean handleAsynMsg(Message msg) {
			return false;
		}
	}
