/*
 * Printer lookups that go straight to the cache service: a printer by id, all printers, and a
 * printer model by id. No query or remote call happens here, so each result is whatever the cache
 * holds at call time.
 */
package com.elnolin.embed.service.impl;

import com.elnolin.eatery.produce.bo.Printer;
import com.elnolin.eatery.produce.bo.PrinterModel;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IPrinterService;

import java.util.List;

public class PrinterServiceImpl implements IPrinterService {

    private ICacheService cacheService;

    public PrinterServiceImpl(ICacheService cacheService) {
        this.cacheService = cacheService;
    }

    @Override
    public Printer getPrinterById(final String id) {
        return cacheService.getPrinterById(id);
    }

    @Override
    public List<Printer> getAllPrinters() {
        return cacheService.getAllPrinters();
    }

    @Override
    public PrinterModel getPrinterModelById(String printerModelId) {

        return cacheService.getPrinterModelById(printerModelId);
    }

}
