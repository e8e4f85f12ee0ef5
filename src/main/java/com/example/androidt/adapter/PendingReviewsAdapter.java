/*
 * Lists orders that are waiting for a review, one row per order. Each row shows the payment number
 * and a nested MyListView of that order's products. setPendingData supplies the order list and the
 * mode string peng. On every bind, a new PendingChildAdapter is given the order's product list,
 * peng, orderid and businessid, so the child rows and their click handling depend on values set
 * here.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.PendingReviewsActivity;
import com.example.androidt.bean.PendingBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.MyListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class PendingReviewsAdapter extends BaseAdapter {
	private PendingReviewsActivity context;
	private LayoutInflater inflater;
	private int datacount;
	private DisplayImageOptions options;
	private Cart c;
	private ArrayList<String> orderno=new ArrayList<String>();
	private ArrayList<PendingBean.Pending> plist=new ArrayList<PendingBean.Pending>();
	private String peng;
	private String TYPE;
	/**
	 * peng stays null until setPendingData runs, and child rows call peng.equals, so
	 * setPendingData has to run before any row is bound.
	 */
	public PendingReviewsAdapter(PendingReviewsActivity context,ArrayList<String> orderno,ArrayList<PendingBean.Pending> plist) {
		this.context = context;
		this.orderno=orderno;
		this.plist=plist;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options =new DisplayImageOptions.Builder()
		.delayBeforeLoading(0)
		.showImageOnLoading(R.drawable.icon_defaulte_img)
		.showImageForEmptyUri(R.drawable.icon_defaulte_img)
		.showImageOnFail(R.drawable.icon_defaulte_img)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

	}
	
	/**
	 * 设置待评论列表
	 * @param plist
	 */
	public void setPendingData(ArrayList<PendingBean.Pending> plist,String peng) {
		// Replaces the order list by reference and does not notify, so the caller must call
		// notifyDataSetChanged afterwards.
		this.plist=plist;
		this.peng=peng;
	}


	
	public int getCount() {
		return plist.size();
	}

	@Override
	public Object getItem(int index) {
		return plist.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder localViewHolder;
		if (convertView == null) {
			localViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_pendingreviews_activity, null);
			localViewHolder.expandedListView1 = (MyListView) convertView.findViewById(R.id.expandedListView1);
			localViewHolder.tvOrderMark = (TextView) convertView.findViewById(R.id.tvOrderMark);
			convertView.setTag(localViewHolder);
		}
		// Reads the holder for both new and recycled rows, since a new row has just stored its
		// holder in the tag.
		localViewHolder = (ViewHolder) convertView.getTag();
		String purchasedDate = "支付编号:";
		// An order with orderno "A1" shows as "支付编号:A1".
		localViewHolder.tvOrderMark.setText(purchasedDate+plist.get(position).orderno);
		// A new child adapter is made on every bind, so a recycled row always lists the products
		// of the order now at this position and not the previous one.
		PendingChildAdapter  myAdapter=new PendingChildAdapter(context,plist.get(position).info,peng,plist.get(position).orderid,plist.get(position).businessid);
		localViewHolder.expandedListView1.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();
		return convertView;
	}

	public Cart getC() {
		return c;
	}

	/**
	 * View references for one order row: the nested product list and the payment number label.
	 */
	public class ViewHolder {
		MyListView expandedListView1;
		TextView tvOrderMark;
	}
}
