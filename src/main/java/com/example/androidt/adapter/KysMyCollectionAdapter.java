/*
 * Lists collection entries inside the collection screen, each row showing an image, a name, a
 * price and a delete control. setKysCollectionData supplies both the list and a confirmation
 * dialog, and it must run before any delete tap because the click handler uses that dialog. When
 * the user confirms, the row position is stored in the shared Cart singleton and the owning
 * activity is asked to delete the entry by its prodid. getListData hands back the same list object
 * the rows are drawn from.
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
import com.example.androidt.bean.KysCollectionBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.utils.TXStringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class KysMyCollectionAdapter extends BaseAdapter {
    /**
     * May be null after setKysCollectionData, in which case getCount reports no rows.
     */
    private ArrayList<KysCollectionBean.KysCollection> kysCollectionList = new ArrayList<KysCollectionBean.KysCollection>();
    private LayoutInflater inflater;
    /**
     * Used both for inflating rows and for the delete request, which ties the adapter to this
     * activity type.
     */
    private MyCollectionActivity context;
    private MyCollectionActivity activity;
    private Cart cart;
    private CustomAlertDialog alertDialog;
    private DisplayImageOptions options;

    public KysMyCollectionAdapter(MyCollectionActivity context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        options = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0)
                .showImageOnLoading(R.drawable.icon_defaulte_img)
                .showImageForEmptyUri(R.drawable.icon_defaulte_img)
                .showImageOnFail(R.drawable.icon_defaulte_img).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    /**
     * One dialog is shared by all rows, and whichever row is tapped reconfigures it before showing
     * it.
     */
    public void setKysCollectionData(ArrayList<KysCollectionBean.KysCollection> list,
                            CustomAlertDialog dialog) {
        kysCollectionList = list;
        alertDialog = dialog;
    }

    @Override
    public int getCount() {
        return kysCollectionList == null ? 0 : kysCollectionList.size();
    }

    @Override
    public Object getItem(int position) {
        return kysCollectionList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.item_collection, null);
            holder.imgCollection = (ImageView) convertView.findViewById(R.id.imgCollection);
            holder.tvComname = (TextView) convertView.findViewById(R.id.tvComname);
            holder.tvMemberprice = (TextView) convertView.findViewById(R.id.tvMemberprice);
            holder.collectdel = (TextView) convertView.findViewById(R.id.collectdel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        if (activity == null){
            activity = new MyCollectionActivity();
        }
        holder.tvComname.setText(kysCollectionList.get(position).name);
        // The price passes through TXStringUtils.formatPrice and gets a "￥" prefix.
        holder.tvMemberprice.setText("￥"+TXStringUtils.formatPrice(kysCollectionList.get(position).price));
        ImageLoader.getInstance().displayImage(kysCollectionList.get(position).img,holder.imgCollection, options);
        // The tag records the bound position, while the click handler uses the final position
        // captured at bind time.
        holder.collectdel.setTag(position);
        // Replaced on each bind, so a recycled row deletes the entry it now shows.
        holder.collectdel.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Mode, title, message and buttons are set on every tap because the single dialog
                // instance is reused across rows.
                alertDialog.setMode(0);
                alertDialog.show();
                alertDialog.setTitle("温馨提示...");
                alertDialog.setMessage("是否确认删除此收藏？");
                alertDialog.setAlertDialogListener("取消", "确定",
                        new CustomAlertDialog.DialogInterface() {

                            @Override
                            public void OnOkClickListener() {
                                // Stored in the shared Cart singleton before the delete request
                                // starts, so the tapped row's position can be read outside this
                                // adapter.
                                Cart.getInstance().currentPosition = position;
                                // Deletion is keyed by the entry's prodid, not by its list
                                // position.
                                context.requestKysDeleteCollectionData(kysCollectionList.get(position).prodid);


                            }

                            // Cancelling leaves both the list and Cart unchanged.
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

    /**
     * Returns the live list reference, so changes made through it show up in this adapter's rows.
     */
    public ArrayList<KysCollectionBean.KysCollection> getListData() {

        return kysCollectionList;
    }

    class ViewHolder2 {

        ImageView imgCollection;
        TextView tvComname;
        TextView tvMemberprice;
        TextView collectdel;

    }
}
