/*
 * Edits one ordered dish (an Instance) in a waiter app and saves it back through the instance
 * service. initDataView stores the instance, loads its Menu and MenuProp from the cache, and
 * rebuilds the quantity, weight, spec, make, addition, taste, waiting and gift widgets from it;
 * initChildView and initButtonEvent must already have run, because every step touches the views
 * they bind. The child item widgets and this class's own clicks change the instance through
 * setSelectSpec, setMake, setTaste and the quantity buttons. Confirm only asks for the
 * "INSTANCEGET" permission; permissionValidated then runs finishOrderInstance, which checks and
 * copies the form into the instance, adds or updates it, reconciles addition instances and returns
 * to the view named by backIndex.
 */
package com.elnolin.firewaiter.order;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalmero.exception.BizException;
import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.ImageData;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuProp;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.Taste;
import com.elnolin.eatery.vo.MakeVO;
import com.elnolin.eatery.vo.SpecDetailVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.exception.BizValidateException;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IPermissionValidate;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.PermissionBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.exception.InputException;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.order.item.AdditionItem;
import com.elnolin.firewaiter.order.item.AdditionTitleItem;
import com.elnolin.firewaiter.order.item.MakeItem;
import com.elnolin.firewaiter.order.item.SpecItem;
import com.elnolin.firewaiter.order.item.TasteItem;
import com.elnolin.firewaiter.util.ConvertUtils;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.firewaiter.zing.view.KeyboardLayout;
import com.elnolin.ui.widget.layouts.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the click listener for its own buttons and for the message box's confirm button, and as
 * the permission callback target that permissionBox.init(this) registers before each
 * validatePermission call.
 */
public class MenuDetailView extends ActionBarView implements android.view.View.OnClickListener, IPermissionValidate {
	private View menuDetailView;
	private Menu menu;
	private MenuProp menuProp;
	
	/**
	 * View id handed to viewModule.showView when leaving; when it equals SHOPPING_CAR_VIEW, the
	 * delete button is shown and the cart is refreshed or told about deletions.
	 */
	private short backIndex;
	/**
	 * True when the instance is not yet saved, so finishOrderInstance adds it instead of updating
	 * it, and the minus button never drops it below its minimum.
	 */
	private boolean isAdd;

	private ScrollView scrollView;
	private KeyboardLayout keyboardLayout;
	private Button minusBtn;
	private Button plusBtn;
	private EditText totalNumTxt;
	private TextView totalUnitTxt;
	private TextView totalPriceTxt;
	private Button confirmBtn;
	private EditText tasteInput;
	private CheckedTextView isWaitingCtv;
	private TextView memoTxt;
	private LinearLayout imgContainer;
	private CheckedTextView isGiveCtv;

	private TextView priceTxt;
	private TextView unitTxt;
	private LinearLayout weightLayout;
	private EditText weightTxt;
	private TextView weightUnitTxt;

	private FlowLayout specFlow;
	private LinearLayout specLayout;

	private FlowLayout makeFlow;
	private LinearLayout makeLayout;

	private LinearLayout additionContainer;
	private LinearLayout additionLayout;

	private LinearLayout tasteContainer;
	private LinearLayout tasteLayout;
	private ImageButton ibDelete;

	/**
	 * Working quantity; the minus and plus handlers re-read it from totalNumTxt first, so typed
	 * edits are counted before stepping.
	 */
	private double intanceNum = 1;
	private Instance instance;
	/**
	 * Lookup maps from spec item id, make id, taste name and addition menu id to their widgets;
	 * each init* method clears and refills its map, and a duplicate key keeps only the last
	 * widget.
	 */
	private Map<String, SpecItem> specItemMap = new HashMap<String, SpecItem>();
	private Map<String, MakeItem> makeItemMap = new HashMap<String, MakeItem>();
	private Map<String, TasteItem> tasteItemMap = new HashMap<String, TasteItem>();
	private Map<String, AdditionItem> additionMap = new HashMap<String, AdditionItem>();

	/**
	 * Unit price shown in priceTxt; initTitleInfo resets it to the instance price and updatePrice
	 * may add the addition price once.
	 */
	protected Double oldPrice;
	protected boolean isTwoAccount;
	protected String accountUnit;
	/**
	 * Addition menu id to quantity for the addition instances already saved under this dish; left
	 * empty for a new dish.
	 */
	protected Map<String, Double> additions = new HashMap<String, Double>();
	/**
	 * Snapshot of the same quantities, used by getAdditions to send only the addition instances
	 * whose quantity changed.
	 */
	protected Map<String, Double> oldAdditions = new HashMap<String, Double>();
	/**
	 * Saved addition instances still unmatched; getAdditions removes each one that is still
	 * selected, and removeAdditions cancels whatever is left.
	 */
	protected Map<String, Instance> additionInstances = new HashMap<String, Instance>();
	/**
	 * Names of chosen preset tastes; free text is kept apart in tasteInput and appended last by
	 * getTaste.
	 */
	private List<String> selectTaste = new ArrayList<String>();

	private MainActivity context;
	private PermissionBox permissionBox;
	private MessageBox messageBox;

	private ToastBox toastBox;

	int currentYaxis = 0;
	private boolean isResetNum;
	
	/**
	 * Both services are fetched from the inherited platform's bean factory when the view is
	 * constructed.
	 */
	private ICacheService cacheService = platform.getBeanFactory().getBean(
			ICacheService.class);

	private IInstanceService instanceService = platform.getBeanFactory()
			.getBean(IInstanceService.class);

	public MenuDetailView(FireWaiterApplication application,
			LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		this.toastBox = application.getMainBoxRegister().getToastBox();
		this.context = context;
		this.permissionBox = application.getMainBoxRegister()
				.getPermissionBox();
		this.messageBox = application.getMainBoxRegister().getMessageBox();
	}

