/*
 * Caches kind-menu style options, kind-menu styles, custom menu entries and attachments from the
 * base service, and indexes each of them into lookup maps. It also builds per-menu lists of image
 * data from menu details. reload() clears the maps and calls initCache(), which must load
 * attachments before menu details because image lists are resolved through the attachment map.
 * Lookup getters read only the maps. The three list getters that take a kind, custom-kind or menu
 * id query the service on every call and store nothing.
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.menu.bo.ImageData;
import com.elnolin.eatery.menu.bo.MenuDetail;
import com.elnolin.eatery.style.bo.KindMenuStyle;
import com.elnolin.eatery.style.bo.KindMenuStyleOption;
import com.elnolin.eatery.style.bo.MenuCustom;
import com.elnolin.eatery.style.bo.MenuKindCustom;
import com.elnolin.eatery.system.bo.Attachment;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DeskBookDataCache {

    private List<KindMenuStyleOption> kindMenuStyleOptions;
    private List<KindMenuStyle> kindMenuStyles;
    private List<MenuCustom> menuCustoms;
    private List<Attachment> attachments;

    /**
     * Keyed by menu id; when two custom entries share a menu id, the later one in the service's
     * list wins.
     */
    private Map<String, MenuCustom> menuIdMenuCustomMap = new HashMap<String, MenuCustom>();
    private Map<String, KindMenuStyle> kindMenuStyleMap = new HashMap<String, KindMenuStyle>();
    private Map<String, KindMenuStyleOption> kindMenuStyleOptionMap = new HashMap<String, KindMenuStyleOption>();
    /**
     * Keyed by each style's kind id, so only one style per kind survives and later entries
     * overwrite earlier ones.
     */
    private Map<String, KindMenuStyle> kindMenuIdKindMenuStyleMap = new HashMap<String, KindMenuStyle>();
    private Map<String, Attachment> attachmentIdAttachmentMap = new HashMap<String, Attachment>();
    /**
     * Maps a menu id to its images in menu-detail order. A menu whose details have no resolvable
     * attachment still gets an empty list.
     */
    private Map<String, List<ImageData>> imageDatas = new HashMap<String, List<ImageData>>();

    private IBaseService baseService;

    DeskBookDataCache(IBaseService baseService) {
        this.baseService = baseService;
        reload();
    }

    /**
     * Clears all cached maps and image lists so those are rebuilt from scratch.
     */
    void reload() {
        // The list fields are not cleared here because initCache() reassigns them.
        kindMenuStyleOptionMap.clear();
        menuIdMenuCustomMap.clear();
        attachmentIdAttachmentMap.clear();
        kindMenuStyleMap.clear();
        kindMenuIdKindMenuStyleMap.clear();
        imageDatas.clear();
        initCache();
    }

    private void initCache() {
        //餐厅类目样式选择 列表
        QueryBuilder qb1 = QueryBuilder.newInstance();
        // Only rows whose USAGE column equals "2" are loaded, and the style query below uses the
        // same filter.
        qb1.eq("USAGE", "2");
        kindMenuStyleOptions = baseService.query(KindMenuStyleOption.class, qb1);
        if (kindMenuStyleOptions != null && !kindMenuStyleOptions.isEmpty()) {
            for (KindMenuStyleOption kindMenuStyleOption : kindMenuStyleOptions) {
                kindMenuStyleOptionMap.put(kindMenuStyleOption.getId(), kindMenuStyleOption);
            }
        }

        //餐厅类目样式
        QueryBuilder qb2 = QueryBuilder.newInstance();
        qb2.eq("USAGE", "2");
        kindMenuStyles = baseService.query(KindMenuStyle.class, qb2);
        // kindMenuStyles keeps the service's return value even when it is null, so
        // getAllKindMenuStyles() may return null while the maps simply stay empty.
        if (kindMenuStyles != null && !kindMenuStyles.isEmpty()) {
            for (KindMenuStyle kindMenuStyle : kindMenuStyles) {
                kindMenuStyleMap.put(kindMenuStyle.getId(), kindMenuStyle);
                // Each style is indexed twice, by its own id and by its kind id, to serve the two
                // lookup getters.
                kindMenuIdKindMenuStyleMap.put(kindMenuStyle.getKindId(), kindMenuStyle);
            }
        }


        //自定义商品
        menuCustoms = baseService.getAll(MenuCustom.class);
        if (menuCustoms != null && !menuCustoms.isEmpty()) {
            for (MenuCustom menuCustom : menuCustoms) {
                menuIdMenuCustomMap.put(menuCustom.getMenuId(), menuCustom);
            }
        }
        //图片
        attachments = baseService.getAll(Attachment.class);
        // This map must be filled before the menu-detail pass, which resolves attachment ids
        // through it.
        if (attachments != null && !attachments.isEmpty()) {
            for (Attachment attachment : attachments) {
                attachmentIdAttachmentMap.put(attachment.getId(), attachment);
            }
        }

        //menudetail中的关联图片
        QueryBuilder qb3 = QueryBuilder.newInstance();
        // Ordering by KIND and then SORTCODE fixes the order of images inside each menu's list.
        qb3.orderByAsc("KIND");
        qb3.orderByAsc("SORTCODE");
        List<MenuDetail> menuDetails = baseService.query(MenuDetail.class, qb3);
        if (menuDetails != null) {
            for (MenuDetail menuDetail : menuDetails) {
                if (StringUtils.isNotBlank(menuDetail.getMenuId())) {
                    // The menu's list is created on first sight, before the attachment is checked,
                    // so menus without images map to an empty list rather than null.
                    if (imageDatas.get(menuDetail.getMenuId()) == null) {
                        imageDatas.put(menuDetail.getMenuId(), new ArrayList<ImageData>());
                    }
                    // Details with a blank attachment id, or one missing from the map, are
                    // skipped. Example: details for menu M with attachment ids A, blank and B,
                    // where only A is cached, give M a list holding one image, built from A.
                    if (StringUtils.isNotBlank(menuDetail.getAttachmentId()) && attachmentIdAttachmentMap.get(menuDetail.getAttachmentId()) != null) {
                        Attachment attachment = attachmentIdAttachmentMap.get(menuDetail.getAttachmentId());
                        // The image carries only the attachment's server and path.
                        ImageData imageData = new ImageData(attachment.getServer(), attachment.getPath());
                        imageDatas.get(menuDetail.getMenuId()).add(imageData);
                    }
                }
            }
        }
    }


    public List<KindMenuStyle> getAllKindMenuStyles() {
        return kindMenuStyles;
    }

    public KindMenuStyle getKindMenuStyleById(String kindMenuStyleId) {
        return kindMenuStyleMap.get(kindMenuStyleId);
    }

    public KindMenuStyle getKindMenuStyleByKindMenuId(String kindMenuId) {
        return kindMenuIdKindMenuStyleMap.get(kindMenuId);
    }

    /**
     * Keys are the option's own id, which is what initCache() put into the map.
     */
    public KindMenuStyleOption getKindMenuStyleOptionByStyleId(String styleId) {
        return kindMenuStyleOptionMap.get(styleId);
    }

    /**
     * Returns null when no style is cached for the kind, and otherwise that style's style id.
     */
    public String getStyleIdByKindMenuId(String kindMenuId) {
        KindMenuStyle kindMenuStyle = kindMenuIdKindMenuStyleMap.get(kindMenuId);
        return kindMenuStyle != null ? kindMenuStyle.getStyleId() : null;
    }


    /**
     * Uncached query filtered by KINDID and ordered by PAGENO, run against the service on every
     * call.
     */
    public List<MenuKindCustom> getMenuKindCustomsByKindId(String kindId) {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("KINDID", kindId);
        qb.orderByAsc("PAGENO");
        return baseService.query(MenuKindCustom.class, qb);
    }


    /**
     * Uncached query filtered by MENUKINDCUSTOMID and ordered by SORTCODE.
     */
    public List<MenuCustom> getMenuCustomsByMenuKindCustomId(String menuKindCustomId) {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("MENUKINDCUSTOMID", menuKindCustomId);
        qb.orderByAsc("SORTCODE");
        return baseService.query(MenuCustom.class, qb);
    }

    /**
     * Uncached query that uses the same KIND then SORTCODE order as the image pass in initCache().
     */
    public List<MenuDetail> getMenuDetailByMenuId(String menuId) {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("MENUID", menuId);
        qb.orderByAsc("KIND");
        qb.orderByAsc("SORTCODE");
        return baseService.query(MenuDetail.class, qb);
    }

    public MenuCustom getMenuCustomByMenuId(String menuId) {
        return menuIdMenuCustomMap.get(menuId);
    }

    public Attachment getAttachmentById(String id) {
        return attachmentIdAttachmentMap.get(id);
    }

    /**
     * A blank id returns null without a lookup. A cached menu with no images returns an empty
     * list, and an unknown menu returns null.
     */
    public List<ImageData> getMenuDetailImageByMenuId(String menuId) {
        return StringUtils.isNotBlank(menuId) ? imageDatas.get(menuId) : null;
    }


}
