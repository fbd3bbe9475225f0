/*
 * Renders one waiting item from a cloud message as a list row: name, prices, quantity, spec and
 * taste memo, a review status badge and a rounded menu thumbnail. The constructor takes the cache
 * service from the platform bean factory, inflates the row and tags the row view with this object.
 * initDataItem fills the text fields, sets the badge from the message's su code through
 * updateInstanceStatus, then loads the image. A tap calls back into AddFoodView only when that
 * code is "0". resetItem clears the text before the row is reused.
 */
package com.elnolin.firewaiter.msgcenter.item;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.system.bo.Attachment;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.msgcenter.AddFoodView;
import com.elnolin.firewaiter.util.UIUtil;
import com.elnolin.message.bo.CloudMessage;

import org.apache.commons.lang3.StringUtils;

public class MsgcenterAddItem implements IViewItem,View.OnClickListener {
	
	private ImageView     menuImg;
	private TextView 	  nameTxt;
	private TextView      statusTxt;
	private TextView      memoTxt;
	private TextView      priceTxt;
	private TextView      orginPriceTxt;
	private TextView      numTxt;
	private TextView      infoTxt;
	private View 		  deleteLine;
	
	private View      itemView;
	private CloudMessage cloudMessage;
	private WaitingInstance waitingInstance;
	/**
	 * This is set only by the code "0" and "1" branches of updateInstanceStatus; other codes leave
	 * the previous value.
	 */
	private boolean isDelete = false;
	
	
	private LayoutInflater inflater;
	private MainActivity context;
	private ICacheService  cacheService;
	private AddFoodView addFoodView;
	/**
	 * Pixel size of 70dp at the current display density, computed once in initMainView.
	 */
	private int size;
	