	@Override
	public void goBack() {
		// Hides the keyboard opened by any of the edit fields before the view is swapped out.
		SystemUtil.hideKeyboard(context, weightTxt);

		MenuListView menuListView = uiProvider.getUI(MenuListView.class);
		// When the list view opened this detail, scanning restarts and its detail flag is cleared
		// so the next return is not treated the same way.
		if (menuListView != null && menuListView.isShowDetail()) {
			context.scanMenuCode();
			menuListView.setShowDetail(false);
		}
		if (IViewModule.SHOPPING_CAR_VIEW == backIndex) {

			ShoppingCarView shoppingCarView = uiProvider
					.getUI(ShoppingCarView.class);
			if (shoppingCarView != null) {
				// Refreshes the cart before it is shown, so quantity and deletion changes made
				// here appear there.
				shoppingCarView.initDataView();
			}
		}
		viewModule.showView(backIndex);
	}

	@Override
	public View initChildView() {
		menuDetailView = inflater.inflate(R.layout.menu_detail_view, null);
		scrollView = (ScrollView) menuDetailView.findViewById(R.id.scrollView);
		keyboardLayout = (KeyboardLayout) menuDetailView
				.findViewById(R.id.keyboard_layout);
		minusBtn = (Button) menuDetailView.findViewById(R.id.minus_btn);
		plusBtn = (Button) menuDetailView.findViewById(R.id.plus_btn);
		totalNumTxt = (EditText) menuDetailView.findViewById(R.id.total_num);
		totalUnitTxt = (TextView) menuDetailView.findViewById(R.id.total_unit);
		totalPriceTxt = (TextView) menuDetailView
				.findViewById(R.id.total_price);
		confirmBtn = (Button) menuDetailView
				.findViewById(R.id.button_confirm);
		priceTxt = (TextView) menuDetailView.findViewById(R.id.txt_price);
		unitTxt = (TextView) menuDetailView.findViewById(R.id.txt_unit);
		weightLayout = (LinearLayout) menuDetailView
				.findViewById(R.id.layout_weight);
		weightTxt = (EditText) menuDetailView.findViewById(R.id.txt_weight);
		weightUnitTxt = (TextView) menuDetailView
				.findViewById(R.id.txt_weight_unit);

		specFlow = (FlowLayout) menuDetailView.findViewById(R.id.flow_spec);
		specLayout = (LinearLayout) menuDetailView
				.findViewById(R.id.layout_spec);

		makeFlow = (FlowLayout) menuDetailView.findViewById(R.id.flow_make);
		makeLayout = (LinearLayout) menuDetailView
				.findViewById(R.id.layout_make);

		additionContainer = (LinearLayout) menuDetailView
				.findViewById(R.id.layout_addition_container);
		additionLayout = (LinearLayout) menuDetailView
				.findViewById(R.id.layout_addition);

		tasteContainer = (LinearLayout) menuDetailView
				.findViewById(R.id.layout_memo_container);
		tasteLayout = (LinearLayout) menuDetailView
				.findViewById(R.id.layout_memo);
		tasteInput = (EditText) menuDetailView.findViewById(R.id.input_memo);
		isWaitingCtv = (CheckedTextView) menuDetailView
				.findViewById(R.id.ctv_isWaiting);
		isGiveCtv = (CheckedTextView) menuDetailView
				.findViewById(R.id.ctv_isGive);
		memoTxt = (TextView) menuDetailView.findViewById(R.id.txt_memo);
		imgContainer = (LinearLayout) menuDetailView
				.findViewById(R.id.layout_img);
		ibDelete = (ImageButton) menuDetailView.findViewById(R.id.ib_delete);
		// set delete btn color
		Drawable drawable = ibDelete.getBackground();
		// A MULTIPLY filter with black turns the opaque pixels of the background black and keeps
		// its transparency.
		if (drawable != null) {
			drawable.setColorFilter(Color.BLACK,
					PorterDuff.Mode.MULTIPLY);
		}
		return menuDetailView;
	}

	@Override
	public void initTitle() {
		showCancel();
	}

