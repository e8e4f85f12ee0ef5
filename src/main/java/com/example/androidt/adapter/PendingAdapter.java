/*
 * Backs a list on the pending-info screen with a list of cookie entries that the caller supplies.
 * The row count is the size of that list. getView inflates the row layout, keeps references to its
 * image and text views in a holder, and returns the row.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.PendingInforActivity;
import com.example.androidt.bean.CookiesBean;

import java.util.ArrayList;

public class PendingAdapter extends BaseAdapter {
	private PendingInforActivity context;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount returns 0 until data is supplied.
	 */
	private ArrayList<CookiesBean.Cookies> cooklist = new ArrayList<CookiesBean.Cookies>();
	private com.example.androidt.activity.PendingInforActivity activity;	

	public  PendingAdapter(PendingInforActivity context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Replaces the list reference without copying it and does not notify the list, so the caller
	 * must call notifyDataSetChanged afterwards; a null list would make getCount throw.
	 */
	public void setPeninforData(ArrayList<CookiesBean.Cookies> cooklist) {
		this.cooklist=cooklist;
	}

	public int getCount() {
		return cooklist.size();
	}
	public Object getItem(int position) {
		return cooklist.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	public View getView(final int pos, View v, ViewGroup parent) {
		ViewHolder2 localViewHolder;
		if (v == null) {
			localViewHolder = new ViewHolder2();
			// Inflating with a null parent drops the root layout params of the item layout, which
			// is why the InflateParams lint warning is suppressed on this method.
			v =inflater.inflate(R.layout.iteam_infor, null);
			localViewHolder.iv_oblig= (ImageView) v.findViewById(R.id.iv_oblig);//商品图片
			localViewHolder.iv_requstinfor=(ImageView) v.findViewById(R.id.iv_requstinfor);//向下箭头
			localViewHolder.tv_infornumber=(TextView) v.findViewById(R.id.tv_infornumber);//该单的价格
			localViewHolder.tv_oblig=(TextView) v.findViewById(R.id.tv_oblig);//未付款标识
			localViewHolder.tv_backcommit=(TextView) v.findViewById(R.id.tv_backcommit);//订单提交时间
			// Stores the holder on the row so a recycled row can get its views back in the else
			// branch.
			v.setTag(localViewHolder);
		} else {
			localViewHolder = (ViewHolder2) v.getTag();
		}
		
		return v;
	}
	 public class ViewHolder2{
		
	    ImageView iv_oblig;//图片
	    ImageView iv_requstinfor;//向下的箭头
	    TextView tv_backcommit;
	    TextView tv_infornumber;
	    TextView tv_oblig;
	 }
}
