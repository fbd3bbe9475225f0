package com.elnolin.firewaiter.widght.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述:Wheel items adapter.
 */
public interface WheelViewAdapter {
	
    /** 
     * 取出条目数
     * @return the items count
     */
    int getItemsCount();
    
    /**
     * 获取条目View
     * 
     * @param index 项索引
     * @param convertView  初始已有的View
     * @param parent  父布局
     * @return the item view or null
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * Gets empty item view
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view or null
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this 
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
