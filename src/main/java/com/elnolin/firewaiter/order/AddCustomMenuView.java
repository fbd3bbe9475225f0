/*
 * Implements an Android screen for entering a custom dish, or editing an existing one: name,
 * count, unit, price, taste, the discount, weigh and hold flags, a dish category and the produce
 * plans linked to it. initData must run after initChildView, because it uses the scroll view, text
 * fields and plan adapter that initChildView creates. It fills the form either from a stored
 * Instance and its InstanceProdPlans links, or with defaults. Picking a category in the picker
 * reloads that category's plans. Saving goes through checkInput and may pass through a confirm
 * dialog; addCustomInstance then copies the form into the instance and returns to the view held in
 * backIndex. The shared messageBoxStatus field tells onClick whether the confirm button means
 * "leave without saving" or "save without a plan".
 */
package com.elnolin.firewaiter.order;

import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.produce.bo.ProducePlan;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.InstanceProdPlans;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.adapter.PlanAdapter;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.util.CharUtil;
import com.elnolin.firewaiter.util.CheckInputUtils;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.firewaiter.widght.ClearEditText;
import com.elnolin.firewaiter.widght.MaxHeightGridView;
import com.elnolin.firewaiter.widght.wheelview.INameItem;
import com.elnolin.firewaiter.widght.wheelview.IWidgetCallBack;
import com.elnolin.firewaiter.widght.wheelview.NameItem;
import com.elnolin.firewaiter.widght.wheelview.WidgetSinglePickerBox;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AddCustomMenuView extends ActionBarView {
	
	/**
	 * Values for messageBoxStatus; the btn_confirm branch of onClick compares against
	 * MESSAGE_BOX_NO_PLAN and treats every other value as a back confirmation.
	 */
	private static final int MESSAGE_BOX_BACK = 1;
	private static final int MESSAGE_BOX_NO_PLAN = 2;

	// 所有出品计划
	private List<ProducePlan> allPlans;
	private ICacheService cacheService;
	// 转入的菜品实例
	private Instance instance;
	// 需要选择的菜类列表以及当前需要选择的菜类
	private INameItem currentNameItem;
	/**
	 * Picker entries built by initSorts from the top-level categories, in cache order; null when
	 * the cache returns no categories.
	 */
	private INameItem[] nameItems;
	private ScrollView scrollView;
	private ClearEditText etName, etCount, etUnit, etBuyWeight, etWeightUnit,
			etPrice;
	private EditText etTaste;
	private TextView tvSorts;
	private CheckedTextView ctvAllowDiscount, ctvCheckByWeight, ctvNotDishUp;
	private LinearLayout checkLayout;
	private WidgetSinglePickerBox singlePickerBox;
	
	/**
	 * The view to return to. Only MENU_BOOK_VIEW makes goBack ask for confirmation. Only
	 * SHOPPING_CAR_VIEW makes addCustomInstance write straight through instanceService.
	 */
	private Short backIndex = IViewModule.MENU_BOOK_VIEW;
	
	private ToastBox toastBox;
	
	private MessageBox messageBox;
	// 出品计划列表视图
	private MaxHeightGridView gvPlans;
	private PlanAdapter planAdapter;
	/**
	 * Plans currently handed to the adapter: either the plans linked to the edited instance or the
	 * plans of the chosen category.
	 */
	private List<ProducePlan> plans;
	private List<InstanceProdPlans> oldInstanceProdPlans;
	private IBaseService baseService;
	private IInstanceService instanceService;
	/**
	 * Set just before each messageBox.show call, so that a later confirm click runs the action
	 * that belongs to the dialog being shown.
	 */
	private int messageBoxStatus = MESSAGE_BOX_BACK;
	

	/**
	 * Looks up the three services in the platform bean factory, and takes the shared toast and
	 * message box from the application's box register. Nothing here touches the layout, so no view
	 * field is set yet.
	 */
	public AddCustomMenuView(FireWaiterApplication application,
			LayoutInflater inflater, MainActivity context,
			FrameLayout mainConotinaer, IViewModule viewModule) {
		super(application, inflater, context, mainConotinaer, viewModule);
		cacheService = platform.getBeanFactory()
				.getBean(ICacheService.class);
		baseService = platform.getBeanFactory().getBean(IBaseService.class);
		instanceService = platform.getBeanFactory().getBean(IInstanceService.class);
		this.toastBox = application.getMainBoxRegister().getToastBox();
		this.messageBox = application.getMainBoxRegister().getMessageBox();
	}

	/**
	 * When returning to the menu book, this only shows a dialog; navigation happens later in
	 * onClick, and that path does not call clearInstance. Every other target clears the instance,
	 * hides the keyboard and switches view at once.
	 */
	@Override
	public void goBack() {
		if(IViewModule.MENU_BOOK_VIEW == backIndex.shortValue()){
			// 弹出确认层
			this.messageBoxStatus = MESSAGE_BOX_BACK;
			this.messageBox.show(context.getString(R.string.unsaved_menu_tip), context.getString(R.string.confirm));
			this.messageBox.setConfirmListener(this);
		}else{
			clearInstance();
			SystemUtil.hideKeyboard(context,this.etName);
			viewModule.showView(backIndex);
		}
	}

	@Override
	public View initChildView() {
		View view = inflater.inflate(R.layout.order_custom_menu, null);
		this.scrollView = (ScrollView) view.findViewById(R.id.sv_add_custom);
		this.tvSorts = (TextView) view.findViewById(R.id.tv_sorts);
		this.etName = (ClearEditText) view.findViewById(R.id.et_name);
		this.etCount = (ClearEditText) view.findViewById(R.id.et_count);
		this.etUnit = (ClearEditText) view.findViewById(R.id.et_unit);
		this.etBuyWeight = (ClearEditText) view.findViewById(R.id.et_buy_weight);
		this.etWeightUnit = (ClearEditText) view.findViewById(R.id.et_weight_unit);
		this.etPrice = (ClearEditText) view.findViewById(R.id.et_price);
		this.etTaste = (EditText) view.findViewById(R.id.et_taste);
		this.ctvAllowDiscount = (CheckedTextView) view.findViewById(R.id.ctv_allow_discount);
		this.ctvCheckByWeight = (CheckedTextView) view.findViewById(R.id.ctv_check_by_weight);
		this.ctvNotDishUp = (CheckedTextView) view.findViewById(R.id.ctv_not_dish_up);
		this.checkLayout = (LinearLayout) view.findViewById(R.id.layout_check);
		gvPlans = (MaxHeightGridView) view.findViewById(R.id.gv_plans);
		// ColorDrawable(0) is fully transparent, so the grid draws no default press or selection
		// highlight over the plan cells.
		gvPlans.setSelector(new ColorDrawable(0));
		// The adapter gets whatever allPlans holds at this moment; initData later loads the
		// current list through initList.
		planAdapter = new PlanAdapter(context, this.allPlans);
		gvPlans.setAdapter(planAdapter);
		return view;
	}

	/**
	 * Passing a null ins resets the form for a new dish. A non-null ins is re-read from
	 * baseService by id, and the passed object is kept only when no stored row is found.
	 */
	public void initData(Instance ins, Short backIndex) {
		this.instance = ins;
		this.backIndex=backIndex;
		// 将滚动条置于顶部
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
		List<KindMenu> menus = this.cacheService.getNoParentKindMenus();
		this.allPlans = this.cacheService.getProducePlans();
		planAdapter.initList(this.allPlans);
		String kindMenuId = null;
		if (this.instance!=null) {
			Instance in = baseService.get(Instance.class, instance.getId());
			if (in != null) {
				this.instance = in;
			}
			kindMenuId = this.instance.getKindMenuId();
			this.etUnit.setText(this.instance.getUnit());
			this.etName.setText(this.instance.getName());
			this.etCount.setText(String.valueOf(this.instance.getNum()));
			this.etPrice.setText(String.valueOf(this.instance.getPrice()));
			this.etTaste.setText(this.instance.getTaste());
			// The flag is compared with Base.TRUE, so null or any other value leaves the box
			// unchecked.
			if (Base.TRUE.equals(this.instance.getIsRatio())) {
				this.ctvAllowDiscount.setChecked(true);
			} else {
				this.ctvAllowDiscount.setChecked(false);
			}
			this.ctvNotDishUp.setChecked(Base.TRUE.equals(this.instance.getIsWait()));
			// The weight section is shown and filled only for two-account instances; otherwise it
			// is hidden and emptied so no old values remain.
			if (this.instance.isTwoAccount()) {
				this.ctvCheckByWeight.setChecked(true);
				this.checkLayout.setVisibility(View.VISIBLE);
				this.etBuyWeight
						.setText(String.valueOf(this.instance.getAccountNum()));
				this.etWeightUnit
						.setText(this.instance.getAccountUnit());
			} else {
				this.ctvCheckByWeight.setChecked(false);
				this.checkLayout.setVisibility(View.GONE);
				this.etBuyWeight.setText("");
				this.etWeightUnit.setText("");
			}
			nameItems = initSorts(menus, kindMenuId);
			// currentNameItem is null when the stored kindMenuId matches no category. The category
			// label and the plan list then keep their previous contents.
			if (currentNameItem != null) {
				this.tvSorts.setText(currentNameItem
						.getItemName());
				QueryBuilder qb = QueryBuilder.newInstance();
				qb.eq("INSTANCEID", instance.getId());
				oldInstanceProdPlans = baseService.query(InstanceProdPlans.class, qb);
				if (oldInstanceProdPlans != null && !oldInstanceProdPlans.isEmpty()) {
					if (plans == null) {
						plans = new ArrayList<ProducePlan>();
					}
					plans.clear();
					// Links are matched to allPlans by id, in link order. For example, links to
					// plans C and A with allPlans A, B, C give plans [C, A]. A link id that is
					// missing from allPlans adds nothing, and a duplicate link adds the plan
					// twice.
					for (InstanceProdPlans instanceProdPlan : oldInstanceProdPlans) {
						for (ProducePlan producePlan : allPlans) {
							if (instanceProdPlan.getProdPlansId().equals(producePlan.getId())) {
								plans.add(producePlan);
							}
						}
					}
					planAdapter.refreshList(plans);
				}
			}
		} else {
			// A new dish starts with the unit_fen string as its unit. Because kindMenuId is still
			// null, initSorts selects the first category, and its plans are loaded.
			this.etUnit.setText(R.string.unit_fen);
			this.etName.setText("");
			this.etPrice.setText("");
			this.etCount.setText("");
			this.etTaste.setText("");
			this.etBuyWeight.setText("");
			this.etWeightUnit.setText("");
			this.checkLayout.setVisibility(View.GONE);
			this.ctvAllowDiscount.setChecked(false);
			this.ctvCheckByWeight.setChecked(false);
			this.ctvNotDishUp.setChecked(false);
			nameItems = this.initSorts(menus, kindMenuId);
			if (currentNameItem != null) {
				this.tvSorts.setText(currentNameItem
						.getItemName());
				this.initProducePlans();
			}
		}
	}

	/**
	 * Builds one NameItem per KindMenu and sets currentNameItem as a side effect. With a non-blank
	 * id it picks the item whose id matches, or null if none matches. With a blank id it picks the
	 * first item. A null or empty list returns null and leaves currentNameItem null.
	 */
	private INameItem[] initSorts(List<KindMenu> list,
			String currentKindMenuId) {
		currentNameItem = null;
		INameItem[] nameItems = null;
		if (list != null && !list.isEmpty()) {
			nameItems = new INameItem[list.size()];
			for (int i = 0; i < nameItems.length; i++) {
				KindMenu menu = list.get(i);
				NameItem item=new NameItem(menu.getId(), menu.getName());
				nameItems[i] = item;
				if (StringUtils.isNotBlank(currentKindMenuId) && currentKindMenuId
						.equals(menu.getId())) {
					currentNameItem = item;
				}
			}
			if (StringUtils.isBlank(currentKindMenuId)) {
				currentNameItem = nameItems[0];
			}
		}
		return nameItems;
	}

	@Override
	public void initTitle() {
		setTitle(R.string.title_add_custom_menu);
		this.showCancelAndSave();
	}

	/**
	 * After validation, if plans exist but none is selected, the user must confirm saving without
	 * one. If no plans exist at all, the save goes ahead with no prompt.
	 */
	@Override
	protected void doPositiveClick() {
		if (checkInput()) {
			SystemUtil.hideKeyboard(context,this.etName);
			List<ProducePlan> selectedPlans = this.planAdapter.getSelectedProducePlans();
			if (allPlans != null && !allPlans.isEmpty() && (selectedPlans==null || selectedPlans.isEmpty())) {
				this.messageBoxStatus = MESSAGE_BOX_NO_PLAN;
				this.messageBox.show(context.getString(R.string.no_produceplan_tip), context.getString(R.string.continue_save));
				messageBox.setConfirmListener(this);
			} else {
				addCustomInstance();
			}
		}
	}
	
	/**
	 * Each numeric field gets its own NumberEditTextWatcher, and the name and taste fields get an
	 * EmojiWatcher. A grid tap toggles selection through the adapter by position.
	 */
	@Override
	protected void initButtonEvent(){
		super.initButtonEvent();
		this.tvSorts.setOnClickListener(this);
		this.ctvAllowDiscount.setOnClickListener(this);
		this.ctvCheckByWeight.setOnClickListener(this);
		this.ctvNotDishUp.setOnClickListener(this);
		this.etCount.addTextChangedListener(new NumberEditTextWatcher(etCount));
		this.etPrice.addTextChangedListener(new NumberEditTextWatcher(etPrice));
		this.etBuyWeight.addTextChangedListener(new NumberEditTextWatcher(etBuyWeight));
		this.gvPlans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				planAdapter.setItemSelected(position);
			}
		});
		this.etName.addTextChangedListener(new EmojiWatcher(etName));
		this.etTaste.addTextChangedListener(new EmojiWatcher(etTaste));
	}

	/**
	 * Every click also reaches ActionBarView.onClick after this switch, including the clicks
	 * handled here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// On a back confirmation the instance is kept, unlike the direct path in goBack.
			messageBox.hide();
			if(messageBoxStatus==MESSAGE_BOX_NO_PLAN){
				addCustomInstance();
			}else{
				SystemUtil.hideKeyboard(context,this.etName);
				viewModule.showView(backIndex);
			}
			break;
		case R.id.tv_sorts:
			SystemUtil.hideKeyboard(context, this.etName);
			// The picker is created once and reused. Its callback compares items by reference, so
			// choosing the current entry again does not reload the plans.
			if (singlePickerBox == null) {
				singlePickerBox = new WidgetSinglePickerBox(context, inflater,
						mainContainer, new IWidgetCallBack() {
							@Override
							public void onItemCallBack(INameItem nameItem,
									String type) {
								if (nameItem != currentNameItem) {
									currentNameItem = nameItem;
									tvSorts.setText(nameItem.getItemName());
									initProducePlans();
								}
							}
						});
			}
			singlePickerBox.show(nameItems, context
					.getString(R.string.title_choice_short),
					currentNameItem == null ? "" : currentNameItem.getItemId(), "");
			break;
		case R.id.ctv_check_by_weight:
			ctvCheckByWeight.toggle();
			if (ctvCheckByWeight.isChecked()) {
				checkLayout.setVisibility(View.VISIBLE);
			} else {
				checkLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.ctv_allow_discount:
			ctvAllowDiscount.toggle();
			break;
		case R.id.ctv_not_dish_up:
			ctvNotDishUp.toggle();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Requires currentNameItem to be non-null. Callers either check it first or pass the item just
	 * chosen in the picker. Plans are replaced by the category's list from the cache.
	 */
	private void initProducePlans() {
		if (this.plans==null) {
			this.plans = new ArrayList<ProducePlan>();
		}
		this.plans = cacheService.getProducePlanByKindMenuId(currentNameItem.getItemId());
		this.planAdapter.refreshList(plans);
	}

	/**
	 * Every failure is reported by throwing, and the catch block hands it to exceptionHandler,
	 * which makes the method return false. The etNull chain runs name, count, unit, then price,
	 * and stops at the first call that returns true. A count such as a lone "." makes
	 * Double.valueOf throw NumberFormatException, which is caught the same way.
	 */
	private boolean checkInput() {
		try {
			if (currentNameItem == null) {
				throw new RuntimeException("菜类不能为空");
			}
			if (!CheckInputUtils.etNull(etName, String.format("%s%s", context
					.getString(R.string.names), context
					.getString(R.string.not_null)))
					&& !CheckInputUtils.etNull(etCount, String.format(
							"%s%s", context
									.getString(R.string.suit_child_instance_num), context
									.getString(R.string.not_null)))
					&& !CheckInputUtils.etNull(etUnit, String.format("%s%s",
							context.getString(R.string.menu_unit), context
									.getString(R.string.not_null)))
					&& !CheckInputUtils.etNull(etPrice, String.format("%s%s",
							context.getString(R.string.unit_txt), context
									.getString(R.string.not_null)))) {
				if(NumberUtils.isZero(Double.valueOf(etCount.getText().toString().trim()))){
					SystemUtil.showKeyBoard(etCount);
					throw new RuntimeException("数量必须大于0");
				}
				// Weight fields are validated only while weighing is checked, so hidden stale
				// values never block a save.
				if (ctvCheckByWeight.isChecked()) {
					if (!CheckInputUtils.etNull(etBuyWeight, "购买重量不能为空")
							&& !CheckInputUtils
									.etNull(etWeightUnit, "重量单位不能为空")) {
						if(NumberUtils.isZero(Double.valueOf(etBuyWeight.getText().toString().trim()))){
							SystemUtil.showKeyBoard(etBuyWeight);
							throw new RuntimeException("购买重量必须大于0");
						}
						return true;
					} else {
						return false;
					}
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			exceptionHandler.handlerException(e);
			return false;
		}
	}

	/**
	 * 添加消费者自选菜
	 */
	private void addCustomInstance() {
		// Relies on checkInput having passed, because it parses count, price and weight without
		// guarding them. A missing instance is created, so the same path serves both new and
		// edited dishes.
		if (this.instance==null) {
			this.instance = new Instance();
		}
		this.instance.setName(this.etName.getText().toString().trim());
		this.instance.setKindMenuId(this.currentNameItem.getItemId());
		// The count, price and weight go through NumberUtils.format6 as strings and are parsed
		// back to double before they are stored.
		String num = NumberUtils.format6(Double.valueOf(this.etCount.getText().toString().trim()));
		this.instance.setNum(Double.valueOf(num));
		this.instance.setUnit(this.etUnit.getText().toString().trim());
		if (this.ctvCheckByWeight.isChecked()) {
			String accountNum = NumberUtils.format6(Double.valueOf(this.etBuyWeight.getText().toString().trim()));
			this.instance.setAccountNum(Double.valueOf(accountNum));
			this.instance.setAccountUnit(this.etWeightUnit.getText().toString().trim());
		} else {
			// Without weighing, the account quantity is fixed at 1.0 and the account unit is left
			// empty.
			this.instance.setAccountNum(1.0d);
			this.instance.setAccountUnit("");
		}
		this.instance.setIsRatio(this.ctvAllowDiscount.isChecked()?Base.TRUE:Base.FALSE);
		this.instance.setIsWait(this.ctvNotDishUp.isChecked()?Base.TRUE:Base.FALSE);
		String price = NumberUtils.format6(Double.valueOf(this.etPrice.getText().toString().trim()));
		this.instance.setPrice(Double.valueOf(price));
		// The member price is always set equal to the entered price; the form has no separate
		// field for it.
		this.instance.setMemberPrice(this.instance.getPrice());
		this.instance.setTaste(this.etTaste.getText().toString().trim());
		this.instance.setStatus(Instance.STATUS_WAIT_SEND);
		this.instance.setOpUserId(application.getPlatform().getOpUserId());
		if (context.getCurrentSeat()!=null) {
			this.instance.setSeatId(context.getCurrentSeat().getId());
		}
		List<ProducePlan> selectedPlans = planAdapter.getSelectedProducePlans();
		List<String> planIds = new ArrayList<String>();
		for(ProducePlan plan:selectedPlans){
			planIds.add(plan.getId());
		}
		this.instance.setProducePlanIds(planIds);
		// On the shopping-car path the row is written immediately and the instance is cleared. On
		// any other path the filled instance stays in the field, where getInstance can read it.
		if(backIndex.shortValue() == IViewModule.SHOPPING_CAR_VIEW){
			//自助上菜，直接更新
			instanceService.updateWaiterSelfInstance(this.instance.getId(), this.instance.getName(), 
					this.instance.getNum(), this.instance.getUnit(), this.instance.getAccountNum(), 
					this.instance.getAccountUnit(), this.instance.getPrice(), this.instance.getIsRatio(), 
					this.instance.getKindMenuId(), this.instance.getTaste(), this.instance.getMemo(), 
					this.instance.getProdPlanId(), this.instance.getLastVer(), this.instance.getWorkerId(), 
					this.instance.getOpUserId(),this.instance.getProducePlanIds());
			clearInstance();
		}
		SystemUtil.hideKeyboard(context,this.etName);
		viewModule.showView(backIndex);
	}
	
	/**
	 * Null after clearInstance or after a shopping-car save; otherwise it holds the last loaded or
	 * saved instance.
	 */
	public Instance getInstance(){
		return this.instance;
	}
	
	public void clearInstance(){
		this.instance=null;
	}
	
	/**
	 * Caps the numeric fields at 9999; each edit that pushes the value above it is undone by
	 * dropping the characters just inserted.
	 */
	private class NumberEditTextWatcher implements TextWatcher {
		private EditText editText;
		private int editStart,editEnd,changeStart,changeCount;
		
		public NumberEditTextWatcher(EditText view) {
			editText = view;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Records where the latest edit inserted text and how many characters it added, so
			// afterTextChanged can remove exactly that range.
			changeStart = start;
			changeCount = count;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		} 

		@Override
		public void afterTextChanged(Editable s) {
			editStart = editText.getSelectionStart();
			editEnd = editText.getSelectionEnd();
			// Detached first so that the setText below does not re-enter this watcher. A new
			// watcher is attached at the end instead of this one, so the recorded positions start
			// fresh.
			editText.removeTextChangedListener(this);
			// Blank text and a lone "." are skipped, so Double.valueOf never sees those partial
			// inputs.
			if (StringUtils.isNotBlank(editText.getText().toString()) && !".".equals(editText.getText().toString().trim())) {
				if (Double.valueOf(editText.getText().toString().trim())>9999) {
					// Deletes the characters just inserted. Example: typing "0" at the end of
					// "1000" gives "10000" with the cursor at 5, so range 4..5 is removed and
					// "1000" remains, with the cursor moved back to 4.
					s.delete(changeStart, changeStart + changeCount);
					editStart = changeStart;
					editEnd = changeStart;
					if(toastBox!=null){
						toastBox.show(context.getString(R.string.number_max));
					}
				}
				// The text is written back and the cursor restored to editStart, which the
				// overflow case has moved back to where the insert began.
				editText.setText(s);
				editText.setSelection(editStart);
			}
			editText.addTextChangedListener(new NumberEditTextWatcher(editText));
		}
	}
	
	/**
	 * Blocks emoji in a text field: the text before the edit is remembered, and if the result
	 * contains an emoji it is put back.
	 */
	private class EmojiWatcher implements TextWatcher {

		private EditText editText;
		private String inputAfterText;
		private CharSequence charSequence;

		public EmojiWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start,
				int count, int after) {
			// Snapshot of the whole text before the change; afterTextChanged restores it.
			inputAfterText = charSequence.toString();
		} 

		@Override
		public void onTextChanged(CharSequence charSequence, int start,
				int before, int count) {
			this.charSequence = charSequence;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Restoring calls setText, which runs this watcher again on the restored text. The
			// cursor is moved to the end, and the tip is reported through exceptionHandler.
			if (CharUtil.containsEmoji(charSequence.toString())) {
				editText.setText(inputAfterText);
				editText.setSelection(editText.getText().length());
				exceptionHandler.handlerException(new RuntimeException(context.getString(R.string.not_supported_emoji_tip)));
			}
			
		}
	}
}
