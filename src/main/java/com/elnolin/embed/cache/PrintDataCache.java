/*
 * Caches every Print and PrintArea from the base service and links each area id to its printer, so
 * getPrintByAreaId answers from memory. initPrints must run before initAreas because area links
 * are resolved through printMap. reload clears the three maps and repeats both loads.
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.print.Print;
import com.elnolin.eatery.print.PrintArea;
import com.elnolin.embed.service.IBaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PrintDataCache {

    PrintDataCache(IBaseService baseService) {
        this.baseService = baseService;
        reload();
    }

    public void reload() {
        this.printMap.clear();
        this.printAreaMap.clear();
        this.areaPrintMap.clear();
        initCache();
    }

    private IBaseService baseService;

    private List<Print> prints;
    private Map<String, Print> printMap = new HashMap<>();

    private List<PrintArea> areas;
    // 区域打印机绑定关系
    private Map<String, PrintArea> printAreaMap = new HashMap<>();

    /**
     * Area id to its Print, filled only when the area's print id is present in printMap.
     */
    private Map<String ,Print> areaPrintMap = new HashMap<>();

    private void initCache() {
        initPrints();
        initAreas();
    }

    private void initPrints() {
        prints = baseService.getAll(Print.class);
        if (prints != null && prints.isEmpty() == false) {
            for (Print print : prints) {
                printMap.put(print.getId(), print);
            }
        }
    }

    private void initAreas() {
        areas = baseService.getAll(PrintArea.class);
        if (areas != null && areas.isEmpty() == false) {
            for (PrintArea area : areas) {
                // Areas are keyed by area id, so when two bindings share an area, the later one
                // replaces the earlier in printAreaMap.
                printAreaMap.put(area.getAreaId(), area);
                if(printMap!=null&&printMap.containsKey(area.getPrintId())){
                    areaPrintMap.put(area.getAreaId(),printMap.get(area.getPrintId()));
                }
            }
        }
    }

    public Print getPrintByAreaId(String areaId) {
        Print print = null;
        // A blank or null area id falls back to the binding under area id "1". Either way the
        // result is null unless that area id is in both maps.
        if (StringUtils.isNotBlank(areaId)) {
            if (areaPrintMap != null && printAreaMap.containsKey(areaId) && areaPrintMap.containsKey(areaId)) {
                print = areaPrintMap.get(areaId);
            }
        } else {
            if (areaPrintMap != null && printAreaMap.containsKey("1") && areaPrintMap.containsKey("1")) {
                print = areaPrintMap.get("1");
            }
        }
        return print;
    }
}
