/*
 * Loads the menu catalogue from IBaseService on each reload and keeps it in lists and id-keyed
 * HashMaps for fast lookup. The catalogue covers categories, dishes, specs, tastes, cooking
 * methods, set-meal details and their substitutions. The constructor calls reload, which empties
 * every map and then runs initCache. The init steps must keep their order, because later steps
 * read maps that earlier steps fill; for example, initMenuKindTasteMap reads kindTastesMap, and
 * the set-meal change builders read suitMenuDetailMap. The public getters read these structures
 * without further queries, except getSuitMenuChangeById2, and many return the cached list or map
 * itself, so a caller that modifies a result changes the cache.
 */
package com.elnolin.embed.cache;

import android.app.Application;

import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.KindMenuAddition;
import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuKindTaste;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.menu.bo.MenuProp;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.Spec;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.eatery.system.bo.Taste;
import com.elnolin.eatery.vo.MakeVO;
import com.elnolin.eatery.vo.SpecDetailVO;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.share.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 菜品、菜品分类的数据缓存
 *
 */
public class MenuDataCache {

    // 当前菜单的所有分类
    private List<KindMenu> allKindMenus;

    // 根据分类id获取所有子分类
    private Map<String, List<KindMenu>> subKindMenusMap = new HashMap<String, List<KindMenu>>();

    // 根据分类id获取分类信息
    private Map<String, KindMenu> kindMenuMap = new HashMap<String, KindMenu>();

    // 根据分类id获取分类下的菜
    private Map<String, List<Menu>> kindMenuMenusMap = new HashMap<String, List<Menu>>();

    // 根据id获取菜品信息
    private Map<String, Menu> menuMap = new HashMap<String, Menu>();

    // 根据id获取原始的菜的信息
    private Map<String, Menu> sourceMenuMap = new HashMap<String, Menu>();

    //根据code获取Menu
    private Map<String, Menu> codeMenuMap = new HashMap<String, Menu>();

    //根据id获取menuprop
    private Map<String, MenuProp> menuPropMap = new HashMap<String, MenuProp>();

    // 所有菜的集合
    private List<Menu> menus;

    // 所有非附加菜品的集合
    private List<Menu> mainMenus;

    // 所有父分类
    private List<KindMenu> parentKindMenus;

    // 所属分类的自定义菜的集合
    private Map<String, List<Menu>> customerKindMenuMenusMap = new HashMap<String, List<Menu>>();

    // 所有自定义菜品的集合
    private List<Menu> customerMenus;

    // 所有规格的集合
    private List<Spec> specs;

    // 所有口味的集合
    private List<Taste> tastes;

    //同类口味分类id-口味集合map
    private Map<String, List<Taste>> kindTasteMap = new HashMap<String, List<Taste>>();

    //口味id-口味map
    private Map<String, Taste> tasteMap = new HashMap<String, Taste>();

    /**
     * KindTaste by its id. It is filled first in initCache so that initMenuKindTasteMap can
     * resolve category-taste links against it.
     */
    private Map<String, KindTaste> kindTastesMap = new HashMap<String, KindTaste>();

    // 所有规格明细
    private List<SpecDetail> specDetails;

    // 当前全局菜品分类下所关联的口味
    private Map<String, List<KindTaste>> menuKindTasteMap = new HashMap<String, List<KindTaste>>();

    // 所有做法的集合
    private List<Make> makes;

    /**
     * Make by id. initMenuMakeData resolves each MenuMake's makeId here, so initMakeData must run
     * before it.
     */
    private Map<String, Make> makeMap = new HashMap<String, Make>();

    //当前菜品关联的做法
    private Map<String, List<MakeVO>> menuMakeMap = new HashMap<String, List<MakeVO>>();

    /**
     * SpecDetail by id. initMenuSpecDetailData resolves each MenuSpecDetail's specItemId here.
     */
    private Map<String, SpecDetail> specDetaiMap = new HashMap<String, SpecDetail>();

    /**
     * Menu id to the SpecDetailVO list built from its MenuSpecDetail rows. A menu whose rows all
     * point at unknown spec details maps to an empty list rather than being absent.
     */
    private Map<String, List<SpecDetailVO>> menuSpecDetaiMap = new HashMap<String, List<SpecDetailVO>>();

    //套餐菜品组合
    //套餐
    private Map<String, List<SuitMenuDetail>> suitMenuDetailsMap = new HashMap<String, List<SuitMenuDetail>>();

    // 所有无父类的分类
    private List<KindMenu> noParentKindMenus;

    // 所有无父类的分类（包含套餐）
    private List<KindMenu> noParentKindMenusWithSuit;

    /**
     * Raw SuitMenuDetail by its own id, unlike suitMenuDetailsMap, whose lists hold
     * SuitMenuDetailProxy wrappers. Both change-map builders read this map to find a detail's
     * default menu.
     */
    private Map<String, SuitMenuDetail> suitMenuDetailMap = new HashMap<String, SuitMenuDetail>();

    //套餐菜品的变化
    private Map<String, List<SuitMenuChange>> suitMenuChangesMap = new HashMap<String, List<SuitMenuChange>>();

