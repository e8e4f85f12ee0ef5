/*
 * Lists money records, each row showing the amount, info text and time of one KysMoneyBean.Money
 * entry. The activity pushes data in through setMoneyData. getView inflates the detail row layout
 * once per view, caches its three text views in a holder in the tag, and fills them on every bind.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.KysMoneyActivity;
import com.example.androidt.bean.KysMoneyBean;

import java.util.ArrayList;

public class KysMoneyAdapter extends BaseAdapter {
	private Context context;
	LinearLayout linearLayout = null;
	private ArrayList<KysMoneyBean.Money> mlist = new ArrayList<KysMoneyBean.Money>();
	private LayoutInflater inflater;
	/**
	 * Takes the money activity specifically, though only its role as a Context is used here.
	 */
	public KysMoneyAdapter(KysMoneyActivity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given reference, and a null list would break getCount, which calls size()
	 * directly.
	 */
	public void setMoneyData(ArrayList<KysMoneyBean.Money> list) {
		mlist = list;
	}
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflation and view lookup happen only for fresh rows; recycled rows take the holder from
		// the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.kys_iteam_detail, null);
			viewHolder.kys_MerchantNo = (TextView)convertView.findViewById(R.id.kys_MerchantNo);
			viewHolder.kys_MerchantNo = (TextView)convertView.findViewById(R.id.kys_MerchantNo);
			viewHolder.kys_earnings = (TextView)convertView.findViewById(R.id.kys_earnings);
			viewHolder.kys_date = (TextView)convertView.findViewById(R.id.kys_date);
			convertView.setTag(viewHolder);
		}
			viewHolder = (ViewHolder) convertView.getTag();
		// All three views are overwritten on each bind, so a recycled row keeps nothing from its
		// previous entry.
		viewHolder.kys_earnings.setText(mlist.get(position).money);
		viewHolder.kys_MerchantNo.setText(mlist.get(position).info);
		viewHolder.kys_date.setText(mlist.get(position).time);
		return convertView;
	}

	
	public class ViewHolder {
		TextView kys_MerchantNo ; // 商户号
		TextView kys_earnings ; // 收益
		TextView kys_date ; // 收益时间
	}

	
}
