/*
 * Wraps one title row of a settings list. The constructor inflates the title layout, tags the row
 * view with this item and makes the whole row clickable. After that, initDataItem sets the shown
 * title and resetItem clears it.
 */
package com.elnolin.firewaiter.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;

public class TitleItem implements IViewItem,View.OnClickListener {
    private LayoutInflater inflater;
    private MainActivity context;
    private TextView nameTxt;
    private View itemView;

    public TitleItem(Platform platform,MainActivity context,LayoutInflater inflater){
        this.inflater=inflater;
        this.context=context;
        // init runs inside the constructor, so itemView and nameTxt exist before any caller
        // reaches getItemView or initDataItem.
        init();
    }

    @Override
    public void init() {
        initMainView();
        initButtonEvent();
    }

    @Override
    public void initMainView() {
        itemView = inflater.inflate(R.layout.title_item,null );
        // The tag lets code that holds only the row View get this item back.
        itemView.setTag(this);
        nameTxt=(TextView)itemView.findViewById(R.id.txt_titleName);
    }

    private void initButtonEvent(){
        // This uses itemView, so initMainView must run before initButtonEvent, as init orders it.
        itemView.setOnClickListener(this);
    }

    public void initDataItem(String titleName){
        nameTxt.setText(titleName);
    }

    @Override
    public void itemSelect() {

    }

    @Override
    public void setVisibility(int visibility) {
        itemView.setVisibility(visibility);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View view) {
        itemSelect();
    }

    public void resetItem() {
        // Clearing to null empties the label so a reused row shows no leftover title.
        nameTxt.setText(null);
    }
}
