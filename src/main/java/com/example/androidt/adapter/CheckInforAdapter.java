/*
 * Adapts a list of CookiesBean.Cookies entries for a list hosted by PendingInforActivity.
 * setPeninforData swaps in the list that getCount and getItem read. getView inflates
 * iteam_checkinfo rows and caches four of their views in a ViewHolder2 kept as the row's tag.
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

public class CheckInforAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private  PendingInforActivity context;
	/**
	 * The list starts empty, so getCount returns 0 before any data arrives.
	 */
	private ArrayList<CookiesBean.Cookies> cooklist=new ArrayList<CookiesBean.Cookies>();
	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private PendingInforActivity activity;
	public CheckInforAdapter(PendingInforActivity context) {
		this.context=context;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
	}
	
	/**
	 * Only the reference is replaced and the list is not notified, so the caller has to trigger a
	 * refresh.
	 */
	public void setPeninforData(ArrayList<CookiesBean.Cookies> cooklist) {
		this.cooklist =cooklist;
		
	}

	@Override
	public int getCount() {
		return cooklist.size();
	}

	@Override
	public Object getItem(int position) {
		return cooklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final ViewHolder2 holder;
		// Inflation and view lookups happen only for new rows; recycled rows reuse the holder
		// stored in their tag.
		if (null == convertView) {
			holder = new ViewHolder2();
			view = inflater.inflate(R.layout.iteam_checkinfo, null);

			holder.iv_oblig = (ImageView) view.findViewById(R.id.iv_oblig);
			holder.iv_requstinfor = (ImageView) view.findViewById(R.id.iv_requstinfor);
			holder.tv_infornumber =  (TextView) view.findViewById(R.id.tv_infornumber);
			holder.tv_oblig =  (TextView) view.findViewById(R.id.tv_oblig);

			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();

		}

		return view;
	}

	public class ViewHolder2 {
		
		ImageView iv_oblig;
		
		ImageView iv_requstinfor;
		
		TextView tv_infornumber;
		
		TextView tv_oblig;

	}

}
