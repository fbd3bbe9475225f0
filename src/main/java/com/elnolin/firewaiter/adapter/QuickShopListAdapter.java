/*
 * Binds shop members to rows showing the shop name, a rounded shop picture, an optional
 * work-status label and a role caption. getView reuses cached views through ShopHolder. Image
 * loading goes to setImage, which uses Glide so that loads into recycled rows are replaced or
 * cancelled.
 */
package com.elnolin.firewaiter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.adapter.base.AdapterBase;
import com.elnolin.firewaiter.image.GlideCircleTransform;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QuickShopListAdapter extends AdapterBase {
    @SuppressWarnings("rawtypes")
    public QuickShopListAdapter(Context context, List list) {
        super(context, list);
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopHolder holder = null;
        if (convertView == null) {
            holder = new ShopHolder();
            convertView = this.getLayoutInflater().inflate(
                    R.layout.order_quick_shop_item_view, null);
            holder.ivShop = (ImageView) convertView.findViewById(R.id.img_shop);
            holder.layoutProfit = (LinearLayout) convertView
                    .findViewById(R.id.layout_profit);
            holder.tvProfit = (TextView) convertView
                    .findViewById(R.id.txt_profit);
            holder.tvShopName = (TextView) convertView
                    .findViewById(R.id.txt_shop_name);
            holder.tvShopStatus = (TextView) convertView
                    .findViewById(R.id.txt_shop_work_status);
            holder.tvRank = (TextView) convertView.findViewById(R.id.txt_rank);
            convertView.setTag(holder);
        } else {
            holder = (ShopHolder) convertView.getTag();
        }
        // The item is used without a null check, so every entry of the list must be a non-null
        // MemberUser.
        MemberUser user = (MemberUser) getItem(position);
        holder.tvShopName.setText(user.getShopName());
        setImage(holder.ivShop, user.getShopPicture());
        // The status label shows only for work status 1; any other value hides it.
        if (user.getWorkStatus() == 1) {
            holder.tvShopStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvShopStatus.setVisibility(View.GONE);
        }
        // The shop_role string serves as a format pattern with the role name as its argument. A
        // blank role clears the caption so a recycled row keeps no old rank.
        if (StringUtils.isNotBlank(user.getRoleName())) {
            holder.tvRank.setText(String.format(
                    context.getString(R.string.shop_role), user.getRoleName()));
        } else {
            holder.tvRank.setText(null);
        }
        return convertView;
    }

    private void setImage(final ImageView iv, String absoluteShopUrl) {
        if (iv != null) {
            // Clearing Glide first cancels any pending load for this view, so an earlier row's
            // picture cannot arrive later and replace the default image.
            if (StringUtils.isBlank(absoluteShopUrl)) {
                Glide.clear(iv);
                iv.setImageBitmap(null);
                iv.setBackgroundResource(R.drawable.img_default);
            } else {
                // The suffix "_s" is appended to the given URL, so "abc" is requested as "abc_s".
                // The default image serves both as placeholder and on failure.
                Glide.with(context)
                        .load(String.valueOf(absoluteShopUrl) + "_s")
                        .placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default)
                        .transform(
                                new GlideCircleTransform(context, 2,
                                        GlideCircleTransform.GlideTransType.ROUND))
                        .into(iv);
            }
        }
    }

    public final class ShopHolder {
        public ImageView ivShop;
        public LinearLayout layoutProfit;
        public TextView tvProfit;
        public TextView tvShopName;
        public TextView tvShopStatus;
        public TextView tvRank;
    }
}
