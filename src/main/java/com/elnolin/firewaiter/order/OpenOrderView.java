/*
 * Sets up a new order for a chosen seat. initWithData fills the seat label and picks the menu
 * time, restoring the last promotion saved in preferences only when it is still among today's
 * valid menu times. onClick either opens the promotion picker, clears the promotion or calls
 * openOrder. openOrder checks the people count, builds an Order from the seat, area, operator and
 * currentMenuTimeId, creates it through the order service and switches to the menu book view.
 * currentMenuTimeId and currentMenuName are shared state written by initWithData and
 * finshPromotion. initChildView must have run before initWithData, and initWithData before
 * openOrder, because openOrder reads seat.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.constants.SystemConstants;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.exception.InputException;
import com.elnolin.firewaiter.module.OrderModule;
import com.elnolin.firewaiter.util.SystemUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OpenOrderView extends ActionBarView {

  private View openView;
  private TextView seatNameTxt;
  private EditText peopleCountInput;
  private TextView startOrderBtn;
  private LinearLayout promotionLayout;
  private TextView delPromotionTxt;
  private TextView promotionTxt;

  private IOrderService orderService;
  private ToastBox toastBox;
  private Seat seat;
  /**
   * Menu time id sent with the new order; null opens the order without one.
   */
  private String currentMenuTimeId;

  private String currentMenuName;

  private ICacheService cacheService;

  public OpenOrderView(FireWaiterApplication application, LayoutInflater inflater,
                       MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
    super(application, inflater, context, mainContainer, viewModule);
    // Services are looked up once from the platform bean factory and reused for every order opened
    // from this view.
    orderService = platform.getBeanFactory().getBean(IOrderService.class);
    cacheService = platform.getBeanFactory().getBean(ICacheService.class);
    toastBox = application.getMainBoxRegister().getToastBox();
  }

  @Override
  public void goBack() {
    // Keyboard is closed before switching so it does not stay open over the seat view.
    SystemUtil.hideKeyboard(context, peopleCountInput);
    viewModule.showView(((OrderModule) viewModule).getSeatViewIndex());
  }

  @SuppressLint("InflateParams")
  @Override
  public View initChildView() {
    openView = inflater.inflate(R.layout.order_openorder_view, null);
    seatNameTxt = (TextView) openView.findViewById(R.id.txt_seatname);
    peopleCountInput = (EditText) openView.findViewById(R.id.input_peoplecount);
    startOrderBtn = (TextView) openView.findViewById(R.id.btn_start_order);
    promotionLayout = (LinearLayout) openView.findViewById(R.id.layout_promotion);
    promotionTxt = (TextView) openView.findViewById(R.id.txt_promotion);
    delPromotionTxt = (TextView) openView.findViewById(R.id.del_promotion);

    return openView;
  }


  @Override
  public void initTitle() {
    super.setTitle(context.getString(R.string.openorder));
    super.showBack();
  }

  /**
   * 初始化组件事件.
   */
  @Override
  protected void initButtonEvent() {
    super.initButtonEvent();
    startOrderBtn.setOnClickListener(this);
    promotionLayout.setOnClickListener(this);
    delPromotionTxt.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The base class handles its own action bar buttons first. Everything below runs inside the
    // try, so any Throwable goes to exceptionHandler instead of escaping the click.
    super.onClick(v);
    try {
      if (v instanceof TextView) {
        TextView btn = (TextView) v;
        if (btn == startOrderBtn) { // 开单
          SystemUtil.hideKeyboard(context, peopleCountInput);
          openOrder();
        } else if (btn == delPromotionTxt) {
          // Clearing passes nulls for both id and name, so the label falls back to the "no" text
          // and openOrder sends a null menu time.
          finshPromotion(null, null);
        }
      } else if (v instanceof LinearLayout) {
        LinearLayout btn = (LinearLayout) v;
        if (btn == promotionLayout) {
          SystemUtil.hideKeyboard(context, peopleCountInput);
          // The promotion view is seeded with the current menu time id and the open-order type
          // before the switch; if it is not registered, the view is still shown, just unseeded.
          PromotionView promotionView = uiProvider.getUI(PromotionView.class);
          if (promotionView != null) {
            promotionView.initWithData(currentMenuTimeId, PromotionView.TYPE_OPEN_ORDER);
          }
          viewModule.showView(IViewModule.PROMOTION_OPENORDER_VIEW);
        }
      }
    } catch (Throwable t) {
      exceptionHandler.handlerException(t);
    }
  }

  public void showKeyboard() {
    // The keyboard only pops up while the count is empty, so coming back with a count already
    // typed does not reopen it.
    if (StringUtils.isBlank(peopleCountInput.getText().toString())) {
      SystemUtil.showKeyBoard(peopleCountInput);
    }
  }

  /**
   * 初始化桌号数据.
   */
  public void initWithData(Seat seat) {
    // reset clears the label and count; when seat is null the seat from the previous call is kept.
    reset();
    if (seat != null) {
      this.seat = seat;
      Area area = cacheService.getAreaById(seat.getAreaId());

      // Label reads "AreaName • SeatName"; String.valueOf turns a null area name into the text
      // "null".
      seatNameTxt.setText(new StringBuilder(String.valueOf(area.getName())).append(" • ")
              .append(seat.getName()).toString());
    }

    String promotionName = preferences.getString("latestpromotionName", null);
    String promotionId = preferences.getString("latestpromotionID", null);
    // Both saved values must exist and must not be the literal text "null"; otherwise the menu
    // time for the current moment is used.
    if (promotionName == null || promotionId == null ||
            "null".equals(promotionName) || "null".equals(promotionId)) {
      MenuTime menuTime = orderService.getParticiuleMenuTime(new Date());
      if (menuTime != null) {
        currentMenuTimeId = menuTime.getId();
        currentMenuName = menuTime.getName();
        promotionTxt.setText(currentMenuName);
      }
      initDelPromotion(currentMenuName);
    } else {
      // For id "1" (no promotion) the stored name is shown and the menu time is cleared.
      if (promotionId.equals("1")) {
        currentMenuTimeId = null;
        initDelPromotion(promotionName);
      } else {
        // A saved id is reused only if it appears among today's valid menu times; the map allows
        // lookup by id.
        List<MenuTime> allMenuTimes = orderService.getValidMenuTime(new Date());
        if (allMenuTimes != null && !allMenuTimes.isEmpty()) {
          Map<String, MenuTime> menuTimeMap = new HashMap<String, MenuTime>();
          for (MenuTime curMenuTime : allMenuTimes) {
            menuTimeMap.put(curMenuTime.getId(), curMenuTime);
          }
          // A saved id that is no longer valid falls back to the current menu time, as in the
          // no-preference branch.
          if (!menuTimeMap.containsKey(promotionId)) {
            MenuTime menuTime = orderService.getParticiuleMenuTime(new Date());
            if (menuTime != null) {
              currentMenuTimeId = menuTime.getId();
              currentMenuName = menuTime.getName();
              promotionTxt.setText(currentMenuName);
            }
            initDelPromotion(currentMenuName);
          } else {
            currentMenuTimeId = promotionId;
            currentMenuName = promotionName;
            promotionTxt.setText(currentMenuName);
            initDelPromotion(currentMenuName);
          }
        } else {
          // With no valid menu times at all, every promotion field is cleared and the label shows
          // the "no" text.
          currentMenuTimeId = null;
          currentMenuName = null;
          promotionTxt.setText(null);
          initDelPromotion(null);
        }
      }
    }

  }

  private void reset() {
    seatNameTxt.setText("");
    peopleCountInput.setText("");
  }

  /**
   * 完成优惠方案选择
   */
  public void finshPromotion(String currentMenuTimeId, String currentMenuName) {
    // Overwrites the shared fields that openOrder reads, then refreshes the label and icons.
    this.currentMenuTimeId = currentMenuTimeId;
    this.currentMenuName = currentMenuName;
    initDelPromotion(currentMenuName);
  }

  private void initDelPromotion(String currentMenuName) {
    // With a name, a delete icon goes left and the arrow right; otherwise only the arrow is shown.
    // setBounds is required because setCompoundDrawables draws using each drawable's bounds.
    if (StringUtils.isNotBlank(currentMenuName)) {
      Drawable drawableLeft = context.getResources().getDrawable(
              R.drawable.ico_error_r);
      drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
              drawableLeft.getMinimumHeight());
      Drawable drawableRight = context.getResources().getDrawable(
              R.drawable.ico_next);
      drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
              drawableRight.getMinimumHeight());
      delPromotionTxt
              .setCompoundDrawables(drawableLeft, null, drawableRight, null);
      promotionTxt.setText(currentMenuName);
    } else {
      Drawable drawableRight = context.getResources().getDrawable(
              R.drawable.ico_next);
      drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
              drawableRight.getMinimumHeight());
      delPromotionTxt.setCompoundDrawables(null, null, drawableRight, null);
      promotionTxt.setText(application.getString(R.string.no));
    }

  }

  /**
   * 开单
   */
  private void openOrder() {
    // Checks the count. Blank input raises InputException and "0" or a negative value fails the
    // check, both showing the not-zero tip. "abc" raises NumberFormatException and shows the
    // legal-number tip.
    int peopleCount = 0;
    try {
      peopleCount = getIntegerNum();
      if (peopleCount <= 0) {
        toastBox.show(context.getString(R.string.peoplecount_not_zero_hit));
        return;
      }
    } catch (InputException e) {
      toastBox.show(context.getString(R.string.peoplecount_not_zero_hit));
      return;
    } catch (NumberFormatException e) {
      toastBox.show(context.getString(R.string.input_legal_num_tip));
      return;
    }

    Order order = new Order();
    order.setCurrDate(new Date());
    order.setOpUserId(platform.getOpUserId());
    order.setIsHide(Base.FALSE);
    order.setPeopleCount(peopleCount);
    order.setSeatId(seat.getId());
    order.setAreaId(seat.getAreaId());
    order.setMenuTimeId(currentMenuTimeId);
    // The new order is stored on the activity even if null and marked as local (not remote). The
    // view only switches when creation returned an order.
    Order newOrder = orderService.createOrder(order,
            platform.getOpUserId(), SystemConstants.BOOK_TYPE_SINGLE);
    context.setCurrentOrder(newOrder);
    context.setRemoteOrder(false);
    if (newOrder != null) {
      // Before showing the menu book, its sign is reset to 0 and its list is put in search mode.
      MenuBookView menuBook = uiProvider.getUI(
              MenuBookView.class);
      if (menuBook != null) {
        menuBook.setSign(0);
        MenuListView menuListView = menuBook
                .getMenuListView();
        if (menuListView != null) {
          menuListView.setIsSearch(true);
        }
      }
      viewModule.showView(IViewModule.MENU_BOOK_VIEW);
    }
  }

  /**
   * 获取输入的正整数数字.
   */
  public int getIntegerNum() throws InputException {
    // Double negation makes this a blank check. parseInt does not trim, so " 12" passes this check
    // and then throws NumberFormatException, while "12" returns 12.
    if (!StringUtils.isNotBlank(peopleCountInput.getText())) {
      throw new InputException();
    }
    return Integer.parseInt(String.valueOf(peopleCountInput.getText()));
  }
}
