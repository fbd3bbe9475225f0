/*
 * Shows customer reviews of a waiter, each with comment text, customer name, a good or bad icon
 * and the creation date. getView binds items through a cached ReviewsHolder and formats every date
 * with one shared formatter.
 */
package com.elnolin.firewaiter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.adapter.base.AdapterBase;
import com.elnolin.waiter.bo.WaiterReviews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WaiterReviewsAdapter extends AdapterBase {

    /**
     * Formats in the device's default time zone. SimpleDateFormat is not thread-safe, and here it
     * is only used from getView.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @SuppressWarnings("rawtypes")
    public WaiterReviewsAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewsHolder holder;

        if (convertView == null) {
            holder = new ReviewsHolder();
            convertView = this.getLayoutInflater().inflate(
                    R.layout.comment_info_item, null);
            holder.ivCommentStatus = (ImageView) convertView
                    .findViewById(R.id.img_comment);
            holder.tvDate = (TextView) convertView
                    .findViewById(R.id.txt_comment_date);
            holder.tvDetail = (TextView) convertView
                    .findViewById(R.id.txt_comment_detail);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.txt_comment_name);
            convertView.setTag(holder);
        } else {
            holder = (ReviewsHolder) convertView.getTag();
        }

        WaiterReviews reviews = (WaiterReviews) this.getItem(position);
        // A null item leaves the recycled row showing its previous review.
        if (reviews != null) {
            holder.tvDetail.setText(reviews.getComment());
            // A blank customer name is replaced by a fixed placeholder name.
            holder.tvName
                    .setText(StringUtils.isBlank(reviews.getCustomerName()) ? "吃货"
                            : reviews.getCustomerName());
            // Only status 1 counts as good; every other value, including 0, gets the bad icon.
            if (reviews.getCommentStatus() == 1) {
                holder.ivCommentStatus
                        .setBackgroundResource(R.drawable.ico_review_good);
            } else {
                holder.ivCommentStatus
                        .setBackgroundResource(R.drawable.ico_review_bad);
            }
            // createdAt is read as epoch milliseconds and shown as year-month-day.
            Date date = new Date(reviews.getCreatedAt());
            holder.tvDate.setText(dateFormat.format(date));
        }
        return convertView;
    }

    public final class ReviewsHolder {
        public TextView tvDetail;
        public TextView tvDate;
        public TextView tvName;
        public ImageView ivCommentStatus;
    }
}
