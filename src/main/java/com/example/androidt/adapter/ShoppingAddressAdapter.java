/*
 * Lists shipping addresses and passes actions on them back to the host ShoppingAddressActivity.
 * Toggling a row's checkbox asks the host to make that address the default, and tapping delete
 * asks it to remove the address. Both requests store the row position in
 * Cart.getInstance().positionAddress first. Tapping edit opens EditAddressActivity with the
 * address fields and finishes the host. The context must be that activity, because the listeners
 * cast it.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.EditAddressActivity;
import com.example.androidt.activity.ShoppingAddressActivity;
import com.example.androidt.bean.ShoppingAddressBean;
import com.example.androidt.customer.Cart;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays") public class ShoppingAddressAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
    /**
     * Comes in with the data and is forwarded unchanged as the "bs" extra to EditAddressActivity.
     */
    private int bs;
	private int selected ;
	private int temp ;
    /**
     * Read and written only through setSelectItem and getSelectItem; getView does not use it to
     * style rows.
     */
    private int selectedPosition = -1;
	private ArrayList<ShoppingAddressBean.Address> addressList = new ArrayList<ShoppingAddressBean.Address>();

	public ShoppingAddressAdapter(Context context) {

		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}

	public void setShoppingAddressData(ArrayList<ShoppingAddressBean.Address> addressList,int bs) {

		this.addressList = addressList;
        this.bs = bs;
	
	}

	@Override
	public int getCount() {

		// A null list counts as no rows, so getView is not called for it.
		return addressList == null ? 0 : addressList.size();
	}

	@Override
	public Object getItem(int position) {

		return addressList.get(position);


	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectItem(int i) {
		selectedPosition = i;
	}
	public int getSelectItem(){
		return selectedPosition;
	}

	/**
	 * position is final so the listeners below can capture it. Each bind installs new listeners,
	 * so a recycled row acts on the address now shown in it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		 ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// 初始化布局 
			convertView = inflater.inflate(R.layout.item_shopping_address, null);
            holder.cb_moren=(CheckBox)convertView.findViewById(R.id.cb_moren);
			holder.llAddressEdit = (LinearLayout)convertView.findViewById(R.id.llAddressEdit);
			holder.llAddressDelete = (LinearLayout)convertView.findViewById(R.id.llAddressDelete);
			holder.tvAddressName = (TextView)convertView.findViewById(R.id.tvAddressName);
			holder.tvAddressPhone = (TextView)convertView.findViewById(R.id.tvAddressPhone);
			holder.tvAddressAddress = (TextView)convertView.findViewById(R.id.tvAddressAddress);
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		//赋值
		final String proname = addressList.get(position).province;
		final String  cityname = addressList.get(position).city;
		final String disname = addressList.get(position).county;
		String address = addressList.get(position).address;

        // The state is set before this listener, so binding a row sends no set-default request.
        holder.cb_moren.setOnCheckedChangeListener(null);
        holder.cb_moren.setChecked(addressList.get(position).selected == 1);
        holder.cb_moren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Sets Cart.positionAddress before the host's request starts, so it holds this
				// row's index while that request runs.
				Cart.getInstance().positionAddress=position;
				((ShoppingAddressActivity)context).requestMoAddressData("moren",addressList.get(position).addressid);


            }

        });



		// The default address (selected == 1) gets a leading blank prefix and its parts joined
		// with no separator. Other addresses are comma-separated, so province A, city B, county C
		// and address D show "A,B,C,D".
		if(addressList.get(position).selected  == 1){
            holder.cb_moren.setChecked(true);
            holder.tvAddressAddress.setText("　　 　　"+proname+cityname+disname+address);
		} else  {
			holder.cb_moren.setChecked(false);
			holder.tvAddressAddress.setText(proname+","+cityname+","+disname+","+address);
		}

		holder.tvAddressName.setText(addressList.get(position).name);
		holder.tvAddressPhone.setText(addressList.get(position).mobile);


		holder.llAddressEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				// Joined with commas for every row, whatever its default status, e.g. "A,B,C".
				String districtNow = proname+","+cityname+","+disname;
				intent.putExtra("consignee", addressList.get(position).name);
				intent.putExtra("phone", addressList.get(position).mobile);
				intent.putExtra("districtNow", districtNow);
				intent.putExtra("proname", proname);
				intent.putExtra("cityname", cityname);
				intent.putExtra("disname", disname);
				intent.putExtra("address",addressList.get(position).address);
				intent.putExtra("provinceid",addressList.get(position).provinceid);
				intent.putExtra("cityid",addressList.get(position).cityid);
				intent.putExtra("countyid",addressList.get(position).countyid);
				// The raw selected flag travels as defaultstatus, so 1 marks the default address
				// for the editor.
				intent.putExtra("defaultstatus",addressList.get(position).selected);
				intent.putExtra("aid",addressList.get(position).addressid);
				intent.putExtra("key", 1);
                intent.putExtra("bs", bs);
				intent.setClass(context, EditAddressActivity.class);
				// The host is finished right after the editor starts, so leaving the editor does
				// not return to this list instance.
				context.startActivity(intent);
				((ShoppingAddressActivity)context).finish();


			}
		});
		holder.llAddressDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Stores the row index in Cart before the delete request, as the default toggle
                // does.
                Cart.getInstance().positionAddress=position;
                ((ShoppingAddressActivity)context).requestDeleteAddressData("del",addressList.get(position).addressid);

			}
		});
		
		return convertView;
	}

	
	class ViewHolder{

		TextView tvAddressName,tvAddressPhone,tvAddressAddress;
		ImageView imgAddressTick;
        CheckBox cb_moren;
        LinearLayout llAddressDelete,llAddressEdit;

	}

}
