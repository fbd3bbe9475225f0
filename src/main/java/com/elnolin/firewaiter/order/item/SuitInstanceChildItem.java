/*
 * Shows one child dish of a set meal as a list row and turns taps on it into changes sent back
 * through ISuitInstance. The constructor gathers the cache service, the dialogs and the exception
 * handler, then inflates the row and wires its clicks, so the views exist before initDataItem
 * fills them from a copied Instance. Required children show their make, taste, additions and
 * surcharge, and a tap opens their detail view. Optional children keep a count that the plus and
 * minus buttons or a row tap change. The owning suit view pushes later changes back through update
 * and refreshSoloutStatus.
 */
package com.elnolin.firewaiter.order.item;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.menu.bo.MenuProp;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.system.bo.Attachment;
import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.vo.MakeVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.embed.util.StringUtility;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.ISelectedView;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.common.InfoBox;
import com.elnolin.firewaiter.common.SuitConfirmNumBox;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.order.ISuitInstance;
import com.elnolin.firewaiter.order.SuitInstanceWatcher;
import com.elnolin.firewaiter.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述:套餐的子菜单明细选择item
 */
public class SuitInstanceChildItem implements IViewItem, View.OnClickListener,
		SuitInstanceWatcher {

	/**
	 * Private copy of the row's dish, made in initDataItem. The plus and minus handlers write num
	 * and accountNum into it and pass it to updateChildInstance, so it must be set before any
	 * click is handled.
	 */
	private Instance instance;

	private View suitInstanceChildItemView;

	private ImageView iconImg;

	private TextView instanceNameTxt;

	private LinearLayout addPriceContainer;

	private TextView addPriceTxt;

	private LinearLayout numContainer;

	private ImageView reduceImg;

	private EditText numInput;

	private ImageView addImg;

	private LayoutInflater inflater;

	private FrameLayout itemContainer;

	private int size;

	private Context context;

	private Platform platform;

	private IExceptionHandler exceptionHandler;

	private ICacheService cacheService;

	private TextView numTxt;

	private InfoBox infoBox;

	/**
	 * Set on each initDataItem from isOpenDetail(). It decides whether the detail arrow is shown
	 * and whether the count area starts hidden.
	 */
	private boolean isOpenDetail = false;

	/**
	 * Operator mode read from the suit interface at load time. The value "BACK" stops required
	 * children from opening their detail view.
	 */
	private String currentOprator = null;

	private TextView suitChildMustInstanceNumTxt;

	private FrameLayout suitSelectInstanceContainer;

	private LinearLayout haveOrderInstanceContainer;

	private ImageView detailImg;

	private TextView mustInstanceInfoTxt;
	private ISelectedView selectedView;
	private double orderedInstanceNum = 0.0;
	private ISuitInstance suitInstanceInterface;
	private FireWaiterApplication application;

	private SuitConfirmNumBox suitConfirmNumBox;

	/**
	 * Already ordered variants of this dish, which initHaveOrderItems draws as sub-rows; null or
	 * empty hides that area.
	 */
	private List<Instance> haveOrderInstance;

	private TextView specNameTxt;

	private ImageView souldOutImg;

	/**
	 * Kept in step with the sold-out badge by refreshSoloutStatus. Tap handlers check it before
	 * adding a dish or opening its details.
	 */
	private boolean isSoldOut = false;

	private LinearLayout propContainer;

	/**
	 * Takes the shared services from the platform and the dialogs from the application's box
	 * register before calling init. init only builds views; data arrives later through
	 * initDataItem.
	 */
	public SuitInstanceChildItem(FireWaiterApplication application,
			Context context, Platform platform, LayoutInflater inflater,
			ISuitInstance suitInstanceInterface) {
		this.application = application;
		this.context = context;
		this.platform = platform;
		this.inflater = inflater;
		this.exceptionHandler = platform.getExceptionHandler();
		this.cacheService = platform.getBeanFactory().getBean(
				ICacheService.class);
		infoBox = application.getMainBoxRegister().getInfoBox();
		this.suitInstanceInterface = suitInstanceInterface;
		suitConfirmNumBox = application.getMainBoxRegister()
				.getSuitConfirmNumBox();
		init();
	}

	@Override
	public void init() {
		this.initMainView();
		this.initButtonEvent();
	}

	/**
	 * 描述：初始化按钮事件.
	 */
	private void initButtonEvent() {
		// Every control goes to the single onClick, which tells them apart by identity.
		itemContainer.setOnClickListener(this);
		reduceImg.setOnClickListener(this);
		addImg.setOnClickListener(this);
		iconImg.setOnClickListener(this);
	}

	@Override
	public void initMainView() {
		// Inflated without a parent, so the owner must add getItemView to its list. The tag lets a
		// caller get this item back from the view.
		suitInstanceChildItemView = inflater.inflate(
				R.layout.suit_instance_child_list_item, null);
		suitInstanceChildItemView.setTag(this);
		iconImg = (ImageView) suitInstanceChildItemView
				.findViewById(R.id.img_icon);
		instanceNameTxt = (TextView) suitInstanceChildItemView
				.findViewById(R.id.instance_name);
		addPriceTxt = (TextView) suitInstanceChildItemView
				.findViewById(R.id.add_price);
		numContainer = (LinearLayout) suitInstanceChildItemView
				.findViewById(R.id.num_container);
		reduceImg = (ImageView) suitInstanceChildItemView
				.findViewById(R.id.img_reduce);
		addImg = (ImageView) suitInstanceChildItemView
				.findViewById(R.id.img_add);
		numInput = (EditText) suitInstanceChildItemView
				.findViewById(R.id.input_cart_num);
		itemContainer = (FrameLayout) suitInstanceChildItemView
				.findViewById(R.id.item_container);
		addPriceContainer = (LinearLayout) suitInstanceChildItemView
				.findViewById(R.id.add_price_container);
		numTxt = (TextView) suitInstanceChildItemView
				.findViewById(R.id.txt_num);
		specNameTxt = (TextView) suitInstanceChildItemView
				.findViewById(R.id.spect_name);
		suitChildMustInstanceNumTxt = (TextView) suitInstanceChildItemView
				.findViewById(R.id.must_instance_num);
		suitSelectInstanceContainer = (FrameLayout) suitInstanceChildItemView
				.findViewById(R.id.suit_select_instance_container);
		haveOrderInstanceContainer = (LinearLayout) suitInstanceChildItemView
				.findViewById(R.id.have_order_container);
		detailImg = (ImageView) suitInstanceChildItemView
				.findViewById(R.id.img_detail);
		mustInstanceInfoTxt = (TextView) suitInstanceChildItemView
				.findViewById(R.id.must_instance_info);
		souldOutImg = (ImageView) suitInstanceChildItemView
				.findViewById(R.id.sold_out_img);
		propContainer = (LinearLayout) suitInstanceChildItemView
				.findViewById(R.id.layout_prop);
		size = UIUtil.dip2px(context, 70);

	}

	@Override
	public void setVisibility(int visibility) {
		suitInstanceChildItemView.setVisibility(visibility);
	}

	@Override
	public void itemSelect() {
			// Checks run in order. Sold out shows a notice. A true checkCanClick for this child's
			// suit detail shows the limit tip. Otherwise, and only if no count is showing yet,
			// either the detail view opens or the input is reset to "0" and raised to 1 through
			// increaseNumClick. isOpenDetail() is evaluated again here rather than read from the
			// field. When a count is already shown nothing happens, so later adds come from the
			// plus button.
			if (isSoldOut) {
				// 需判断是否已经售完
				infoBox.show(application.getString(R.string.tip),
						application
								.getString(R.string.suit_child_instance_soldout));
			}else if (suitInstanceInterface.checkCanClick(instance.getChildId())){
				suitConfirmNumBox.setVisibility(View.VISIBLE);
				showTipBox(instance.getChildId());
			}
			else {
				if (numContainer.getVisibility() != View.VISIBLE) {
					// 还没选择,可以添加 ,需判断点菜详情还是数量添加
					if (isOpenDetail()) {
						showInstanceDetail();
					} else {
						// 直接加一份
						numInput.setText("0");
						increaseNumClick(numInput);
					}
				}
			}
	}

	@Override
	public View getItemView() {
		return suitInstanceChildItemView;
	}

	@Override
	public void onClick(View v) {
		// Any Throwable from a handler, including the suit interface calls, goes to the exception
		// handler instead of leaving onClick.
		try {
			if (v instanceof FrameLayout) {
				FrameLayout btn = (FrameLayout) v;
				if (btn == itemContainer) {
					// Required children are never counted here. A row tap opens their detail
					// unless the mode is BACK or the dish is sold out.
					if (checkIsMustInstance(instance)) {
						if ("BACK".equals(currentOprator)) {
							infoBox.show(
									application.getString(R.string.tip),
									application
											.getString(R.string.must_instance_not_oprator));
						} else if (isSoldOut) {
							// 需判断是否已经售完
							infoBox.show(
									application.getString(R.string.tip),
									application
											.getString(R.string.suit_child_instance_soldout));
						} else {
							showInstanceDetail();
						}
					} else {
						// 不是必选菜品,可以选择
						itemSelect();
					}
				}
			} else if (v instanceof ImageView) {
				ImageView btn = (ImageView) v;
				// Minus has no required or sold-out check; decreaseNumClick acts only while the
				// input holds a number above zero.
				if (btn == reduceImg) {
					decreaseNumClick(numInput);
				}
				else if (btn == addImg) {
					// Plus on a required child shows a tip instead of changing the count.
					if (checkIsMustInstance(instance)) {
						infoBox.show(
								application.getString(R.string.tip),
								application
										.getString(R.string.must_chose_instance_tip));
					} else {
						increaseNumClick(numInput);
					}
				}
				else if (btn == iconImg) {
					//点击图片
					if (isSoldOut) {
						// 需判断是否已经售完
						infoBox.show(
								application.getString(R.string.tip),
								application
										.getString(R.string.suit_child_instance_soldout));
					}
				else if (checkIsMustInstance(instance)) {
						if ("BACK".equals(currentOprator)) {
							infoBox.show(
									application.getString(R.string.tip),
									application
											.getString(R.string.must_instance_not_oprator));
						} else {
							showInstanceDetail();
						}
					}

					else if (suitInstanceInterface.checkCanClick(instance.getChildId())) {
						showTipBox(instance.getChildId());
					}
					else {
						// Unlike itemSelect, a tap on the icon opens the detail view even for a
						// dish with no options and even when a count is already shown.
						showInstanceDetail();
					}

				}

			}
		} catch (Throwable t) {
			exceptionHandler.handlerException(t);
		}
	}

	/**
	 * Loads one dish into the row; a null instance leaves the previous contents as they were.
	 * Branching uses the caller's instance, while the displayed state comes from the copy, which
	 * may take make and taste or a count from an earlier order.
	 */
	public void initDataItem(Instance instance,
			List<Instance> haveOrderInstances) {
		if(instance != null){
			this.instance = instance.copyNew();
            this.haveOrderInstance = haveOrderInstances;
			// Must run after this.instance is assigned, because isOpenDetail reads it.
			isOpenDetail = isOpenDetail();
			instanceNameTxt.setText(instance.getName());
			initMenuImage();
			initProp(instance);
			currentOprator = suitInstanceInterface.getCurrentOperator();

			if (isOpenDetail) {
				detailImg.setVisibility(View.VISIBLE);
			} else {
				detailImg.setVisibility(View.GONE);
			}

			if (checkIsMustInstance(instance)) {
				mustInstanceInfoTxt.setVisibility(View.VISIBLE);
				haveOrderInstanceContainer.setVisibility(View.GONE);
				suitChildMustInstanceNumTxt.setVisibility(View.VISIBLE);
				suitSelectInstanceContainer.setVisibility(View.GONE);
				suitChildMustInstanceNumTxt.setText(String.format(application
						.getString(R.string.suit_must_instance_contain_num), NumberUtils.format(instance.getNum())));
				// 根据当前的key值寻找之前已经添加的数据
				Instance havInstance = suitInstanceInterface.getNormalHaveOrderInstance(suitInstanceInterface
						.getMixedKeyWithNoMakeIdTaste(this.instance));
				// Copies the make, its price and the taste, but not num, so the required count
				// shown above keeps the caller's value.
				if (havInstance != null) {
					this.instance.setMakeId(havInstance.getMakeId());
					this.instance.setMakeName(havInstance.getMakeName());
					this.instance.setMakePrice(havInstance.getMakePrice());
					this.instance.setTaste(havInstance.getTaste());
				}
				// Additions are looked up for the caller's instance, while the info line uses the
				// copy that holds the merged make and taste.
				List<Instance> additionsInstances = suitInstanceInterface.getCurrentInstanceAdditions(instance);
				updateMustInstanceInfo(this.instance, additionsInstances);
			} else {
				mustInstanceInfoTxt.setVisibility(View.GONE);
				initHaveOrderItems();
				suitChildMustInstanceNumTxt.setVisibility(View.INVISIBLE);
				suitSelectInstanceContainer.setVisibility(View.VISIBLE);
				// Dishes with options start with the count hidden; the count step below can still
				// show it when an earlier order exists.
				if(isOpenDetail){
					numTxt.setVisibility(View.INVISIBLE);
					numContainer.setVisibility(View.INVISIBLE);
				}

				// 查询普通数量
				if(suitInstanceInterface.isNormalInstance(instance)){
					// Only normal instances take their count from an earlier order, keyed with no
					// additions; other instances keep the count passed in.
					Instance havInstance = suitInstanceInterface.getNormalHaveOrderInstance(suitInstanceInterface
							.getMixedKey(this.instance,null));
					if(havInstance != null){
						this.instance.setNum(havInstance.getNum());
					}
				}
				// Kept as the count this item was loaded with.
				orderedInstanceNum = this.instance.getNum();
				// A count of 0 blanks both the label and the input. Because increaseNumClick
				// ignores a blank input, the plus button does nothing until itemSelect writes "0"
				// into it.
				if (orderedInstanceNum > 0) {
					numTxt.setVisibility(View.VISIBLE);
					numTxt.setText(String.valueOf(NumberUtils.format(this.instance.getNum())));
					numContainer.setVisibility(View.VISIBLE);
					numInput.setText(String.valueOf(NumberUtils.format(this.instance.getNum())));
				} else {
					// 没有数量
					numTxt.setText("");
					numTxt.setVisibility(View.INVISIBLE);
					numInput.setText("");
					numContainer.setVisibility(View.INVISIBLE);
				}

				// Optional rows show the dish's own price as the surcharge; a price of 3 is shown
				// as 3 after the ￥ sign. Required rows get theirs from cacluAddPrice instead.
				if (NumberUtils.isZero(instance.getPrice())) {
					addPriceContainer.setVisibility(View.INVISIBLE);
				} else {
					addPriceContainer.setVisibility(View.VISIBLE);
					addPriceTxt.setText(String.format("%s%s", "￥", NumberUtils.format(instance.getPrice())));
				}
			}
			if(instance.getSpecDetailName() != null){
				specNameTxt.setText(instance.getSpecDetailName());
			}else{
				specNameTxt.setText("");
			}
			// Runs last so the sold-out flag matches this dish before any tap.
			refreshSoloutStatus(instance.getMenuId());
		}
	}

	/**
	 * Rebuilds the sub-rows from scratch on each load. Each ordered variant is keyed together with
	 * its own additions, and the suit interface supplies the view for that key; a variant with no
	 * view for its key is left out.
	 */
	private synchronized void initHaveOrderItems() {
		if (haveOrderInstance != null && !haveOrderInstance.isEmpty()) {
			haveOrderInstanceContainer.setVisibility(View.VISIBLE);
			haveOrderInstanceContainer.removeAllViews();
			for(Instance cuInstance : haveOrderInstance){
				List<Instance> additionsInstances = suitInstanceInterface.getCurrentInstanceAdditions(cuInstance);
				String key = suitInstanceInterface.getMixedKey(cuInstance,additionsInstances);
				SuitChildInstanceHaveOrderItem suitChildInstanceHaveOrderItem
						= suitInstanceInterface.getSuitChildInstanceHaveOrderItem(key);
				if(suitChildInstanceHaveOrderItem != null){
					suitChildInstanceHaveOrderItem.initWithData(cuInstance, additionsInstances, suitInstanceInterface);
					haveOrderInstanceContainer.addView(suitChildInstanceHaveOrderItem.getItemView());
				}
			}
		} else {
			// 没有数量
			haveOrderInstanceContainer.setVisibility(View.GONE);
		}
	}

	private void initMenuImage() {
		iconImg.setBackgroundResource(R.drawable.img_default);
		// The default drawable is set as the background first, so the icon shows something when
		// the menu or attachment is not cached. Glide then loads over it, with the same default as
		// placeholder and error image.
		Menu menu = cacheService.getMenuById(instance.getMenuId());
		if (menu != null) {
			Attachment attachment = cacheService.getAttachmentById(menu
					.getAttachmentId());
			if (attachment != null) {
				// The small image is addressed over plain http by the attachment's server and
				// path, with an "_s" suffix added to the path.
				String smallImageUri = String.format(
						"http://%s/upload_files/%s_s", attachment.getServer(),
						attachment.getPath());
				Glide.with(context).load(smallImageUri)
						.placeholder(R.drawable.img_default)
						.error(R.drawable.img_default)
						.transform(new GlideCircleTransform(context, 2, GlideCircleTransform.GlideTransType.ROUND)).into(iconImg);
			}
		}
	}

	public void setSelectedView(ISelectedView selectedView) {
		this.selectedView = selectedView;

	}

	// 检查该菜品是否为必须菜品
	private boolean checkIsMustInstance(Instance currentInstance) {
		// A dish counts as required when the SuitMenuDetail found by its child id has isRequired
		// equal to Base.TRUE. A null instance, a missing child id (looked up as an empty id) or a
		// detail that is not cached all count as optional.
		boolean isMustInstance = false;
		if (currentInstance != null) {
			String suitMenuDetailId = currentInstance.getChildId();
			if (suitMenuDetailId == null) {
				suitMenuDetailId = "";
			}
			SuitMenuDetail suitMenuDetail = cacheService
					.getSuitMenuDetailsById(suitMenuDetailId);
			if (suitMenuDetail != null) {
				if (Base.TRUE.equals(suitMenuDetail.getIsRequired())) {
					isMustInstance = true;
				}
			}
		}
		return isMustInstance;
	}

	/**
	 * 描述：点菜数量加一份.
	 */
	private void increaseNumClick(TextView input) {
		// Reads the count from the input rather than from the instance, so the field text is the
		// base for the increment: "2" becomes 3. A blank field does nothing, and non-numeric text
		// makes Double.valueOf throw NumberFormatException.
		String numStr = input.getText().toString();
		if (!StringUtils.isBlank(numStr)) {
			Double value = Double.valueOf(numStr);
			value = value + 1;
			// 处理二账期
			Double oldNum = instance.getNum();
			Double oldAccountNum = instance.getAccountNum();
			instance.setNum(value);
			instance.setAccountNum(value);
			// num and accountNum are written to instance before this call and put back when it
			// returns false; only the shown count waits for a true result.
			if(suitInstanceInterface.updateChildInstance(instance, "+")){
				numTxt.setText(NumberUtils.format(value));
				input.setText(NumberUtils.format(value));
				numTxt.setVisibility(View.VISIBLE);
				numContainer.setVisibility(View.VISIBLE);
			} else {
				instance.setNum(oldNum);
				instance.setAccountNum(oldAccountNum);
			}

		}
	}

	/**
	 * 描述：显示当前数据详情.
	 */
	private void showInstanceDetail() {
		// Passes this item's copy, including any make and taste merged in initDataItem.
		suitInstanceInterface.showSuitChildInstanceDetailView(this.instance);
	}

	/**
	 * 描述：点菜数量减一份.
	 */
	private void decreaseNumClick(TextView input) {
		// Unlike the increase, the input, the label and the copy change before the suit interface
		// is told, and its result is not checked, so nothing is rolled back. For example "1"
		// becomes 0 and hides the count area, while "0" does nothing.
		String numStr = input.getText().toString();
		if (!StringUtils.isBlank(numStr)) {
			Double value = Double.valueOf(numStr);

			if (value > 0) {
				value = value - 1;
				input.setText(NumberUtils.format(value));
				numTxt.setTag(NumberUtils.format(value));
				numTxt.setText(NumberUtils.format(value));
				instance.setNum(value);
				instance.setAccountNum(value);
				if (value == 0) {
					// 还原购物车状态
					numContainer.setVisibility(View.GONE);
					numTxt.setVisibility(View.GONE);
				}
				suitInstanceInterface.updateChildInstance(instance, "-");
			}
		}
	}

	/**
	 * 描述：判断菜品是否含有做法或. 规格或口味或加菜
	 */
	private boolean isOpenDetail() {
		// Starts true. It becomes false only when the dish is not a two-account dish and has no
		// make options, no taste kinds and no addition kind menus; any one of these means the
		// detail view is needed.
		boolean isOpenDetail = true;
		if (!Base.TRUE.equals(instance.isTwoAccount())) {
			// 不含规格 口味 或者加菜，直接显示数量就好了
			List<MakeVO> makeVOs = cacheService.getMakeVO(instance.getMenuId());
			if (makeVOs == null || makeVOs.size() <= 0) {
				List<KindTaste> kindTastes = cacheService
						.getKindTasteByKindMenuId(instance.getKindMenuId());
				if (kindTastes == null || kindTastes.size() <= 0) {
					List<KindMenu> additionKindMenus = cacheService
							.getAdditionalKindMenusByKindMenuId(instance
									.getKindMenuId());
					if (additionKindMenus == null
							|| additionKindMenus.size() <= 0) {
						isOpenDetail = false;
					}
				}
			}
		}
		return isOpenDetail;
	}

	@Override
	public void update(Double currentCategoryHaveOrderNum,
			Instance currentInstance, List<Instance> additionInstances, boolean isClearAll, boolean isBack) {
		// Called by the suit view after a change. Required rows redraw their info and surcharge
		// from the instance and additions passed in. Optional rows only mirror the count into the
		// label and input and leave the held copy unchanged, so later plus and minus taps start
		// from this count.
		if (checkIsMustInstance(currentInstance)) {
			updateMustInstanceInfo(currentInstance, additionInstances);
		}else {
			double num = currentInstance.getNum();
			if (currentInstance.getNum() > 0) {
				numTxt.setVisibility(View.VISIBLE);
				numTxt.setText(String.valueOf(NumberUtils.format(num)));
				numContainer.setVisibility(View.VISIBLE);
				numInput.setText(String.valueOf(NumberUtils.format(num)));
			} else {

				numTxt.setText("");
				numTxt.setVisibility(View.INVISIBLE);
				numInput.setText("");
				numContainer.setVisibility(View.INVISIBLE);
			}
		}
	}

	// 刷新必须套餐的选择情况
	private void updateMustInstanceInfo(Instance currentInstance, List<Instance> additionInstances) {
		// Builds the info line from the make name, taste and additions, skipping blank parts, and
		// passes it to formatLongStr with a limit of 10. When all three parts are blank, the line
		// is emptied.
		if (checkIsMustInstance(currentInstance)) {
			List<String> infoList = new ArrayList<>();
			mustInstanceInfoTxt.setVisibility(View.VISIBLE);
			String makeName = currentInstance.getMakeName();
			if (StringUtils.isNotBlank(makeName)) {
				infoList.add(makeName);
			}
			String taste = currentInstance.getTaste();
			if (StringUtils.isNotBlank(taste)) {
				infoList.add(taste);
			}
			String additionString = getAddionString(additionInstances);
			if (StringUtils.isNotBlank(additionString)) {
				infoList.add(additionString);
			}
			String infoString = list2String(infoList);
			if (infoString != null) {
				mustInstanceInfoTxt.setText(StringUtility.formatLongStr(
						infoString, 10));
			}else {
				mustInstanceInfoTxt.setText("");
			}
			double addPrice = cacluAddPrice(currentInstance, additionInstances);
			// The surcharge is stored as the text view's tag so getAddPrice can return it as a
			// number without parsing the label.
			addPriceTxt.setTag(addPrice);
			if (NumberUtils.isZero(addPrice)) {
				addPriceContainer.setVisibility(View.INVISIBLE);
			} else {
				addPriceContainer.setVisibility(View.VISIBLE);
				addPriceTxt.setText(String.format("%s%s", "￥",
						NumberUtils.format(addPrice)));
			}
		}
	}

	// 用顿号拼接显示信息
	private String list2String(List<String> infoList) {
		// Joins the parts with "、" and no trailing separator, so [A, B, C] gives A、B、C. Null or an
		// empty list returns null so the caller can blank the text.
		if(infoList == null || infoList.isEmpty()){
			return null;
		}
		StringBuilder sBuilder = new StringBuilder();
		int size = infoList.size();
		for (int i = 0; i < size; i++) {
			if (i != size - 1) {
				sBuilder.append(infoList.get(i));
				sBuilder.append("、");
			} else {
				sBuilder.append(infoList.get(i));
			}
		}
		return sBuilder.toString();
	}

	/**
	 * The surcharge is the make surcharge, chosen by price mode, plus the additions. With make
	 * price 2, num 3 and accountNum 1.5, per purchase gives 6, one-off gives 2, per unit gives 3
	 * and an unknown mode gives 0. Each addition adds num × its own num × its price; num 2 with
	 * one addition of 1 at 3 adds 6.
	 */
	private double cacluAddPrice(Instance currentInstance, List<Instance> additionInstances) {
		double makePrice = 0;
		double additionPrice = 0;
		if (currentInstance != null) {
			if (currentInstance.getMakePrice() != null
					&& !NumberUtils.isZero(currentInstance.getMakePrice())) {
				// 做法加价
				Short makePriceMode = currentInstance.getMakePriceMode();
				if (MenuMake.MAKEPRICE_PERBUYACCOUNT.equals(makePriceMode)) {
					// 按买份加价
					makePrice = currentInstance.getNum()
							* currentInstance.getMakePrice();
				} else if (MenuMake.MAKEPRICE_TOTAL.equals(makePriceMode)) {
					// 一次加价
					makePrice = currentInstance.getMakePrice();
				} else if (MenuMake.MAKEPRICE_PERUNIT.equals(makePriceMode)) {
					// 按单份加价
					makePrice = currentInstance.getAccountNum()
							* currentInstance.getMakePrice();
				}
			}
			if (additionInstances != null && !additionInstances.isEmpty()) {
				for (Instance cuInstance : additionInstances) {
					additionPrice += currentInstance.getNum()
							* (cuInstance.getNum() * cuInstance.getPrice());
				}
			}
		}
		return makePrice + additionPrice;
	}

	// 加菜的描述文字
	private String getAddionString(List<Instance> additionInstances) {
		// Each addition becomes "+name(num)", joined by "、", so two additions give +A(1)、+B(2). An
		// empty list yields an empty string, which the caller's blank check drops, and null yields
		// null.
		if (additionInstances != null) {
			int size = additionInstances.size();
			StringBuilder additionBuilder = new StringBuilder();
			for (int i = 0; i < size; i++) {
				Instance cuInstance = additionInstances.get(i);
				if (i != 0) {
					additionBuilder.append("、");
				}
				additionBuilder.append("+");
				additionBuilder.append(cuInstance.getName());
				additionBuilder.append("(");
				additionBuilder.append(NumberUtils.format(cuInstance.getNum()));
				additionBuilder.append(")");
			}
			return additionBuilder.toString();
		}
		return null;
	}

	public LinearLayout getHaveOrderInstanceContainer() {
		return haveOrderInstanceContainer;
	}

	/**
	 * Returns the surcharge stored by updateMustInstanceInfo only while the price text itself is
	 * visible; a row whose tag was never set returns 0.
	 */
	public double getAddPrice() {
		if (addPriceTxt.getVisibility() == View.VISIBLE
				&& addPriceTxt.getTag() != null) {
			return (double) addPriceTxt.getTag();
		}
		return 0;
	}


	/**
	 * Shows the number-limit notice naming the suit detail, opened at KNOW_INDEX. Nothing is shown
	 * when the id is null or the detail is not cached.
	 */
	private void showTipBox(String suitMenuDetailId) {
		if(suitMenuDetailId != null){
			SuitMenuDetail suitMenuDetail = cacheService.getSuitMenuDetailsById(suitMenuDetailId);
			if(suitMenuDetail != null){
				suitConfirmNumBox.setVisibility(View.VISIBLE);
				suitConfirmNumBox.initWithData(String.format(
										application.getString(R.string.suit_have_num_limit),suitMenuDetail.getName()),
								suitConfirmNumBox.KNOW_INDEX);
			}
		}

	}

	public void refreshSoloutStatus(String menuId) {
		// Asks the suit interface about the held instance's menu id, so the instance must be
		// loaded first. The badge and isSoldOut always change together.
		if (suitInstanceInterface.isSouldOut(instance.getMenuId())) {
			souldOutImg.setVisibility(View.VISIBLE);
			isSoldOut = true;
		}else {
			souldOutImg.setVisibility(View.GONE);
			isSoldOut = false;
		}
	}



	/**
	 * Clears old props first because rows are refilled. It then adds one lajiao1 icon per acrid
	 * level, one zan2 icon per recommend level above zero, and a text tag for the special tag item
	 * when that item has a name.
	 */
	private void initProp(Instance curInstance) {
		if (curInstance != null) {
			propContainer.removeAllViews();
			Menu menu = cacheService.getMenuById(curInstance.getMenuId());
			if (menu != null) {
				if (menu.getAcridLevel() != null) {
					for (int i=0; i<menu.getAcridLevel(); i++) {
						ImageView laJiaoImg = createImageView(R.drawable.lajiao1);
						propContainer.addView(laJiaoImg);
					}
				}

				MenuProp menuProp = cacheService.getMenuProp(menu.getId());
				if (menuProp != null) {
					Short recommentLevel = menuProp.getRecommendLevel();
					if (recommentLevel != null && recommentLevel > 0) {
						for (int i=0; i<recommentLevel; i++) {
							ImageView zanImg = createImageView(R.drawable.zan2);
							propContainer.addView(zanImg);
						}
					}

					DicSysItem dicSysItem = cacheService.getDicSysItem(menuProp.getSpecialTagId());
					if (dicSysItem != null && StringUtils.isNotBlank(dicSysItem.getName())) {
						TextView tv = createTextView(dicSysItem.getName());
						propContainer.addView(tv);
					}
				}
			}
		}


	}

	private ImageView createImageView(int drawbleId) {
		ImageView iv = new ImageView(application);
		// Builds an 18dp square icon for the prop row, using the application context.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dip2px(application, 18F), UIUtil.dip2px(application, 18F));
		iv.setLayoutParams(params);
		iv.setImageResource(drawbleId);
		return iv;
	}

	private TextView createTextView(String name) {
		String s = name;
		// Tag text is cut to its first four characters, so a six-character name shows only four.
		// The left margin of 5 is in pixels, as LayoutParams margins are, while the width and
		// height are converted from dp.
		if (StringUtils.isNotBlank(name) && name.length() > 4) {
			s = name.substring(0, 4);
		}
		TextView tv = new TextView(application);
		tv.setText(s);
		tv.setTextColor(application.getResources().getColor(R.color.red));
		tv.setTextSize(10F);
		tv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dip2px(application, 50F), UIUtil.dip2px(application, 18F));
		params.setMargins(5, 0, 0, 0);
		tv.setLayoutParams(params);
		tv.setBackgroundResource(R.drawable.bg_menu_prop);
		return tv;
	}
}
