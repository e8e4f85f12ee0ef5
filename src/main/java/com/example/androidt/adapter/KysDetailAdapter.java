/*
 * Shows a list of earnings strings, one per row, each prefixed with "+ ". Rows reuse a holder
 * stored in the view tag, so child views are looked up only when a row is first inflated.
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

import java.util.ArrayList;

public class KysDetailAdapter extends BaseAdapter {
	private Context context;
	LinearLayout linearLayout = null;
	private ArrayList<String> kmlist = new ArrayList<String>();
	private LayoutInflater inflater;
	/**
	 * The given list reference becomes the data source, and it must be non-null for getCount.
	 */
	public KysDetailAdapter(Context context, ArrayList<String> kmlist) {
		this.context = context;
		this.kmlist = kmlist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return kmlist.size();
	}

	@Override
	public Object getItem(int position) {
		return kmlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,View convertView, final ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Lookup runs only for a fresh row; recycled rows take the holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.kys_iteam_detail, null);
			viewHolder.kys_MerchantNo = (TextView)convertView.findViewById(R.id.kys_MerchantNo);
			viewHolder.kys_MerchantNo = (TextView)convertView.findViewById(R.id.kys_MerchantNo);
			viewHolder.kys_earnings = (TextView)convertView.findViewById(R.id.kys_earnings);
			convertView.setTag(viewHolder);
		}
			viewHolder = (ViewHolder) convertView.getTag();
			// For example, an entry "12.50" displays as "+ 12.50".
			viewHolder.kys_earnings.setText("+ "+kmlist.get(position));
		return convertView;
	}

	
	class ViewHolder {
		TextView kys_MerchantNo ; // 商户号
		TextView kys_earnings ; // 收益
		TextView kys_date ; // 收益时间
	}

	
}
