/*
 * Keeps menu balance records in step between the remote service and the local store. Lookups by
 * menu id, by id and by a list of ids, and the filtered full list, read the base service. The
 * clear, saveOrUpdate and the two reload methods post to the remote call and parse the JSON reply
 * with the object mapper. A full reload wipes the matching local rows through clearAll before
 * storing the fetched ones, while reloading by ids only writes over rows. Failures inside the
 * remote try blocks are passed to RemoteExceptionHandler, and its result is thrown.
 */
package com.elnolin.embed.service.impl;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.IMenuBalanceService;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.client.Param;
import com.elnolin.embed.service.client.json.RemoteExceptionHandler;
import com.elnolin.embed.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MenuBalanceServiceImpl implements IMenuBalanceService {

    private Platform        platform;
    private IBaseService    baseService;
    private IRemoteCall     remoteCall;
    private ObjectMapper    objectMapper;
    private Application     application;

    public MenuBalanceServiceImpl(final Application application, final Platform platform, final IBaseService baseService, final IRemoteCall remoteCall,
                                  final ObjectMapper objectMapper) {
        this.platform = platform;
        this.baseService = baseService;
        this.remoteCall = remoteCall;
        this.objectMapper = objectMapper;
        this.application = application;
    }

    @Override
    public MenuBalance getMenuBalanceByMenuId(String menuId) {

        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("MENUID", menuId);

        List<MenuBalance> menuBalances = baseService.query(MenuBalance.class, qb);

        // Only the first match is returned. An empty or null result gives null, so callers must
        // check for it.
        return ((menuBalances != null) && (menuBalances.size() > 0)) ? menuBalances.get(0) : null;
    }

    @Override
    public boolean clear(final String[] ids) {

        try {
            boolean res = true;
            // The reply must parse as a JSON boolean. A null value and false both give false here,
            // and only an explicit true gives true.
            String result = remoteCall.callParamsByPost("1802", new Param("ids", ids));
            Boolean backResult = objectMapper.readValue(result, Boolean.class);
            if (null == backResult || !backResult) {
                res = false;
            }
            return res;

        } catch (Throwable e) {
            // Catching Throwable sends parse errors and runtime failures alike through the
            // handler, and the exception it returns is what the caller sees.
            throw RemoteExceptionHandler.processException(e, application);
        }

    }

    @Override
    public void clearAll() {

        QueryBuilder qb = QueryBuilder.newInstance();
        // Selects rows with mode 2 or a balance within 0.00001 of zero. A tiny float leftover such
        // as 0.000004 therefore counts as zero, while a balance of 0.5 in another mode is left
        // untouched.
        qb.addSql("(BALANCEMODE=2 or (BALANCENUM<0.00001 and BALANCENUM>-0.00001))");

        List<MenuBalance> menuBalances = baseService.query(MenuBalance.class, qb);

        if ((menuBalances != null) && (menuBalances.size() > 0)) {
            for (MenuBalance menuBalance : menuBalances) {
                // Each row is reset in memory and saved one at a time. A failure midway leaves the
                // earlier rows already cleared.
                menuBalance.clear();
                baseService.save(menuBalance);
            }
        }
    }

    @Override
    public MenuBalance saveOrUpdate(final String menuId, final Double number, final Short mode) {

        try {
            String result = remoteCall.callParamsByPost("1804", new Param("menuId", menuId), new Param("number", number), new Param("mode", mode));
            return objectMapper.readValue(result, MenuBalance.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }

    }

    @Override
    public List<MenuBalance> getAllMenuBalances() {

        QueryBuilder qb = QueryBuilder.newInstance();

        // Uses the same filter as clearAll, so this list holds exactly the rows a full clear would
        // reset.
        qb.addSql("(BALANCEMODE=2 or (BALANCENUM<0.00001 and BALANCENUM>-0.00001))");

        return baseService.query(MenuBalance.class, qb);
    }

    @Override
    public List<MenuBalance> reloadMenuBalances() {
        // The remote call sits outside the try, so its own exceptions skip the handler. Only
        // parsing and the local writes are wrapped.
        String result = remoteCall.callParamsByPost("1801");
        try {
            MenuBalance[] menuBalances = objectMapper.readValue(result, MenuBalance[].class);
            // Local rows are cleared only after the reply has parsed, so a malformed reply leaves
            // the store as it was.
            clearAll();

            for (MenuBalance menuBalance : menuBalances) {
                baseService.saveProtocol(menuBalance);
            }

            return ArrayUtils.arrayToList(menuBalances);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public MenuBalance getMenuBalanceById(String id) {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("ID", id);

        List<MenuBalance> menuBalances = baseService.query(MenuBalance.class, qb);

        return ((menuBalances != null) && (menuBalances.size() > 0)) ? menuBalances.get(0) : null;
    }

    @Override
    public List<MenuBalance> reloadMenuBalanceByIds(String[] ids) {
        // Unlike reloadMenuBalances, nothing is cleared first. Only the returned rows are written,
        // and other local rows stay as they are.
        String result = remoteCall.callParamsByPost("1805", new Param("menuBalanceIds", ids));
        try {
            MenuBalance[] menuBalances = objectMapper.readValue(result, MenuBalance[].class);

            for (MenuBalance menuBalance : menuBalances) {
                baseService.saveProtocol(menuBalance);
            }

            return ArrayUtils.arrayToList(menuBalances);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public List<MenuBalance> getMenuBalanceByIds(String[] ids) {
        // Blank ids are skipped. An id with no local row adds a null entry, so the list can hold
        // nulls. Null or empty input returns null rather than an empty list.
        if (ids != null && ids.length > 0) {
            List<MenuBalance> list = new ArrayList<MenuBalance>();
            for (String id : ids) {
                if (StringUtils.isNotBlank(id)) {
                    list.add(getMenuBalanceById(id));
                }
            }

            return list;
        }

        return null;
    }
}
