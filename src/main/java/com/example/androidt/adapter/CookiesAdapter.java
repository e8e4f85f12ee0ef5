/*
 * Shows a CookiesActivity list of CookiesBean.Cookies items, each as an image with a name and a
 * price, and opens DetailsActivity for the tapped item. setCookiesData swaps in the list that
 * getCount, getItem, getView and getListData read. Row images load through the shared ImageLoader
 * with options built once in the constructor.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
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
import com.example.androidt.activity.CookiesActivity;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.bean.CookiesBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class CookiesAdapter extends BaseAdapter {
    private CookiesActivity context;
    private ArrayList<CookiesBean.Cookies> cooklist = new ArrayList<CookiesBean.Cookies>();
    private LayoutInflater inflater;
    private Cart c;
    private CustomAlertDialog alertDialog;
    private CookiesActivity activity;
    private DisplayImageOptions options;

    public CookiesAdapter(CookiesActivity context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One default drawable covers loading, an empty URI and failure. Images are cached in
        // memory and on disk, downsampled by powers of two, and decoded as RGB_565, which uses two
        // bytes per pixel instead of four for ARGB_8888.
        options = new DisplayImageOptions.Builder().delayBeforeLoading(0)
                .showImageOnLoading(R.drawable.icon_defaulte_img)
                .showImageForEmptyUri(R.drawable.icon_defaulte_img)
                .showImageOnFail(R.drawable.icon_defaulte_img)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Keeps the caller's list object itself, so later edits by either side are shared; no refresh
     * is triggered here.
     */
    public void setCookiesData(ArrayList<CookiesBean.Cookies> cooklist) {
        this.cooklist = cooklist;
    }

    @Override
    public int getCount() {
        return cooklist.size();
    }

    @Override
    public Object getItem(int position) {
        return cooklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final ViewHolder2 holder;
        // Only new rows inflate iteam_cookies and look up their views; recycled rows get their
        // ViewHolder2 back from the tag.
        if (null == convertView) {
            holder = new ViewHolder2();
            view = inflater.inflate(R.layout.iteam_cookies, null);
            holder.imgCollection = (ImageView) view.findViewById(R.id.imgCollection);
            holder.tv_kys_name = (TextView) view.findViewById(R.id.tv_kys_name);
            holder.tv_Comname = (TextView) view.findViewById(R.id.tv_Comname);

            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();

        }

        if (activity == null) {

            activity = new CookiesActivity();
        }

        holder.tv_Comname.setText(cooklist.get(position).name);
        holder.tv_kys_name.setText("￥" + cooklist.get(position).price);
        ImageLoader.getInstance().displayImage(cooklist.get(position).img, holder.imgCollection, options);

        // 收藏页面分辨功能 ，可以跳转
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row listener is bound again on every call, so it reads the item at this
                // row's current position. DetailsActivity receives the product id, a key of 2 and
                // the action type converted to a String.
                Intent intent = new Intent();

                intent.putExtra("productid", cooklist.get(position).productid);
                intent.putExtra("key", 2);
                intent.putExtra("actiontype", String.valueOf(cooklist.get(position).actiontype));
                intent.setClass(context, DetailsActivity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }

    public class ViewHolder2 {
        ImageView imgCollection;
        TextView tv_kys_name, tv_Comname;
        ImageView kys_CollectionDelete;

    }

    public Cart getC() {
        return c;
    }

    /**
     * Returns the live backing list that the adapter itself reads.
     */
    public ArrayList<CookiesBean.Cookies> getListData() {
        return cooklist;
    }

}
