/*
 * Builds the order screens into one module container and switches which of them is visible. The
 * constructor inflates the module layout and creates the child screens, each given the shared
 * container and this module. showView first hides every child through resetView, then shows the
 * screen or screens for the requested index and marks one as the activity's current view.
 * Code-based operations are passed to the seat list or order confirmation screen. currentView and
 * seatViewIndex hold the last requested index and the last seat screen index.
 */
package com.elnolin.firewaiter.module;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.order.AddCustomMenuView;
import com.elnolin.firewaiter.order.AddSuitInstanceView;
import com.elnolin.firewaiter.order.BackInstanceView;
import com.elnolin.firewaiter.order.BackSuitInstanceView;
import com.elnolin.firewaiter.order.ComfirmOrderView;
import com.elnolin.firewaiter.order.DoFailView;
import com.elnolin.firewaiter.order.EditPriceView;
import com.elnolin.firewaiter.order.EditSuitInstanceView;
import com.elnolin.firewaiter.order.EditWeightView;
import com.elnolin.firewaiter.order.MenuBookView;
import com.elnolin.firewaiter.order.MenuDetailView;
import com.elnolin.firewaiter.order.OpenOrderView;
import com.elnolin.firewaiter.order.OperateOrderView;
import com.elnolin.firewaiter.order.OrderBillView;
import com.elnolin.firewaiter.order.OrderCodeView;
import com.elnolin.firewaiter.order.OrderInstanceView;
import com.elnolin.firewaiter.order.OrderMemoView;
import com.elnolin.firewaiter.order.OrderMoreView;
import com.elnolin.firewaiter.order.OrderUpdateSeatView;
import com.elnolin.firewaiter.order.PromotionView;
import com.elnolin.firewaiter.order.QuickShopView;
import com.elnolin.firewaiter.order.RemoveOrderView;
import com.elnolin.firewaiter.order.SeatOpeateView;
import com.elnolin.firewaiter.order.SeatSearchView;
import com.elnolin.firewaiter.order.SeatView;
import com.elnolin.firewaiter.order.ShoppingCarView;
import com.elnolin.firewaiter.order.SuitChildInstanceDetailView;
import com.elnolin.firewaiter.order.SuitInstanceDetail;
import com.elnolin.firewaiter.order.WorkShopView;
import com.elnolin.firewaiter.order.item.AdditionBoxView;

import org.apache.commons.lang3.StringUtils;

public class OrderModule implements IViewModule {

	/**
	 * Child screens of the order module; all but addCustomMenuView are created in initMainView,
	 * and addCustomMenuView stays null until ADD_CUSTOM_MENU_VIEW is first shown.
	 */
	private AddCustomMenuView		addCustomMenuView;
	private AdditionBoxView		additionBoxView;
	private BackInstanceView		backInstanceView;
	private BackSuitInstanceView	backSuitInstanceView;
	private ComfirmOrderView		comfirmOrderView;
	private DoFailView				doFailView;
	private EditPriceView			editPriceView;
	private EditSuitInstanceView	editSuitInstanceView;
	private EditWeightView			editWeightView;
	private MenuBookView			menuBookView;
	private MenuDetailView			menuDetailView;
	private OpenOrderView			openOrderView;
	private OperateOrderView		operateOrderView;
	private OrderBillView			orderBillView;
	private OrderCodeView			orderCodeView;
	private OrderInstanceView		orderInstanceView;
	private OrderMemoView			orderMemoView;
	private OrderMoreView			orderMoreView;
	private OrderUpdateSeatView	orderUpdateSeatView;
	private PromotionView			promotionView;
	private QuickShopView			quickShopView;
	private RemoveOrderView		removeOrderView;
	private SeatOpeateView			seatOpeateView;
	private SeatView				seatView;
	private ShoppingCarView			shoppingCarView;
	private SuitChildInstanceDetailView	suitChildInstanceDetail;
	private SuitInstanceDetail		suitInstanceDetailView;
	private WorkShopView			workShopView;
	private SeatSearchView			seatSearchView;

	/**
	 * Taken from the platform in the constructor; receives anything thrown while showView switches
	 * screens.
	 */
	private IExceptionHandler exceptionHandler;

	private FireWaiterApplication	application;
	private Platform				platform;
	private MainActivity			context;
	private LayoutInflater			inflater;

