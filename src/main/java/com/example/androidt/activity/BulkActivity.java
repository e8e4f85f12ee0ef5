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
import com.example.androidt.fragment.BulkFragment;
import com.example.androidt.fragment.ClassificationFragment;
import com.example.androidt.utils.ActivityCollector;

/**
 * Two-tab host screen that swaps fragments inside R.id.realtabcontent. setContentView does the
 * setup: it inflates the layout, registers with ActivityCollector, takes the fragment manager,
 * looks up the tab views and colours the first tab as selected. initData then shows the first
 * fragment. Tab clicks recolour the icons and labels and call getFragment, which creates each
 * fragment lazily and then only hides or shows it.
 */
public class BulkActivity extends BaseActivity {
	private FragmentManager manager;
	private ImageView firstImage;
	private ImageView secondImage;
	private TextView firstText;
	private TextView secondText;
	private RelativeLayout firstLayout;
	private RelativeLayout secondLayout;
	private BulkFragment bulkFragment;
	private ClassificationFragment classificationFragment;
	private String actiontype;
	/**
	 * Passed to BulkFragment so it can ask this activity to switch tabs by position.
	 */
	public interface BulkCommunication{
		public void getResultFragment(int postion);
	}
	@Override
	public void initView() {
		// Called from setContentView before the initial tab colouring, which needs these fields to
		// be set.
		firstImage=(ImageView)findViewById(R.id.first_image);
		secondImage=(ImageView)findViewById(R.id.second_image);
		firstText=(TextView)findViewById(R.id.first_text);
		secondText=(TextView)findViewById(R.id.second_text);
		firstLayout=(RelativeLayout)findViewById(R.id.first_layout);
		secondLayout=(RelativeLayout)findViewById(R.id.second_layout);
		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			backPage();
			break;
		case R.id.first_layout:
			// Both tabs are first reset to the unselected look, and then the chosen one is
			// highlighted in the orange colour.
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
		default:
			break;
		}

	}
	/**
	 * All existing fragments are hidden in the same transaction before the requested one is added
	 * or shown, so only one is visible after the commit. A position other than 1 or 2 only hides
	 * the fragments, leaving the container empty; for example, a request for position 3 from
	 * BulkFragment does this.
	 */
	private void getFragment(int position) {
		FragmentTransaction transaction = manager.beginTransaction();
		// The Bundle stays empty; only ClassificationFragment receives it, and only when it is
		// created.
		Bundle args=new Bundle();
		hideFragment(transaction);
		if(position==1){
			if(bulkFragment==null){
				bulkFragment=new BulkFragment();
				transaction.add(R.id.realtabcontent, bulkFragment);
				// The callback is attached only when the fragment is created. A switch made
				// through it recolours the tab icons and labels the way onClick does.
				bulkFragment.BFragment(new BulkCommunication() {
					@Override
					public void getResultFragment(int postion) {
						// Positions 1 and 2 go through onClick with the matching tab layout, so
						// the highlight follows the switch. Other positions skip the recolouring.
						if(postion==1||postion==2){
							onClick(postion==1?firstLayout:secondLayout);
						}else{
							getFragment(postion);
						}
					}
				});
			}else{
				transaction.show(bulkFragment);
			}
		}
		if(position==2){
			if(classificationFragment==null){
				classificationFragment=new ClassificationFragment();
				classificationFragment.setArguments(args);
				transaction.add(R.id.realtabcontent, classificationFragment);
			}else{
				transaction.show(classificationFragment);
			}
		}
		// The fragment is added or shown only when this commit runs.
		transaction.commit();
	}

	private void hideFragment(FragmentTransaction transaction) {
		if(bulkFragment!=null){
			transaction.hide(bulkFragment);
		}

		if(classificationFragment!=null){
			transaction.hide(classificationFragment);
		}
	}

	@Override
	public boolean handleMessage(Message paramMessage) {
		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent event, Object object) {

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void setContentView() {
		setContentView(R.layout.bulk_activity);
		ActivityCollector.addActivity(this);
		// Must be assigned before initData calls getFragment(1), which begins a transaction on it.
		manager=getSupportFragmentManager();
		initView();
		// Sets the initial selected look to match the fragment that initData shows first.
		firstImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_01_2));
		secondImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_02));
		firstText.setTextColor(Color.parseColor("#e77817"));
		secondText.setTextColor(Color.parseColor("#8C8C8C"));
	}

	/**
	 * Gives both tabs the unselected icons and grey labels.
	 */
	private void clearChioce() {
		firstImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_01));
		secondImage.setImageDrawable(getResources().getDrawable(R.drawable.app_menu_02));
		firstText.setTextColor(Color.parseColor("#8C8C8C"));
		secondText.setTextColor(Color.parseColor("#8C8C8C"));
	}

	@Override
	public void initData() {
		getFragment(1);
	}

	@Override
	public void updateView() {

	}

	@Override
	public boolean handleAsynMsg(Message paramMessage) {
		return false;
	}

}
