/*
 * Feeds a grid of product thumbnails for one order entry: the cell count and items follow the img
 * list, and getView binds the URL at each cell's position through the shared ImageLoader, using
 * placeholder options built once in the constructor. Tapping a thumbnail builds an Intent for
 * DetailsActivity whose extras depend on the order string. "jjyp" sends the parsed productid and
 * the actiontype at that position with key 2, and "kys" sends the parsed keyousiid with key 1. The
 * id lists are read by the same index as img, so they need an entry for every cell that can be
 * tapped.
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
import com.example.androidt.bean.ObligaBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ObligGridviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> img = new ArrayList<String>();
    private List<String> keyousiid = new ArrayList<String>();
    private List<String> productid = new ArrayList<String>();
    private List<String> actiontype = new ArrayList<String>();
    /**
     * Compared with equals in the click handler, so it must be non-null. Any value other than
     * "jjyp" or "kys" starts DetailsActivity with no extras at all.
     */
    private String order;
    private String imgurl;
    private String kysid;
    private String prodid;
    private String jactiontype;
    /**
     * Shared by every cell. The default image shows while loading, for empty URIs and on failure.
     * RGB_565 and power-of-two sampling keep decoded bitmaps small, and memory plus disk caching
     * avoids refetching when cells are rebound.
     */
    private DisplayImageOptions options;
    private ArrayList<ObligaBean.Obligation> jjypoblist = new ArrayList<ObligaBean.Obligation>();
    private Context mcontext;
    public boolean hasScrollBar = true;
    /*包含 item里面所有的 view 对象*/
    public class ViewHolder {
       ImageView iv_oblig;
       TextView tv_oblig;
       LinearLayout layout;
    }
    /**
     * Stores the caller's lists by reference, not as copies, so later changes to them appear once
     * the adapter is notified.
     */
    public ObligGridviewAdapter(Context context, List<String> img, List<String> productid, List<String> keyousiid, List<String> actiontype, String order) {
        this.mcontext = context;
        this.img = img;
        this.productid = productid;
        this.keyousiid = keyousiid;
        this.actiontype = actiontype;
        this.order = order;
        inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_defaulte_img)
                .showImageForEmptyUri(R.drawable.icon_defaulte_img)
                .showImageOnFail(R.drawable.icon_defaulte_img)
                .delayBeforeLoading(00)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void getClassId(String id){
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of throwing.
        return img == null ? 0 : img.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the image URL string at that index.
        return img == null ? null : img.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new cell is inflated and has its views looked up. A recycled cell carries its
        // ViewHolder in the tag, which avoids repeating findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.iteam_obliggridview, null, false);
            holder.iv_oblig = (ImageView) convertView.findViewById(R.id.iv_oblig);
            holder.tv_oblig = (TextView) convertView.findViewById(R.id.tv_oblig);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // In both branches the cell ends up showing img.get(position). With a single image, that
        // is index 0.
        if (img.size()==1){
            ImageLoader.getInstance().displayImage(img.get(position), holder.iv_oblig, options);
        }else {
            for(int i=0;i<img.size();i++){
                imgurl = img.get(position);
                ImageLoader.getInstance().displayImage(imgurl, holder.iv_oblig, options);
            }
        }

        // A fresh listener is attached on every bind, so a recycled cell's tap uses its current
        // position rather than the one it was first inflated for.
        holder.iv_oblig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (order.equals("jjyp")){
                    if (productid.size()==1){
                        // Integer.parseInt requires a decimal string: "1024" becomes the int 1024,
                        // while "" or "12a" throws NumberFormatException.
                        intent.putExtra("productid",Integer.parseInt(productid.get(position)));
                        intent.putExtra("actiontype",actiontype.get(position));
                    }else {
                        for (int m=0;m<productid.size();m++){
                            prodid = productid.get(position);
                            intent.putExtra("productid",Integer.parseInt(prodid));
                            jactiontype = actiontype.get(position);
                            intent.putExtra("actiontype",jactiontype);
                        }

                    }
                    // Key 2 goes with the productid and actiontype extras, and key 1 goes with
                    // keyousiid.
                    intent.putExtra("key",2);
                }

                // This is a separate if rather than an else-if, but order cannot equal both
                // strings, so at most one block adds extras.
                if (order.equals("kys")){

                    if (keyousiid.size()==1){
                        intent.putExtra("keyousiid",Integer.parseInt(keyousiid.get(position)));
                    }else {
                        for (int m=0;m<keyousiid.size();m++){
                            kysid = keyousiid.get(position);
                            intent.putExtra("keyousiid",Integer.parseInt(kysid));
                        }
                    }
                    intent.putExtra("key",1);
                }

             // No FLAG_ACTIVITY_NEW_TASK is added, so mcontext needs to be an Activity context.
             // ObligListviewAdapter passes its ObligationsActivity here.
             intent.setClass(mcontext, DetailsActivity.class);
                mcontext.startActivity(intent);
            }
        });

        return convertView;
    }


}
