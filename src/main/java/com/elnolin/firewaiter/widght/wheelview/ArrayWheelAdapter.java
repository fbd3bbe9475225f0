package com.elnolin.firewaiter.widght.wheelview;

import android.content.Context;

import com.elnolin.firewaiter.R;

/**
 * The simple Array wheel adapter
 * 
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {
    
    // items
    private T items[];
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context, R.layout.wheel_item, 0);
        setItemTextResource(R.id.wheel_text);
        this.items = items;
    }
    
    @Override 
    protected CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
        	if(items[index] instanceof INameItem){
        		return ((INameItem)items[index]).getItemName();	
        	}
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
