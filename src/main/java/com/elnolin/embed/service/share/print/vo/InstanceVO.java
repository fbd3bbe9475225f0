/*
 * Wraps one Instance for printing. Name, count, unit, price and fee are read straight from the
 * instance, while memo is built once at construction and childs is set afterwards by the caller.
 * sort orders a list by the sort code of each item's menu kind, looked up in the cache service. It
 * does nothing when the PRINT_ORDER setting selects time order.
 */
package com.elnolin.embed.service.share.print.vo;

import android.app.Application;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.eatery.Constants;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.internal.IConfigService;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * One printed item row: the instance itself, its note (add-on materials, make, spec, taste) and,
 * for a set meal, its child rows.
 */
public class InstanceVO implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;

    private Instance instance;
    //备注: 加料,做法,规格,口味
    private String memo;
    //套餐子菜
    private List<InstanceVO> childs;

    public InstanceVO(Application application, Instance instance) {
        this.instance = instance;
        // Joins the non-blank parts with commas in the order add-ons, make, spec, taste. For
        // example, "egg", blank, "large", null gives "egg,large", and all blank gives "". Later
        // changes to the instance do not update memo.
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{instance.getAddMaterials(), instance.getMakeName(), instance.getSpecDetailName(), instance.getTaste()}) {
            if (StringUtils.isNotBlank(s)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(s);
            }
        }
        this.memo = sb.toString();
    }

    /**
     * Sorts in place by the sort code of the item's menu kind (no kind, unknown kind or no sort
     * code first), unless PRINT_ORDER is the time setting.
     */
    public static void sort(Platform platform, List<InstanceVO> instanceVOs) {
        final ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        IConfigService configService = platform.getBeanFactory().getBean(IConfigService.class);
        // PRINT_ORDER is read with a default of 1 when unset.
        if (Constants.PRINT_ORDER_TIME.equals(configService.getConfigShortByCode("PRINT_ORDER", (short) 1))) {
            return;
        }
        // Collections.sort is stable, so items with equal sort codes keep their incoming relative
        // order.
        Collections.sort(instanceVOs, new Comparator<InstanceVO>() {
            @Override
            public int compare(InstanceVO lhs, InstanceVO rhs) {
                // Codes compare as strings, so "10" sorts before "9".
                return sortCode(lhs).compareTo(sortCode(rhs));
            }

            private String sortCode(InstanceVO vo) {
                String kindMenuId = vo.getInstance().getKindMenuId();
                KindMenu kindMenu = kindMenuId == null ? null : cacheService.getKindMenuById(kindMenuId);
                return kindMenu == null || kindMenu.getSortCode() == null ? "" : kindMenu.getSortCode();
            }
        });
    }

    public Instance getInstance() {
        return instance;
    }

    public String getName() {
        return instance.getName();
    }

    public Double getNum() {
        return instance.getNum();
    }

    public String getUnit() {
        return instance.getUnit();
    }

    public Double getPrice() {
        return instance.getPrice();
    }

    public Double getFee() {
        return instance.getFee();
    }

    public String getMemo() {
        return memo;
    }

    /**
     * Null until setChilds is called.
     */
    public List<InstanceVO> getChilds() {
        return childs;
    }

    public void setChilds(List<InstanceVO> childs) {
        this.childs = childs;
    }
}