    /**
     * Detail id to a map from a change's menuId to that change. When several changes share a menu
     * id, the one read last (latest OPTIME) wins, because rows are read in ascending OPTIME order.
     */
    private Map<String, Map<String, SuitMenuChange>> suitMenuChangesMenuMap = new HashMap<String, Map<String, SuitMenuChange>>();

    /**
     * Detail id to a change list shaped like suitMenuChangesMap, but built by
     * initSuitMenuChangeSpecMap. When the detail is known, its first entry is a synthetic default
     * for the detail's own menu.
     */
    private Map<String, List<SuitMenuChange>> suitMenuChangesSpecMap = new HashMap<String, List<SuitMenuChange>>();

    /**
     * Detail id to a map keyed by menuId, then "+", then the spec detail id, with blank spec ids
     * stored as emptySpecDetailId. For example, menu m1 with no spec is stored under "m1+0".
     */
    private Map<String, Map<String, SuitMenuChange>> suiMenuChangeMenuSpecMap = new HashMap<String, Map<String, SuitMenuChange>>();

    // 所有附加菜品
    private List<Menu> additionalMenus;

    /**
     * Kind id to the additional menus in that kind. It receives every menu whose isAdditional is
     * not Base.FALSE, null included.
     */
    private Map<String, List<Menu>> additionalMenuMap = new HashMap<String, List<Menu>>();


    /**
     * Kind id to the additional kinds linked to it through KindMenuAddition. A kind whose links
     * all point at unknown kinds maps to an empty list, not null.
     */
    private Map<String, List<KindMenu>> additionalKindMenuMap = new HashMap<String, List<KindMenu>>();

    /**
     * Kinds whose isInclude equals KindMenu.ISINCLUDE_ADD, by id. initKindMenu fills it and
     * initAdditionData reads it, so those two steps must run in that order.
     */
    private Map<String, KindMenu> additinalKindMenus = new HashMap<String, KindMenu>();

    //没有规格的缺省明细Id
    private final String emptySpecDetailId = "0";

    /**
     * Used only to read the string resource that names placeholder kinds and menus.
     */
    private Application application;

    /**
     * Source of every cached row; all loading goes through its query, getAll and selectList calls.
     */
    private IBaseService baseService;

    /**
     * Loads everything synchronously through reload, so constructing the cache runs every query
     * before it returns.
     */
    MenuDataCache(Application application, IBaseService baseService) {
        this.application = application;
        this.baseService = baseService;
        reload();
    }

    /**
     * 清空并重新初始化缓存数据
     */
    public void reload() {
        // Maps are cleared because the init methods only add to them; list fields need no clearing
        // because each init method replaces them. This also drops placeholders added by
        // getKindMenuById and getMenuById.
        kindMenuMap.clear();
        subKindMenusMap.clear();
        kindMenuMenusMap.clear();
        customerKindMenuMenusMap.clear();
        menuMap.clear();
        sourceMenuMap.clear();
        tasteMap.clear();
        menuKindTasteMap.clear();
        kindTastesMap.clear();
        makeMap.clear();
        menuMakeMap.clear();
        specDetaiMap.clear();
        menuSpecDetaiMap.clear();
        suitMenuDetailsMap.clear();
        suitMenuDetailMap.clear();
        suitMenuChangesMap.clear();
        suitMenuChangesSpecMap.clear();
        suitMenuChangesMenuMap.clear();
        suiMenuChangeMenuSpecMap.clear();
        kindTasteMap.clear();
        additionalKindMenuMap.clear();
        additinalKindMenus.clear();
        additionalMenuMap.clear();
        menuPropMap.clear();
        codeMenuMap.clear();
        initCache();
    }

    /**
     * Further order constraints: initKindMenu before initAdditionData, initMenuMap before
     * initCodeMenuMap, initMakeData before initMenuMakeData, initSpecDetailsData before
     * initMenuSpecDetailData, and initSuitMenuDetailMap before both change-map builders.
     */
    private void initCache() {
        //初始化口味分类
        initKindTasteData();
        //初始化菜品分类
        initKindMenu();
        //初始化菜品
        initMenuMap();
        // Reads the menus list that initMenuMap has just set, so it cannot move above that call.
        initCodeMenuMap();
        //初始化菜品与规格相关数据
        initSpecData();
        //初始化菜品口味相关数据
        initTasteData();
        //初始化附加分类
        initAdditionData();
        //初始化菜品口味数据
        initMenuKindTasteMap();
        //初始化做法
        initMakeData();
        initMenuMakeData();
        //初始化规格明细
        initSpecDetailsData();
        initMenuSpecDetailData();
        //初始化套餐菜品明细数据
        initSuitMenuDetailMap();
        //初始化套餐变化菜品
        initSuitMenuChangeMap();
        //初始化套餐变化菜品，新的数据结构
        initSuitMenuChangeSpecMap();
        //初始化所有的无父类的分类
        initNoParentKindMenu();
        initNoParentKindMenuWithSuit();

        initMenuProp();
    }

    /**
     * 初始化menuprop
     */

