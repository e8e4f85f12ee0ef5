/*
 * Lists orders shown with the "等待付款" status for ObligationsActivity. setObliData supplies the list
 * and the order string; it must run before any row is bound, because getView compares order with
 * equals. Each row shows a payment label, the item count and a total that depends on order. It
 * also nests an ObligListviewAdapter for the obligation's info entries, which in turn nests
 * thumbnail grids. The pay button starts CheckoutActivity with the identifier and amounts. The
 * cancel button confirms through CustomAlertDialog and then asks ObligationsActivity to delete the
 * order by paycode or orderno.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.CheckoutActivity;
import com.example.androidt.activity.ObligationsActivity;
import com.example.androidt.bean.ObligaBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.customer.MyListView;
import com.example.androidt.utils.TXStringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ObligationAdapter extends BaseAdapter {
    private Cart c;
    private String img;
    private android.view.LayoutInflater inflater;
    private DisplayImageOptions options;
    private String order;
    private List<String> imgurl = new ArrayList<String>();
    private List<String> name = new ArrayList<String>();
    private List<String> productid = new ArrayList<String>();
    private int cWidth = 110;
    private int hSpacing = 10;

    /**
     * Starts as an empty list, so getCount returns 0 before setObliData is called.
     */
    private ArrayList<ObligaBean.Obligation> jjypoblist = new ArrayList<ObligaBean.Obligation>();
    private ObligationsActivity context;

    /*包含 item里面所有的 view 对象*/
    public class ViewHolder {
        LinearLayout ly_oblig;
        TextView tvCartGoodsDescribe, tvOrderMark, tvShopName,tvOrderState;
        TextView deliver_goods_del, deliver_goods_1,tv_all;
        MyListView listview_one;
    }

    public ObligationAdapter(ObligationsActivity context) {
        this.context = context;
        inflater = (android.view.LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_defaulte_img)
                .showImageForEmptyUri(R.drawable.icon_defaulte_img)
                .showImageOnFail(R.drawable.icon_defaulte_img)
                .delayBeforeLoading(00)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Swaps in the new data without notifying the list view; the caller calls notifyDataSetChanged
     * afterwards.
     */
    public void setObliData(ArrayList<ObligaBean.Obligation> jjypoblist, String order){
        this.jjypoblist = jjypoblist;
        this.order = order;
    }
    @Override
    public int getCount() {
        return jjypoblist.size();
    }

    @Override
    public Object getItem(int position) {
        return jjypoblist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new row inflates its views and caches them in a holder. The holder is then read
        // back from the tag on every pass, including right after it is created.
        if (convertView==null){
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_obligations_list, null);
            holder.deliver_goods_1 = (TextView) convertView.findViewById(R.id.deliver_goods_1);
            holder.tvShopName = (TextView) convertView.findViewById(R.id.tvShopName);
            holder.listview_one = (MyListView) convertView.findViewById(R.id.listview_one);
            holder.tvOrderMark = (TextView) convertView.findViewById(R.id.tvOrderMark);
            holder.deliver_goods_del = (TextView) convertView.findViewById(R.id.deliver_goods_del);
            holder.tv_all = (TextView) convertView.findViewById(R.id.tv_all);
            holder.tvOrderState = (TextView) convertView.findViewById(R.id.tvOrderState);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A row with a null or empty paycode is labelled by its first info entry's orderno, so
        // info must hold at least one element in that case.
        if (jjypoblist.get(position).paycode!=null&&!jjypoblist.get(position).paycode.equals("")) {
            holder.tvOrderMark.setText("支付编号:"+jjypoblist.get(position).paycode);
        }else {
            holder.tvOrderMark.setText("支付编号:"+jjypoblist.get(position).info.get(0).orderno);
        }
        holder.tvOrderState.setText("等待付款");
        holder.tvShopName.setText("共计"+jjypoblist.get(position).num +"件商品");
        if (order.equals("jjyp")) {
            // For "jjyp" the amount goes through TXStringUtils.formatPrice. The "kys" branch below
            // concatenates keyoubi and service as they are.
            holder.tv_all.setText("实付款￥"+ TXStringUtils.formatPrice(jjypoblist.get(position).amount));
        }
        if (order.equals("kys")) {
            holder.tv_all.setText("客优币:" +jjypoblist.get(position).keyoubi +"分\n" + "服务费:￥" +jjypoblist.get(position).service);
        }
        // A dialog is created on each bind and captured by this row's cancel listener, so it
        // always refers to this row's position.
        final CustomAlertDialog alertDialog = new CustomAlertDialog(context, R.style.alert_dialog);
        // Picks the identifier the same way as the row label: paycode when present, otherwise the
        // first orderno. Both branches send pay 9. "jjyp" adds amount and key 2, while "kys" adds
        // keyoubi, service and key 1.
        holder.deliver_goods_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (order.equals("jjyp")) {
                    if (jjypoblist.get(position).paycode==null||jjypoblist.get(position).paycode.equals("")) {
                        intent.putExtra("orderno",jjypoblist.get(position).info.get(0).orderno);
                    }else {
                        intent.putExtra("paycode",jjypoblist.get(position).paycode);
                    }
                    intent.putExtra("amount",jjypoblist.get(position).amount);
                    intent.putExtra("pay",9);
                    intent.putExtra("key",2);
                }
                if (order.equals("kys")) {
                    if (jjypoblist.get(position).paycode==null||jjypoblist.get(position).paycode.equals("")) {
                        intent.putExtra("orderno",jjypoblist.get(position).info.get(0).orderno);
                    }else {
                        intent.putExtra("paycode",jjypoblist.get(position).paycode);
                    }
                    intent.putExtra("keyoubi",jjypoblist.get(position).keyoubi);
                    intent.putExtra("service",jjypoblist.get(position).service);
                    intent.putExtra("pay",9);
                    intent.putExtra("key",1);
                }

                intent.setClass(context, CheckoutActivity.class);
                context.startActivity(intent);
            }
        });
        holder.deliver_goods_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                alertDialog.setMode(0);
                alertDialog.show();
                alertDialog.setTitle("温馨提示...");
                alertDialog.setMessage("是否确认取消订单？");
                alertDialog.setAlertDialogListener("取消", "确定",
                        new CustomAlertDialog.DialogInterface() {
                            @Override
                            public void OnOkClickListener() {
                                // Uses the same identifier rule as the pay button. The order
                                // string decides which ObligationsActivity delete call runs,
                                // getObligDelData or getKysObligDelData.
                                if (order.equals("jjyp")) {
                                    if (jjypoblist.get(position).paycode==null||jjypoblist.get(position).paycode.equals("")){
                                        context.getObligDelData(jjypoblist.get(position).info.get(0).orderno);
                                    }else {
                                        context.getObligDelData(jjypoblist.get(position).paycode);
                                    }
                                }
                                if (order.equals("kys")) {
                                    if (jjypoblist.get(position).paycode==null||jjypoblist.get(position).paycode.equals("")){
                                        context.getKysObligDelData(jjypoblist.get(position).info.get(0).orderno);
                                    }else {
                                        context.getKysObligDelData(jjypoblist.get(position).paycode);
                                    }
                                }
                            }
                            @Override
                            public void OnCancelClickListener() {
                            }
                        }
                );
            }
        });
            // Rebuilt on every bind, so the nested list always shows this row's info entries. Each
            // nested row creates its own grid adapter in turn, so binding cost grows with the
            // number of info entries.
            ObligListviewAdapter listviewAdapter = new ObligListviewAdapter(context, jjypoblist.get(position).info,order);
            holder.listview_one.setAdapter(listviewAdapter);
            listviewAdapter.notifyDataSetChanged();
        return convertView;
    }

    public Cart getC() {
        return c;
    }
}
