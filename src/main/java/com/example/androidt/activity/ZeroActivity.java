/*
 * Two-tab screen in which two bottom-bar layouts, each an icon and a label, switch between
 * ZeroFragment and ClassificationFragment in R.id.realtabcontent. setContentView inflates the
 * layout, registers with ActivityCollector, takes the support FragmentManager, recovers any
 * restored fragments by tag, wires the bar and paints tab 1 as selected. initData then shows
 * fragment 1. A tab click resets both tabs to the grey look, highlights the clicked one and calls
 * getFragment. getFragment hides both fragments, adds or shows the chosen one and commits.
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
import com.example.androidt.fragment.ZeroFragment;
import com.example.androidt.utils.ActivityCollector;

public class ZeroActivity extends BaseActivity {

	private RelativeLayout firstLayout, secondLayout;
	private ImageView firstImage, secondImage;
	private TextView firstText, secondText;
	private ZeroFragment zeroHomeFragment;
	private ClassificationFragment classificationFragment;
	private FragmentManager manager;
	private String actiontype;

	@Override
	public void initView() {
		firstImage=(ImageView)findViewById(R.id.first_image);
		secondImage=(ImageView)findViewById(R.id.second_image);
		
		firstText=(TextView)findViewById(R.id.first_text);
		secondText=(TextView)findViewById(R.id.second_text);

		
		firstLayout=(RelativeLayout)findViewById(R.id.first_layout);
		secondLayout=(RelativeLayout)findViewById(R.id.second_layout);
		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
	}
	
	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_back:
			backPage();
			break;
		case R.id.first_layout:
			clearChioce();
			firstImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_01_2));
			secondImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_02));
			
			firstText.setTextColor(Color.parseColor("#e77817"));
			secondText.setTextColor(Color.parseColor("#8C8C8C"));
			getFragment(1);
			break;
		case R.id.second_layout:
			clearChioce();
			firstImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_01));
			secondImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_02_2));
			firstText.setTextColor(Color.parseColor("#8C8C8C"));
			secondText.setTextColor(Color.parseColor("#e77817"));
			getFragment(2);
			break;
			
		}
	}
	/**
	 * Fragments are created on first use and reused afterwards; a position other than 1 or 2 only
	 * hides both.
	 */
	private void getFragment(int position) {
		FragmentTransaction transaction = manager.beginTransaction();
		// Given to ClassificationFragment as its arguments when it is created; nothing is put into
		// it.
		Bundle bundle=new Bundle();
		hideFragment(transaction);
		if (position == 1) {
			if (zeroHomeFragment == null) {
				zeroHomeFragment = new ZeroFragment();
				// These tags must match the findFragmentByTag lookups in setContentView, or a
				// restored fragment would not be found and a second one would be added.
				transaction.add(R.id.realtabcontent, zeroHomeFragment, "zero");
			} 
			else {
				transaction.show(zeroHomeFragment);
			}
			// Registered on every show, not only on creation, so a fragment recovered by tag after
			// recreation also gets a callback bound to this activity. The callback changes only
			// the visible fragment and leaves the bar's icons and colours as they were.
			zeroHomeFragment.ZFragment(new ZerCommunication() {
				@Override
				public void getResultFragment(int i) {
					getFragment(i);
				}
			});
		}
		if (position == 2) {
			if (classificationFragment == null) {
				classificationFragment = new ClassificationFragment();
				classificationFragment.setArguments(bundle);
				transaction.add(R.id.realtabcontent, classificationFragment, "classification");
			} else {
				transaction.show(classificationFragment);
			}

		}
		
		
		transaction.commit();
	}
	
	/**
	 * Hides only fragments that this activity holds a reference to, whether created here or
	 * recovered by tag.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (zeroHomeFragment != null) {
			transaction.hide(zeroHomeFragment);
		}
		
		if (classificationFragment != null) {
			transaction.hide(classificationFragment);
		}
		
		

	}
	
	public boolean handleMessage(Message msg) {
		
		return false;
	}

	@Override
	public void updateView() {
		
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void setContentView() {
		setContentView(R.layout.zero_activity);
		ActivityCollector.addActivity(this);
		manager = getSupportFragmentManager();
		// After recreation the manager has restored the fragments added before, so reuse them.
		zeroHomeFragment = (ZeroFragment) manager.findFragmentByTag("zero");
		classificationFragment = (ClassificationFragment) manager.findFragmentByTag("classification");
		initView();
		firstImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_01_2));
		secondImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_02));
		firstText.setTextColor(Color.parseColor("#e77817"));
		secondText.setTextColor(Color.parseColor("#8C8C8C"));
	}
	
	/**
	 * Grey #8C8C8C labels and the plain icons mark a tab as unselected; onClick then gives the
	 * chosen tab its _2 icon and the orange #e77817.
	 */
	private void clearChioce(){
		firstImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_01));
		secondImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_02));
		firstText.setTextColor(Color.parseColor("#8C8C8C"));
		secondText.setTextColor(Color.parseColor("#8C8C8C"));
	}

	@Override
	public void initData() {
		// Shows tab 1 to match the highlight painted in setContentView, and relies on manager
		// having been set there.
		getFragment(1);
	}
	
	
	/**
	 * Callback handed to ZeroFragment so it can switch to tab 1 or 2 by number.
	 */
	public interface ZerCommunication {

		public void getResultFragment(int i);
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		
		return false;
	}

}