	public MsgcenterAddItem(Platform platform,MainActivity context,
			LayoutInflater inflater, AddFoodView addFoodView) {
			super();
			this.inflater = inflater;
			this.context = context;
			this.cacheService = platform.getBeanFactory().getBean(ICacheService.class);
			this.addFoodView = addFoodView;
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.msgcenter_add_item, null);
		// The tag lets code that holds only the row view get back to this item.
		itemView.setTag(this);
		menuImg =(ImageView) itemView.findViewById(R.id.img_menu);
		nameTxt = (TextView) itemView.findViewById(R.id.txt_name);
		statusTxt= (TextView) itemView.findViewById(R.id.txt_status);
		memoTxt= (TextView) itemView.findViewById(R.id.txt_memo);
		orginPriceTxt= (TextView) itemView.findViewById(R.id.txt_orgin_price);
		priceTxt= (TextView) itemView.findViewById(R.id.txt_price);
		infoTxt= (TextView) itemView.findViewById(R.id.txt_info);
		numTxt= (TextView) itemView.findViewById(R.id.txt_num);
		deleteLine = itemView.findViewById(R.id.delete_line);
		size = UIUtil.dip2px(context, 70.0F);
	}
	
	private void initButtonEvent() {
		itemView.setOnClickListener(this);
	}
	
	public void initDataItem(WaitingInstance waitingInstance,CloudMessage cloudMessage) {
		// Both arguments are required; if either one is null, the row keeps its previous content.
		if (waitingInstance != null && 
				cloudMessage != null ) {
			this.waitingInstance = waitingInstance;
			this.cloudMessage = cloudMessage;
			nameTxt.setText(waitingInstance.getName());
			// Hidden by default so a reused row never shows an old original price; it is shown
			// only when both prices exist and are not equal.
			orginPriceTxt.setVisibility(View.GONE);
			if (waitingInstance.getPrice() != null &&
					waitingInstance.getOriginalPrice() != null) {
				// Compared with equals; for example, an original price of 12 and a price of 10
				// differ, so 12 appears struck through next to 10.
				if (waitingInstance.getOriginalPrice().equals(waitingInstance.getPrice())) {
					orginPriceTxt.setVisibility(View.GONE);
				} else {
					orginPriceTxt.setVisibility(View.VISIBLE);
					// Strike-through is added to the paint's existing flags. The prefix is the
					// fullwidth yen sign.
					orginPriceTxt.getPaint().setFlags(orginPriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					orginPriceTxt.setText("\uffe5" + NumberUtils.format(waitingInstance.getOriginalPrice()));
				}
			}
			if (waitingInstance.getPrice() != null) {
				priceTxt.setText("\uffe5" +NumberUtils.format2(waitingInstance.getPrice()));
			}
			// Items with two units show the account quantity and account unit; other items show
			// num and unit. Both follow the nums label.
			if (waitingInstance.isTwoAccount()) {
				//有2单位
				numTxt.setText(new StringBuilder( context.getString(R.string.nums)).append(waitingInstance.getAccountNum()).append(waitingInstance.getAccountUnit()).toString());
			} else {
				numTxt.setText(new StringBuilder( context.getString(R.string.nums)).append(waitingInstance.getNum()).append(waitingInstance.getUnit()).toString());
			}
			//规格和口味
			StringBuffer sb = new StringBuffer();
			// The memo is spec and taste joined by a comma only when both are present: "Large" and
			// "Mild" give "Large,Mild", and taste alone gives "Mild".
			if (StringUtils.isNotBlank(waitingInstance.getSpecDetailName())) {
				sb.append(waitingInstance.getSpecDetailName());
			}
			if (StringUtils.isNotBlank(waitingInstance.getTaste())) {
				if (StringUtils.isNotBlank(sb)) {
					sb.append(",");
				}
				sb.append(waitingInstance.getTaste());
			}
			memoTxt.setText(sb);
			// The badge depends on the message's su code together with the item's own status.
			updateInstanceStatus(waitingInstance, cloudMessage.getSu());
			initMenuImage();
		}
	}
	
	
	private void initMenuImage() {
		// Clears any pending Glide load and bitmap first, so a reused row does not keep the old
		// picture while loading or when there is no menu id, cached menu or attachment.
		menuImg.setBackgroundResource(R.drawable.img_default);
		Glide.clear(menuImg);
		menuImg.setImageBitmap(null);
		if (waitingInstance != null && StringUtils.isNotBlank(waitingInstance.getMenuId())) {
			//菜品id不为空
			Menu menu = cacheService.getMenuById(waitingInstance.getMenuId());
			if (menu != null) {
				//菜品存在
				Attachment attachment = cacheService.getAttachmentById(menu.getAttachmentId());
				if (attachment != null){
					//图片也存在
					String smallImageUri = String
							.format("http://%s/upload_files/%s_s",attachment.getServer(),attachment.getPath());
					Glide
			        .with(context)
			        .load(smallImageUri)
			        .placeholder(R.drawable.img_default)
			        .error(R.drawable.img_default)
			        .transform(new BitmapTransformation[]{new GlideCircleTransform(context, 2, GlideCircleTransform.GlideTransType.ROUND)})
			        .into(menuImg);
				}
			}
		}
	}
	
	
	
	
	
	public void updateInstanceStatus(WaitingInstance waitingInstance,String status) {
		// For codes "0" and "1", a deleted item shows the deleted label with the strike line and
		// sets isDelete; otherwise the badge shows pending. Code "2" shows refused for a deleted
		// item and normal otherwise. Codes "3" to "5" always show refused. Any other code, null
		// included, leaves the badge untouched.
		if (String.valueOf(0).equals(status)) {
			//到店待审
			if (WaitingInstance.STATUS_DELETE.equals(waitingInstance.getStatus())) {
				statusTxt.setTextColor(context.getResources().getColor(R.color.red));
				statusTxt.setText(context.getString(R.string.deleted));
				statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_error_r, 0, 0, 0);
				deleteLine.setVisibility(View.VISIBLE);
				isDelete = true;
			} else {
				statusTxt.setTextColor(context.getResources().getColor(R.color.status_cancel));
				statusTxt.setText(context.getString(R.string.status_arrive_shop));
				statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_pending_r, 0, 0, 0);
				deleteLine.setVisibility(View.GONE);
				isDelete = false;
			}
		} else if (String.valueOf(2).equals(status)) {
			//客审正常
			if (WaitingInstance.STATUS_DELETE.equals(waitingInstance.getStatus())) {
				statusTxt.setTextColor(context.getResources().getColor(R.color.red));
				statusTxt.setText(context.getString(R.string.has_refuse));
				statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_error_r, 0, 0, 0);
				deleteLine.setVisibility(View.GONE);
			} else {
				statusTxt.setTextColor(context.getResources().getColor(R.color.blue_font));
				statusTxt.setText(context.getString(R.string.status_normal));
				statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_cooking_r, 0, 0, 0);
				deleteLine.setVisibility(View.GONE);
			}
		} else if (String.valueOf(4).equals(status) || String.valueOf(3).equals(status) || String.valueOf(5).equals(status)) {
			//客审不通过
			statusTxt.setTextColor(context.getResources().getColor(R.color.red));
			statusTxt.setText(context.getString(R.string.has_refuse));
			statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_error_r, 0, 0, 0);
			deleteLine.setVisibility(View.GONE);
		} else if (String.valueOf(1).equals(status)) {
			//待审核
			if (WaitingInstance.STATUS_DELETE.equals(waitingInstance.getStatus())) {
				statusTxt.setTextColor(context.getResources().getColor(R.color.status_cancel));
				statusTxt.setText(context.getString(R.string.deleted));
				statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_error_r, 0, 0, 0);
				deleteLine.setVisibility(View.VISIBLE);
				isDelete = true;
			} else {
				statusTxt.setTextColor(context.getResources().getColor(R.color.status_cancel));
				statusTxt.setText(context.getString(R.string.dealing));
				statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_pending_r, 0, 0, 0);
				deleteLine.setVisibility(View.GONE);
				isDelete = false;
			}
			
		}
	}
	
	

	@Override
	public void itemSelect() {
		// Only rows whose message code is "0" respond to taps; for other codes the tap does
		// nothing.
		if (String.valueOf(0).equals(cloudMessage.getSu())) {
			addFoodView.msgCenterAddItemClick(waitingInstance,cloudMessage);
		}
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
	
	/**
	 * Only the text is cleared; the image, badge colour and icon, and strike line stay until the
	 * next initDataItem.
	 */
	public void resetItem() {
		nameTxt.setText("");
		nameTxt.getPaint().setFlags(0);
		memoTxt.setText(null);
		priceTxt.setText(null);
		orginPriceTxt.setText(null);
		numTxt.setText(null);
		statusTxt.setText(null);
	}

	/**
	 * Reflects the last badge set under code "0" or "1".
	 */
	public boolean isDelete() {
		return isDelete;
	}

	public WaitingInstance getWaitingInstance() {
		return waitingInstance;
	}

	
}