	@Override
	protected void initButtonEvent() {
		super.initButtonEvent();
		minusBtn.setOnClickListener(this);
		plusBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		isWaitingCtv.setOnClickListener(this);
		isGiveCtv.setOnClickListener(this);

		ibDelete.setOnClickListener(this);

		// The listener only reacts to state -3, and only while the memo input has focus: it
		// scrolls to the memo section's Y so the input stays visible above the keyboard.
		keyboardLayout
				.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
					public void onKeyBoardStateChange(int state) {
						switch (state) {
						case -3:
							if (tasteInput.hasFocus()) {
								currentYaxis = (int) tasteLayout.getY();
								ScrollToPosition(currentYaxis);
							}
							break;
						default:
							break;
						}
					}
				});
		// A drag on the scroll view takes focus off the memo input; returning false lets the
		// scroll view still handle the touch.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					tasteInput.clearFocus();
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Runs the action bar's own click handling first, then dispatches on the view's type; any
		// Throwable, including the start-number validation, goes to exceptionHandler instead of
		// escaping the click.
		super.onClick(view);
		try {
			if (view instanceof Button) {
				Button btn = (Button) view;
				if (btn == minusBtn) {
					// Blank quantity text is treated as nothing entered, and the minus press sets
					// the quantity to 0.
					if (StringUtils.isNotBlank(totalNumTxt.getText().toString())) {

						// The menu has a start number above 1. For example, with a start number of
						// 3 and text "5", the quantity becomes 4; with text "3", a new dish throws
						// a validation error, while an existing dish is zeroed and the view is
						// left.
						if (menuProp != null && menuProp.getStartNum() != null
								&& menuProp.getStartNum().intValue() > 1) {
							intanceNum = Double.parseDouble(String
									.valueOf(totalNumTxt.getText()));

							if (intanceNum <= menuProp.getStartNum().intValue()) {
								if (isAdd) {
									String startNumTip = context.getString(
											R.string.can_not_less_start_num,
											menuProp.getStartNum());
									throw new BizValidateException(startNumTip);
								} else {
									instance.setNum(0d);
									instance.setAccountNum(0d);
									goBack();
								}
							} else {
								intanceNum--;
								setNum(intanceNum);
							}
						} else {
							// Ordinary menu: at 1 or below, a new dish stays unchanged; an
							// existing dish is zeroed, its fee recalculated, removed from the cart
							// when returning there, and the view is left.
							intanceNum = Double.parseDouble(String
									.valueOf(totalNumTxt.getText()));

							if (intanceNum <= 1) {
								if (!isAdd) {
									instance.setNum(0d);
									instance.setAccountNum(0d);
									instance.updateFee();
									if (IViewModule.SHOPPING_CAR_VIEW == backIndex) {

										ShoppingCarView shoppingCarView = application
												.getUiProvider().getUI(
														ShoppingCarView.class);
										if (shoppingCarView != null) {
											shoppingCarView.deleteInstance(instance);
										}
									}
									goBack();
								}
							} else {
								intanceNum--;
								setNum(intanceNum);
							}
						}
					} else {
						intanceNum = 0;
						setNum(intanceNum);
					}
				} else if (btn == plusBtn) {
					// Plus adds one to the typed value, so "2.5" becomes 3.5; blank text restarts
					// at 1.
					if (StringUtils.isNotBlank(String.valueOf(totalNumTxt.getText()))) {
						intanceNum = Double.parseDouble(String
								.valueOf(totalNumTxt.getText()));
						intanceNum++;
					} else {
						intanceNum = 1;
					}
					setNum(intanceNum);
				} else if (btn == confirmBtn) {
					// Confirm does not save here: the save happens in permissionValidated after
					// the box reports "INSTANCEGET" as granted.
					permissionBox.init(this);
					permissionBox.validatePermission("INSTANCEGET");
				} else if (btn == messageBox.getConfirmBtn()) {
					messageBox.hide();
					instance.setNum(0d);
					instance.setAccountNum(0d);
					instance.updateFee();
					ShoppingCarView shoppingCarView = application.getUiProvider().getUI(ShoppingCarView.class);
					if (shoppingCarView != null) {
						shoppingCarView.deleteInstance(instance);
					}

					SystemUtil.hideKeyboard(context, weightTxt);
					viewModule.showView(backIndex);
				}
			} else if (view instanceof CheckedTextView) {
				CheckedTextView btn = (CheckedTextView) view;
				if (btn == isWaitingCtv) {
					isWaitingCtv.toggle();
				} else if (btn == isGiveCtv) {
					// Checking the gift box needs the "INSTANCEGIVE" permission, which toggles it
					// in permissionValidated; unchecking takes effect immediately.
					if (!isGiveCtv.isChecked()) {
						permissionBox.init(this);
						permissionBox.validatePermission("INSTANCEGIVE");
					} else {
						isGiveCtv.toggle();
					}
				}
			} else if (view instanceof ImageButton) {

				ImageButton btn = (ImageButton) view;
				if (btn == ibDelete) {
					// Asks for confirmation first; the confirm press comes back into onClick as
					// messageBox.getConfirmBtn().
					messageBox.show("确定要删除此商品吗？", context.getString(R.string.btn_sure));
					messageBox.setConfirmListener(this);
				}

			}
		} catch (Throwable t) {
			exceptionHandler.handlerException(t);
		}
	}

	/**
	 * Entry point each time the screen is opened for a dish. A null instance leaves the previous
	 * widgets and data in place, and the page is always scrolled to the top afterwards.
	 */
	public void initDataView(Instance instance, boolean isAdd,
			boolean isResetNum, short backIndex) {
		this.instance = instance;
		this.isAdd = isAdd;
		this.backIndex = backIndex;
        this.isResetNum = isResetNum;
		if (backIndex == IViewModule.SHOPPING_CAR_VIEW) {
			ibDelete.setVisibility(View.VISIBLE);
		} else {
			ibDelete.setVisibility(View.GONE);
		}
		if (instance != null) {
			// menuProp is only reloaded when the cached Menu is found; it supplies the start
			// number that the quantity checks use.
			menu = cacheService.getMenuById(instance.getMenuId());
			if (menu != null) {
				menuProp = cacheService.getMenuProp(menu.getId());
			}
			initViewData();
		}
		movePageTop();
	}

	protected void initViewData() {
		// Resets the working quantity first; initTitleInfo then rewrites the quantity text from
		// instance.getNum().
		resetDataView();
		initTitleInfo(instance.getName(), instance.getAccountUnit(),
				instance.getUnit(), instance.getPrice(),
				instance.getAdditionPrice(), instance.getNum(),
				instance.isTwoAccount());
		initImageView();
		initTwoAccountView(instance.isTwoAccount(), instance.getAccountNum(),
				instance.getAccountUnit());
		initSpecDetail(instance.getMenuId());
		initMake(instance.getMenuId());
		// Passing isAdd through keeps a new dish from loading saved addition instances.
		if (isAdd) {
			initAddition(instance.getKindMenuId(), instance.getOrderId(),
					instance.getId(), Instance.STATUS_WAIT_SEND,
					Instance.KIND_ADDITION, true);
		} else {
			initAddition(instance.getKindMenuId(), instance.getOrderId(),
					instance.getId(), Instance.STATUS_WAIT_SEND,
					Instance.KIND_ADDITION, false);
		}
		initTaste(instance.getTaste(), instance.getKindMenuId());
		initIsWaiting(instance.getIsWait());
		initIsGivingView(instance.getFee(), instance.getRatioFee());

		// The menu memo line appears only when the menu has a non-blank memo.
		String memo = menu != null ? menu.getMemo() : null;
		if (StringUtils.isNotBlank(memo)) {
			memoTxt.setVisibility(View.VISIBLE);
			memoTxt.setText(memo);
		} else {
			memoTxt.setVisibility(View.GONE);
			memoTxt.setText("");
		}
	}

	private void resetDataView() {
        // isResetNum restarts the working quantity at 1 instead of the dish's saved quantity.
        if (isResetNum) {
            intanceNum = 1;
        } else {
            intanceNum = instance.getNum();
        }
		totalNumTxt.setText("");
		totalPriceTxt.setText("");
		tasteInput.setText("");
	}

	protected void initTitleInfo(String name, String accountUnit, String unit,
			Double price, Double additionPrice, double num, boolean isTwoAccount) {
		this.isTwoAccount = isTwoAccount;
		oldPrice = price;
		setTitle(name);

		// The addition price is added only when the dish has a positive quantity and a positive
		// base price; for example, price 20, additionPrice 5 and num 2 show 25.0 followed by the
		// currency string. Otherwise updatePrice(0) just writes the base price.
		if (additionPrice != null && num > 0 && oldPrice > 0) {
			updatePrice(additionPrice);
		} else {
			updatePrice(Double.valueOf(0));
		}
		// Weighed (two-account) dishes show the price per account unit; others show it per buy
		// unit.
		if (isTwoAccount) {
			unitTxt.setText("/" + accountUnit);
		} else {
			unitTxt.setText("/" + unit);
		}
		totalNumTxt.setText(ConvertUtils.toString2(Double.valueOf(num)));
		totalUnitTxt.setText(unit);
	}

	protected void initTwoAccountView(boolean isTwoAccount, Double accountNum,
			String unit) {
		// Hidden first so a reused view does not keep the weight row from a previous weighed dish.
		weightLayout.setVisibility(View.GONE);
		if (isTwoAccount) {
			weightLayout.setVisibility(View.VISIBLE);
			weightTxt.setText(ConvertUtils.toString(accountNum));
			weightUnitTxt.setText(unit);
		}
	}

	/**
	 * Rebuilds the spec chips from the cache and preselects the one whose spec item id equals the
	 * instance's specDetailId; with no specs the section stays hidden and the map empty.
	 */
	protected void initSpecDetail(String menuId) {
		specLayout.setVisibility(View.GONE);
		specFlow.removeAllViews();
		specItemMap.clear();
		List<SpecDetailVO> specDetailVOs = cacheService.getSpecDetailVO(menuId);
		if (specDetailVOs != null && !specDetailVOs.isEmpty()) {
			specLayout.setVisibility(View.VISIBLE);	
		} else {
			return;
		}
		SpecItem specItem;
		SpecDetailVO specDetailVO;
		for (int i = 0; i < specDetailVOs.size(); i++) {
			specDetailVO = specDetailVOs.get(i);
			specItem = new SpecItem(application, inflater, context);
			specItem.initDataItem(specDetailVO, menu);
			if (specDetailVO.getMenuSpecDetail().getSpecItemId()
					.equals(instance.getSpecDetailId())) {
				specItem.setSelect(true);
			}
			specFlow.addView(specItem.getView());
			specItemMap.put(specDetailVO.getMenuSpecDetail().getSpecItemId(),
					specItem);
		}
	}

	/**
	 * Rebuilds the make chips the same way, preselecting by matching the make id with
	 * instance.getMakeId(); each MakeItem gets this view for its callbacks.
	 */
	protected void initMake(String menuId) {
		makeLayout.setVisibility(View.GONE);
		makeFlow.removeAllViews();
		makeItemMap.clear();
		List<MakeVO> makeVOs = cacheService.getMakeVO(menuId);
		if (makeVOs != null && !makeVOs.isEmpty()) {
			makeLayout.setVisibility(View.VISIBLE);	
		} else {
			return;
		}
		MakeItem makeItem;
		MakeVO makeVO;
		for (int i = 0; i < makeVOs.size(); i++) {
			makeVO = makeVOs.get(i);
			makeItem = new MakeItem(application, inflater, context);
			makeItem.initDataView(makeVO, menu, this);
			if (makeVO.getMake().getId().equals(instance.getMakeId())) {
				makeItem.setSelect(true);
			}
			makeFlow.addView(makeItem.getView());
			makeItemMap.put(makeVO.getMake().getId(), makeItem);
		}
	}

	protected void initAddition(String kindMenuId, String orderId,
			String instanceId, Short status, Short kind, boolean isAdd) {
		// All addition state is cleared before reloading, so nothing carries over from the
		// previous dish.
		additions.clear();
		additionInstances.clear();
		oldAdditions.clear();
		additionLayout.setVisibility(View.GONE);
		additionContainer.removeAllViews();
		additionMap.clear();
		List<KindMenu> additionKindMenus = cacheService
				.getAdditionalKindMenusByKindMenuId(kindMenuId);
		// For an existing dish, loads the saved addition instances under this order and instance
		// id with the given status and kind, and keys them by menu id. This happens even when no
		// addition sections exist, so removeAdditions may still cancel them later.
		if (!isAdd) {
			List<Instance> instances = instanceService.getInstances(orderId,
					instanceId, status, kind);
			if (instances != null && !instances.isEmpty()) {
				for (Instance instance : instances) {
					additions.put(instance.getMenuId(), instance.getNum());
					oldAdditions.put(instance.getMenuId(), instance.getNum());
					additionInstances.put(instance.getMenuId(), instance);
				}
			}
		}
		if (additionKindMenus != null && !additionKindMenus.isEmpty()) {
			additionLayout.setVisibility(View.VISIBLE);	
		} else {
			return;
		}
		KindMenu kindMenu;
		AdditionTitleItem additionTitleItem;
		FlowLayout flowLayout;
		// Each addition kind gets a title row and its own FlowLayout of items added to
		// additionContainer.
		for (int i = 0; i < additionKindMenus.size(); i++) {
			kindMenu = additionKindMenus.get(i);
			additionTitleItem = new AdditionTitleItem(platform, context,
					inflater);
			additionTitleItem.initDataItem(kindMenu.getName());
			additionContainer.addView(additionTitleItem.getItemView());
			flowLayout = new FlowLayout(application);
			AdditionItem additionItem;
			List<Menu> additionMenus = cacheService
					.getAdditionalMenubyAdditionId(kindMenu.getId());
			if (additionMenus != null && !additionMenus.isEmpty()) {
				for (Menu menu : additionMenus) {
					additionItem = new AdditionItem(application, inflater,
							context, viewModule);
					// Sets the quantity on the Menu returned by the cache before binding: the
					// saved quantity when one exists, otherwise 0.
					if (additions.containsKey(menu.getId())) {
						menu.setNum(additions.get(menu.getId()));
					} else {
						menu.setNum(0d);
					}
					additionItem.initDataView(menu, this);
					flowLayout.addView(additionItem.getView());
					additionMap.put(menu.getId(), additionItem);
				}
			}
			additionContainer.addView(flowLayout);
		}
	}

	protected void initTaste(String tasteStr, String kindMenuId) {
		selectTaste.clear();
		tasteItemMap.clear();
		tasteContainer.removeAllViews();
		// Example: "mild,no ice,less salt" splits into three tokens. The preset widgets are built
		// next, and the last token is then handled as free text when it matches no preset name.
		List<String> tempLists = new ArrayList<String>();
		String tempTaste = tasteStr;
		if (StringUtils.isNotBlank(tempTaste)) {
			if (tempTaste.indexOf(",") != -1) {
				String[] split = tempTaste.split(",");
				for (String alist : split) {
					tempLists.add(alist);
				}
			} else {
				tempLists = new ArrayList<String>();
				tempLists.add(tempTaste);
			}
			// From here selectTaste and tempLists are the same list, so the later
			// selectTaste.remove also shortens tempLists; List.remove(Object) drops the first
			// equal token.
			selectTaste = tempLists;
		}
		List<KindTaste> kindTastes = cacheService
				.getKindTasteByKindMenuId(kindMenuId);
		TasteItem tasteItem;
		AdditionTitleItem tasteTitleItem;
		FlowLayout flowLayout;
		KindTaste kindTaste;
		Taste taste;
		if (kindTastes != null && !kindTastes.isEmpty()) {
			for (int i = 0; i < kindTastes.size(); i++) {
				kindTaste = kindTastes.get(i);
				tasteTitleItem = new AdditionTitleItem(platform, context,
						inflater);
				tasteTitleItem.initDataItem(kindTaste.getName());
				tasteContainer.addView(tasteTitleItem.getItemView());
				flowLayout = new FlowLayout(application);
				List<Taste> tastes = cacheService.getTasteByKindTasteId(kindTaste.getId());
				if (tastes != null && !tastes.isEmpty()) {
					for (Taste tasteOfKind : tastes) {
						tasteItem = new TasteItem(application, inflater,
								context);
						tasteItem.initDataView(tasteOfKind, this);
						flowLayout.addView(tasteItem.getView());
						tasteItemMap.put(tasteOfKind.getName(), tasteItem);
					}
				}
				tasteContainer.addView(flowLayout);
			}
		}

		// Tastes stored under kind id "-1" are shown in one extra section titled with the "other"
		// string.
		List<Taste> otherTastes = cacheService.getTasteByKindTasteId("-1");
		if (otherTastes != null && !otherTastes.isEmpty()) {
			tasteTitleItem = new AdditionTitleItem(platform, context, inflater);
			tasteTitleItem.initDataItem(context.getString(R.string.other));
			tasteContainer.addView(tasteTitleItem.getItemView());
			flowLayout = new FlowLayout(application);
			for (int i = 0; i < otherTastes.size(); i++) {
				taste = otherTastes.get(i);
				tasteItem = new TasteItem(application, inflater, context);
				tasteItem.initDataView(taste, this);
				flowLayout.addView(tasteItem.getView());
				tasteItemMap.put(taste.getName(), tasteItem);
			}
			tasteContainer.addView(flowLayout);
		}
		if (tempLists != null && !tempLists.isEmpty()) {
			if (!tasteItemMap.isEmpty()) {
				// When the last token is not a preset, it goes into tasteInput with the cursor at
				// its end and leaves the preset selection list. Non-final tokens that match no
				// preset stay in selectTaste with no widget, so getTaste writes them back out.
				if (!tasteItemMap
						.containsKey(tempLists.get(tempLists.size() - 1))) {
					tasteInput.setText(tempLists.get(tempLists.size() - 1));
					if (StringUtils.isNotBlank(tempLists.get(tempLists.size() - 1))) {
						tasteInput.setSelection(tempLists
								.get(tempLists.size() - 1).length());
					}
					selectTaste.remove(tempLists.get(tempLists.size() - 1));
				} else {
					tasteInput.setText(null);
				}

				// Marks every token that matches a preset name as selected; the names are already
				// in selectTaste.
				for (int i = 0; i < tempLists.size(); i++) {
					if (tasteItemMap.containsKey(tempLists.get(i))) {
						tasteItemMap.get(tempLists.get(i)).setSelect(true);
					}
				}
			} else {
				// With no preset tastes at all, only the last token goes into the input; the
				// earlier tokens remain in selectTaste and are written back by getTaste.
				tasteInput.setText(tempLists.get(tempLists.size() - 1));
				if (StringUtils.isNotBlank(tempLists.get(tempLists.size() - 1))) {
					tasteInput.setSelection(tempLists
							.get(tempLists.size() - 1).length());
				}
				selectTaste.remove(tempLists.get(tempLists.size() - 1));
			}
		} else {
			tasteInput.setText(null);
		}
	}

	public void initIsWaiting(Short isWait) {
		// Only Base.TRUE checks the box; null or any other value unchecks it.
		if (Base.TRUE.equals(isWait)) {
			isWaitingCtv.setChecked(true);
		} else {
			isWaitingCtv.setChecked(false);
		}
	}

	protected void initIsGivingView(Double fee, Double ratioFee) {
		isGiveCtv.setVisibility(View.GONE);
		isGiveCtv.setChecked(false);
		// The gift box is shown only when the menu allows giving, and it starts checked only when
		// both fee and ratioFee are non-null and zero.
		if (menu != null && Base.TRUE.equals(menu.getIsGive())) {
			isGiveCtv.setVisibility(View.VISIBLE);
			if (fee != null && NumberUtils.isZero(fee) && ratioFee != null
					&& NumberUtils.isZero(ratioFee)) {
				isGiveCtv.setChecked(true);
			}
		}
	}

	private void initImageView() {
		imgContainer.removeAllViews();
		List<ImageData> imageDatas = cacheService.getMenuDetailImageByMenuId(instance.getMenuId());
		if (imageDatas != null && !imageDatas.isEmpty()) {
			for (ImageData imageData : imageDatas) {
				// The URL is formatted before the null and empty checks, but it is only loaded
				// when both server and path are non-empty.
				String imgUrl = String.format("http://%s/upload_files/%s",
						imageData.getServer(), imageData.getPath());
				if (imageData.getServer() != null
						&& imageData.getPath() != null
						&& !imageData.getServer().isEmpty()
						&& !imageData.getPath().isEmpty()) {
					ImageView imageView = initImageSize();
					imgContainer.addView(imageView);
					// Each image gets its own sized ImageView and is loaded asynchronously by
					// Glide through GlideCircleTransform in ROUND mode.
					Glide.with(context).load(imgUrl).transform(new BitmapTransformation[] { new GlideCircleTransform(context,
							2, GlideCircleTransform.GlideTransType.ROUND) }).into(imageView);
				}
			}
		}
	}

	public void setSelectSpec(SpecDetailVO specDetailVO) {
		// Ignored until the spec map is built and an instance is set.
		if (specItemMap == null || specItemMap.isEmpty() || instance == null) {
			return;
		}
		// Exactly the items whose spec item id matches are shown selected, then the spec id, name,
		// price scale and price mode are copied onto the instance.
		for (SpecItem specItem : specItemMap.values()) {
			if (specDetailVO.getMenuSpecDetail().getSpecItemId()
					.equals(specItem.getSpecDetailVO().getMenuSpecDetail().getSpecItemId())) {
				specItem.setSelect(true);
			} else {
				specItem.setSelect(false);
			}
		}
		instance.setSpecDetailId(specDetailVO.getMenuSpecDetail().getSpecItemId());		
		instance.setSpecDetailName(specDetailVO.getSpecDetail().getName());
		instance.setSpecDetailPrice(specDetailVO.getMenuSpecDetail().getPriceScale());
		instance.setSpecPriceMode(specDetailVO.getMenuSpecDetail().getPriceMode());
	}

	public void setMake(MakeVO makeVO) {
		// Same pattern as setSelectSpec: the matching make is marked selected by make id, then the
		// menu-make id, price and price mode and the make name are copied onto the instance.
		if (makeItemMap == null || makeItemMap.isEmpty() || instance == null) {
			return;
		}
		for (MakeItem makeItem : makeItemMap.values()) {
			if (makeVO.getMake().getId()
					.equals(makeItem.getMakeVO().getMake().getId())) {
				makeItem.setSelect(true);
			} else {
				makeItem.setSelect(false);
			}
		}
		
		instance.setMakeId(makeVO.getMenuMake().getMakeId());
		instance.setMakeName(makeVO.getMake().getName());
		instance.setMakePrice(makeVO.getMenuMake().getMakePrice());
		instance.setMakePriceMode(makeVO.getMenuMake().getMakePriceMode());

	}

	public void refreshAddition(Menu menu) {
		// Rebinds the widget for that menu id with the updated Menu; ids without a widget are
		// ignored.
		if (additionMap == null || additionMap.isEmpty()
				|| additionMap.get(menu.getId()) == null) {
			return;
		}
		AdditionItem additionItem = additionMap.get(menu.getId());
		additionItem.initDataView(menu, this);
	}

	public void setTaste(TasteItem tasteItem) {
		if (tasteItem != null) {
			// Toggles the taste's name in selectTaste and mirrors the result on the widget; a
			// taste with no data is just shown unselected.
			if (selectTaste != null && tasteItem.getTaste() != null) {
				if (selectTaste.contains(tasteItem.getTaste().getName())) {
					selectTaste.remove(tasteItem.getTaste().getName());
					tasteItem.setSelect(false);
				} else {
					selectTaste.add(tasteItem.getTaste().getName());
					tasteItem.setSelect(true);
				}
			} else {
				tasteItem.setSelect(false);
			}
		}
	}

	public String getTaste() {
		StringBuffer sb = new StringBuffer();
		String taste;
		// Joins selected preset names with commas and puts non-blank free text last. Example:
		// [mild, no ice] plus "less salt" gives "mild,no ice,less salt"; a blank input gives
		// "mild,no ice"; nothing selected gives just the text, or "". A comma inside the free text
		// splits it into several tokens when initTaste reads it back.
		if (selectTaste != null && !selectTaste.isEmpty()) {
			if (StringUtils.isNotBlank(tasteInput.getText().toString())) {
				for (String s : selectTaste) {
					taste = s;
					sb.append(taste).append(",");
				}
				sb.append(tasteInput.getText().toString());
			} else {
				for (int i = 0; i < selectTaste.size(); i++) {
					taste = selectTaste.get(i);
					if (i == (selectTaste.size() - 1)) {
						sb.append(taste);
					} else {
						sb.append(taste).append(",");
					}
				}
			}
		} else {
			if (StringUtils.isNotBlank(tasteInput.getText().toString())) {
				sb.append(tasteInput.getText().toString());
			}
		}
		return sb.toString();
	}

	private void setNum(double num) {
		// Only the text is updated; intanceNum is re-read from the text on the next minus or plus
		// press.
		String s=ConvertUtils.toString2(num);
		totalNumTxt.setText("" + s);
	}

	protected void updatePrice(Double price) {
		// Does nothing before initTitleInfo has set a base price.
		if (oldPrice == null) {
			return;
		}
		// Adds to oldPrice cumulatively, so each call stacks; weighed dishes and non-positive
		// prices are never changed. The text uses the Double's default form, for example "25.0"
		// plus the currency string.
		if (!isTwoAccount && price != null && oldPrice > 0) {
			oldPrice = oldPrice + price;
		}
		priceTxt.setText(oldPrice + context.getString(R.string.yuan));
	}

	protected Instance newMenuInstance(Menu menu, String opUserId,
			String orderId, String instanceId) {
		// Builds a new addition instance parented to instanceId: wait-send status, KIND_ADDITION,
		// accountNum 1, and the quantity taken from the menu.
		Instance instance = new Instance();
		instance.setKindMenuId(menu.getKindMenuId());
		instance.setMenuId(menu.getId());
		instance.setName(menu.getName());
		instance.setUnit(menu.getBuyAccount());
		instance.setAccountUnit(menu.getAccount());
		instance.setPrice(menu.getPrice());
		instance.setMemberPrice(menu.getMemberPrice());
		instance.setIsBackAuth(menu.getIsBackAuth());
		instance.setIsRatio(menu.getIsRatio());
		instance.setNum(menu.getNum());
		instance.setAccountNum(1d);
		instance.setIsWait(Base.FALSE);
		instance.setStatus(Instance.STATUS_WAIT_SEND);
		instance.setOpUserId(opUserId);
		instance.setOrderId(orderId);
		instance.setKind(Instance.KIND_ADDITION);
		instance.setParentId(instanceId);
		// The activity's current order and seat, when present, take precedence over the orderId
		// argument.
		if(context.getCurrentOrder()!=null){
			instance.setOrderId(context.getCurrentOrder().getId());
		}
		if(context.getCurrentSeat()!=null){
			instance.setSeatId(context.getCurrentSeat().getId());
		}
		return instance;
	}

	protected List<Instance> getAdditions(String opUserId, String orderId,
			String instanceId) {
		// Returns null when there is no order id; otherwise a list, possibly empty.
		if (StringUtils.isBlank(orderId)) {
			return null;
		}
		Menu menu;
		Instance instance;
		List<Instance> instances = new ArrayList<Instance>();
		// Example: saved {A:1, B:2}, now A selected at 1 and C selected at 1. A is unchanged, so
		// it is not returned but is removed from additionInstances; C is returned as a new
		// instance; B stays behind for removeAdditions to cancel. An unselected saved addition is
		// always left for cancelling.
		for (AdditionItem additionItem : additionMap.values()) {
			if (additionItem.isSelect()) {
				menu = additionItem.getMenu();
				if (menu != null) {
					if (additionInstances.get(menu.getId()) != null) {
						instance = additionInstances.get(menu.getId());
						instance.setNum(menu.getNum());
						if (!oldAdditions.isEmpty()
								&& !instance.getNum().equals(
										oldAdditions.get(menu.getId()))) {
							instances.add(instance);
						}
						additionInstances.remove(menu.getId());
					} else {
						instances.add(newMenuInstance(menu, opUserId, orderId,
								instanceId));
					}
				}
			}
		}
		return instances;
	}

	protected void saveAdditions(String opUserId, String orderId, boolean isLimit,
			String instanceId) {
		// Must run before removeAdditions, because getAdditions removes the still-selected entries
		// from additionInstances.
		List<Instance> instances = getAdditions(opUserId, orderId, instanceId);
		instanceService.addInstance(instances, isLimit, opUserId);
	}

	protected void removeAdditions(String opUserId) {
		if (additionInstances == null || additionInstances.isEmpty()) {
			return;
		}
		List<Instance> instances = new ArrayList<Instance>();
		// Every saved addition not claimed by getAdditions is cancelled in a single call.
		for (Instance in : additionInstances.values()) {
			instances.add(in);
		}
		instanceService.cancelInstances(instances, null, opUserId);
	}

	protected boolean finishSetOrderNum() {
		boolean result = false;
		double num;
		try {
			// Blank text and text that cannot be parsed each show a toast and return false, so the
			// save chain stops without an exception.
			num = getIntegerNum(totalNumTxt);
		} catch (InputException e) {
			toastBox.show(context.getString(R.string.num_empty_tip));
			return result;
		} catch (NumberFormatException e) {
			toastBox.show(context.getString(R.string.input_legal_num_tip));
			return result;
		}
		// Zero only shows a toast. A number that is too large or below the menu's start number
		// throws instead, and finishOrderInstance passes that to exceptionHandler.
		if (NumberUtils.isZero(num)) {
			toastBox.show(context.getString(R.string.num_zero_tip));
		} else if (NumberUtils.isNumOverLarge(num)) {
			throw new BizException(String.format(
					context.getString(R.string.num_over_tip),
					NumberUtils.getMaxNum()));
		} else {
			if (menuProp != null && menuProp.getStartNum() != null
					&& num < menuProp.getStartNum().intValue()) {
				String startNumTip = context.getString(
						R.string.can_not_less_start_num,
						menuProp.getStartNum());
				throw new BizValidateException(startNumTip);
			}
			// Both quantities are set to the count; for a weighed dish, finishSetOrderWeight then
			// overwrites accountNum with the weight.
			instance.setNum(num);
			instance.setAccountNum(num);
			result = true;
		}
		return result;
	}

	protected boolean finishSetOrderWeight() {
		boolean result = false;
		// Only weighed dishes read the weight field; a blank, unparsable or zero weight shows a
		// toast and returns false, and an oversized weight throws.
		if (instance.isTwoAccount()) {
			// 过斤标识
			double weight;
			try {
				weight = getNum(weightTxt);
			} catch (InputException e) {
				toastBox.show(context.getString(R.string.weight_empty_tip));
				return result;
			} catch (NumberFormatException e) {
				toastBox.show(context.getString(R.string.input_legal_num_tip));
				return result;
			}
			if (NumberUtils.isZero(weight)) {
				toastBox.show(context.getString(R.string.weight_zero_tip));
				return result;
			} else if (NumberUtils.isNumOverLarge(weight)) {
				throw new BizException(String.format(
						context.getString(R.string.weight_over_tip),
						NumberUtils.getMaxNum()));
			}
			instance.setAccountNum(weight);
		}
		return true;
	}

	protected boolean finishSetExtraInfo() {
		try {
			// Converts the waiting checkbox into Base.TRUE or Base.FALSE on the instance.
			if (isWaitingCtv.isChecked()) {
				instance.setIsWait(Base.TRUE);
			} else {
				instance.setIsWait(Base.FALSE);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	protected boolean finishTaste() {
		// A blank taste is stored as null rather than an empty string.
		if (StringUtils.isNotBlank(getTaste())) {
			instance.setTaste(getTaste());
		} else {
			instance.setTaste(null);
		}
		return true;
	}

	private boolean finishExtraInfo() {
		// Runs first in the save chain: if the menu has specs or makes, the dish must have one
		// selected, otherwise a BizException with a prompt stops the save.
		List<SpecDetailVO> specDetailVOs = cacheService
				.getSpecDetailVO(menu.getId());
		if (specDetailVOs != null && specDetailVOs.size() > 0
				&& StringUtils.isBlank(instance.getSpecDetailId())) {
			throw new BizException("请选择规格");
		}
		List<MakeVO> makeVOs = cacheService.getMakeVO(menu.getId());
		if (makeVOs != null && makeVOs.size() > 0
				&& StringUtils.isBlank(instance.getMakeId())) {
			throw new BizException("请选择做法");
		}
		return true;
	}

	public double getNum(TextView numtxt) throws InputException,
			NumberFormatException {
		// Blank text throws InputException; a lone "." ends in NumberFormatException, which
		// callers turn into a toast.
		if (!StringUtils.isNotBlank(numtxt.getText())) {
			throw new InputException();
		} else if (".".equals(numtxt.getText())) {
			throw new NumberFormatException();
		} else {
			return Double.parseDouble(String.valueOf(numtxt.getText()));
		}
	}

	public Double getIntegerNum(TextView numtxt) throws InputException {
		// Parses with Double.parseDouble, so fractions such as 1.5 pass; bad text throws an
		// unchecked NumberFormatException.
		if (!StringUtils.isNotBlank(numtxt.getText().toString())) {
			throw new InputException();
		} else {
			return Double.parseDouble(String.valueOf(numtxt.getText()));
		}
	}

	public void finishOrderInstance() {
		try {
			// The && chain runs in order and stops at the first false or thrown step; every step
			// before the saving writes its part into instance.
			if (finishExtraInfo() && finishTaste() && finishSetExtraInfo()
					&& finishSetOrderNum() && finishSetOrderWeight()
					&& finishIsAddition()) {
				boolean isGive = isGiveCtv.isChecked();
				Instance inst;
				// A new dish is added and the field is replaced by the returned instance, so its
				// id becomes the parent of the saved additions.
				if (isAdd) {
					inst = instanceService.addInstance(instance, false,
							platform.getOpUserId(), isGive,
							Instance.KIND_NORMAL);
					instance=inst;
					saveAdditions(inst.getOpUserId(), context.getCurrentOrder().getId(),
								false, instance.getId());
				} else {
					// An existing dish is updated in one call with the form's details, then its
					// additions are saved and leftovers cancelled, in that order.
					instanceService.updateInstanceWithDetail(instance.getId(),
							instance.getNum(),
							instance.getAccountNum(),
							instance.getMakeId(), instance.getMakeName(),
							instance.getSpecDetailId(), instance.getTaste(),
							false, isGive, platform.getOpUserId(),
							instance.getIsWait(), instance.getHasAddition());

					saveAdditions(platform.getOpUserId(),
							context.getCurrentOrder().getId(), false,
							instance.getId());
					removeAdditions(platform.getOpUserId());
				}

				// The view is left only after every step succeeded; a failure keeps the form open.
				goBack();
			}
		} catch (Exception e) {
			exceptionHandler.handlerException(e);
		}
	}

	private ImageView initImageSize() {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int imageWidth;
		// Width is the shorter screen side minus 10dp and height is two thirds of it; for example,
		// 1080x1920 at density 3 gives 1050 by 700.
		if (screenWidth > screenHeight) {
			imageWidth = (int) (screenHeight - 10 * dm.density);
		} else {
			imageWidth = (int) (screenWidth - 10 * dm.density);
		}
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imageWidth, imageWidth * 2 / 3);
		imageView.setLayoutParams(layoutParams);

		return imageView;
	}

	protected void movePageTop() {
		// Moves focus onto the price text so no input keeps it; the scroll is posted so it runs
		// after pending layout.
		priceTxt.setFocusable(true);
		priceTxt.setFocusableInTouchMode(true);
		priceTxt.requestFocus();
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});

	}

	protected boolean finishIsAddition() {
		// HasAddition is TRUE when any addition widget is selected and FALSE otherwise; this step
		// always returns true.
		boolean isAddition = hasAdditions();
		if (isAddition) {
			instance.setHasAddition(Base.TRUE);
		} else {
			instance.setHasAddition(Base.FALSE);
		}
		return true;
	}

	protected boolean hasAdditions() {
		boolean found = false;
		for (AdditionItem additionItem : additionMap.values()) {
			if (additionItem.isSelect()) {
				found = true;
				break;
			}
		}
		return found;
	}

	private void ScrollToPosition(final int position) {
		// Posted so the scroll happens after layout; position 0 uses fullScroll to reach the very
		// top.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				if (position == 0) {
					scrollView.fullScroll(ScrollView.FOCUS_UP);
				} else {
					scrollView.scrollTo(0, position);
				}
			}
		});
	}

	@Override
	public void permissionValidated(String opUserId, String permission) {
		// "INSTANCEGIVE" checks the gift box; "INSTANCEGET" hides the keyboard and runs the full
		// save; other permissions are ignored.
		if ("INSTANCEGIVE".equals(permission)) {
			isGiveCtv.toggle();
		} else if ("INSTANCEGET".equals(permission)) {
			SystemUtil.hideKeyboard(context, weightTxt);
			finishOrderInstance();
		}
	}
}
