/*
 * Builds one order-bill row for a remote dish instance, filling name, price, quantity, memo,
 * status and a thumbnail from an Instance and the shared cache service. The constructor inflates
 * the layout and wires the click handler, so the view fields exist before initWithInstance or
 * refreshWithInstanceCloud fill them. refreshWithInstanceCloud stores the cloud task, redraws the
 * instance, then shows a badge for the task's progress, failure or success; on success it starts
 * the inherited timer. A click goes to the OrderBillView depending on the stored task's status and
 * the instance's status.
 */
package com.elnolin.firewaiter.order.item;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.common.AbstractTimerItem;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.system.bo.Attachment;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.util.ConvertUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.order.OrderBillView;
import com.elnolin.firewaiter.util.DrawStatusUtil;
import com.elnolin.firewaiter.util.UIUtil;
import com.elnolin.task.bo.FireCloudTask;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 远程client item
 */
public class RemoteInstanceItem extends AbstractTimerItem implements IViewItem {
	/**
	 * Suit marker; it is shown only for suit instances and otherwise set INVISIBLE, which keeps
	 * its space in the layout.
	 */
	private ImageView suitImg;
	private OrderBillView orderBillView;
	/**
	 * instance is replaced on every initWithInstance call; suitinstance is fixed at construction
	 * and, when non-null, hides all price views.
	 */
	private Instance instance, suitinstance;
	private View itemView;
	private TextView nameTxt, priceTxt, statusTxt, memoTxt, orginPriceTxt, infoTxt, numTxt;
	private ImageView delImg, menuImg;
	private TextView waitingTxt;
	private ICacheService cacheService;
	private LayoutInflater inflater;
	private MainActivity context;
	private int size;
	private LinearLayout suitChildLeftBlankView;
	private TextView statusTypeTxt;
	private Platform platform;
	/**
	 * Last task given to refreshWithInstanceCloud; a null value means no task, and
	 * initWithInstance alone never changes it.
	 */
	private FireCloudTask cloudTask;

	/**
	 * Resolves the cache service from the platform's bean factory and builds the views at once, so
	 * every other method can rely on the view fields being set.
	 */
	public RemoteInstanceItem(FireWaiterApplication application, LayoutInflater inflater, Platform platform,
			MainActivity context, OrderBillView orderBillView, Instance suitinstance) {
		this.inflater = inflater;
		this.platform = platform;
		this.context = context;
		this.orderBillView = orderBillView;
		this.cacheService = platform.getBeanFactory().getBean(ICacheService.class);
		this.suitinstance = suitinstance;
		init();
	}

	@Override
	public void init() {
		initMainView();
		initEventButton();
	}

	@SuppressLint("InflateParams")
	@Override
	public void initMainView() {
		// Inflated without a parent, so the container that adds getItemView() decides its layout;
		// the tag lets code holding only the View reach this item.
		itemView = inflater.inflate(R.layout.order_remote_instance_item, null);
		itemView.setTag(this);

		menuImg = (ImageView) itemView.findViewById(R.id.img_menu);
		nameTxt = (TextView) itemView.findViewById(R.id.txt_name);
		delImg = (ImageView) itemView.findViewById(R.id.img_del);
		statusTxt = (TextView) itemView.findViewById(R.id.txt_status);
		memoTxt = (TextView) itemView.findViewById(R.id.txt_memo);
		orginPriceTxt = (TextView) itemView.findViewById(R.id.txt_orgin_price);
		priceTxt = (TextView) itemView.findViewById(R.id.txt_price);
		infoTxt = (TextView) itemView.findViewById(R.id.txt_info);
		numTxt = (TextView) itemView.findViewById(R.id.txt_num);
		waitingTxt = (TextView) itemView.findViewById(R.id.txt_isWaiting);
		statusTypeTxt = (TextView) itemView.findViewById(R.id.txt_status_type);
		suitChildLeftBlankView = (LinearLayout) itemView.findViewById(R.id.suit_child_left_blank_view);
		suitImg = (ImageView) itemView.findViewById(R.id.suit_instance_img);
		// 70 dp converted to pixels for the current screen density.
		size = UIUtil.dip2px(context, 70f);
	}