	/**
	 * Root view inflated from order_module_view; setVisibility shows or hides the whole module
	 * through it.
	 */
	private View					moduleView;
	/**
	 * Parent container handed to every child screen, so the children are stacked in it and
	 * visibility decides what is seen.
	 */
	private FrameLayout				moduleContainer;
	private FrameLayout				mainContainer;

	/**
	 * Last index passed to showView, starting at WORK_SHOP_VIEW before any call.
	 */
	private short					currentView	= IViewModule.WORK_SHOP_VIEW;
	
	/**
	 * Holds SEAT_VIEW or SEAT_SEARCH_VIEW, whichever of the two seat screens showView displayed
	 * last.
	 */
	private short seatViewIndex = IViewModule.SEAT_VIEW;

	/**
	 * Fields are assigned before init because initMainView needs the inflater, containers,
	 * application and activity, and the module is registered with the UiProvider before its
	 * screens exist.
	 */
	public OrderModule(FireWaiterApplication application, Platform platform, MainActivity context, LayoutInflater inflater,
			FrameLayout mainContainer) {
		this.application = application;
		this.platform = platform;
		this.context = context;
		this.inflater = inflater;
		this.mainContainer = mainContainer;
		this.exceptionHandler=platform.getExceptionHandler();
		this.application.getUiProvider().regist(this);
		init();
	}

	@Override
	public void init() {
		initMainView();
	}

	@Override
	public void initMainView() {
		// Inflated with a null root and then attached by hand to mainContainer.
		moduleView = inflater.inflate(R.layout.order_module_view, null);
		mainContainer.addView(moduleView);
		// Every child screen below is built into this container, so it must be found before any of
		// them is created.
		moduleContainer = (FrameLayout) moduleView.findViewById(R.id.module_container);
		// 餐台列表显示页
		seatView = new SeatView(application, inflater, context, moduleContainer, this);
		// 开台页
		openOrderView = new OpenOrderView(application, inflater, context, moduleContainer, this);
		// 点菜页 MenuBookView
		// 购物车页 shoppingCarView
		// 菜品详情页 menuDetailView
		// 购物车详细页 orderBillView
		// 更多操作页 orderMoreView
		menuBookView = new MenuBookView(application, inflater, context, moduleContainer, this);
		shoppingCarView = new ShoppingCarView(application, inflater, context, moduleContainer, this);
		menuDetailView = new MenuDetailView(application, inflater, context, moduleContainer, this);
		orderBillView = new OrderBillView(application, inflater, context, moduleContainer, this);
		orderMoreView = new OrderMoreView(application, inflater, context, moduleContainer, this);
		// Takes the container before the activity, in the reverse order of the other screen
		// constructors.
		additionBoxView = new AdditionBoxView(application, inflater, moduleContainer, context,this);
		comfirmOrderView = new ComfirmOrderView(application, inflater, context, moduleContainer, this);
		operateOrderView = new OperateOrderView(application, inflater, context, moduleContainer, this);
		orderMemoView = new OrderMemoView(application, inflater, context, moduleContainer, this);
		editPriceView = new EditPriceView(application, inflater, context, moduleContainer, this);
		editWeightView = new EditWeightView(application, inflater, context, moduleContainer, this);
		backInstanceView = new BackInstanceView(application, inflater, context, moduleContainer, this);
		removeOrderView = new RemoveOrderView(application, inflater, context, moduleContainer, this);
		orderCodeView = new OrderCodeView(application, inflater, context, moduleContainer, this);
		orderInstanceView = new OrderInstanceView(application, inflater, context, moduleContainer, this);
		orderUpdateSeatView = new OrderUpdateSeatView(application, inflater, context, moduleContainer, this);
		seatOpeateView = new SeatOpeateView(application, inflater, context, moduleContainer, this);
		doFailView = new DoFailView(application, inflater, context, moduleContainer, this);
		promotionView = new PromotionView(application, inflater, context, moduleContainer, this);
		addSuitInstanceView = new AddSuitInstanceView(application, inflater, context, moduleContainer, this);
		// addSuitInstanceView is created here even though its field is declared near the end of
		// the class.
		suitInstanceDetailView=new SuitInstanceDetail(application, inflater, context, moduleContainer, this);
		suitChildInstanceDetail= new SuitChildInstanceDetailView(application, inflater, context, moduleContainer, this);
		editSuitInstanceView=new EditSuitInstanceView(application, inflater, context, moduleContainer, this);
		backSuitInstanceView=new BackSuitInstanceView(application,inflater,context,moduleContainer,this);
		/*
		 * 餐厅动态菜单
		 */
		workShopView = new  WorkShopView(application,inflater,context,moduleContainer,this,MainActivity.ORDER_MODULE);
		/*
		 * 快餐动态菜单
		 */
		quickShopView=new QuickShopView(application,inflater,context,moduleContainer,this,MainActivity.ORDER_MODULE);
		/*
		 * 餐台搜索页
		 */
		seatSearchView = new SeatSearchView(application, inflater, context, moduleContainer, this);
	}

