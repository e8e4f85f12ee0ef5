/*
 * Lists the goods of one comment-details page, each row showing a thumbnail, name, quantity, spec,
 * a struck-through standard price and the amount. setCommentDetailsPage must run before the
 * adapter is queried, since getCount dereferences that page, and only a null goods list is treated
 * as empty. Tapping a row's comment icon opens CommentActivity for that item and then calls
 * backPage on the hosting CommentDetailsActivity.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.CommentActivity;
import com.example.androidt.activity.CommentDetailsActivity;
import com.example.androidt.bean.CommentDetailsPageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommetDetailChildAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private CommentDetailsPageBean.CommentDetailsPage commentDetailsPage;

    public CommetDetailChildAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A page whose goods list is null gives 0 rows, but a null page itself is not handled.
        return commentDetailsPage.goods == null ? 0 : commentDetailsPage.goods.size();
    }

    @Override
    public Object getItem(int position) {
        return commentDetailsPage.goods.get(position);
    }

    public void setCommentDetailsPage(CommentDetailsPageBean.CommentDetailsPage commentDetailsPage) {
        this.commentDetailsPage = commentDetailsPage;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View convertView = view;
        final ViewHolder2 holder;
        // New rows are inflated and their views cached in a ViewHolder2 tag, while recycled rows
        // reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder2();
            view = inflater.inflate(R.layout.item_details_list, null);
            holder.im_pl = (ImageView) view.findViewById(R.id.im_pl);
            holder.tv_order = (TextView) view.findViewById(R.id.tv_order);
            holder.imgCartGoodsThumb = (ImageView) view.findViewById(R.id.imgCartGoodsThumb);
            holder.tvCartGoodsDescribe = (TextView) view.findViewById(R.id.tvCartGoodsDescribe);
            holder.tvCart_x = (TextView) view.findViewById(R.id.tvCart_x);
            holder.tvCartGoodsPriceStandard = (TextView) view.findViewById(R.id.tvCartGoodsPriceStandard);
            holder.tvCartGoodsPriceSell = (TextView) view.findViewById(R.id.tvCartGoodsPriceSell);
            holder.tvCartGoodsPriceStandard.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
            holder.tvCartDiscount = (TextView) view.findViewById(R.id.tvCartDiscount);

            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }
        // The thumbnail is loaded through the shared ImageLoader instance straight into the row's
        // image view.
        ImageLoader.getInstance().displayImage(commentDetailsPage.goods.get(position).imgurl, holder.imgCartGoodsThumb);
        holder.tvCartGoodsDescribe.setText(commentDetailsPage.goods.get(position).comname);
        holder.tvCartDiscount.setText("x" + commentDetailsPage.goods.get(position).cnumber);
        holder.tvCart_x.setText("规格:" + commentDetailsPage.goods.get(position).spec);
        holder.tvCartGoodsPriceStandard.setText("¥:" + commentDetailsPage.goods.get(position).price);
        holder.tvCartGoodsPriceSell.setText("¥:" + commentDetailsPage.goods.get(position).amount);
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the line is
        // applied on every bind as well as when the row is created.
        holder.tvCartGoodsPriceStandard.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置中划线并加清晰
        // The context given at construction must be a CommentDetailsActivity, because after
        // starting the comment screen the listener casts it to call backPage; any other context
        // makes the tap fail with a ClassCastException. The row's position is captured when the
        // row is bound.
        holder.im_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes the item's goods id under the names CommentActivity reads.
                intent.putExtra("peng", "jjyp");
                intent.putExtra("productid", commentDetailsPage.goods.get(position).cid);
                intent.setClass(context, CommentActivity.class);
                context.startActivity(intent);
                ((CommentDetailsActivity) context).backPage();
            }
        });
        return view;
    }

    public class ViewHolder2 {
        ImageView imgCartGoodsThumb, im_pl;
        TextView tvCartGoodsDescribe, tvCartGoodsPriceStandard, tvCartGoodsPriceSell, tvCartDiscount, tvCart_x, tv_order,
                tv_CartDiscount;

        LinearLayout layout;
    }
}
