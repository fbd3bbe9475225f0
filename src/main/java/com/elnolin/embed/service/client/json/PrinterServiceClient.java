/*
 * Fetches printer definitions from the remote cash register service through IRemoteCall and
 * decodes the JSON replies with the shared ObjectMapper. Each lookup wraps any failure via
 * RemoteExceptionHandler into a BizValidateException.
 */
package com.elnolin.embed.service.client.json;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.produce.bo.Printer;
import com.elnolin.eatery.produce.bo.PrinterModel;
import com.elnolin.embed.service.IPrinterService;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.client.Param;
import com.elnolin.embed.util.ArrayUtils;

import java.util.List;

/**
 * 打印机服务客户端
 */
public class PrinterServiceClient implements IPrinterService {

    private Application application;

    private IRemoteCall remoteCall;

    private ObjectMapper objectMapper;

    public PrinterServiceClient(Application application,
                                IRemoteCall remoteCall,
                                ObjectMapper objectMapper) {
        this.application = application;
        this.remoteCall = remoteCall;
        this.objectMapper = objectMapper;
    }


    @Override
    public List<Printer> getAllPrinters() {
        try {
            // No params, so the request carries only the method code "1601" and the query
            // parameters.
            final String s = remoteCall.callParamsByPost("1601");
            // Decoding into Printer[] gives Jackson a concrete element type without a
            // TypeReference. The reply must be a JSON array, or a JsonMappingException follows.
            Printer[] printers = objectMapper.readValue(s, Printer[].class);
            return ArrayUtils.arrayToList(printers);
        } catch (Throwable e) {
            // IP validation errors from the transport also pass through here and keep their
            // message.
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public Printer getPrinterById(String printerId) {
        try {
            // printerId is JSON-encoded, so the id p1 arrives as "\"p1\"" under the key printerId.
            final String s = remoteCall.callParamsByPost("1602",
                    new Param("printerId", printerId));
            return objectMapper.readValue(s, Printer.class);
        } catch (Throwable ex) {
            throw RemoteExceptionHandler.processException(ex, application);
        }
    }

    @Override
    public PrinterModel getPrinterModelById(String printerModelId) {
        return null;
    }
}
