/*
 * Guards menu-balance changes with cashLock and forwards every call to another
 * IMenuBalanceService. Writes take the plain lock, both reloads take lockWithMonitor and release
 * with unlockWithBroadcast, and lookups skip the lock. clear and clearAll give failures to
 * exceptionHandler, while saveOrUpdate and both reloads clear the success flag and rethrow.
 */
package com.elnolin.embed.service.proxy;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.IMenuBalanceService;

import java.util.List;

public class MenuBalanceServiceProxy implements IMenuBalanceService {
    private Platform platform;

    private IMenuBalanceService menuBalanceService;

    private IExceptionHandler exceptionHandler;

    /**
     * Lock whose unlock variants are told whether the guarded call succeeded.
     */
    private AppLock cashLock;

    public MenuBalanceServiceProxy(Platform platform, IMenuBalanceService menuBalanceService, IExceptionHandler exceptionHandler, AppLock cashLock) {
        this.platform = platform;
        this.menuBalanceService = menuBalanceService;
        this.exceptionHandler = exceptionHandler;
        this.cashLock = cashLock;
    }

    @Override
    public MenuBalance saveOrUpdate(String menuId, Double number, Short mode) {
        boolean isSuccess=true;
        try {
            cashLock.lock();
            // The result is computed under the lock and returned after finally releases it; a
            // RuntimeException is rethrown after unlock(false).
            return menuBalanceService.saveOrUpdate(menuId, number, mode);
        } catch (RuntimeException t) {
            isSuccess=false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public boolean clear(String[] ids) {

        boolean isSuccess=true;
        try {
            cashLock.lock();
            return  this.menuBalanceService.clear(ids);
        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);
        }finally {
            cashLock.unlock(isSuccess);
        }

        // Only reached after the catch, so this returns false; on success the delegate's own value
        // was already returned.
        return isSuccess;
    }

    @Override
    public void clearAll() {
        boolean isSuccess=true;
        try {
            cashLock.lock();
            this.menuBalanceService.clearAll();
        } catch (Throwable t) {
            isSuccess=false;
            // Failures go to the handler, so clearAll returns normally to its caller.
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }

    }

    @Override
    public List<MenuBalance> getAllMenuBalances() {
        // Read without the lock.
        return this.menuBalanceService.getAllMenuBalances();
    }

    @Override
    public MenuBalance getMenuBalanceByMenuId(String menuId) {
        return this.menuBalanceService.getMenuBalanceByMenuId(menuId);
    }

    @Override
    public List<MenuBalance> reloadMenuBalances() {
        boolean isSuccess=true;
        try {
            // Reloads use the monitor variant and broadcast on unlock; no change notification is
            // sent from here.
            cashLock.lockWithMonitor();
            return this.menuBalanceService.reloadMenuBalances();
        } catch (RuntimeException t) {
            isSuccess=false;
            throw t;
        } finally {
            cashLock.unlockWithBroadcast(isSuccess);
        }
    }

    @Override
    public MenuBalance getMenuBalanceById(String id) {
        return this.menuBalanceService.getMenuBalanceById(id);
    }

    @Override
    public List<MenuBalance> reloadMenuBalanceByIds(String[] ids) {
        boolean isSuccess=true;
        try {
            cashLock.lockWithMonitor();
            // Same as reloadMenuBalances but limited to the given ids, passed as is.
            return this.menuBalanceService.reloadMenuBalanceByIds(ids);
        } catch (RuntimeException t) {
            isSuccess=false;
            throw t;
        } finally {
            cashLock.unlockWithBroadcast(isSuccess);
        }
    }

    @Override
    public List<MenuBalance> getMenuBalanceByIds(String[] ids) {
        return this.menuBalanceService.getMenuBalanceByIds(ids);
    }


}
