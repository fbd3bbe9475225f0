/*
 * Header row for one menu kind that can show two counts for it, both looked up in maps keyed by
 * the kind id. refreshOrderStatus shows the amount picked in the current order or clears it, while
 * refreshOrderedStatus sums the already placed instances of the kind and shows that sum after the
 * status_opened string. Both need initWithData to have stored the kind first; until then each
 * refresh only hides its text. The row view carries this object as its tag.
 */
package com.elnolin.firewaiter.order.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;

import java.util.List;
import java.util.Map;

/**
 * 菜系item
 */
public class MenuHeadItem implements IViewItem {

	private Context context;
	private LayoutInflater inflater;
	private View itemView;
	private TextView nameTxt;
	private TextView numTxt;
	private TextView orderedNumTxt;
	private KindMenu kindMenu;

	public MenuHeadItem(Context context, LayoutInflater inflater) {
		this.context = context;
		this.inflater = inflater;
		init();
	}


	@Override
	public void init() {
		initMainView();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.menu_head_item, null);
		// Lets code that holds only the view get back to this item.
		itemView.setTag(this);
		nameTxt = (TextView) itemView.findViewById(R.id.txt_menutype_name);
		numTxt = (TextView) itemView.findViewById(R.id.txt_menutype_num);
		orderedNumTxt = (TextView) itemView.findViewById(R.id.txt_ordered_num);
	}
	
	public void initWithData(KindMenu kindMenu) {
		this.kindMenu = kindMenu;
		if (kindMenu != null) {
			nameTxt.setText(kindMenu.getName());
		}
	}

	@Override
	public void itemSelect() {
		
	}

	// 刷新点菜数量
	public void refreshOrderStatus(Map<String, Double> kindNumMap) {
		if (kindNumMap != null && kindMenu != null) {
			if (kindNumMap.containsKey(kindMenu.getId())) {
				numTxt.setText(NumberUtils.format(kindNumMap.get(kindMenu.getId())));
				numTxt.setVisibility(View.VISIBLE);
			} else {
				// A map without this kind's id clears and hides the pending count.
				reset();
			}
		} else {
			reset();
		}
	}
	
	// 刷新已点数量
	public void refreshOrderedStatus(Map<String, List<Instance>> instanceKindOrderedMap) {
		if (instanceKindOrderedMap != null && kindMenu != null) {
			if (instanceKindOrderedMap.containsKey(kindMenu.getId())){
				double currOrderedNum = 0;
				if (instanceKindOrderedMap.get(kindMenu.getId()) != null && !instanceKindOrderedMap.get(kindMenu.getId()).isEmpty()){
					for(Instance instance : instanceKindOrderedMap.get(kindMenu.getId())){
						// Instances still waiting to be sent are skipped: a waiting one of 2 and a
						// sent one of 3 give 3.
						if (!Instance.STATUS_WAIT_SEND.equals(instance.getStatus())){
							currOrderedNum += instance.getNum();
						}
					}
					// A sum of zero, for example when every instance is waiting, still hides the
					// text.
					initStatus(currOrderedNum);
				} else {
					// A null or empty list for the kind hides the placed count.
					orderedNumTxt.setVisibility(View.GONE);
				}
			} else {
				orderedNumTxt.setVisibility(View.GONE);
			}
		} else {
			orderedNumTxt.setVisibility(View.GONE);
		}
	}
	
	private void initStatus(double currOrderedNum) {
		orderedNumTxt.setVisibility(View.GONE);
		if (currOrderedNum > 0){
			orderedNumTxt.setVisibility(View.VISIBLE);
			orderedNumTxt.setText(context.getString(R.string.status_opened)+NumberUtils.format(currOrderedNum));
		}		
	}


	/**
	 * Clears only the pending count; the placed count is hidden separately by
	 * refreshOrderedStatus.
	 */
	private void reset() {
		numTxt.setText("");
		numTxt.setVisibility(View.GONE);
	}


	@Override
	public View getItemView() {
		return itemView;
	}

	@Override
	public void setVisibility(int isVisibility) {
		itemView.setVisibility(isVisibility);
	}

	public void setNameBackground(int backgroundResource) {
		nameTxt.setBackgroundResource(backgroundResource);
	}
}
