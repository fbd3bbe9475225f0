/*
 * Adapts a pinned-section list of kind headers (type 1) and menu rows (type 0), reusing helper
 * objects and indexing them by kind id and menu id so that data changes reach rows already shown.
 * initDataView must run first, because new rows and the total refresh use what it stores.
 * initMenuOrderStatus turns one instance list into per-menu counts, fees and addition or
 * suit-child groups, and initMenuOrderedStatus groups a second list by menu and kind. Both rebuild
 * their maps and refresh every indexed row, and getView applies the current maps to each row it
 * binds.
 */
package com.elnolin.firewaiter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.ISelectedView;
import com.elnolin.firewaiter.adapter.base.BasePinnedAdapter;
import com.elnolin.firewaiter.adapter.base.Item;
import com.elnolin.firewaiter.adapter.base.PinnedSectionListAdapter;
import com.elnolin.firewaiter.order.MenuBookView;
import com.elnolin.firewaiter.order.item.MenuHeadItem;
import com.elnolin.firewaiter.order.item.MenuListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 菜单页面 适配器
 * 
 */
public class MenuBookAdapter extends BasePinnedAdapter implements
		PinnedSectionListAdapter {
	/** 布局填充器 */
	private LayoutInflater inflater;

	/**
	 * Maps a menu id to the row helper last bound to it in getView; only rows rendered so far
	 * receive refreshes from the init methods.
	 */
	private Map<String, MenuListItem> menuListItemMap = new HashMap<String, MenuListItem>();
	/**
	 * Maps a kind id to the header helper last bound to it, kept the same way.
	 */
	private Map<String, MenuHeadItem> menuHeadItemMap = new HashMap<String, MenuHeadItem>();

	private FireWaiterApplication application;
	private UiProvider uiProvider;
	private ICacheService cacheService;
	private ISelectedView selectedView;

	// 数据预处理
	// KEY为menuid 、VALUE为instance，同一menuid下后出现的instance会替代之前的
	private Map<String, Instance> instanceMap = new HashMap<String, Instance>();
	// KEY为menuid 、VALUE为已点数量
	private Map<String, Double> instanceNumMap = new HashMap<String, Double>();
	// key menuid list instance
	private Map<String, List<Instance>> instanceOrderedMap = new HashMap<String, List<Instance>>();
	// kindmenuId--list<instance>
	private Map<String, List<Instance>> instanceKindOrderedMap = new HashMap<String, List<Instance>>();

	/**
	 * Maps a kind-menu id to the summed num of counted instances, skipping blank kind ids; it is
	 * passed to the headers.
	 */
	private Map<String, Double> kindOrderNumMap = new HashMap<String, Double>();

	// KEY为parentId、VALUE为加料instance数组
	private Map<String, List<Instance>> additionMap = new HashMap<String, List<Instance>>();
	// KEY为menuId、VALUE为instance
	private Map<String, Instance> instanceMap2 = new HashMap<String, Instance>();
	// KEY为menuId、VALUE为instance数组
	private Map<String, List<Instance>> localAdditionMap = new HashMap<String, List<Instance>>();

	//套餐子菜
	private Map<String, List<Instance>> suitChildInstanceMap = new HashMap<String, List<Instance>>();

	public MenuBookAdapter(Context context, Item[] items) {
		super(context, items);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the collaborators, registers the adapter with the UI provider and drops every indexed
	 * helper, so rows bound earlier stop receiving refreshes until they are bound again.
	 */
	public void initDataView(FireWaiterApplication application, ISelectedView selectedView) {
		this.application = application;
		this.selectedView = selectedView;
		this.application.getUiProvider().regist(this);
		this.uiProvider = this.application.getUiProvider();
		menuListItemMap.clear();
		menuHeadItemMap.clear();
		cacheService = this.application.getPlatform().getBeanFactory().getBean(ICacheService.class);
	}

	/**
	 * Clears every map it fills and leaves the two ordered maps to initMenuOrderedStatus; a null
	 * or empty list still refreshes all rows with empty maps.
	 */
	public void initMenuOrderStatus(List<Instance> instances) {
		instanceMap.clear();
		instanceNumMap.clear();
		kindOrderNumMap.clear();
		instanceMap2.clear();
		additionMap.clear();
		localAdditionMap.clear();
		suitChildInstanceMap.clear();
		double totalNum = 0;
		double fee = 0;

		if (instances != null && !instances.isEmpty()) {
			for (Instance ins : instances) {
				// Suit children are grouped under their parent id whatever their kind, and may
				// also fall into the branches below.
				if(ins.isSuitChild()) {
					if (suitChildInstanceMap.get(ins.getParentId()) == null) {
						List<Instance> suitChildInstances = new ArrayList<Instance>();
						suitChildInstanceMap.put(ins.getParentId(), suitChildInstances);
					}
					suitChildInstanceMap.get(ins.getParentId()).add(ins);
				}

				// Normal top-level and suit instances: the last one per menu id lands in
				// instanceMap2, and all of them are listed in localAdditionMap; additions go under
				// their parent id instead.
				if ((Instance.KIND_NORMAL.equals(ins.getKind()) && !ins.isSuitChild()) || Instance.KIND_SUIT.equals(ins.getKind())) {
					instanceMap2.put(ins.getMenuId(), ins);
					if (localAdditionMap.get(ins.getMenuId()) == null) {
						List<Instance> instances2 = new ArrayList<Instance>();
						localAdditionMap.put(ins.getMenuId(), instances2);
					}
					localAdditionMap.get(ins.getMenuId()).add(ins);
				} else if (Instance.KIND_ADDITION.equals(ins.getKind())) {
					if (additionMap.get(ins.getParentId()) == null) {
						List<Instance> instances2 = new ArrayList<Instance>();
						additionMap.put(ins.getParentId(), instances2);
					}
					additionMap.get(ins.getParentId()).add(ins);
				}


				// Counted instances are normal non-child ones, any with isSuit() true, and
				// self-kind non-child ones. Example: two instances of menu m with nums 1 and 2
				// give instanceNumMap m = 3.0 and add 3 to totalNum, and instanceMap holds the
				// second.
				if ((Instance.KIND_NORMAL.equals(ins.getKind()) && !ins.isSuitChild() || ins.isSuit())
						|| (Instance.KIND_SELF.equals(ins.getKind()) && !ins.isSuitChild())) {
					if (!instanceMap.containsKey(ins.getMenuId())) {
						instanceMap.put(ins.getMenuId(), ins);
					} else {
						instanceMap.put(ins.getMenuId(), ins);
					}

					if (!instanceNumMap.containsKey(ins.getMenuId())) {
						instanceNumMap.put(ins.getMenuId(), ins.getNum());
					} else {
						Double n = instanceNumMap.get(ins.getMenuId());
						if (n != null) {
							n += ins.getNum();
							instanceNumMap.put(ins.getMenuId(), n);
						} else {
							instanceNumMap.put(ins.getMenuId(), ins.getNum());
						}
					}
					totalNum += ins.getNum();
					fee += ins.getFee();

					if (StringUtils.isNotBlank(ins.getKindMenuId())) {
						if (!kindOrderNumMap.containsKey(ins.getKindMenuId())) {
							kindOrderNumMap.put(ins.getKindMenuId(), ins.getNum());
						} else {
							Double n = kindOrderNumMap.get(ins.getKindMenuId());
							n += ins.getNum();
							kindOrderNumMap.put(ins.getKindMenuId(), n);
						}
					}
				}
			}
		}
		// menulist 刷新已点数量
		for (MenuListItem item : menuListItemMap.values()) {
			// Every indexed row gets the new counts and its additions and suit children; the
			// headers get the kind counts next.
			item.refreshOrderStatus(instanceNumMap, instanceMap);
			item.refreshDetail(localAdditionMap, additionMap, suitChildInstanceMap);
		}
		// kindlist 刷新数量标
		for (MenuHeadItem headItem : menuHeadItemMap.values()) {
			headItem.refreshOrderStatus(kindOrderNumMap);
		}
		// Totals reach the menu book screen only if that screen is registered with the UI
		// provider.
		MenuBookView menbook = this.uiProvider.getUI(MenuBookView.class);
		if (null != menbook)
			menbook.refreshTotalNum(totalNum, fee);

	}

	public void refreshMenuPrice() {
		if (menuListItemMap != null && !menuListItemMap.isEmpty()) {
			for (MenuListItem item : menuListItemMap.values()) {
				item.refreshMenuPrice();
			}
		}
	}

	/**
	 * Groups every instance, with no kind filter, by menu id and by kind-menu id; a null kind id
	 * becomes a null HashMap key, and the other maps are left untouched.
	 */
	public void initMenuOrderedStatus(List<Instance> instances) {
		instanceOrderedMap.clear();
		instanceKindOrderedMap.clear();

		if (instances != null && !instances.isEmpty()) {
			for (Instance ins : instances) {
				if (instanceOrderedMap.get(ins.getMenuId()) == null) {
					List<Instance> instances2 = new ArrayList<Instance>();
					instanceOrderedMap.put(ins.getMenuId(), instances2);
				}
				instanceOrderedMap.get(ins.getMenuId()).add(ins);

				if (instanceKindOrderedMap.get(ins.getKindMenuId()) == null) {
					List<Instance> instances2 = new ArrayList<Instance>();
					instanceKindOrderedMap.put(ins.getKindMenuId(), instances2);
				}
				instanceKindOrderedMap.get(ins.getKindMenuId()).add(ins);
			}
		}

		// menulist 刷新已点
		for (MenuListItem item : menuListItemMap.values()) {
			item.refreshOrderedStatus(instanceOrderedMap);
		}
		// kindlist 刷新已点
		for (MenuHeadItem headItem : menuHeadItemMap.values()) {
			headItem.refreshOrderedStatus(instanceKindOrderedMap);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Type 1 rows carry a KindMenu and type 0 rows a Menu as their first param; any other type
		// returns a null view.
		Item item = getItem(position);
		MenuHeadItem headItem;
		View view = null;
		if (item.type == 1) {

			KindMenu kindMenu = (KindMenu) (item.getParams().get(0));
			headItem = null;
			if (convertView != null) {
				Object tag = convertView.getTag();
				if (tag instanceof MenuHeadItem) {
					headItem = (MenuHeadItem) tag;
				}
			}

			if (headItem == null) {
				headItem = new MenuHeadItem(this.context, this.inflater);
			}
		
			headItem.initWithData(kindMenu);

			// A recycled header may still be indexed under its previous kind id, so that entry is
			// removed before the header is indexed under the new id.
			if (this.menuHeadItemMap.containsValue(headItem)) {
				this.menuHeadItemMap.values().remove(headItem);
			}

			this.menuHeadItemMap.put(kindMenu.getId(), headItem);

			// Both kind maps are applied on each bind, so a recycled view shows this kind's counts
			// and not the previous kind's.
			headItem.refreshOrderStatus(kindOrderNumMap);
			headItem.refreshOrderedStatus(instanceKindOrderedMap);
			
			if (headItem.getItemView().getVisibility() == View.INVISIBLE) {
				headItem.getItemView().setVisibility(View.VISIBLE);
			}
			view = headItem.getItemView();
		} else if (item.type == 0) {
			MenuListItem menuListItem = null;
			if (convertView != null) {
				Object tag = convertView.getTag();
				if (tag instanceof MenuListItem) {
					menuListItem = (MenuListItem) tag;
				}
			}

			if (menuListItem == null) {
				// A new row helper gets the selection listener once, and a reused one keeps the
				// listener it already has.
				menuListItem = new MenuListItem(
						this.application, this.context, this.application.getPlatform(),
						this.inflater);
				menuListItem.setSelectedView(selectedView);
			}

			Menu menu = (Menu) item.getParams().get(0);
			menuListItem.initDataItem(menu);
			// A recycled row may still be mapped under its previous menu id.
			this.menuListItemMap.values().remove(menuListItem);
			// Indexing the row and then applying all three map sets keeps it in step with the
			// latest init calls.
			this.addMenuListItem(menuListItem, menu);
			menuListItem.refreshOrderStatus(instanceNumMap,
					instanceMap);
			menuListItem.refreshOrderedStatus(instanceOrderedMap);
			menuListItem.refreshDetail(localAdditionMap,
					additionMap, suitChildInstanceMap);
			view = menuListItem.getItemView();
		}
		return view;
	}

	/**
	 * Stores the additions under the instance id, in the map that initMenuOrderStatus keys by
	 * parent id and rebuilds on its next call, and shows them on the row for that menu if one is
	 * indexed.
	 */
	public void addMenuListItemDetial(Instance instance,
			List<Instance> items) {
		if (instance != null) {
			additionMap.put(instance.getId(), items);
			MenuListItem item = null;
			item = getMenuListItem(instance.getMenuId());
			if (item != null) {
				item.addDetialItem(instance, items);
			}
		}
	}

	/**
	 * Updates only the indexed row; additionMap keeps its entry for the instance.
	 */
	public void removeMenuListItemDtail(Instance instance) {
		if (instance != null) {
			MenuListItem item = getMenuListItem(instance.getMenuId());
			if (item != null) {
				item.removeEdtialItem(instance);
			}
		}
	}

	/**
	 * Returns null for a blank id or for a menu that has no row bound yet.
	 */
	public MenuListItem getMenuListItem(String menuid) {
		MenuListItem item = null;
		if (StringUtils.isNotBlank(menuid)) {
			if (menuListItemMap.get(menuid) != null) {
				item = menuListItemMap.get(menuid);
			}
		}
		return item;
	}

	public void setData(Item[] list) {
		this.generateDataset(list, true);
	}

	/**
	 * Replaces any helper already indexed for the menu id, and ignores a null menu or item.
	 */
	public void addMenuListItem(MenuListItem item, Menu menu) {
		if (menu != null && item != null) {
			menuListItemMap.put(menu.getId(), item);
		}
	}

	/**
	 * The getters return the live maps, which the init methods clear and refill in place.
	 */
	public Map<String, Instance> getInstanceMap() {
		return instanceMap;
	}

	public Map<String, Double> getInstanceNumMap() {
		return instanceNumMap;
	}

	public Map<String, List<Instance>> getInstanceOrderedMap() {
		return instanceOrderedMap;
	}

	public Map<String, List<Instance>> getLocalAdditionMap() {
		return localAdditionMap;
	}

	public Map<String, List<Instance>> getAdditionMap() {
		return additionMap;
	}

	public Map<String, List<Instance>> getSuitChildInstanceMap() {
		return suitChildInstanceMap;
	}

}
