/*
 * Lists orders that are waiting to be received. setDueInData supplies the orders and a type
 * string, and getView shows each order's number, a fixed waiting state, an amount line that
 * depends on the type, and a nested list built from the order's name and image. Tapping the
 * confirm text opens a custom dialog, and confirming calls the hosting DueInActivity with the
 * order number, picking the request by type. The context passed to the constructor must therefore
 * be a DueInActivity, and the type must be set before the first row is built.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.DueInActivity;
import com.example.androidt.bean.DueInBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.customer.MyListView;

import java.util.ArrayList;

public class DueInAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<DueInBean.DueIn> dueIns = new ArrayList<DueInBean.DueIn>();
	private Cart cart;// 购物车
	private    int datacount;
	/**
	 * Only jjyp and kys are handled; any other value sets no amount text and makes confirmation
	 * send nothing, and null throws on the first bind.
	 */
	private String   type;//判断是否是可y店
	private DueInActivity dueInActivity;

	public DueInAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setDueInData(ArrayList<DueInBean.DueIn> dueIns,String type) {
		this.dueIns = dueIns;
		this.type=type;
	}

	@Override
	public int getCount() {
		// No null check, so setDueInData must not be passed a null list.
		return dueIns.size();
	}

	@Override
	public Object getItem(int position) {
		return dueIns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_duein_list, null);
			holder.listView=(MyListView) convertView.findViewById(R.id.expandedListView1);
			holder.tvOrderMark=(TextView) convertView.findViewById(R.id.tvOrderMark);
			holder.tv_all=(TextView) convertView.findViewById(R.id.tv_all);
			holder.tv_sure=(TextView) convertView.findViewById(R.id.tv_sure);
			holder.tvOrderState=(TextView) convertView.findViewById(R.id.tvOrderState);
		    convertView.setTag(holder);
		}
		// Read back from the tag on both paths, so a freshly inflated row gets the holder it has
		// just stored.
		holder=(ViewHolder) convertView.getTag();
		
		if (type.equals("jjyp")) {
			holder.tv_all.setText("实付款:"+dueIns.get(position).amount);
		}
		if (type.equals("kys")) {
			// kys rows show two lines: the coin amount with its unit, then the service fee after a
			// line break.
			holder.tv_all.setText("客优币:"+dueIns.get(position).keyoubi+"分\n服务费:"+dueIns.get(position).service);
		}
		
				holder.tvOrderMark.setText("订单编号:" + dueIns.get(position).orderno);
				
				holder.tvOrderState.setText("等待收货");
				
		
		
		// A new child adapter on every bind keeps a recycled row from showing the previous order's
		// item.
		DueInChildAdapter myAdapter = new DueInChildAdapter(context,dueIns.get(position).name,dueIns.get(position).img);
		holder.listView.setAdapter(myAdapter);
		// 更新Adapter数据
		myAdapter.notifyDataSetChanged();
		// A new dialog is created on every bind, and the listener captures it together with the
		// final position, so each tap acts on the order in this row.
		final CustomAlertDialog alertDialog = new CustomAlertDialog(context,R.style.alert_dialog);
		holder.tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.setMode(0);
				alertDialog.show();
				alertDialog.setTitle("温馨提示...");
				alertDialog.setMessage("是否确认收货？");
				alertDialog.setAlertDialogListener("取消", "确定", new CustomAlertDialog.DialogInterface() {
					@Override
					public void OnOkClickListener() {
						// The cast requires the adapter's context to be a DueInActivity; the
						// request for the matching type then runs with this row's order number.
						if (type.equals("jjyp")) {
							((DueInActivity) context).getDueInOkData(dueIns.get(position).orderno);
						}
						if (type.equals("kys")) {
							((DueInActivity) context).getKysDueInOkData(dueIns.get(position).orderno);
						}
						
					}

					@Override
					public void OnCancelClickListener() {
					}
				});
			}
		});
		return convertView;
	}

	public Cart getC() {
		return cart;
	}

	public class ViewHolder {
		MyListView listView;
		TextView     tvOrderMark;
		TextView       tv_all;
		TextView       tv_sure;
		TextView       tvOrderState;
	
		}
}
