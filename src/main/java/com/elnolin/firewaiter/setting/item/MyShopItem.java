/*
 * List row for one shop the member belongs to. initItemData binds a MemberUser: the shop picture
 * as a rounded image through Glide, the shop name, a formatted role line, and two status labels
 * whose visibility follows the work-status and status codes. Tapping the row hands the same
 * MemberUser to the ShopView found through the UI provider and opens its SHOP_DETAIL page. Any
 * exception raised there goes to the application's exception handler.
 */
package com.elnolin.firewaiter.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.setting.ShopView;

import org.apache.commons.lang3.StringUtils;

public class MyShopItem implements IViewItem, View.OnClickListener {
	private FireWaiterApplication application;
	private MainActivity context;
	private View itemView;
	private MemberUser memberUser;
	private LayoutInflater inflater;
	private TextView roleTxt;
	private TextView shopTypeTxt;
	private TextView workStatusTxt;
	private ExceptionHandler exceptionHandler;
	private ICacheService cacheService;
	private TextView shopNameTxt;
	private TextView statusTxt;
	private ImageView shopImage;

	public MyShopItem(FireWaiterApplication application, MainActivity context,
			LayoutInflater inflate) {
		this.application = application;
		this.context = context;
		this.inflater = inflate;
		this.exceptionHandler = application.getExceptionHandler();
		this.cacheService = application.getPlatform().getBeanFactory()
				.getBean(ICacheService.class);
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.shop_list_item, null);
		itemView.setTag(this);
		shopImage = (ImageView) itemView.findViewById(R.id.shop_image);
		roleTxt = (TextView) itemView.findViewById(R.id.txt_role);
		shopTypeTxt = (TextView) itemView.findViewById(R.id.txt_shop_type);
		workStatusTxt = (TextView) itemView
				.findViewById(R.id.txt_shop_work_status);
		shopNameTxt = (TextView) itemView.findViewById(R.id.txt_shop_name);
		statusTxt = (TextView) itemView.findViewById(R.id.txt_shop_status);
	}

	
	private void initButtonEvent() {
		itemView.setOnClickListener(this);
	}

	/**
	 * The field is assigned even when user is null, so a later tap passes null to ShopView. With
	 * null, the views keep what the previous bind showed.
	 */
	public void initItemData(MemberUser user) {
		this.memberUser = user;
		if (memberUser != null) {
			initShopImage(memberUser.getShopPicture());
			shopNameTxt.setText(memberUser.getShopName());
			roleTxt.setText(String.format(context.getString(R.string.shop_role),
					memberUser.getRoleName()));
			// A work status of 1 shows the work-status label and any other value hides it. Status
			// works the other way: 1 hides the status label, and anything else shows it.
			if (memberUser.getWorkStatus() == 1) {
				workStatusTxt.setVisibility(View.VISIBLE);
			} else {
				workStatusTxt.setVisibility(View.GONE);
			}
			if (memberUser.getStatus() == 1) {
				statusTxt.setVisibility(View.GONE);
			} else {
				statusTxt.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initShopImage(final String shopPicture) {
		// For a blank URL, any pending Glide load into this view is cleared first so a late result
		// from an earlier bind cannot overwrite the default picture. The drawable is then nulled
		// so the default background shows through.
		if (StringUtils.isBlank(shopPicture)) {
			Glide.clear(shopImage);
			shopImage.setImageDrawable(null);
			shopImage.setBackgroundResource(R.drawable.img_default);
		} else {
			Glide.with(context)
					.load(shopPicture + "_s")
					.placeholder(R.drawable.img_default)
					.error(R.drawable.img_default)
					.transform(new BitmapTransformation[] {
							new GlideCircleTransform(context, 2,
									GlideCircleTransform.GlideTransType.ROUND) })
					.into(this.shopImage);
		}
	}

	/**
	 * Resets the name text and hides both labels, but leaves the role text and the image in place.
	 */
	public void reSeatItem() {
		if(null != shopImage.getDrawingCache()){
			shopImage.getDrawingCache().recycle();
		}
		shopNameTxt.setText(null);
		workStatusTxt.setVisibility(View.GONE);
		statusTxt.setVisibility(View.GONE);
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

	@Override
	public void onClick(View v) {
		try {
			if (v == itemView) {
				ShopView shopView = application.getUiProvider().getUI(
						ShopView.class);
				if (shopView != null) {
					shopView.setMemberUser(memberUser);
					shopView.setRefreshList(false);
					shopView.showView(IViewModule.SHOP_DETAIL);
				}
			}
		} catch (Exception e) {
			exceptionHandler.handlerException(e);
		}
	}

}
