/*
 * Lists followed entries. setMyFocusData supplies the entries, a shared confirmation dialog and a
 * type string, and getView shows each entry's name, follower count and image. Tapping a row's
 * delete text shows that dialog. On confirm, the row position goes into Cart's shared
 * currentPosition, and the owning FocusOnShopActivity is asked to delete the entry's prodid
 * through the jjyp or the kys request. The dialog and the type come only from setMyFocusData, so
 * it must be called before any row is tapped.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.FocusOnShopActivity;
import com.example.androidt.bean.FocusOnShopBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 我的收藏适配器
 */
public class FocusOnShopAdapter extends BaseAdapter {
	/**
	 * The activity that receives the delete requests; the constructor also uses it as the source
	 * of the inflater.
	 */
	private FocusOnShopActivity context;
	private FocusOnShopActivity activity;
	private LayoutInflater inflater;
	private ArrayList<String> flist = new ArrayList<String>();
	private ArrayList<FocusOnShopBean.FocusOnShop> mjjypfocusList = new ArrayList<FocusOnShopBean.FocusOnShop>();
	/**
	 * Shared by every row: a placeholder drawable covers loading, an empty URI and failure, and
	 * images are cached in memory and on disk, downsampled by powers of two and decoded as
	 * RGB_565.
	 */
	private DisplayImageOptions options;
	private CustomAlertDialog alertDialog;
	private Cart cart;// 购物车
	/**
	 * Compared against jjyp and kys when a delete is confirmed; any other value sends no request.
	 */
	private String type;//判断是否是可y店

	public FocusOnShopAdapter(FocusOnShopActivity context) {
		this.context = context;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this matches the
		// inflater lookup in the other adapters.
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		// 设置图片显示属性
		this.options = new DisplayImageOptions.Builder().delayBeforeLoading(0).showImageOnLoading(R.drawable.icon_defaulte_img)
				.showImageForEmptyUri(R.drawable.icon_defaulte_img).showImageOnFail(R.drawable.icon_defaulte_img)
				.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setMyFocusData(ArrayList<FocusOnShopBean.FocusOnShop> mjjypfocusList,CustomAlertDialog alertDialog,String type) {
		this.mjjypfocusList = mjjypfocusList;
		this.alertDialog = alertDialog;
		this.type=type;
	}

	@Override
	public int getCount() {
		// No null check, so setMyFocusData must not be passed a null list.
		return this.mjjypfocusList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mjjypfocusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 localViewHolder2=null;
		 if (convertView == null) {
			  localViewHolder2 = new ViewHolder2();
			  convertView = inflater.inflate(R.layout.iteam_focusonshop, null);
			  localViewHolder2.imgCollection=(ImageView) convertView.findViewById(R.id.imgCollection);
			  localViewHolder2.tv_kys_name=(TextView) convertView.findViewById(R.id.tv_kys_name);
			  localViewHolder2.tv_kys_del=(TextView) convertView.findViewById(R.id.tv_kys_del);
			  localViewHolder2.tv_Comname=(TextView) convertView.findViewById(R.id.tv_Comname);
			  convertView.setTag(localViewHolder2);
		   }else{
		    localViewHolder2 = (ViewHolder2)convertView.getTag();
		}
		 if(activity == null){
			 activity = new FocusOnShopActivity();
		 }
		
			  localViewHolder2.tv_Comname.setText(mjjypfocusList.get(position).name);
			  // The follower count is shown with a suffix appended, for example 12 becomes "12"
			  // followed by the followers label.
			  localViewHolder2.tv_kys_name.setText(mjjypfocusList.get(position).follow+"人关注");
			  // Loaded on every bind, so a recycled row switches to this entry's image.
			  ImageLoader.getInstance().displayImage(mjjypfocusList.get(position).img, localViewHolder2.imgCollection, options);
				
				localViewHolder2.tv_kys_del.setTag(Integer.valueOf(position));
				// A new listener on every bind captures this row's final position, so the dialog
				// acts on the entry now shown even after the view has been recycled.
				localViewHolder2.tv_kys_del.setOnClickListener(new View.OnClickListener()
				  {
				    @Override
				    public void onClick(View paramAnonymousView)
				    {

			 			 // The same dialog instance is shared by all rows, and each tap registers
			 			 // its buttons again, so the OK handler that runs belongs to the row
			 			 // tapped last.
			 			 alertDialog.setMode(0);
						 alertDialog.show();
						 alertDialog.setTitle("温馨提示...");
						 alertDialog.setMessage("是否确认删除此收藏？");
						 alertDialog.setAlertDialogListener("取消", "确定", new CustomAlertDialog.DialogInterface() {
							 @Override
							 public void OnOkClickListener() {
							 // The position is written to the Cart singleton's shared field before
							 // the delete request is sent.
							 Cart.getInstance().currentPosition = position;

							 	if (type.equals("jjyp")) {
									context.requestDeleteCollectionData(mjjypfocusList.get(position).prodid);
								}
								if (type.equals("kys")) {
										context.requestKysDeleteCollectionData(mjjypfocusList.get(position).prodid);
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

	public ArrayList<FocusOnShopBean.FocusOnShop> getListData(){
		// Returns the adapter's own list reference, not a copy, so changes made to it change what
		// the list shows.
		return this.mjjypfocusList;
	}
	
	class ViewHolder2 {
		   ImageView imgCollection;//头像
		   TextView  tv_kys_name;//单个商品关注量
		   TextView  tv_kys_del;//删除
		   TextView  tv_Comname;//供应商名称
	}
	

}
