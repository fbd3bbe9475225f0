/*
 * Caches all Printer and PrinterModel rows in id-keyed maps, loaded at construction and again by
 * the package-private reload, which clears both maps first. Lookups give null for unknown ids, and
 * getAllPrinters returns the list from the last load.
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.produce.bo.Printer;
import com.elnolin.eatery.produce.bo.PrinterModel;
import com.elnolin.embed.service.IBaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrinterDataCache {
    PrinterDataCache(IBaseService baseService) {
        this.baseService = baseService;
        this.reload();
    }

    void reload(){
        this.printerMap.clear();
        this.printerModelMap.clear();
        initCache();
    }

    private IBaseService baseService;
    private List<Printer> printers;
    private Map<String, Printer> printerMap = new HashMap<>();
    private Map<String, PrinterModel> printerModelMap = new HashMap<>();

    private void initCache(){
        // Printers and models are loaded independently; a null or empty result leaves the matching
        // map empty.
        this.printers = baseService.getAll(Printer.class);
        if(printers != null && printers.isEmpty() == false){
            for(Printer printer : printers){
                printerMap.put(printer.getId(), printer);
            }
        }
        List<PrinterModel> models = baseService.getAll(PrinterModel.class);
        if(models != null && models.isEmpty() == false){
            for(PrinterModel printerModel : models){
                printerModelMap.put(printerModel.getId(), printerModel);
            }
        }
    }

    public List<Printer> getAllPrinters(){
        return printers;
    }

    public Printer getPrinterById(String printerId){
        return printerMap.get(printerId);
    }

    public PrinterModel getPrinterModelById(String printerModelId){
        return printerModelMap.get(printerModelId);
    }
}
