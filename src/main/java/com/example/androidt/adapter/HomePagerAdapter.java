/*
 * ViewPager adapter that turns each banner into a center-cropped ImageView loaded from imgurl. A
 * tap opens DetailsActivity with the banner's catid, parsed to an integer, under the id extra for
 * this adapter's key. setBannerList only swaps the list, so notifyDataSetChanged is needed.
 * POSITION_NONE then rebuilds every page.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.bean.HomeDataBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages of a shop home. key is the shop as DetailsActivity takes it: 2 for the jjyp home
 * (HomeFragment), 1 for the kys home (KysHomeFragment). A tap opens the banner's catid as a
 * product of that shop: productid for key 2, keyousiid for key 1.
 */
public class HomePagerAdapter extends PagerAdapter {
	private Context context;
	/**
	 * Decides which id extra a tap sends and is passed on unchanged as the "key" extra.
	 */
	private int key;
	/**
	 * Starts empty so getCount is 0 before banners arrive; setBannerList maps null to a new empty
	 * list.
	 */
	private List<HomeDataBean.ImgList> bannerList = new ArrayList<HomeDataBean.ImgList>();
	private DisplayImageOptions options;

	public HomePagerAdapter(Context context, int key) {
		this.context = context;
		this.key = key;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_defaulte_img)
				.showImageForEmptyUri(R.drawable.icon_defaulte_img)
				.showImageOnFail(R.drawable.icon_defaulte_img)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public void setBannerList(List<HomeDataBean.ImgList> bannerList) {
		this.bannerList = bannerList == null ? new ArrayList<HomeDataBean.ImgList>() : bannerList;
	}

	@Override
	public int getCount() {
		return bannerList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// The list may be replaced as a whole, so every page is rebuilt on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final HomeDataBean.ImgList banner = bannerList.get(position);
		ImageView imageView = new ImageView(context);
		// CENTER_CROP fills the page and cuts off what does not fit the page's shape.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(banner.imgurl, imageView, options);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A banner with a null or empty catid ignores taps.
				if (banner.catid == null || banner.catid.equals("")) {
					return;
				}
				Intent intent = new Intent(context, DetailsActivity.class);
				// Only key 1 sends keyousiid; every other key value, not just 2, sends productid.
				if (key == 1) {
					// Integer.valueOf needs catid to be decimal integer text; for example, "25"
					// becomes 25. Any other text throws NumberFormatException.
					intent.putExtra("keyousiid", Integer.valueOf(banner.catid));
				} else {
					intent.putExtra("productid", Integer.valueOf(banner.catid));
				}
				intent.putExtra("key", key);
				context.startActivity(intent);
			}
		});
		// Each page fills the pager; destroyItem removes the same view.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
