/*
 * Shows production plans as toggleable choices and reports which are selected. Selection lives in
 * checkedList, one Boolean per item at the same index. initChecked rebuilds it whenever the data
 * or the preselection changes. getView colours each row from it, and getSelectedProducePlans reads
 * it back.
 */
package com.elnolin.firewaiter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.eatery.produce.bo.ProducePlan;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.adapter.base.AdapterBase;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PlanAdapter
 * @Description: 方案列表
 */
public class PlanAdapter extends AdapterBase {
    /**
     * Must stay the same length as the data list, because getView indexes it by row position;
     * initList resizes it when the data is replaced.
     */
    private List<Boolean> checkedList;

    @SuppressWarnings("rawtypes")
    public PlanAdapter(Context context, List list) {
        super(context, list);
        initChecked(null);
    }

    /**
     * Resets every flag to false, then toggles each given plan found in the data, matched by
     * equals through indexOf. A plan listed twice is toggled twice and ends unselected, and a null
     * or empty list just clears the selection.
     */
    private void initChecked(List<ProducePlan> list) {
        if (null == checkedList) {
            checkedList = new ArrayList<Boolean>();
        }
        checkedList.clear();
        for (int i = 0; i < getCount(); i++) {
            checkedList.add(false);
        }
        if (null != getList() && !getList().isEmpty()) {
            if (null != list && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    ProducePlan plan = list.get(i);
                    if (getList().contains(plan)) {
                        int pos = getList().indexOf(plan);
                        setItemSelected(pos);
                    }
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanHolder holder = null;
        if (convertView == null) {
            holder = new PlanHolder();
            convertView = this.getLayoutInflater().inflate(
                    R.layout.choice_plan_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (PlanHolder) convertView.getTag();
        }
        ProducePlan plan = (ProducePlan) this.getItem(position);
        if (null != plan) {
            holder.textView.setText(plan.getName());
            // Selected rows get the red background with white text, others the white background
            // with dimmed black text. Both branches set colours because the row view may be
            // recycled.
            if (checkedList.get(position)) {
                convertView.setBackgroundResource(R.drawable.plan_choice_red);
                holder.textView.setTextColor(getResoures().getColor(R.color.white));
            } else {
                convertView
                        .setBackgroundResource(R.drawable.plan_choice_white);
                holder.textView.setTextColor(getResoures().getColor(
                        R.color.black_6alpha));
            }
        }
        return convertView;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void refreshList(List list) {
        initChecked(list);
        notifyDataSetChanged();
    }

    @SuppressWarnings("rawtypes")
    public void initList(List list) {
        setList(list);
        initChecked(null);
        notifyDataSetChanged();
    }

    /**
     * Returns the selected items in data order, or an empty list when none are selected.
     */
    public List<ProducePlan> getSelectedProducePlans() {
        List<ProducePlan> list = new ArrayList<ProducePlan>();
        if (null != checkedList && !checkedList.isEmpty()) {
            for (int i = 0; i < checkedList.size(); i++) {
                if (checkedList.get(i)) {
                    list.add((ProducePlan) getItem(i));
                }
            }
        }
        return list;
    }

    public void setItemSelected(int pos) {
        if (null != checkedList) {
            // Indexes past the end are ignored, and so is -1, which makes indexOf's not-found
            // result a no-op. The call flips the flag rather than setting it, so selecting the
            // same row twice deselects it.
            if (pos + 1 > checkedList.size()) {
                return;
            }
            if (pos == -1) {
                return;
            }
            checkedList.set(pos, !checkedList.get(pos));
            notifyDataSetChanged();
        }
    }

    public final class PlanHolder {
        public TextView textView;
    }
}
