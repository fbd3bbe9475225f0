/*
 * Operations a dish list row calls on its page: show, add, edit or delete an Instance, or show
 * suit detail for an order id and a menu id.
 */
package com.elnolin.firewaiter;

import com.elnolin.eatery.work.bo.Instance;

/**
 * 点菜列表项对所在页面的操作
 */
public interface ISelectedView {

    void showInstanceDetail(Instance instance);

    void addInstance(Instance instance);

    void editInstance(Instance instance);

    void deleteInstance(Instance instance);

    void showSuitInstanceDetail(String orderId, String menuId);
}
