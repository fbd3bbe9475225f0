/*
 * Shows the header row of a suit menu detail group: the group name and an "ordered/total" count.
 * initWithData stores the detail and sets the name. refreshOrderStatus clears the count and then
 * rewrites it, taking the total from the detail's own num, or from the cached change-menu nums
 * when the detail is marked required. A total of exactly -1 is shown as the not-limited string.
 * update rewrites the count from the detail num alone and leaves the visibility as it is.
 */
package com.elnolin.firewaiter.order.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.order.SuitInstanceWatcher;

import java.util.List;

public class SuitInstanceHeadItem implements IViewItem, SuitInstanceWatcher {

	private Context context;
	private LayoutInflater inflater;
	private TextView nameTxt, numTxt, orderedNumTxt;
	private Platform platform;
	private SuitMenuDetail suitMenuDetail;
	private View itemView;
	private ICacheService cacheService;

	public SuitInstanceHeadItem(Context context, LayoutInflater inflater,
			Platform platform) {
		this.context = context;
		this.inflater = inflater;
		this.platform = platform;
		// Looked up once from the platform bean factory; refreshOrderStatus uses it for change
		// menus.
		cacheService = platform.getBeanFactory().getBean(ICacheService.class);
		init();
	}

	public void initWithData(SuitMenuDetail suitMenuDetail) {
		this.suitMenuDetail = suitMenuDetail;
		if (suitMenuDetail != null) {
			nameTxt.setText(suitMenuDetail.getName());
		}
	}

	@Override
	public void init() {
		initMainView();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.suit_instance_head_item, null);
		// The view carries this item as its tag, so code holding only the view can get back to the
		// item.
		itemView.setTag(this);
		nameTxt = (TextView) itemView.findViewById(R.id.txt_menutype_name);
		numTxt = (TextView) itemView
				.findViewById(R.id.txt_menutype_num);
		orderedNumTxt = (TextView) itemView
				.findViewById(R.id.txt_ordered_num);
	}

	@Override
	public void setVisibility(int visibility) {
		itemView.setVisibility(visibility);
	}

	@Override
	public void itemSelect() {

	}

	@Override
	public View getItemView() {
		return itemView;
	}

	public void refreshOrderStatus(double haveOrderNum) {
		// reset runs first, so with no detail stored the count stays empty and hidden.
		reset();
		if (suitMenuDetail != null) {
			reset();
			String detailId = suitMenuDetail.getId();
			// A detail flagged Base.FALSE takes its total from its own num.
			if (Base.FALSE.equals(suitMenuDetail.getIsRequired())) {
				double totalNum = suitMenuDetail.getNum();
				String total = context.getString(R.string.not_limited);
				// -1 stands for no limit. Example: 2 ordered with num 3 shows "2/3"; num -1 shows
				// "2/" followed by the not-limited text.
				if (totalNum != -1d) {
					total = NumberUtils.format(totalNum);
				}
				numTxt.setText(String.format("%s%s%s",
						NumberUtils.format(haveOrderNum), "/", total));
				numTxt.setVisibility(View.VISIBLE);
			} else {
				// Otherwise the total is the sum of num over cached changes with a non-null id; a
				// null list gives "n/0".
				List<SuitMenuChange> suitMenuChanges = cacheService.getChangeMenuBySuitMenuDetailId(detailId);
				Double totalNum = 0d;
				SuitMenuChange currentSuitMenuChange = null;
				if (suitMenuChanges != null) {
					for (int j = 0; j < suitMenuChanges.size(); j++) {
						currentSuitMenuChange = suitMenuChanges.get(j);
						if (currentSuitMenuChange != null
								&& currentSuitMenuChange.getId() != null) {
							totalNum += currentSuitMenuChange.getNum();
						}
					}
				}
				String total = context.getString(R.string.not_limited);
				if (totalNum != -1d) {
					total = NumberUtils.format(totalNum);
				}
				numTxt.setText(String.format("%s%s%s",
						NumberUtils.format(haveOrderNum), "/",total));
				numTxt.setVisibility(View.VISIBLE);
			}
		}
	}

	private void reset() {
		numTxt.setText("");
		numTxt.setVisibility(View.GONE);
	}

	/**
	 * Uses the detail num whatever isRequired says and does not change visibility, so the count
	 * stays hidden until refreshOrderStatus has shown it. suitMenuDetail must already be set.
	 */
	@Override
	public void update(Double currentCategoryHaveOrderNum,
			Instance currentInstance, List<Instance> additionInstances,
			boolean isClearAll, boolean isBack) {
		double totalNum = suitMenuDetail.getNum();
		String total = context.getString(R.string.not_limited);
		if (totalNum != -1d) {
			total = NumberUtils.format(totalNum);
		}
		numTxt.setText(String.format("%s%s%s", NumberUtils.format(currentCategoryHaveOrderNum),
				"/",total));
	}

}