	@Override
	public void setVisibility(int visibility) {
		moduleView.setVisibility(visibility);
	}

	@Override
	public synchronized void showView(short viewIndex) {
		// Hides every child first so only the screens chosen below stay visible; an index that
		// matches no branch leaves all of them hidden.
		resetView();
		try {
			// Only SEAT_VIEW and SEAT_SEARCH_VIEW show the navigator; the work shop branch leaves
			// it as it was, and all other branches hide it.
			if (IViewModule.SEAT_VIEW == viewIndex) {
				
				// Recorded so getSeatViewIndex reports that the seat list, not the seat search,
				// was the last seat screen.
				this.setSeatViewIndex(viewIndex);
				
				context.showNavigator();
				context.setCurrentView(seatView);
				seatView.setVisibility(View.VISIBLE);
				seatView.refreshViewData();

			} else if (IViewModule.OPEN_ORDER_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(openOrderView);
				openOrderView.showKeyboard();
				openOrderView.setVisibility(View.VISIBLE);
			} else if (IViewModule.MENU_BOOK_VIEW == viewIndex) {
				context.hideNavigator();
				// Non-null only after ADD_CUSTOM_MENU_VIEW has been shown; its pending instance is
				// moved into the menu book and cleared so a later return does not add it again.
				if (addCustomMenuView != null) {
					menuBookView.addSelfInstance(addCustomMenuView.getInstance());
					addCustomMenuView.clearInstance();
				}
				context.setCurrentView(menuBookView);
				menuBookView.setVisibility(View.VISIBLE);

				// Price and balance are refreshed after the screen is made visible, so they
				// reflect any instance just added above.
				menuBookView.refreshMenuPrice();
				menuBookView.refreshInstanceAndBalance();

			} else if (IViewModule.SHOPPING_CAR_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(shoppingCarView);
				shoppingCarView.setVisibility(View.VISIBLE);
				shoppingCarView.initDataView();
			} else if (IViewModule.MENU_DETAIL_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(menuDetailView);
				menuDetailView.setVisibility(View.VISIBLE);
			} else if (IViewModule.ORDER_BILL_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(orderBillView);
				orderBillView.setVisibility(View.VISIBLE);
			} else if (IViewModule.ORDER_MORE_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(orderMoreView);
				orderMoreView.setVisibility(View.VISIBLE);
			} else if (IViewModule.ADDITION_BOX_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(additionBoxView);
				// The addition box is shown together with the menu detail screen beneath it;
				// ORDER_OPERATE, ORDER_INSTANCE, DO_FAIL and the promotion branches likewise pair
				// two screens, with the second one set as the activity's current view.
				menuDetailView.setVisibility(View.VISIBLE);
				additionBoxView.setVisibility(View.VISIBLE);

			} else if (IViewModule.ORDER_COMFIRM_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(comfirmOrderView);
				comfirmOrderView.setVisibility(View.VISIBLE);
			}
			else if (IViewModule.ORDER_OPERATE_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(operateOrderView);
				orderBillView.setVisibility(View.VISIBLE);
				operateOrderView.setVisibility(View.VISIBLE);
				operateOrderView.initDataView();
			}
			else if (IViewModule.ORDER_MEMO_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(orderMemoView);
				orderMemoView.setVisibility(View.VISIBLE);
			}
			else if (IViewModule.EDIT_PRICE_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(editPriceView);
				editPriceView.setVisibility(View.VISIBLE);
			}
			else if (IViewModule.EDIT_WEIGHT_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(editWeightView);
				editWeightView.setVisibility(View.VISIBLE);
			}
			else if (IViewModule.BACK_INSTANCE_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(backInstanceView);
				backInstanceView.setVisibility(View.VISIBLE);
			}
			else if (IViewModule.REMOVE_ORDER_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(removeOrderView);
				removeOrderView.setVisibility(View.VISIBLE);
			}
			else if (IViewModule.ORDER_CODE_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(orderCodeView);
				orderCodeView.setVisibility(View.VISIBLE);
				orderCodeView.initDataView();
			}
			else if (IViewModule.ORDER_INSTANCE_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(orderInstanceView);
				orderBillView.setVisibility(View.VISIBLE);
				orderInstanceView.setVisibility(View.VISIBLE);
			}
			else if (IViewModule.UPDATE_SEAT_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(orderUpdateSeatView);
				orderUpdateSeatView.setVisibility(View.VISIBLE);
			}
			else if (IViewModule.SEAT_OPEATE_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(seatOpeateView);
				seatOpeateView.setVisibility(View.VISIBLE);
				// Seat operations reuse the order confirmation screen, which resetView set to
				// GONE, as the screen underneath.
				comfirmOrderView.setVisibility(View.VISIBLE);
			}
			else if (IViewModule.DO_FAIL_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(doFailView);
				orderBillView.setVisibility(View.VISIBLE);
				doFailView.setVisibility(View.VISIBLE);
			}
			else if (IViewModule.PROMOTION_OPENORDER_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(promotionView);
				promotionView.setVisibility(View.VISIBLE);
				openOrderView.setVisibility(View.VISIBLE);
			}
			else if (IViewModule.PROMOTION_EDITORDER_VIEW == viewIndex) {
				context.hideNavigator();
				context.setCurrentView(promotionView);
				promotionView.setVisibility(View.VISIBLE);
				comfirmOrderView.setVisibility(View.VISIBLE);
			}
			else if(IViewModule.SUIT_INSTANCE_DETAIL==viewIndex){
				context.hideNavigator(); 
				context.setCurrentView(addSuitInstanceView);
				addSuitInstanceView.setVisibility(View.VISIBLE);
			}
			else if(IViewModule.SUIT_INSTANCE_INTRODUCE==viewIndex){
				context.hideNavigator();
				context.setCurrentView(suitInstanceDetailView);
				suitInstanceDetailView.setVisibility(View.VISIBLE);
			}
			else if(IViewModule.SUIT_CHILD_INSTANCE_DETAIL==viewIndex){
				context.hideNavigator();
				context.setCurrentView(suitChildInstanceDetail);
				suitChildInstanceDetail.setVisibility(View.VISIBLE);
			}
			else if(IViewModule.SUIT_CHILD_INSTANCE_DETAIL_ADDITION_BOX_VIEW==viewIndex){
				context.hideNavigator();
				context.setCurrentView(additionBoxView);
				additionBoxView.setVisibility(View.VISIBLE);
				suitChildInstanceDetail.setVisibility(View.VISIBLE);
			}
			else if(IViewModule.EDIT_SUIT_INSTANCE_VIEW==viewIndex){
				context.hideNavigator();
				context.setCurrentView(editSuitInstanceView);
				editSuitInstanceView.setVisibility(View.VISIBLE);
			}else if(IViewModule.BACK_SUIT_INSTANCE_VIEW==viewIndex){
				context.hideNavigator();
				context.setCurrentView(backSuitInstanceView);
				backSuitInstanceView.setVisibility(View.VISIBLE);
			}
			//餐厅动态菜单 WorkShopView
			else if(IViewModule.WORK_SHOP_VIEW==viewIndex){
				// Data and title are loaded before the screen becomes visible, and the navigator
				// state is not changed here.
				context.setCurrentView(workShopView);
				workShopView.initData();
				workShopView.RefreshTitle();
				workShopView.setVisibility(View.VISIBLE);
			}
			//快餐动态菜单 QuickShopView
			else if(IViewModule.QUICK_SHOP_VIEW==viewIndex){
				context.setCurrentView(quickShopView);
				quickShopView.setVisibility(View.VISIBLE);
				quickShopView.initData();
				context.hideNavigator();
			}
			else if (IViewModule.ADD_CUSTOM_MENU_VIEW == viewIndex) {
				// Created once on first use and reused on later visits.
				if (addCustomMenuView == null) {
					addCustomMenuView = new AddCustomMenuView(application, inflater, context, moduleContainer, this);
				}
				context.setCurrentView(addCustomMenuView);
				// Called with a null first argument and MENU_BOOK_VIEW each time the screen is
				// shown.
				addCustomMenuView.initData(null, IViewModule.MENU_BOOK_VIEW);
				addCustomMenuView.setVisibility(View.VISIBLE);
				context.hideNavigator();
			}
			else if (IViewModule.SEAT_SEARCH_VIEW == viewIndex) {
				this.setSeatViewIndex(viewIndex);
				context.setCurrentView(seatSearchView);
				seatSearchView.setVisibility(View.VISIBLE);
				context.showNavigator();
			}

		} catch (Throwable t) {

			// Any exception from a child screen is passed to the platform handler rather than
			// propagated, so the caller's flow continues.
			exceptionHandler.handlerException(t);
		}

		// Updated even if a branch threw or no branch matched, so currentView always equals the
		// last requested index.
		currentView = viewIndex;
	}

