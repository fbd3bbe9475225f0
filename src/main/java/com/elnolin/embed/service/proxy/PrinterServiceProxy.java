/*
 * Passes printer and printer-model lookups straight to a wrapped IPrinterService, adding no
 * locking or exception handling, so results and exceptions reach the caller as the delegate
 * produces them.
 */
package com.elnolin.embed.service.proxy;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.produce.bo.Printer;
import com.elnolin.eatery.produce.bo.PrinterModel;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.IPrinterService;

import java.util.List;

public class PrinterServiceProxy implements IPrinterService {

	private Platform platform;
	private IPrinterService printerService;
	private IExceptionHandler exceptionHandler;

	public PrinterServiceProxy(Platform platform,
			IPrinterService printerService, IExceptionHandler exceptionHandler) {
		super();
		this.platform = platform;
		this.printerService = printerService;
		this.exceptionHandler = exceptionHandler;
	}

	/**
	 * No copy is made here; the caller receives the list object the delegate returns.
	 */
	@Override
	public List<Printer> getAllPrinters() {
		return printerService.getAllPrinters();
	}

	@Override
	public Printer getPrinterById(String id) {
		return printerService.getPrinterById(id);
	}

	@Override
	public PrinterModel getPrinterModelById(String printerModelId) {
		return printerService.getPrinterModelById(printerModelId);
	}

}
