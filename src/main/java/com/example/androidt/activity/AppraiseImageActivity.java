/*
 * Displays a header whose image closes the screen, titled "设计案例展示", above a ViewPager and four
 * text views. initView looks up these views and sets the title; no data is requested or shown in
 * the text views.
 */
package com.example.androidt.activity;

import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;

public class AppraiseImageActivity extends BaseActivity {
	private ViewPager viewPager;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The header image calls finish() directly rather than backPage.
		case R.id.image_head:
			finish();
			break;
		default:
			break;
		}

	}
	/**
	 * Each page object is the page View itself: isViewFromObject compares the two by identity, and
	 * destroyItem removes that view from the container.
	 */
	class MyViewPager extends PagerAdapter{
		@Override
		public int getCount() {
			return 0;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
		
	}
	@Override
	public boolean handleMessage(Message paramMessage) {
		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent event, Object object) {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_appraise_image);
	}

	@Override
	public void initData() {


	}

	@Override
	public void initView() {
		ImageView imageView=(ImageView)findViewById(R.id.image_head);
		imageView.setOnClickListener(this);
		TextView textview=(TextView)findViewById(R.id.text_head);
		textview.setText("设计案例展示");
		// The ViewPager is looked up here, but no adapter is attached to it in this class.
		viewPager=(ViewPager)findViewById(R.id.apprais_viewpager);
		TextView appre_textName=(TextView)findViewById(R.id.appre_textName);
		TextView appre_textNnumber=(TextView)findViewById(R.id.appre_textNnumber);
		TextView appre_phone=(TextView)findViewById(R.id.appre_phone);
		TextView appre_chatWith=(TextView)findViewById(R.id.appre_chatWith);

	}

	@Override
	public void updateView() {

	}

	@Override
	public boolean handleAsynMsg(Message paramMessage) {
		return false;
	}
}
