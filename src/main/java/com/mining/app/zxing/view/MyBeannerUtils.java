/*
 * Build it with a screen's views, then call initData. That sets the adapter, builds one dot per
 * URL and marks the first, and for more than one image it schedules the next Runnable. The
 * Runnable advances the page and reposts itself on the handler every INTERVAL ms, so turning stops
 * only when the activity finishes or the pager leaves its window. Page changes, whether automatic
 * or swiped, recolour the dots through showPoint.
 */
package com.mining.app.zxing.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.androidt.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 走马灯: fills a ViewPager with the images at the given URLs and a row of dots under it, and turns
 * to the next image every few seconds through the given Handler.
 */
public class MyBeannerUtils {
	private static final long INTERVAL = 3000;

	private final Activity activity;
	private final ArrayList<String> urls;
	private final ViewPager viewPager;
	private final LinearLayout pointLayout;
	private final Handler handler;

	public MyBeannerUtils(Activity activity, ArrayList<String> urls, ViewPager viewPager,
			LinearLayout pointLayout, Handler handler) {
		this.activity = activity;
		this.urls = urls;
		this.viewPager = viewPager;
		this.pointLayout = pointLayout;
		// Without a handler of the caller's the carousel runs on one of the main thread.
		this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
	}

	public void initData() {
		if (urls == null || urls.isEmpty()) {
			// With no URLs nothing is set up: no adapter, no dots and no timer.
			return;
		}
		viewPager.setAdapter(new BannerAdapter());
		pointLayout.removeAllViews();
		// Dots are 8 dp square with half a dot of margin on each side, so at density 2.0 that is
		// 16 px with 8 px margins.
		int size = (int) (8 * activity.getResources().getDisplayMetrics().density);
		for (int i = 0; i < urls.size(); i++) {
			View point = new View(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			pointLayout.addView(point, params);
		}
		showPoint(0);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPoint(position);
			}
		});
		if (urls.size() > 1) {
			// Removing first keeps a second initData from scheduling a second timer that would
			// double the rate.
			handler.removeCallbacks(next);
			handler.postDelayed(next, INTERVAL);
		}
	}

	private void showPoint(int position) {
		for (int i = 0; i < pointLayout.getChildCount(); i++) {
			// Each dot gets a new oval drawable: orange for the selected page and grey for the
			// rest.
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.parseColor("#FFFF6F00") : Color.parseColor("#FFCCCCCC"));
			pointLayout.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// The carousel ends with its screen.
			if (activity.isFinishing() || viewPager.getWindowToken() == null) {
				return;
			}
			// Wraps round: with 3 URLs and page 2 showing, (2 + 1) % 3 turns to page 0.
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
			handler.postDelayed(this, INTERVAL);
		}
	};

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(activity);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String url = urls.get(position);
			// A blank URL shows the default image without a load, while any other URL shows it as
			// a placeholder while Picasso loads.
			if (url == null || url.trim().length() == 0) {
				image.setImageResource(R.drawable.icon_defaulte_img);
			} else {
				Picasso.with(activity).load(url).placeholder(R.drawable.icon_defaulte_img).into(image);
			}
			container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