	private void initEventButton() {
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The whole row is the click target; itemSelect acts on whatever instance and task
				// the last refresh stored.
				itemSelect();
			}
		});
	}

	/**
	 * 用菜品实例初始化item
	 */
	public void initWithInstance(Instance instance, List<Instance> additions) {
		// A null instance is stored as is: the text views keep their old content, but the status,
		// thumbnail and suit marker below are still reset.
		this.instance = instance;
		if (instance != null) {
			nameTxt.setText(instance.getName());
			// Prices appear only when the row was built without a suit instance; otherwise all
			// three price views are hidden.
			if (suitinstance == null) {
				// A ratio other than 100 shows the fee struck through, the ratio as a percent and
				// the ratio fee as the price; e.g. ratio 80 and fee 50 show ￥50 crossed out, 80%
				// and the getRatioFee value.
				if (!NumberUtils.isZero(instance.getRatio() - 100)) {
					orginPriceTxt.setVisibility(View.VISIBLE);
					// OR-ing the strike-through flag into the current paint flags keeps the flags
					// already set.
					orginPriceTxt.getPaint().setFlags(orginPriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					orginPriceTxt.setText("￥" + NumberUtils.format(instance.getFee()));
					infoTxt.setVisibility(View.VISIBLE);
					infoTxt.setText(NumberUtils.format(instance.getRatio()) + "%");
					priceTxt.setVisibility(View.VISIBLE);
					priceTxt.setText("￥" + NumberUtils.format(instance.getRatioFee()));
				} else {
					orginPriceTxt.setVisibility(View.GONE);

					infoTxt.setVisibility(View.GONE);
					priceTxt.setText("￥" + NumberUtils.format(instance.getRatioFee()));
				}
			} else {
				orginPriceTxt.setVisibility(View.GONE);

				infoTxt.setVisibility(View.GONE);

				priceTxt.setVisibility(View.GONE);
			}

			String num = ConvertUtils.toString2(instance.getNum());

			// The localized prefix, the number as toString2 renders it and the unit are joined
			// with no separator.
			numTxt.setText(context.getString(R.string.nums) + num + instance.getUnit());
			// The memo is a comma-separated list: account quantity for two-account items, then
			// spec, make name, additions and taste, each adding a comma only when something
			// precedes it; e.g. spec L, no make name, one addition Egg and taste Spicy give
			// L,+Egg(num),Spicy.
			StringBuffer sb = new StringBuffer();
			if (instance.isTwoAccount()) {
				sb.append(ConvertUtils.toString2(instance.getAccountNum())).append(instance.getAccountUnit());
			}
			if (StringUtils.isNotBlank(instance.getSpecDetailName())) {
				if (StringUtils.isNotBlank(sb)) {
					sb.append(",");
				}
				sb.append(instance.getSpecDetailName());
			}
			if (StringUtils.isNotBlank(instance.getMakeName())) {
				if (StringUtils.isNotBlank(sb)) {
					sb.append(",");
				}
				sb.append(instance.getMakeName());
			}
			// Each addition is written as +name(num); only the first one of an otherwise empty
			// memo gets no leading comma.
			if (additions != null && !additions.isEmpty()) {
				if (StringUtils.isNotBlank(sb)) {
					for (Instance additionInstance : additions) {
						sb.append(",+").append(additionInstance.getName()).append("(")
								.append(additionInstance.getNum()).append(")");
					}
				} else {
					for (Instance additionInstance : additions) {
						sb.append(StringUtils.isNotBlank(sb) ? ",+" : "+").append(additionInstance.getName()).append("(")
								.append(additionInstance.getNum()).append(")");
					}
				}
			}
			if (StringUtils.isNotBlank(instance.getTaste())) {
				if (StringUtils.isNotBlank(sb)) {
					sb.append(",");
				}
				sb.append(instance.getTaste());
			}
			// Suit rows leave the memo text untouched, so it keeps whatever it held before;
			// reset() clears it.
			if (!instance.isSuit()) {
				memoTxt.setText(sb.toString());
			}
			// The waiting label follows the IsWait flag here, but initInstanceStatus hides it
			// again for any NORMAL or CANCEL instance with a draw status.
			if (Base.TRUE.equals(instance.getIsWait())) {
				waitingTxt.setVisibility(View.VISIBLE);
			} else {
				waitingTxt.setVisibility(View.GONE);
			}
		}
		// 初始化instance状态
		initInstanceStatus(instance);

		// The thumbnail reads the instance field just assigned, not the parameter.
		initMenuImage();
		if (instance != null && instance.isSuit()) {
			suitImg.setVisibility(View.VISIBLE);
		} else {
			suitImg.setVisibility(View.INVISIBLE);
		}
	}

	private void initMenuImage() {
		// The default image is set first so an instance without a menu, menu record or attachment
		// never keeps an old picture; Glide also uses it while loading and on error.
		menuImg.setImageResource(R.drawable.img_default);
		if (instance != null && StringUtils.isNotBlank(instance.getMenuId())) {
			Menu menu = cacheService.getMenuById(instance.getMenuId());
			if (menu != null) {
				Attachment attachment = cacheService.getAttachmentById(menu.getAttachmentId());
				if (attachment != null) {
					// The small image URL joins the attachment server and path with an _s suffix
					// over plain HTTP.
					String smallImageUri = String
							.format("http://%s/upload_files/%s_s", attachment.getServer(), attachment.getPath());
					// Glide is tied to the activity; the image is fitted, then shaped by
					// GlideCircleTransform in ROUND mode with 2 as its argument.
					Glide.with(context).load(smallImageUri).placeholder(R.drawable.img_default).error(R.drawable.img_default)
							.fitCenter().transform(new BitmapTransformation[] { new GlideCircleTransform(context, 2,
									GlideCircleTransform.GlideTransType.ROUND) }).into(menuImg);
				}
			}
		}
	}

	/**
	 * Each of the four known statuses sets the label's colour, text and icon and indents suit
	 * children through the blank view; any other status leaves the label as it was. For NORMAL or
	 * CANCEL a non-null draw status then overrides this: bit 0 set shows the drawn label, clear
	 * shows the normal label, and both hide the waiting label. E.g. CANCEL with bit 0 set first
	 * shows the drawn label, then ends back on the cancel label with the delete icon.
	 */
	private void initInstanceStatus(Instance instance) {
		// Hidden first so only a cancelled instance shows the delete icon again.
		delImg.setVisibility(View.GONE);
		if (instance != null) {
			if (Instance.STATUS_CANCEL.equals(instance.getStatus())) {
				statusTxt.setTextColor(context.getResources().getColor(R.color.status_no_accept));
				statusTxt.setText(context.getString(R.string.status_cancel));
				statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_error_r, 0, 0, 0);
				delImg.setVisibility(View.VISIBLE);
				if (instance.isSuitChild()) {
					suitChildLeftBlankView.setVisibility(View.VISIBLE);
				} else {
					suitChildLeftBlankView.setVisibility(View.GONE);
				}
			} else if (Instance.STATUS_IN_PROCESS.equals(instance.getStatus())) {
				statusTxt.setTextColor(context.getResources().getColor(R.color.status_cancel));
				statusTxt.setText(context.getString(R.string.status_no_operation));
				statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_pending_r, 0, 0, 0);
				if (instance.isSuitChild()) {
					suitChildLeftBlankView.setVisibility(View.VISIBLE);
				} else {
					suitChildLeftBlankView.setVisibility(View.GONE);
				}

			} else if (Instance.STATUS_NORMAL.equals(instance.getStatus())) {
				statusTxt.setVisibility(View.VISIBLE);
				statusTxt.setTextColor(context.getResources().getColor(R.color.blue_font));
				statusTxt.setText(context.getString(R.string.status_normal));
				statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_cooking_r, 0, 0, 0);
				if (instance.isSuitChild()) {
					suitChildLeftBlankView.setVisibility(View.VISIBLE);
				} else {
					suitChildLeftBlankView.setVisibility(View.GONE);
				}

			} else if (Instance.STATUS_PROCESS_FAIL.equals(instance.getStatus())) {
				statusTxt.setTextColor(context.getResources().getColor(R.color.status_no_accept));
				statusTxt.setText(context.getString(R.string.status_timeout));
				statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_warning_r, 0, 0, 0);
				if (instance.isSuitChild()) {
					suitChildLeftBlankView.setVisibility(View.VISIBLE);
				} else {
					suitChildLeftBlankView.setVisibility(View.GONE);
				}

			}
			// 如果打勾了
			if (Instance.STATUS_NORMAL.equals(instance.getStatus())
					|| Instance.STATUS_CANCEL.equals(instance.getStatus())) {
				// Bit 0 of the draw status picks the drawn or the normal label; a null draw status
				// keeps the result of the status branch above.
				if (instance.getDrawStatus() != null
						&& DrawStatusUtil.checkBitMask(instance.getDrawStatus(), 0)) {
					statusTxt.setTextColor(context.getResources().getColor(R.color.green));
					statusTxt.setText(context.getString(R.string.drawstatus_up));
					statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_check_r, 0, 0, 0);
					waitingTxt.setVisibility(View.GONE);
					// Cancel wins over the drawn label, so its text, colour, icon and delete icon
					// are restored.
					if (Instance.STATUS_CANCEL.equals(instance.getStatus())) {
						statusTxt.setTextColor(context.getResources().getColor(R.color.status_no_accept));
						statusTxt.setText(context.getString(R.string.status_cancel));
						statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_error_r, 0, 0, 0);
						delImg.setVisibility(View.VISIBLE);
					}
				} else if (instance.getDrawStatus() != null
						&& !DrawStatusUtil.checkBitMask(instance.getDrawStatus(), 0)) {
					// Unlike most status branches this one forces the label visible again.
					statusTxt.setVisibility(View.VISIBLE);
					statusTxt.setTextColor(context.getResources().getColor(R.color.blue_font));
					statusTxt.setText(context.getString(R.string.status_normal));
					statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_cooking_r, 0, 0, 0);
					waitingTxt.setVisibility(View.GONE);
					if (Instance.STATUS_CANCEL.equals(instance.getStatus())) {
						statusTxt.setTextColor(context.getResources().getColor(R.color.status_no_accept));
						statusTxt.setText(context.getString(R.string.status_cancel));
						statusTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_error_r, 0, 0, 0);
						delImg.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Clears the texts and hides the optional views; the stored instance and task are kept, so
	 * itemSelect still acts on them.
	 */
	public void reset() {
		menuImg.setImageResource(R.drawable.img_default);
		delImg.setVisibility(View.GONE);
		orginPriceTxt.setVisibility(View.GONE);
		infoTxt.setVisibility(View.GONE);
		nameTxt.setText("");
		statusTxt.setText("");
		memoTxt.setText("");
		orginPriceTxt.setText("");
		priceTxt.setText("");
		infoTxt.setText("");
		numTxt.setText("");
		statusTypeTxt.setVisibility(View.GONE);
	}

	@Override
	public void setVisibility(int visibility) {
		itemView.setVisibility(visibility);
	}

	@Override
	public void itemSelect() {
		// A failed task hands both instance and task to instanceItemClick; after a successful task
		// the badge is hidden and only a NORMAL instance opens the remote item action, as it also
		// does with no task. A task still in process, or with any other status, makes the click do
		// nothing.
		if (cloudTask != null) {
			if (cloudTask.getStatus() == FireCloudTask.STATUS_PROCESS_FAIL) {
				orderBillView.instanceItemClick(instance, cloudTask);
			} else if (cloudTask.getStatus() == FireCloudTask.STATUS_PROCESS_SUCCESS) {
				if (Instance.STATUS_NORMAL.equals(instance.getStatus())) {
					orderBillView.remoteInstanceItemClick(instance);
				}
				statusTypeTxt.setVisibility(View.GONE);
			}
		} else if (Instance.STATUS_NORMAL.equals(instance.getStatus())) {
			orderBillView.remoteInstanceItemClick(instance);
		}
	}

	@Override
	public View getItemView() {
		return itemView;
	}

	/**
	 * The task is stored before redrawing, so the status logic and later clicks see the new task.
	 */
	public void refreshWithInstanceCloud(Instance instance, FireCloudTask cloudTask, List<Instance> additions) {
		this.cloudTask = cloudTask;
		initWithInstance(instance, additions);
		// Shown by default and hidden again when the task is null or its status is none of the
		// three handled ones; a type code outside the six listed keeps the old text but still
		// changes the background.
		statusTypeTxt.setVisibility(View.VISIBLE);
		if (cloudTask != null) {
			if (cloudTask.getStatus() == FireCloudTask.STATUS_IN_PROCESS) {
				if (1004 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.push_ing));
				} else if (1005 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.update_price_ing));
				} else if (1007 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.update_weight_ing));
				} else if (1006 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.cancel_instance_ing));
				} else if (1009 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.draw_instance_ing));
				} else if (1008 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.give_instance_ing));
				}
				statusTypeTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_status_cancel));
			} else if (cloudTask.getStatus() == FireCloudTask.STATUS_PROCESS_FAIL) {
				if (1004 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.push_fail));
				} else if (1005 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.update_price_fail));
				} else if (1007 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.update_weight_fail));
				} else if (1006 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.cancel_instance_fail));
				} else if (1009 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.draw_instance_fail));
				} else if (1008 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.give_instance_fail));
				}

				statusTypeTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_status_no_accept));
			} else if (cloudTask.getStatus() == FireCloudTask.STATUS_PROCESS_SUCCESS) {
				if (1004 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.push_success));
				} else if (1005 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.update_price_success));
				} else if (1007 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.update_weight_success));
				} else if (1006 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.cancel_instance_success));
				} else if (1009 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.draw_instance_success));
				} else if (1008 == cloudTask.getTaskType().intValue()) {
					statusTypeTxt.setText(context.getString(R.string.give_instance_success));
				}

				statusTypeTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_status_success));
				// Only a success starts the timer, on the platform's system handler.
				startTiming(platform.getSystemHandler());
			} else {
				statusTypeTxt.setVisibility(View.GONE);
			}
		} else {
			statusTypeTxt.setVisibility(View.GONE);
			// This also sets the indent for statuses initInstanceStatus does not handle.
			if (instance.isSuitChild()) {
				suitChildLeftBlankView.setVisibility(View.VISIBLE);
			} else {
				suitChildLeftBlankView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Needs a non-null cloudTask. It rewrites the success text for the task type and switches to
	 * the draw background, then hides the badge, so the new look shows only if the badge is made
	 * visible again.
	 */
	@Override
	protected void resetSelectStatus() {
		if (1004 == cloudTask.getTaskType().intValue()) {
			statusTypeTxt.setText(context.getString(R.string.push_success));
		} else if (1005 == cloudTask.getTaskType().intValue()) {
			statusTypeTxt.setText(context.getString(R.string.update_price_success));
		} else if (1007 == cloudTask.getTaskType().intValue()) {
			statusTypeTxt.setText(context.getString(R.string.update_weight_success));
		} else if (1006 == cloudTask.getTaskType().intValue()) {
			statusTypeTxt.setText(context.getString(R.string.cancel_instance_success));
		} else if (1009 == cloudTask.getTaskType().intValue()) {
			statusTypeTxt.setText(context.getString(R.string.draw_instance_success));
		} else if (1008 == cloudTask.getTaskType().intValue()) {
			statusTypeTxt.setText(context.getString(R.string.give_instance_success));
		}

		statusTypeTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_status_draw));
		statusTypeTxt.setVisibility(View.GONE);
	}
}
