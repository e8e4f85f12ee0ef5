/*
 * Shows finance entries. setFinceData supplies the list, and getView writes each entry's date,
 * sign, amount, type, running balance and state into a recycled row. The sign field also sets the
 * colour of the sign, amount and type texts: dark green for "+" and the red_text resource for "-".
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.FinaceBean;

import java.util.ArrayList;

/**
 * 财务全部和未结算list列表适配器
 */
public class FinaceAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private  ArrayList<FinaceBean.Detail> details = new ArrayList<FinaceBean.Detail>();
	private int type;
	LinearLayout linearLayout = null;

	public FinaceAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list from setFinceData counts as zero rows.
		return details==null? 0:details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setFinceData(ArrayList<FinaceBean.Detail> details){
		// The caller must call notifyDataSetChanged afterwards, because this setter does not.
		this.details=details;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder=null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_finace, null);
			viewHolder.dy_date=(TextView) convertView.findViewById(R.id.dy_date);
			viewHolder.textView5=(TextView) convertView.findViewById(R.id.textView5);//正负号
			viewHolder.textView6=(TextView) convertView.findViewById(R.id.textView6);//金额
			viewHolder.dy_finace=(TextView) convertView.findViewById(R.id.dy_finace); //类型
			viewHolder.tv_f=(TextView) convertView.findViewById(R.id.tv_f);
			viewHolder.tv_fince=(TextView) convertView.findViewById(R.id.tv_fince);//状态
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Colours are set only for "+" and "-"; any other sign sets no colour, so a recycled row
		// keeps the one it had. The sign field must not be null, because equals is called on it.
		if (details.get(position).fuhao.equals("+")) {
			// Color.rgb(0, 102, 0) packs to 0xFF006600, an opaque dark green.
			viewHolder.dy_finace.setTextColor(Color.rgb(0, 102, 0));
			viewHolder.textView5.setTextColor(Color.rgb(0, 102, 0));
			viewHolder.textView6.setTextColor(Color.rgb(0, 102, 0));
		}
		if (details.get(position).fuhao.equals("-")) {
			// The red is read from the colour resource on each bind instead of being cached.
			viewHolder.dy_finace.setTextColor(context.getResources().getColor(R.color.red_text));
			viewHolder.textView5.setTextColor(context.getResources().getColor(R.color.red_text));
			viewHolder.textView6.setTextColor(context.getResources().getColor(R.color.red_text));
		}
		viewHolder.dy_date.setText(details.get(position).crtdate);
		viewHolder.textView5.setText(details.get(position).fuhao);
		// For example, an amount of 12.5 shows as ¥12.5 in textView6, with the sign in textView5
		// beside it.
		viewHolder.textView6.setText("¥"+details.get(position).amount);
		viewHolder.dy_finace.setText(details.get(position).typeo);
		viewHolder.tv_f.setText("总余额:¥"+details.get(position).newtotal);
		viewHolder.tv_fince.setText(details.get(position).states);

		return convertView;
	}

	public class  ViewHolder{
		TextView   dy_date;       //日期
		TextView   textView5;     //正负号
		TextView   textView6;     //金额
		TextView   dy_finace;     //类型
		TextView   tv_f;          //总余额
		TextView   tv_fince;      //状态
	}
}
