/*
 * Lists the products of one pending-review order and opens the comment screen for the product the
 * user picks. PendingReviewsAdapter creates one of these for each order row and passes in the
 * order's product list, the mode string peng, the order id and the business id. Each row shows the
 * product name, a money line whose text depends on peng, and a thumbnail. Tapping the row's
 * deliver_goods_3 view builds an Intent with the ids for that mode, stores the image path under
 * "img_path" through TXShareFileUtil, starts CommentActivity and finishes the hosting activity.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.CommentActivity;
import com.example.androidt.activity.PendingReviewsActivity;
import com.example.androidt.bean.PendingBean;
import com.example.androidt.utils.TXShareFileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class PendingChildAdapter extends BaseAdapter {
	private PendingReviewsActivity context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private ArrayList<PendingBean.Info> info=new ArrayList<PendingBean.Info>();
	/**
	 * Mode key: only "jjyp" and "kys" change the money text and the extras. Any other value leaves
	 * tv_money unchanged and sends only peng, and a null value makes every equals call here throw.
	 */
	private String peng;
	private int orderid;
	private int businessid;
	public  PendingChildAdapter(PendingReviewsActivity context,ArrayList<PendingBean.Info> info,String peng,int orderid,int businessid) {
		this.context = context;
		this.info=info;
		this.peng=peng;
		this.orderid=orderid;
		this.businessid=businessid;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The default icon is shown while an image loads, when the URL is empty, and when loading
		// fails, so a row never shows a blank thumbnail.
		options =new DisplayImageOptions.Builder()
		.delayBeforeLoading(0)
		.showImageOnLoading(R.drawable.icon_defaulte_img)
		.showImageForEmptyUri(R.drawable.icon_defaulte_img)
		.showImageOnFail(R.drawable.icon_defaulte_img)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
	}
	public int getCount() {
		return info.size();
	}

	public Object getItem(int position) {
		return (Object) info.get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder2 holder2;
		if(convertView==null){
			holder2=new Viewholder2();
			convertView =inflater.inflate(R.layout.iteam_pending_two, null);
			holder2.tv_miaoshu=(TextView) convertView.findViewById(R.id.tv_miaoshu);
			holder2.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
			holder2.deliver_goods_3=(TextView) convertView.findViewById(R.id.deliver_goods_3);
			holder2.imgCartGoodsThumb = (ImageView) convertView.findViewById(R.id.imgCartGoodsThumb);
			convertView.setTag(holder2);
		}
		else{
			holder2=(Viewholder2) convertView.getTag();
		}
		// With one item, getCount is 1 and position is always 0, so both branches bind the same
		// element.
		if(info.size()==1){
			holder2.tv_miaoshu.setText(info.get(0).name);
			// In "jjyp" mode the paid amount is shown, e.g. amount 25 gives "实付款:25".
			if(peng.equals("jjyp")){
		    holder2.tv_money.setText("实付款:"+info.get(0).amount);
			}
			if(peng.equals("kys")){
			  // In "kys" mode two lines are shown, e.g. keyoubi 100 and service 5 give "客优币:100分"
			  // then "服务费:5".
			  holder2.tv_money.setText("客优币:"+info.get(0).keyoubi+"分\n"+"服务费:"+info.get(0).service);
			}			
			ImageLoader.getInstance().displayImage(info.get(0).img,holder2.imgCartGoodsThumb, options);
			
		}
		else{
			// With several items, each row shows its own item.
				holder2.tv_miaoshu.setText(info.get(position).name);
				if(peng.equals("jjyp")){
				    holder2.tv_money.setText("实付款:"+info.get(position).amount);
					}
				if(peng.equals("kys")){
					  holder2.tv_money.setText("客优币:"+info.get(position).keyoubi+"分\n"+"服务费:"+info.get(position).service);
					}	
				
				ImageLoader.getInstance().displayImage(info.get(position).img,holder2.imgCartGoodsThumb, options);
			}
		
		// A new listener is set on each bind and replaces the one left on a recycled row; it
		// captures the final position, so a tap always refers to the row's current product.
		holder2.deliver_goods_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if(peng.equals("jjyp")){
					intent.putExtra("orderid", orderid);
					intent.putExtra("businessid", businessid);
					    if(info.size()==1){
					    intent.putExtra("productid", info.get(0).productid);
				        intent.putExtra("detid", info.get(0).detid);
				        // The image path goes through the shared store under "img_path" rather
				        // than as an intent extra.
				        TXShareFileUtil.getInstance().putString("img_path", info.get(0).img);
					    }
					    else{
					    	intent.putExtra("productid", info.get(position).productid);
					        intent.putExtra("detid", info.get(position).detid);
					        TXShareFileUtil.getInstance().putString("img_path", info.get(position).img);
					  }
				}
				if(peng.equals("kys")){
					// The "kys" mode sends keyousiid where "jjyp" sends productid; orderid,
					// businessid and detid are sent in both modes.
					intent.putExtra("businessid", businessid);
					intent.putExtra("orderid", orderid);
					    if(info.size()==1){
					    intent.putExtra("keyousiid", info.get(0).keyousiid);
				        intent.putExtra("detid", info.get(0).detid);
				        TXShareFileUtil.getInstance().putString("img_path", info.get(0).img);
					    }
					    else{
					    	intent.putExtra("keyousiid", info.get(position).keyousiid);
					        intent.putExtra("detid", info.get(position).detid);
					        TXShareFileUtil.getInstance().putString("img_path", info.get(position).img);
					  }
				}				
				// peng is always added, so the comment screen receives the mode even when it is
				// neither known value.
				intent.putExtra("peng", peng);
				intent.setClass(context, CommentActivity.class);
				context.startActivity(intent);
				// Finishing the hosting PendingReviewsActivity after the start removes it from the
				// back stack, so Back from the comment screen does not return to this list.
				context.finish();
				
			}
		});
		return convertView;
	}
	/**
	 * View references for one product row, filled once on inflation.
	 */
	class Viewholder2{
		TextView tv_miaoshu;
		TextView tv_money;
		TextView deliver_goods_3;
		ImageView imgCartGoodsThumb;
	}

}