    private void initMenuProp() {
        // When the service returns null or nothing, menuPropMap stays empty and getMenuProp
        // returns null for every id.
        List<MenuProp> lists = baseService.getAll(MenuProp.class);
        if (lists == null || lists.isEmpty()) {
            return;
        }
        for (MenuProp prop : lists) {
            // If two props share an id, the last one returned is kept.
            menuPropMap.put(prop.getId(), prop);
        }
    }

    private void initNoParentKindMenu() {
        QueryBuilder kindMenuQb = QueryBuilder.newInstance();
        // Keeps valid kinds that no valid kind names as its parent, that is, leaf categories,
        // limited to ISINCLUDE 0 or 1 and sorted by SORTCODE then CREATETIME. Kinds with any other
        // ISINCLUDE value are excluded.
        String sql = "select * from KindMenu kind\t" +
                "where not exists (select 1 from KindMenu old where old.parentId=kind.id and old.isvalid=1 ) " +
                "and kind.isvalid=1 and kind.ISINCLUDE in(0, 1) " +
                "order by SORTCODE,CREATETIME";
        noParentKindMenus = baseService.selectList(KindMenu.class, sql, null);

    }

    private void initNoParentKindMenuWithSuit() {
        QueryBuilder kindMenuQb = QueryBuilder.newInstance();
        // Selects valid leaf kinds (no valid kind has them as parent) whose ISINCLUDE is 0 or 1,
        // ordered by SORTCODE then CREATETIME.
        String sql = "select * from KindMenu kind\t" +
                "where not exists (select 1 from KindMenu old where old.parentId=kind.id and old.isvalid=1 ) " +
                "and kind.isvalid=1 and (kind.ISINCLUDE=0 or kind.ISINCLUDE=1) " +
                "order by SORTCODE,CREATETIME";
        noParentKindMenusWithSuit = baseService.selectList(KindMenu.class, sql, null);
    }

    private void initAdditionData() {
        QueryBuilder qb = QueryBuilder.newInstance();
        //DO NOT add order!!
        List<KindMenuAddition> kindMenuAdditions = baseService.query(KindMenuAddition.class, qb);
        if (kindMenuAdditions == null || kindMenuAdditions.isEmpty()) {
            return;
        }

        // Each link creates an entry for its kindMenuId even when the additionId is unknown, so
        // lookups for that kind return an empty list rather than null. A duplicate link adds the
        // same kind twice.
        for (KindMenuAddition add : kindMenuAdditions) {
            if (!additionalKindMenuMap.containsKey(add.getKindMenuId())) {
                additionalKindMenuMap.put(add.getKindMenuId(), new ArrayList<KindMenu>());
            }
            // additinalKindMenus holds only ISINCLUDE_ADD kinds, so links that point at ordinary
            // kinds are dropped.
            KindMenu kindMenu = additinalKindMenus.get(add.getAdditionId());
            if (kindMenu != null) {
                additionalKindMenuMap.get(add.getKindMenuId()).add(kindMenu);
            }
        }
    }

    /**
     * Returns null when there are no main menus; otherwise returns a new list, possibly empty, of
     * non-additional menus whose isSelf is Base.TRUE and whose name, spell or code contains the
     * query. Name and code match case-sensitively. Spell matches if its upper-case form contains
     * the query or it contains the upper-cased query; for example, spell "hgr" with query "HG"
     * matches through "HGR". Results follow mainMenus order.
     */
    public List<Menu> getMenusBySearch(String queryStr) {
        if (mainMenus == null || mainMenus.isEmpty()) {
            return null;
        }

        List<Menu> menus = new ArrayList<Menu>();
        for (Menu menu : mainMenus) {
            // queryStr must be non-null: String.contains throws NullPointerException on null, and
            // that call is reached as soon as any menu has a non-blank name, spell or code.
            if (((StringUtils.isNotBlank(menu.getName()) && menu.getName().contains(queryStr))
                    || (StringUtils.isNotBlank(menu.getSpell()) && (menu.getSpell().toUpperCase().contains(queryStr) || menu.getSpell().contains(queryStr.toUpperCase())))
                    || (StringUtils.isNotBlank(menu.getCode()) && menu.getCode().contains(queryStr))) && Base.TRUE.equals(menu.getIsSelf())) {
                menus.add(menu);
            }
        }
        return menus;
    }

