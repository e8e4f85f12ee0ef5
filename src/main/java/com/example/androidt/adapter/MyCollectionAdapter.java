/*
 * Shows a user's collected products as rows with a thumbnail, name, formatted price and a delete
 * control. Deleting goes through the `CustomAlertDialog` passed to `setMyCollectionData`. Tapping
 * delete opens that dialog, and confirming records the row's position in the `Cart` singleton,
 * then asks `MyCollectionActivity` to request the deletion by product id. `setMyCollectionData`
 * must therefore run before any row is tapped, or the dialog field is null.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.MyCollectionActivity;
import com.example.androidt.bean.MyCollectionBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.utils.TXStringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class MyCollectionAdapter extends BaseAdapter
{

	private Cart c;
	private ArrayList<MyCollectionBean.MyCollection> myCollectionList=new ArrayList<MyCollectionBean.MyCollection>();
	private CustomAlertDialog alertDialog;
	private MyCollectionActivity context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private MyCollectionActivity activity;

	public MyCollectionAdapter(MyCollectionActivity context) {
		super();
		this.context = context;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The same placeholder shows while an image loads, when its URL is empty and when loading
		// fails. Images are cached in memory and on disk, downsampled by powers of two, and
		// decoded as RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.delayBeforeLoading(0)
		.showImageOnLoading(R.drawable.icon_defaulte_img)
		.showImageForEmptyUri(R.drawable.icon_defaulte_img)
		.showImageOnFail(R.drawable.icon_defaulte_img)
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	public void setMyCollectionData(ArrayList<MyCollectionBean.MyCollection> myCollectionList, CustomAlertDialog alertDialog)
	{
		// Keeps the caller's list reference, which `getListData` later returns as is.
		this.myCollectionList=myCollectionList;
		this.alertDialog=alertDialog;
	}
	@Override
	public int getCount() {
		// A null list counts as 0 rows. `getItem` and `getView` index the list directly, so
		// `position` must be in range.
		return myCollectionList==null?0:myCollectionList.size();
	}

	@Override
	public Object getItem(int position) {
		return myCollectionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if(convertView==null){
			holder=new ViewHolder2();
			convertView=inflater.inflate(R.layout.item_collection, null);
			holder.imgCollection=(ImageView) convertView.findViewById(R.id.imgCollection);
			holder.tvComname=(TextView) convertView.findViewById(R.id.tvComname);
			holder.tvMemberprice=(TextView) convertView.findViewById(R.id.tvMemberprice);
			holder.collectdel=(TextView) convertView.findViewById(R.id.collectdel);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder2) convertView.getTag();
		}	
		if(activity==null){
			activity=new MyCollectionActivity();
		}
		holder.tvComname.setText(myCollectionList.get(position).name);
		holder.tvMemberprice.setText(TXStringUtils.formatPrice(myCollectionList.get(position).price));
		ImageLoader.getInstance().displayImage(myCollectionList.get(position).img, holder.imgCollection,options);
		// The listener is replaced on every bind because the row may be recycled. It captures this
		// bind's `position`, so a tap always acts on the row's current item.
		holder.collectdel.setTag(position);
		holder.collectdel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mode 0 is the dialog mode used for this confirm/cancel prompt. The dialog is
				// shown first, and then its title, message and buttons are filled in.
				alertDialog.setMode(0);
				alertDialog.show();
				alertDialog.setTitle("温馨提示...");
				alertDialog.setMessage("是否确认删除此收藏？");
				alertDialog.setAlertDialogListener("取消", "确定", new CustomAlertDialog.DialogInterface() {

					@Override
					public void OnOkClickListener() 
					{
						// Stores the row index in the shared `Cart` instance before the request is
						// sent, so later code can find which entry the deletion refers to.
						Cart.getInstance().currentPosition=position;
						context.requestDeleteCollectionData(myCollectionList.get(position).prodid);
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
		return c;
	}

	/**
	 * Returns the adapter's own list object, not a copy.
	 */
	public ArrayList<MyCollectionBean.MyCollection> getListData() {
		return myCollectionList;
	}
	class ViewHolder2 {
		ImageView imgCollection;
		TextView tvComname,
				 tvMemberprice,
				 collectdel;	
	}
}
