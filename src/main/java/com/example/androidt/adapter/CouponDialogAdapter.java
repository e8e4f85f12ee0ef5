/*
 * Backs a list widget with coupon entries. The caller hands over a list through setCouponData, and
 * getView then inflates or reuses a row and writes four fields of the entry at that position into
 * its text views: discount, end date, minimum order and maximum deduction. Rows are recycled
 * through a holder object that is kept as the row view's tag.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.CouponDialogBean;

import java.util.ArrayList;

public class CouponDialogAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount returns 0 before any data arrives; setCouponData replaces it with
	 * the caller's own list reference, which may be null.
	 */
	private ArrayList<CouponDialogBean.CouponData> couponDataList = new ArrayList<>();


	public CouponDialogAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setCouponData(ArrayList<CouponDialogBean.CouponData> couponDataList) {
		// The new list is not shown until the caller calls notifyDataSetChanged, because this
		// setter does not call it.
		this.couponDataList = couponDataList;
	}

	@Override
	public int getCount() {
		// A null list from setCouponData is reported as zero rows.
		return couponDataList == null ? 0 : couponDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return couponDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder3 holder3 = null;
		// Only a freshly inflated row looks up its text views; a recycled row reuses the holder
		// from its tag, so the tag must be set whenever a row is inflated.
		if (convertView == null) {
			holder3 = new ViewHolder3();
			convertView = inflater.inflate(R.layout.item_coupon_dialog, null);
			holder3.tvCouponDiscount = (TextView) convertView.findViewById(R.id.tvCouponDiscount);
			holder3.tvCouponRegulation = (TextView) convertView.findViewById(R.id.tvCouponRegulation);
			holder3.tvCouponValidity = (TextView) convertView.findViewById(R.id.tvCouponValidity);
			holder3.tvDiscount = (TextView) convertView.findViewById(R.id.tvDiscount);

			convertView.setTag(holder3);
		} else {
			holder3 = (ViewHolder3) convertView.getTag();
		}
		//设置折扣
		holder3.tvCouponDiscount.setText(couponDataList.get(position).discount+"折");
		//设置有效期
		holder3.tvCouponValidity.setText("有效期："+ couponDataList.get(position).enddate);
		//满减优惠
		holder3.tvCouponRegulation.setText("满"+couponDataList.get(position).minordermoney+"元可用");
		//最高抵扣
		holder3.tvDiscount.setText("最高抵扣"+couponDataList.get(position).maxdeduction+"元");

		return convertView;
	}

	class ViewHolder3 {
		TextView tvCouponDiscount;
		TextView tvCouponRegulation;
		TextView tvCouponValidity;
		TextView tvDiscount;
	}
}
