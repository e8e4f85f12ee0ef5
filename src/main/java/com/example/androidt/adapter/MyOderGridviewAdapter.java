/*
 * Lays out the product thumbnails of one order as grid cells; each order row creates its own
 * instance. Tapping a thumbnail opens `DetailsActivity` with ids chosen by the order type
 * `myoder`. For "jjyp" it passes the product id and action type with key 2, and for "kys" it
 * passes the keyousiid value with key 1. The constructor takes parallel lists that share indexes
 * with `img` and leaves `name` empty. For the type in use, each id list needs at least as many
 * entries as `img`, and each id string must be a valid integer or `parseInt` throws.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class MyOderGridviewAdapter extends BaseAdapter {
	public boolean hasScrollBar=true; 
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private ArrayList<String> img = new ArrayList<String>();
	private ArrayList<String> name = new ArrayList<String>();
	private ArrayList<String> productid = new ArrayList<String>();
	private ArrayList<String> keyousiid = new ArrayList<String>();
	private ArrayList<String> actiontype = new ArrayList<String>();
	private Context mcontext;
	private String prodid;
	private String kysid;
	private String jactiontype;
	private String myoder;

	public MyOderGridviewAdapter(Context context, ArrayList<String> img,
			ArrayList<String> productid, ArrayList<String> keyousiid,
			ArrayList<String> actiontype,String myoder) {
		mcontext = context;
		this.productid = productid;
		this.keyousiid = keyousiid;
		this.actiontype = actiontype;
		this.img = img;
		this.myoder=myoder;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder()
		.delayBeforeLoading(0)
		.showImageOnLoading(R.drawable.icon_defaulte_img)
		.showImageForEmptyUri(R.drawable.icon_defaulte_img)
		.showImageOnFail(R.drawable.icon_defaulte_img)
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	public  void getClassId(String id){
	}
	@Override
	public int getCount() {
		// Rows follow the image list; a null list gives an empty grid.
		return img==null?0:img.size();
	}

	@Override
	public Object getItem(int position) {
		return img==null?null:img.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.iteam_obliggridview, null, false);
			holder.iv_oblig = (ImageView) convertView.findViewById(R.id.iv_oblig);
			holder.tv_oblig = (TextView) convertView.findViewById(R.id.tv_oblig);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches load the same image. The caption under the thumbnail is visible only when
		// the order has exactly one image.
		if(img.size()==1){
			ImageLoader.getInstance().displayImage(img.get(position), holder.iv_oblig,options);
			holder.tv_oblig.setVisibility(View.VISIBLE);
		}else{
			ImageLoader.getInstance().displayImage(img.get(position), holder.iv_oblig,options);	
			holder.tv_oblig.setVisibility(View.GONE);
		}
		// Set on every bind so a recycled cell opens the product at its current `position`.
		holder.iv_oblig.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent();
				// `myoder` must be non-null, since `equals` is called on it. A value that is
				// neither "jjyp" nor "kys" starts `DetailsActivity` with no extras.
				if(myoder.equals("jjyp")){
					if(productid.size()==1){
						intent.putExtra("productid", Integer.parseInt(productid.get(position)));
						intent.putExtra("actiontype", actiontype.get(position));
					}else {
					// Each pass writes the same entry at `position`, so the result matches the
					// single-entry branch. With three products and `position` 1, for example, the
					// extra ends as `productid.get(1)` parsed to an int.
					for(int m=0;m<productid.size();m++)
					{
						prodid=productid.get(position);
						intent.putExtra("productid", Integer.parseInt(prodid));
						jactiontype=actiontype.get(position);
						intent.putExtra("actiontype", jactiontype);
					}
				}
					// Key 2 marks the "jjyp" path for `DetailsActivity`, and key 1 below marks the
					// "kys" path.
					intent.putExtra("key", 2);
					}
				if(myoder.equals("kys")){
					if(keyousiid.size()==1){
						intent.putExtra("keyousiid", Integer.parseInt(keyousiid.get(position)));	
					}else {
					for(int m=0;m<keyousiid.size();m++)
					{
						kysid=keyousiid.get(position);
						intent.putExtra("keyousiid", Integer.parseInt(kysid));
					}
				}
					intent.putExtra("key", 1);
					}
				intent.setClass(mcontext, DetailsActivity.class);
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}
	public class ViewHolder {
		LinearLayout layout;
		ImageView iv_oblig;
		TextView tv_oblig;
	}
}
