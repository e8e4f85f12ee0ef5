/*
 * Lists a merchant's products. setShopmarchData supplies the items together with a qufen flag, and
 * getView fills image, name and price for each row. Tapping a row's image opens DetailsActivity,
 * and qufen chooses which id travels with that intent. The list and the flag are set in one call,
 * and that call must come before any tap.
 */
package com.example.androidt.adapter;

import android.app.Service;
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
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.bean.MerchantDetailsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ShopHomeAdapter extends BaseAdapter {
    /**
     * Compared with "jjyp" and "kys" when an image is tapped. It stays null until setShopmarchData
     * runs, and calling equals on null throws.
     */
    private String qufen;
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    private Context context;

    private ArrayList<MerchantDetailsBean.MerchantAll> mDetails = new ArrayList<MerchantDetailsBean.MerchantAll>();

    public ShopHomeAdapter(Context context) {
        this.context = context;

        this.inflater = (LayoutInflater)context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        // Shows the default image while loading, for an empty URL and on failure. Caches in memory
        // and on disk, downsamples by powers of two and decodes to RGB_565 to halve bitmap memory
        // against ARGB_8888.
        options = new DisplayImageOptions.Builder()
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

    /**
     * Keeps the caller's list itself, so changes to it appear after notifyDataSetChanged.
     */
    public void setShopmarchData(ArrayList<MerchantDetailsBean.MerchantAll> mDetails,String qufen) {
        this.mDetails=mDetails;
        this.qufen=qufen;

    }
    public ArrayList<MerchantDetailsBean.MerchantAll> getShopmarchData(){
        return mDetails;
    }

    @Override
    public int getCount() {

        return mDetails ==null ? 0:mDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return mDetails ==null ? null:mDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View  convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.iteam_merchant, null);
            holder.merchant_image = (ImageView)convertView.findViewById(R.id.merchant_image);
            holder.merchant_name = (TextView)convertView.findViewById(R.id.merchant_name);
            holder.merchant_price = (TextView)convertView.findViewById(R.id.merchant_price);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Uses the constructor's options, so missing or failed images fall back to the default
        // drawable.
        ImageLoader.getInstance().displayImage(mDetails.get(position).img, holder.merchant_image, options);
        holder.merchant_name.setText(mDetails.get(position).name);
        // The price is appended as is, so "29.90" shows "¥29.90".
        holder.merchant_price.setText("¥" + mDetails.get(position).price);
        // A new listener is set on every bind, so a recycled image view opens the item at its
        // current position rather than the one it was first inflated for.
        holder.merchant_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // "jjyp" sends key 2 with productid, and "kys" sends key 1 with keyousiid. Any
                // other value still starts DetailsActivity, but with neither extra.
                if (qufen.equals("jjyp")) {
                    intent.putExtra("key", 2);
                    intent.putExtra("productid",mDetails.get(position).productid);
                }
                if (qufen.equals("kys")) {
                    intent.putExtra("key", 1);
                    intent.putExtra("keyousiid",mDetails.get(position).keyousiid);
                }
                intent.setClass(context, DetailsActivity.class);
                context.startActivity(intent);
            }
        });

        return  convertView;
    }
    public class ViewHolder{
        ImageView merchant_image;
        TextView  merchant_name,    merchant_price;

    }

}
