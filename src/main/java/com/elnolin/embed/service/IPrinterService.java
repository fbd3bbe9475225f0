package com.elnolin.embed.service;

import com.elnolin.eatery.produce.bo.Printer;
import com.elnolin.eatery.produce.bo.PrinterModel;

import java.util.List;

/**
 * 打印机 服务接口
 */
public interface IPrinterService {

    /**
     * 通用的获取所有打印机的方法(包含reverse)
     * 
     * @return
     */
    public List<Printer> getAllPrinters();

    /**
     * 通过Id获取打印机
     * 
     * @param printerId
     * @return
     */
    public Printer getPrinterById(String printerId);

    /**
     * 通过Id获取打印机实体
     * 
     * @param id
     * @return
     */
    public PrinterModel getPrinterModelById(String id);
}