    private void initKindMenu() {
        QueryBuilder qb = QueryBuilder.newInstance();
        // The list order also carries over into parentKindMenus and into each list in
        // subKindMenusMap.
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        allKindMenus = baseService.query(KindMenu.class, qb);
        // Set before the empty check, so getParentKindMenus returns an empty list, not a stale
        // one, when no kinds are loaded.
        parentKindMenus = new ArrayList<KindMenu>();
        if (allKindMenus == null || allKindMenus.isEmpty()) {
            return;
        }

        // Every kind, additional ones included, is mapped before linking, so a parent that sorts
        // after its child is still found below.
        for (KindMenu kind : allKindMenus) {
            kindMenuMap.put(kind.getId(), kind);
        }

        //补全关系
        for (KindMenu kindMenu : allKindMenus) {
            // Additional kinds join neither parentKindMenus nor subKindMenusMap.
            if (kindMenu.getIsInclude().equals(KindMenu.ISINCLUDE_ADD)) {
                //原始的附加分类
                additinalKindMenus.put(kindMenu.getId(), kindMenu);
                continue;
            }

            // A blank or "0" parentId marks a top-level kind, so getKindMenusByParentId("0")
            // returns null.
            if (StringUtils.isBlank(kindMenu.getParentId()) || "0".equals(kindMenu.getParentId())) {
                parentKindMenus.add(kindMenu);
            } else {
                // hasChildren is set only when a parent's first child creates its list, and only
                // if the parent id is a known kind. A child whose parent is missing is still
                // listed under that id.
                if (!subKindMenusMap.containsKey(kindMenu.getParentId())) {
                    if (kindMenuMap.containsKey(kindMenu.getParentId())) {
                        kindMenuMap.get(kindMenu.getParentId()).setHasChildren(true);
                    }
                    subKindMenusMap.put(kindMenu.getParentId(), new ArrayList<KindMenu>());
                }
                subKindMenusMap.get(kindMenu.getParentId()).add(kindMenu);
            }
        }
    }

    private void initMenuMap() {
        QueryBuilder menuQb = QueryBuilder.newInstance();
        menuQb.orderByAsc("SORTCODE");
        menuQb.orderByAsc("CREATETIME");
        menus = baseService.query(Menu.class, menuQb);
        // Reset before the empty check, so the matching getters return empty lists rather than
        // stale ones when no menus are loaded.
        mainMenus = new ArrayList<Menu>();
        customerMenus = new ArrayList<Menu>();
        additionalMenus = new ArrayList<Menu>();
        if (menus == null || menus.isEmpty()) {
            return;
        }
        for (Menu menu : menus) {
            menuMap.put(menu.getId(), menu);
            // sourceMenuMap gets the same entries but never receives placeholders, which is how
            // isMenuExist tells loaded menus from ones fabricated by getMenuById.
            sourceMenuMap.put(menu.getId(), menu);

            // HashMap accepts a null key, so menus with no kindMenuId are grouped under null.
            String kindMenuId = menu.getKindMenuId();
            if (!kindMenuMenusMap.containsKey(kindMenuId)) {
                kindMenuMenusMap.put(kindMenuId, new ArrayList<Menu>());
            }
            kindMenuMenusMap.get(kindMenuId).add(menu);

            // 添加到自定义菜品的集合中并给相应的分类赋予自定义菜品信息
            if (Base.TRUE.equals(menu.getIsSelf())) {
                if (!customerKindMenuMenusMap.containsKey(kindMenuId)) {
                    customerKindMenuMenusMap.put(kindMenuId, new ArrayList<Menu>());
                }
                customerKindMenuMenusMap.get(kindMenuId).add(menu);
                customerMenus.add(menu);
            }

            // Only an isAdditional equal to Base.FALSE counts as main; any other value, null
            // included, makes the menu additional. Each menu therefore lands in exactly one of
            // mainMenus and additionalMenus.
            if (Base.FALSE.equals(menu.getIsAdditional())) {
                mainMenus.add(menu);
            } else {
                additionalMenus.add(menu);
                if (!additionalMenuMap.containsKey(menu.getKindMenuId())) {
                    additionalMenuMap.put(menu.getKindMenuId(), new ArrayList<Menu>());
                }
                additionalMenuMap.get(menu.getKindMenuId()).add(menu);
            }

        }
    }

    private void initCodeMenuMap() {
        if (menus == null || menus.isEmpty()) {
            return;
        }

        // Blank codes are skipped. When two menus share a code, the one later in SORTCODE,
        // CREATETIME order replaces the earlier one.
        for (Menu menu : menus) {
            if (StringUtils.isNotBlank(menu.getCode())) {
                codeMenuMap.put(menu.getCode(), menu);
            }
        }

    }

