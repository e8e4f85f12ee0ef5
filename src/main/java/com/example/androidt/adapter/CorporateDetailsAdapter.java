/*
 * Shows income detail records as rows of date, a sign field, amount, type, running total and one
 * more text field. setCorporateDetailsData replaces the list, and getCount treats a null list as
 * empty. Each row is inflated from activity_income_details once, and its TextViews are cached in a
 * ViewHolder kept in the row's tag.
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
import com.example.androidt.bean.IncomeDetailBean;

import java.util.ArrayList;

public class CorporateDetailsAdapter extends BaseAdapter{

	 private ArrayList<IncomeDetailBean.InDetail> inDetails = new ArrayList<IncomeDetailBean.InDetail>();
		private Context context;

		private LayoutInflater inflater;

		LinearLayout linearLayout = null;
		private IncomeDetailBean incomeDetailBean;

		public CorporateDetailsAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		// 传值的方法
		public void setCorporateDetailsData(
				ArrayList<IncomeDetailBean.InDetail> inDetails) {
			this.inDetails = inDetails;
		}

		
		@Override
		public int getCount() {
			// Passing null to setCorporateDetailsData gives 0 rows, so getView is never asked to
			// read the missing list.
			return inDetails == null ? 0 : (inDetails.size());
		}

		@Override
		public Object getItem(int position) {
			return inDetails.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows skip inflation and the findViewById lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = inflater
						.inflate(R.layout.activity_income_details, null);
				viewHolder.dy_date = (TextView) convertView
						.findViewById(R.id.dy_date);

				viewHolder.textView5 = (TextView) convertView
						.findViewById(R.id.textView5);
				viewHolder.textView6 = (TextView) convertView
						.findViewById(R.id.textView6);
				viewHolder.dy_finace = (TextView) convertView
						.findViewById(R.id.dy_finace);
				viewHolder.tv_f = (TextView) convertView
						.findViewById(R.id.tv_f);
				viewHolder.tv_fince = (TextView) convertView
						.findViewById(R.id.tv_fince);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.dy_date.setText(inDetails.get(position).crtdate);
			// textView5 gets fuhao unchanged, while textView6 shows the amount after a ¥ prefix;
			// an amount of 12.5, for example, reads ¥12.5.
			viewHolder.textView5.setText(inDetails.get(position).fuhao);

			viewHolder.textView6.setText("¥"+inDetails.get(position).amount);
			viewHolder.dy_finace.setText(inDetails.get(position).typeo);
			// The running total carries a label, so a newtotal of 300 reads 总余额:¥300.
			viewHolder.tv_f.setText("总余额:¥"+ inDetails.get(position).newtotal);
			viewHolder.tv_fince.setText(inDetails.get(position).xdr);
			
			return convertView;
		}

		class ViewHolder {

			TextView dy_date;
			TextView textView5;
			TextView textView6;
			TextView dy_finace, tv_f, tv_fince;

		}

	}
