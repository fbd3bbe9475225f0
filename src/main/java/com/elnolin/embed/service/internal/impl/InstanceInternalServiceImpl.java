/*
 * Fills and refreshes an order line (Instance) from cached menu data and from stored book-menu,
 * order and produce-plan records, changing the passed object in place. The fill methods copy name,
 * unit, prices and kind from a Menu or a BookMenu. The update steps then resolve spec, accounting
 * quantity, make and produce plan, in that order. Make and spec are found by matching the line's
 * IDs against per-menu lists from the cache service, with zero-price defaults as the fallback. The
 * produce plan is found by walking up the kind-menu parent chain. WaitingInstance gets matching
 * make and spec updates.
 */
package com.elnolin.embed.service.internal.impl;

import android.app.Application;

import com.elnolin.bo.Base;
import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.BookMenu;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.menu.bo.MenuProducePlan;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.eatery.vo.MakeVO;
import com.elnolin.eatery.vo.SpecDetailVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.internal.IInstanceInternalService;
import com.elnolin.embed.service.orderpo.R;
import com.elnolin.embed.util.Assert;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class InstanceInternalServiceImpl implements IInstanceInternalService {

	private Application application;
	private Platform platform;
	private IBaseService baseService;
	private ICacheService cacheService;

	public InstanceInternalServiceImpl(Application application,Platform platform,IBaseService baseService,ICacheService cacheService){
		this.application=application;
		this.platform=platform;
		this.baseService=baseService;
		this.cacheService=cacheService;
	}
	/**
	 * 按菜肴或分类ID取得制作计划
	 */
	private MenuProducePlan getMenuProducePlan(String menuId,Short type){
		QueryBuilder qb =QueryBuilder.newInstance();
		qb.eq("MENUORKINDID", menuId);
	 	qb.eq("TYPE", type);
	 	List<MenuProducePlan> menuProducePlans=baseService.query(MenuProducePlan.class, qb);
	 	MenuProducePlan menuProducePlan =null;
		 if(menuProducePlans!=null && !menuProducePlans.isEmpty()){
			 // Only the first row is used, so if several plans share this ID and type, which one
			 // wins depends on the query's row order; null is returned when there are none.
			 menuProducePlan =menuProducePlans.iterator().next();
		}
	 	return menuProducePlan;
	}
	
	
	/**
	 * 更新起售信息
	 */
	public void updateInstanceBuyNumber(Instance instance){
		Assert.notNull(instance, "菜肴不能为空!");
		Assert.hasLength(instance.getMenuId(), "菜肴ID不能为空!");
		
		// The result is used without a null check, so the cache must hold this menu.
		Menu menu=cacheService.getMenuById(instance.getMenuId());
		
		// The flag starts as TRUE and is cleared only for a menu that is not "include" but is
		// two-account; that menu also supplies the accounting unit from its account field.
		instance.setIsBuyNumberChanged(Base.TRUE);
		
		if(!Base.TRUE.equals(menu.getIsInclude())){
			if(Base.TRUE.equals(menu.getIsTwoAccount())){
				instance.setIsBuyNumberChanged(Base.FALSE);
				instance.setAccountUnit(menu.getAccount());
			}
		}
		
		// For two-account menus, an accountNum already set is kept and only a null one is seeded
		// from num. For any other menu, accountNum and accountUnit always copy num and unit; for
		// example, num 3 gives accountNum 3.
		if(Base.TRUE.equals(menu.getIsTwoAccount())){
			if(instance.getAccountNum()==null){
				instance.setAccountNum(instance.getNum());
			}
		}else{
			instance.setAccountNum(instance.getNum());
			instance.setAccountUnit(instance.getUnit());
		}
		
	}
	
	
	@Override
	public void updateInstanceMake(Instance instance){
		Assert.notNull(instance, "菜肴不能为空!");
		Assert.hasLength(instance.getMenuId(), "菜肴ID不能为空!");
		
		// trimToEmpty turns a null make ID or name into "", so the blank check below and the
		// stored values never see null.
		instance.setMakeId(StringUtils.trimToEmpty(instance.getMakeId()));
		instance.setMakeName(StringUtils.trimToEmpty(instance.getMakeName()));
		
		if(StringUtils.isNotBlank(instance.getMakeId())){
			List<MakeVO> makeVOs=cacheService.getMakeVO(instance.getMenuId());
			if(makeVOs!=null && !makeVOs.isEmpty()){
				for(MakeVO makeVO:makeVOs){
					// The first entry whose make ID matches wins and returns early, which skips
					// the zero-price defaults below.
					if(makeVO.getMake().getId().equals(instance.getMakeId())){
						Make make=makeVO.getMake();
				    	MenuMake menuMaker=makeVO.getMenuMake();
				    	
				    	instance.setMakeName(make.getName());
				    	instance.setMakePrice(menuMaker.getMakePrice());
				    	instance.setMakePriceMode(menuMaker.getMakePriceMode());
				    	
				    	return;
					}
				}
			}
		}
		// Reached when the make ID is blank, the cache has no list, or no entry matches; makeName
		// then keeps the trimmed input value.
		instance.setMakePrice(0D);
		instance.setMakePriceMode(MenuMake.MAKEPRICE_TOTAL);
		
	}
	
	/**
	 * 更新制作计划ID，菜肴没有时逐级向上查找分类的制作计划
	 */
	@Override
	public void updateInstanceProducePlan(Instance instance){
		MenuProducePlan menuProducePlan=getMenuProducePlan(instance.getMenuId(), MenuProducePlan.TYPE_MENU);
		String kindMenuId=instance.getKindMenuId();
		// Loops while no usable plan ID is found: it tries the current kind's plan, and if that is
		// also empty it moves to the kind's parent. For example, if the menu and kind A have no
		// plan but A's parent B has plan P, the loop queries A, steps to B, finds P and exits. The
		// loop ends at a null kind, at the "0" root set by the fill methods, or at a kind the
		// cache does not know.
		while(menuProducePlan ==null || StringUtils.isBlank(menuProducePlan.getProdPlanId())){
			if(kindMenuId ==null || "0".equals(kindMenuId)){
				break;
			}
			menuProducePlan=getMenuProducePlan(kindMenuId, MenuProducePlan.TYPE_KIND);
			if(menuProducePlan==null || StringUtils.isBlank(menuProducePlan.getProdPlanId())){
				KindMenu menu =cacheService.getKindMenuById(kindMenuId);
				if(menu==null){
					kindMenuId=null;
				}else{
					kindMenuId=menu.getParentId();
				}
			}
		}

		// If the walk ended on a plan row with a blank prodPlanId, that blank value is stored
		// rather than null.
		instance.setProdPlanId(menuProducePlan!=null ? menuProducePlan.getProdPlanId():null);
	}
	
	
	@Override
	public void updateInstanceSpec(Instance instance){
		Assert.notNull(instance, "菜肴不能为空!");
		Assert.hasLength(instance.getMenuId(), "菜肴ID不能为空!");
		
		if(StringUtils.isNotBlank(instance.getSpecDetailId())){
			List<SpecDetailVO> specDetailVOs=cacheService.getSpecDetailVO(instance.getMenuId());
			if(specDetailVOs!=null && !specDetailVOs.isEmpty()){
				for(SpecDetailVO specDetailVO:specDetailVOs){
					if(specDetailVO.getSpecDetail().getId().equals(instance.getSpecDetailId())){
						MenuSpecDetail menuSpecDetail=specDetailVO.getMenuSpecDetail();
						instance.setSpecDetailPrice(menuSpecDetail.getPriceScale());
						instance.setSpecPriceMode(menuSpecDetail.getPriceMode());
						// Runs after the spec price and mode are set, so updatePrice sees the new
						// spec values.
						instance.updatePrice();
						instance.setSpecDetailName(specDetailVO.getSpecDetail().getName());
						return;
					}
				}
			}
		}else{
			// Only a blank spec ID resets the spec fields to defaults; a spec ID that matches no
			// entry leaves the earlier values unchanged.
			instance.setSpecDetailName(null);
			instance.setSpecDetailPrice(0D);
			instance.setSpecPriceMode(SpecDetail.PRICE_MODE_ADD);
		}
		
	}
	@Override
	public void fillBookInstance(Instance instance,String bookMenuId) {
		// The book menu is loaded by ID and used without a null check, so bookMenuId must exist.
		BookMenu bookMenu=baseService.get(BookMenu.class, bookMenuId);
		
		Menu menu=cacheService.getMenuById(bookMenu.getMenuId());
		instance.setMenuId(bookMenu.getMenuId());
		// A null kind becomes "0", the root value at which the produce-plan walk stops.
		instance.setKindMenuId(menu.getKindMenuId()==null?"0":menu.getKindMenuId());
		instance.setIsBackAuth(menu.getIsBackAuth());
		instance.setName(menu.getName());
		instance.setUnit(menu.getBuyAccount());
		instance.setIsRatio(bookMenu.getIsRatio());
		instance.setBookMenuId(bookMenu.getId());
		// Price and originalPrice both come from the book menu's showPrice; only the name, unit,
		// kind and back-auth flag come from the cached Menu.
		instance.setPrice(bookMenu.getShowPrice());
		
		instance.setMemberPrice(bookMenu.getMemberPrice());
		instance.setOriginalPrice(bookMenu.getShowPrice());
		
		instance.setKindBookMenuId(bookMenu.getKindBookMenuId());
		
		instance.setTaste(StringUtils.trimToEmpty(instance.getTaste()));
	}
	@Override
	public void fillBookInstanceAll(Instance instance) {
		Assert.hasLength(instance.getBookMenuId(), "菜肴ID不能为空！");
		
		// Filling must come first, because the spec, make and buy-number steps need menuId and the
		// produce-plan walk needs kindMenuId.
		fillBookInstance(instance, instance.getBookMenuId());
		
		updateInstanceSpec(instance);
		updateInstanceBuyNumber(instance);
		updateInstanceMake(instance);
		updateInstanceProducePlan(instance);
	}
	@Override
	public Order updateInstanceWait(Instance instance) {
		// Loads the line's order and copies isWait and workerId only where the line lacks them, so
		// values set on the line win; the order is returned so the caller can use it.
		Order order=baseService.get(Order.class, instance.getOrderId());
		if(instance.getIsWait()==null){
			instance.setIsWait(order.getIsWait());
		}
		if(StringUtils.isBlank(instance.getWorkerId())){
			instance.setWorkerId(order.getWorkerId());
		}
		return order;
	}
	/**
	 * Unlike the book fill, this clears both book-menu IDs and takes the price, member price and
	 * service fee settings from the plain menu.
	 */
	public void fillInstance(Instance instance) {
		Menu menu=cacheService.getMenuById(instance.getMenuId());
		instance.setKindMenuId(menu.getKindMenuId()==null?"0":menu.getKindMenuId());
		instance.setName(menu.getName());
		instance.setUnit(menu.getBuyAccount());
		
		instance.setIsRatio(menu.getIsRatio());
		
		instance.setIsBackAuth(menu.getIsBackAuth());
		instance.setBookMenuId(null);
		
		instance.setServiceFeeMode(menu.getServiceFeeMode());
		instance.setServiceFee(menu.getServiceFee());
		instance.setPrice(menu.getPrice());
		instance.setOriginalPrice(menu.getPrice());
		
		instance.setKindBookMenuId(null);
		
		instance.setMemberPrice(menu.getMemberPrice());
		
		instance.setTaste(StringUtils.trimToEmpty(instance.getTaste()));
	}

	@Override
	public void fillInstanceAll(Instance instance) {
		// Only lines that are not of the self kind are checked here; updateInstanceSpec and the
		// other update steps still assert a menu ID.
		if(!Instance.KIND_SELF.equals(instance.getKind())){
			Assert.hasLength(instance.getMenuId(), "菜肴ID不能为空！");	
		}
	
		fillInstance(instance);
		
		updateInstanceSpec(instance);
		updateInstanceBuyNumber(instance);
		updateInstanceMake(instance);
		updateInstanceProducePlan(instance);
	}
	
	
	/**
	 * 等叫中，更新做法信息
	 */
	@Override
	public void updateWaitingInstanceMake(WaitingInstance waitingInstance) {
		// The error text comes from Android string resources through the application, while the
		// Instance methods use literal messages.
		Assert.hasLength(waitingInstance.getMenuId(), application.getString(R.string.menuId_null_hint));
		
		// Follows the same trim, match and default steps as updateInstanceMake, applied to a
		// waiting line.
		waitingInstance.setMakeId(StringUtils.trimToEmpty(waitingInstance.getMakeId()));
		waitingInstance.setMakeName(StringUtils.trimToEmpty(waitingInstance.getMakeName()));
		
		if(StringUtils.isNotBlank(waitingInstance.getMakeId())){
			List<MakeVO> makeVOs=cacheService.getMakeVO(waitingInstance.getMenuId());
			if(makeVOs!=null && !makeVOs.isEmpty()){
				for(MakeVO makeVO:makeVOs){
					if(makeVO.getMake().getId().equals(waitingInstance.getMakeId())){
						Make make=makeVO.getMake();
				    	MenuMake menuMaker=makeVO.getMenuMake();
				    	
				    	waitingInstance.setMakeName(make.getName());
				    	waitingInstance.setMakePrice(menuMaker.getMakePrice());
				    	waitingInstance.setMakePriceMode(menuMaker.getMakePriceMode());
				    	
				    	return;
					}
				}
			}
		}
		waitingInstance.setMakePrice(0D);
		waitingInstance.setMakePriceMode(MenuMake.MAKEPRICE_TOTAL);
	
	}
	
	
	@Override
	public void updateWaitingInstanceSpec(WaitingInstance waitingInstance) {
		Assert.hasLength(waitingInstance.getMenuId(), application.getString(R.string.menuId_null_hint));
		
		// Follows the same match, price update and reset rules as updateInstanceSpec.
		if(StringUtils.isNotBlank(waitingInstance.getSpecDetailId())){
			List<SpecDetailVO> specDetailVOs=cacheService.getSpecDetailVO(waitingInstance.getMenuId());
			if(specDetailVOs!=null && !specDetailVOs.isEmpty()){
				for(SpecDetailVO specDetailVO:specDetailVOs){
					if(specDetailVO.getSpecDetail().getId().equals(waitingInstance.getSpecDetailId())){
						MenuSpecDetail menuSpecDetail=specDetailVO.getMenuSpecDetail();
						waitingInstance.setSpecDetailPrice(menuSpecDetail.getPriceScale());
						waitingInstance.setSpecPriceMode(menuSpecDetail.getPriceMode());
						waitingInstance.updatePrice();
						waitingInstance.setSpecDetailName(specDetailVO.getSpecDetail().getName());
						
						return;
					}
				}
			}
		}else{
			waitingInstance.setSpecDetailName(null);
			waitingInstance.setSpecDetailPrice(0D);
			waitingInstance.setSpecPriceMode(SpecDetail.PRICE_MODE_ADD);
		}
	}
}