    private void initSpecData() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        // Specs are kept only as a list; no id map is built for them.
        specs = baseService.query(Spec.class, qb);
    }

    private void initTasteData() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        tastes = baseService.query(Taste.class, qb);

        if (tastes != null && !tastes.isEmpty()) {
            for (int i = 0; i < tastes.size(); i++) {
                tasteMap.put(tastes.get(i).getId(), tastes.get(i));
            }
        }

        if (tastes != null && !tastes.isEmpty()) {
            for (Taste menuTaste : tastes) {
                // Tastes with a blank kindTasteId are grouped under the key "-1", so
                // getTasteByKindTasteId("-1") returns them. Each group keeps the SORTCODE,
                // CREATETIME order.
                if (StringUtils.isNotBlank(menuTaste.getKindTasteId())) {
                    if (kindTasteMap.get(menuTaste.getKindTasteId()) == null) {
                        List<Taste> lists = new ArrayList<Taste>();
                        lists.add(menuTaste);
                        kindTasteMap.put(menuTaste.getKindTasteId(), lists);
                    } else {
                        kindTasteMap.get(menuTaste.getKindTasteId()).add(menuTaste);
                    }
                } else {
                    if (kindTasteMap.get("-1") == null) {
                        List<Taste> lists = new ArrayList<Taste>();
                        lists.add(menuTaste);
                        kindTasteMap.put("-1", lists);
                    } else {
                        kindTasteMap.get("-1").add(menuTaste);
                    }
                }
            }
        }
    }

    private void initKindTasteData() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        // Category tastes only feed kindTastesMap; no list of them is kept.
        List<KindTaste> lists = baseService.query(KindTaste.class, qb);
        if (lists == null || lists.isEmpty()) {
            return;
        }
        for (KindTaste kindTaste : lists) {
            this.kindTastesMap.put(kindTaste.getId(), kindTaste);
        }

    }

    private void initMenuKindTasteMap() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        List<MenuKindTaste> menuKindTastes = baseService.query(MenuKindTaste.class, qb);
        if (menuKindTastes != null && !menuKindTastes.isEmpty()) {
            for (int i = 0; i < menuKindTastes.size(); i++) {
                // The list is created before the lookup, so a category whose links all miss maps
                // to an empty list.
                if (!menuKindTasteMap.containsKey(menuKindTastes.get(i).getKindMenuId())) {
                    menuKindTasteMap.put(menuKindTastes.get(i).getKindMenuId(), new ArrayList<KindTaste>());
                }
                // The link's tasteId is looked up in kindTastesMap, which is keyed by KindTaste
                // id, so these lists hold KindTaste entries. Unknown ids are skipped.
                KindTaste kindTaste = kindTastesMap.get(menuKindTastes.get(i).getTasteId());
                if (kindTaste != null) {
                    menuKindTasteMap.get(menuKindTastes.get(i).getKindMenuId()).add(kindTaste);
                }
            }
        }
    }

    private void initMakeData() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        makes = baseService.query(Make.class, qb);
        if (makes != null && !makes.isEmpty()) {
            for (int i = 0; i < makes.size(); i++) {
                makeMap.put(makes.get(i).getId(), makes.get(i));
            }
        }
    }

    private void initMenuMakeData() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        List<MenuMake> list = baseService.query(MenuMake.class, qb);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!menuMakeMap.containsKey(list.get(i).getMenuId())) {
                menuMakeMap.put(list.get(i).getMenuId(), new ArrayList<MakeVO>());
            }

            // An unknown makeId is skipped, leaving the menu with a possibly empty list. MakeVO
            // pairs the MenuMake row with its Make.
            Make make = makeMap.get(list.get(i).getMakeId());
            if (make != null) {
                MakeVO makeVO = new MakeVO(list.get(i), make);
                menuMakeMap.get(list.get(i).getMenuId()).add(makeVO);
            }
        }
    }

    private void initSpecDetailsData() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        specDetails = baseService.query(SpecDetail.class, qb);
        if (specDetails != null && !specDetails.isEmpty()) {
            for (int i = 0; i < specDetails.size(); i++) {
                specDetaiMap.put(specDetails.get(i).getId(), specDetails.get(i));
            }
        }
    }

    private void initMenuSpecDetailData() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        List<MenuSpecDetail> list = baseService.query(MenuSpecDetail.class, qb);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!menuSpecDetaiMap.containsKey(list.get(i).getMenuId())) {
                menuSpecDetaiMap.put(list.get(i).getMenuId(), new ArrayList<SpecDetailVO>());
            }

            // An unknown specItemId is skipped. SpecDetailVO pairs the MenuSpecDetail row with its
            // SpecDetail.
            SpecDetail specDetail = specDetaiMap.get(list.get(i).getSpecItemId());
            if (specDetail != null) {
                SpecDetailVO specDetailVO = new SpecDetailVO(list.get(i), specDetail);
                menuSpecDetaiMap.get(list.get(i).getMenuId()).add(specDetailVO);
            }
        }
    }

    private void initSuitMenuDetailMap() {
        QueryBuilder qb = QueryBuilder.newInstance();
        // Required details sort first (ISREQUIRED descending), then by SORTCODE and CREATETIME,
        // and each suit's list keeps that order.
        qb.orderByDesc("ISREQUIRED");
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        List<SuitMenuDetail> list = baseService.query(SuitMenuDetail.class, qb);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            suitMenuDetailMap.put(list.get(i).getId(), list.get(i));
            if (!suitMenuDetailsMap.containsKey(list.get(i).getSuitMenuId())) {
                suitMenuDetailsMap.put(list.get(i).getSuitMenuId(), new ArrayList<SuitMenuDetail>());
            }
            // The lists hold SuitMenuDetailProxy wrappers, while suitMenuDetailMap holds the raw
            // row. getSuitMenuDetailsById and getSuitMenuDetailsBySuitMenuId therefore return
            // different objects for the same detail.
            suitMenuDetailsMap.get(list.get(i).getSuitMenuId()).add(new SuitMenuDetailProxy(list.get(i)));
        }
    }

    private void initSuitMenuChangeMap() {
        QueryBuilder qb = QueryBuilder.newInstance();
        // Ascending OPTIME means a later change overwrites an earlier one for the same menu in
        // suitMenuChangesMenuMap.
        qb.orderByAsc("OPTIME");
        List<SuitMenuChange> list = baseService.query(SuitMenuChange.class, qb);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            SuitMenuChange suitMenuChange = list.get(i);
            String detailId = suitMenuChange.getSuitMenuDetailId();
            // A detail's first change puts a synthetic entry for the detail's default menu, with
            // num 1.0, at the head of the list. For example, default menu A with changes B and C
            // gives [A(1.0), B, C]. No default is added when the detail id is unknown.
            if (!suitMenuChangesMap.containsKey(detailId)) {
                List<SuitMenuChange> smcs = new ArrayList<SuitMenuChange>();
                suitMenuChangesMap.put(detailId, smcs);
                SuitMenuDetail suitMenuDetail = getSuitMenuDetailsById(detailId);
                if (suitMenuDetail != null) {
                    SuitMenuChange smc = new SuitMenuChange();
                    smc.setMenuId(suitMenuDetail.getDetailMenuId());
                    smc.setNum(1.0);
                    smcs.add(smc);
                }
            }
            suitMenuChangesMap.get(detailId).add(suitMenuChange);

            // Only real changes go into this map; the synthetic default entry exists only in the
            // list.
            if (!suitMenuChangesMenuMap.containsKey(detailId)) {
                Map<String, SuitMenuChange> changeMenuMap = new HashMap<String, SuitMenuChange>();
                suitMenuChangesMenuMap.put(detailId, changeMenuMap);
                changeMenuMap.put(suitMenuChange.getMenuId(), suitMenuChange);
            } else {
                suitMenuChangesMenuMap.get(detailId).put(suitMenuChange.getMenuId(), suitMenuChange);
            }

        }
    }

    /**
     * It only adds to its maps, so a second call without reload appends the same changes to each
     * list again; reload clears both maps first.
     */
    public void initSuitMenuChangeSpecMap() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("OPTIME");
        List<SuitMenuChange> list = baseService.query(SuitMenuChange.class, qb);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            SuitMenuChange suitMenuChange = list.get(i);
            String detailId = suitMenuChange.getSuitMenuDetailId();
            String specDetialId = suitMenuChange.getSpecDetailId();
            // A blank spec detail id is replaced with emptySpecDetailId, so every change without a
            // spec uses the same key form.
            if (StringUtils.isBlank(specDetialId)) {
                specDetialId = emptySpecDetailId;
            }
            String menuId = suitMenuChange.getMenuId();
            // For example, menu "m1" with spec "s2" gives the key "m1+s2", and with a blank spec
            // gives "m1+0".
            String key = String.format("%s%s%s", menuId, "+", specDetialId);
            if (!suitMenuChangesSpecMap.containsKey(detailId)) {
                List<SuitMenuChange> smcs = new ArrayList<SuitMenuChange>();
                suitMenuChangesSpecMap.put(detailId, smcs);
                SuitMenuDetail suitMenuDetail = getSuitMenuDetailsById(detailId);
                if (suitMenuDetail != null) {
                    SuitMenuChange smc = new SuitMenuChange();
                    smc.setMenuId(suitMenuDetail.getDetailMenuId());
                    smc.setNum(1.0);
                    smcs.add(smc);
                }
            }
            suitMenuChangesSpecMap.get(detailId).add(suitMenuChange);

            // Rows with the same key keep the latest OPTIME, since later rows overwrite earlier
            // ones.
            if (!suiMenuChangeMenuSpecMap.containsKey(detailId)) {
                Map<String, SuitMenuChange> changeMenuMap = new HashMap<String, SuitMenuChange>();
                suiMenuChangeMenuSpecMap.put(detailId, changeMenuMap);
                changeMenuMap.put(key, suitMenuChange);
            } else {
                suiMenuChangeMenuSpecMap.get(detailId).put(key, suitMenuChange);
            }

        }
    }

    /*********************************************************************************/

    // published methods

    /*********************************************************************************/

    /**
     * 获取所有父类
     *
     * @return
     */
    public List<KindMenu> getParentKindMenus() {
        return parentKindMenus;
    }

    /**
     * 获取全部的规格信息
     *
     * @return
     */
    public List<Spec> getSpecs() {
        return specs;
    }

    /**
     * 获取全部的口味
     *
     * @return
     */
    public List<Taste> getTastes() {
        return tastes;
    }

    /**
     * 获取全部的规格明细
     *
     * @return
     */
    public List<SpecDetail> getSpecDetails() {
        return specDetails;
    }

    /**
     * 获取全部做法的类型信息
     *
     * @return
     */
    public List<Make> getMakes() {
        return makes;
    }

    /**
     * 根据菜的id获取对应的做法信息
     *
     * @return
     */
    public List<MakeVO> getMakeVO(String menuId) {
        // Returns null when the menu has no MenuMake rows, and an empty list when it has rows but
        // none resolve to a known Make.
        return menuMakeMap.get(menuId);
    }

    /**
     * 根据菜的id获取对应的规格明细信息
     *
     * @return
     */
    public List<SpecDetailVO> getSpecDetailVO(String menuId) {
        return menuSpecDetaiMap.get(menuId);
    }

    /**
     * 根据父类id获取对应的子分类
     *
     * @param parentId 父类id
     * @return
     */
    public List<KindMenu> getKindMenusByParentId(String parentId) {
        // Only non-additional kinds are indexed here. The result is null for a kind with no
        // children.
        return subKindMenusMap.get(parentId);
    }

    /**
     * 根据标识id获取对应的分类
     *
     * @param kindMenuId 分类id
     * @return
     */
    public KindMenu getKindMenuById(String kindMenuId) {

        // A blank id returns null without creating a placeholder.
        if (StringUtils.isBlank(kindMenuId)) {
            return null;
        }

        // An unknown id gets a placeholder kind named from share_has_removed, with isInclude
        // Base.TRUE and no children. It is stored in kindMenuMap, so later calls and
        // getAllKindMenuMap see the same object until the next reload.
        if (!kindMenuMap.containsKey(kindMenuId)) {
            KindMenu kindMenu = new KindMenu();
            kindMenu.setId(kindMenuId);
            kindMenu.setName(application.getString(R.string.share_has_removed));
            kindMenu.setIsInclude(Base.TRUE);
            kindMenu.setHasChildren(false);
            kindMenuMap.put(kindMenuId, kindMenu);
        }

        return kindMenuMap.get(kindMenuId);
    }

    /**
     * 根据id获取对应的菜品信息
     *
     * @param menuId 菜品id
     * @return
     */
    public Menu getMenuById(String menuId) {
        // There is no blank check, so any unknown id, null included, gets a placeholder Menu. The
        // placeholder goes into menuMap only; sourceMenuMap is untouched, so isMenuExist still
        // returns false for it.
        if (!menuMap.containsKey(menuId)) {
            Menu menu = new Menu();
            menu.setId(menuId);
            menu.setName(application.getString(R.string.share_has_removed));
            menuMap.put(menuId, menu);
        }
        return menuMap.get(menuId);
    }

    /**
     * 判断菜品是否存在
     *
     * @param menuId
     * @return
     */
    public boolean isMenuExist(String menuId) {
        // Checks sourceMenuMap, not menuMap, so placeholders created by getMenuById do not count.
        if (sourceMenuMap.containsKey(menuId)) {
            return true;
        }
        return false;
    }

    /**
     * 根据编号获取当前的菜品信息
     *
     * @param code 菜品编号
     * @return
     */

    public Menu getMenuByCode(String code) {
        // Returns null for an unknown code, and for a blank one, since blank codes are never
        // indexed.
        return codeMenuMap.get(code);
    }

    /**
     * 根据菜品分类的id获取当前分类下的全部菜品集合
     *
     * @param kindMenuId 菜品分类id
     * @return
     */
    public List<Menu> getMenusByKindMenuId(String kindMenuId) {
        // Includes the kind's additional and custom menus. Returns null when the kind has no
        // menus.
        return kindMenuMenusMap.get(kindMenuId);
    }

    /**
     * 获取全部的菜品
     *
     * @return
     */
    public List<Menu> getAllMenus() {
        // Returns mainMenus, so additional menus are left out.
        return mainMenus;
    }

    /**
     * 获取所有的菜品分类
     *
     * @return
     */
    public List<KindMenu> getAllKindMenus() {
        return allKindMenus;
    }

    /**
     * 返回自定义的所有菜品
     *
     * @return
     */
    public List<Menu> getAllCustomerMenus() {
        return customerMenus;
    }

    /**
     * 根据菜品分类id返回自定义的所有菜品
     *
     * @param kindMenuId 菜品分类id
     * @return
     */
    public List<Menu> getCustomerMenusByKindMenuId(String kindMenuId) {
        return customerKindMenuMenusMap.get(kindMenuId);
    }

    /**
     * 根据套餐Id获取所含的菜品
     *
     * @param suitMenuId
     * @return
     */
    public List<SuitMenuDetail> getSuitMenuDetailsBySuitMenuId(String suitMenuId) {
        // Returns a new list on each call, empty for an unknown suit. Its elements are the shared
        // SuitMenuDetailProxy objects.
        List<SuitMenuDetail> menuDetails = new ArrayList<SuitMenuDetail>();

        if (suitMenuDetailsMap != null && suitMenuDetailsMap.get(suitMenuId) != null) {
            menuDetails.addAll(suitMenuDetailsMap.get(suitMenuId));
        }

        return menuDetails;
    }

    /**
     * 根据套餐明细Id获取套餐明细
     *
     * @param id
     * @return
     */
    public SuitMenuDetail getSuitMenuDetailsById(String id) {
        return suitMenuDetailMap.get(id);
    }

    /**
     * 根据套餐明细id获取所含变化的菜品
     *
     * @param detailId
     * @return
     */
    public List<SuitMenuChange> getChangeMenusBySuitMenuDetailId(String detailId) {

        // The list starts with the synthetic default-menu entry (when the detail is known),
        // followed by changes in OPTIME order. Returns null when the detail has no changes.
        return suitMenuChangesMap.get(detailId);

    }

    /**
     * 根据menuId获取所含变化的菜品
     *
     * @param detailId
     * @param menuId
     * @return
     */
    public SuitMenuChange getSuitMenuChangeById(String detailId, String menuId) {
        Map<String, SuitMenuChange> suitMenuChangeMap = suitMenuChangesMenuMap.get(detailId);
        // The key is the menu id alone, so changes for the same menu with different specs collapse
        // to the latest one. The synthetic default entry is never found here.
        return suitMenuChangeMap == null ? null : suitMenuChangeMap.get(menuId);
    }

    /**
     * 从数据库中查找改变菜品信息
     *
     * @param detailId   明细id
     * @param menuId     菜品id
     * @param specDialId 规格明细id
     * @return
     */
    public SuitMenuChange getSuitMenuChangeById2(String detailId, String menuId, String specDialId) {
        // Queries the database on every call instead of the cache. Returns the first row the
        // service yields for the three equality conditions, or null if there is none.
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("MENUID", menuId);
        qb.eq("SUITMENUDETAILID", detailId);
        qb.eq("SPECDETAILID", specDialId);
        List<SuitMenuChange> menuChanges = baseService.query(SuitMenuChange.class, qb);
        if (menuChanges == null || menuChanges.isEmpty()) {
            return null;
        }
        return menuChanges.get(0);
    }

    /**
     * 从新的缓存中取数据
     *
     * @param detailId
     * @param menuId
     * @param specDetailId
     * @return
     */
    public SuitMenuChange getSuitMenuChangeById(String detailId, String menuId, String specDetailId) {
        Map<String, SuitMenuChange> suitMenuChangeMap = suiMenuChangeMenuSpecMap.get(detailId);

        if (suitMenuChangeMap == null) {
            return null;
        }
        // A null spec id maps to emptySpecDetailId, matching how changes without a spec were
        // keyed. For example, ("d1", "m1", null) looks up "m1+0".
        String key = String.format("%s%s%s",
                menuId, "+", specDetailId == null ? emptySpecDetailId : specDetailId);
        return suitMenuChangeMap.get(key);

    }

    public List<KindTaste> getKindTasteByKindMenuId(String kindMenuId) {
        // Returns the category-taste entries linked to the category; getTasteByKindMenuId expands
        // them into tastes.
        return menuKindTasteMap.get(kindMenuId);
    }

    /**
     * 根据分类Id获取口味
     *
     * @param kindMenuId
     * @return
     */
    public List<Taste> getTasteByKindMenuId(String kindMenuId) {
        // Returns null for a blank id and an empty list when no category tastes are linked.
        // Otherwise it concatenates each linked entry's tastes in link order, so an entry linked
        // twice contributes its tastes twice.
        if (StringUtils.isBlank(kindMenuId)) {
            return null;
        }
        List<Taste> lists = new ArrayList<Taste>();
        List<KindTaste> kindTastes = menuKindTasteMap.get(kindMenuId);
        if (kindTastes == null || kindTastes.isEmpty()) {
            return lists;
        }

        for (KindTaste kindTaste : kindTastes) {
            List<Taste> tastes = getTasteByKindTasteId(kindTaste.getId());
            if (tastes != null && !tastes.isEmpty()) {
                lists.addAll(tastes);
            }
        }

        return lists;
    }

    /**
     * 根据同类口味分类id查询对应同类口味
     *
     * @param kindTastId 同类口味分类id
     * @return
     */
    public List<Taste> getTasteByKindTasteId(String kindTastId) {
        // Passing "-1" returns the tastes that have no kind taste id.
        return StringUtils.isBlank(kindTastId) ? null : kindTasteMap.get(kindTastId);
    }

    /**
     * 获取菜品的附加分类
     *
     * @param kindMenuId 菜品分类id
     * @return
     */
    public List<KindMenu> getAdditionalKindMenusByKindMenuId(String kindMenuId) {
        // Returns null for a blank id, null for a kind with no links, and an empty list for a kind
        // whose links all missed.
        return StringUtils.isBlank(kindMenuId) ? null : additionalKindMenuMap.get(kindMenuId);
    }

    /**
     * 获取全部的附加菜品
     *
     * @return
     */
    public List<Menu> getAllAdditionalMenus() {
        return additionalMenus;
    }

    /**
     * 通过父类加菜或者加料分类id获取加菜或者加料
     *
     * @param additionalId 父类加菜或者加料分类id
     * @return
     */
    public List<Menu> getAdditionalMenubyAdditionId(String additionalId) {
        // additionalMenuMap is keyed by each additional menu's own kindMenuId, so the argument is
        // the additional category's id.
        return StringUtils.isBlank(additionalId) ? null : additionalMenuMap.get(additionalId);
    }

    /**
     * 获取所有无父类的分类
     *
     * @return
     */
    public List<KindMenu> getNoParentKindMenus() {
        return noParentKindMenus;
    }

    /**
     * 获取所有无父类的分类(包含隐藏套餐)
     *
     * @return
     */
    public List<KindMenu> getNoParentKindMenusWithSuit() {
        return noParentKindMenusWithSuit;
    }

    public Map<String, KindMenu> getAllKindMenuMap() {
        // The live map, including additional kinds and any placeholders created by
        // getKindMenuById.
        return kindMenuMap;
    }

    public MenuProp getMenuProp(String menuId) {
        // Returns null for a blank or unknown menu id; otherwise returns the cached prop.
        return StringUtils.isNotBlank(menuId) && menuPropMap.get(menuId) != null ? menuPropMap.get(menuId) : null;
    }
}