	/**
	 * Screens set to INVISIBLE keep their place in the layout, while comfirmOrderView,
	 * quickShopView, addCustomMenuView and seatSearchView are set to GONE and take no space.
	 */
	private void resetView() {
		seatView.setVisibility(View.INVISIBLE);
		openOrderView.setVisibility(View.INVISIBLE);
		menuBookView.setVisibility(View.INVISIBLE);
		shoppingCarView.setVisibility(View.INVISIBLE);
		menuDetailView.setVisibility(View.INVISIBLE);
		orderBillView.setVisibility(View.INVISIBLE);
		orderMoreView.setVisibility(View.INVISIBLE);
		additionBoxView.setVisibility(View.INVISIBLE);
		comfirmOrderView.setVisibility(View.GONE);
		operateOrderView.setVisibility(View.INVISIBLE);
		orderMemoView.setVisibility(View.INVISIBLE);
		editPriceView.setVisibility(View.INVISIBLE);
		editWeightView.setVisibility(View.INVISIBLE);
		backInstanceView.setVisibility(View.INVISIBLE);
		removeOrderView.setVisibility(View.INVISIBLE);
		orderCodeView.setVisibility(View.INVISIBLE);
		orderInstanceView.setVisibility(View.INVISIBLE);
		orderUpdateSeatView.setVisibility(View.INVISIBLE);
		seatOpeateView.setVisibility(View.INVISIBLE);
		doFailView.setVisibility(View.INVISIBLE);
		promotionView.setVisibility(View.INVISIBLE);
		addSuitInstanceView.setVisibility(View.INVISIBLE);
		suitInstanceDetailView.setVisibility(View.INVISIBLE);
		suitChildInstanceDetail.setVisibility(View.INVISIBLE);
		editSuitInstanceView.setVisibility(View.INVISIBLE);
		backSuitInstanceView.setVisibility(View.INVISIBLE);
		workShopView.setVisibility(View.INVISIBLE);
		quickShopView.setVisibility(View.GONE);
		// Null until the custom menu screen is first requested, so it is checked before use.
		if (addCustomMenuView != null) {
			addCustomMenuView.setVisibility(View.GONE);
		}
		if(seatSearchView != null){
			seatSearchView.setVisibility(View.GONE);
		}

	}
	/**
	 * Lookups by code are delegated to the seat list screen, which is created in initMainView and
	 * so must exist before these calls.
	 */
	public void getInfoByCode(String gcode) {
		seatView.getInfoByCode(gcode);
		
	}
	
	public void getOrderInfoByCode(String gcode){
		seatView.getOrderInfoByCode(gcode);
	}
	
	public void openOrderByCode(String gcode){
		seatView.openOrderByCode(gcode);
	}

	/**
	 * Seat changes by code go to the order confirmation screen instead of the seat list.
	 */
	public void orderUpdateSeat(String gcode) {
		comfirmOrderView.updateSeat(gcode);
	}

	public void initSeatView() {
		seatView.initView();
	}

	public short getCurrentViewIndex() {
		// When the platform has no entity id, the work shop screen is shown first, which also sets
		// currentView, so the call then returns WORK_SHOP_VIEW.
		if(StringUtils.isBlank(platform.getEntityId())){
			this.showView(IViewModule.WORK_SHOP_VIEW);
		}
		return currentView;
	}

	/**
	 * Changes only the stored index; no screen is shown or hidden.
	 */
	public void setCurrentViewIndex(short value) {
		this.currentView = value;
	}

	/**
	 * Assigned in initMainView along with the other child screens and hidden by resetView.
	 */
	private AddSuitInstanceView	addSuitInstanceView;
	public short getSeatViewIndex() {
		return seatViewIndex;
	}
	/**
	 * Set by showView for the two seat screens; a caller may also set any other index here.
	 */
	public void setSeatViewIndex(short seatViewIndex) {
		this.seatViewIndex = seatViewIndex;
	}
	
}
