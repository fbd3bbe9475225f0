/*
 * Maps registered classes to integer keys, keeps one Change per key, and records per thread which
 * keys were touched. A caller reports an update with objectChanged(Class), which adds the class's
 * key to the calling thread's set. clear() then empties that set, returns its keys as a
 * comma-separated string and calls refreshLastTime on each key's Change. Time lookups and
 * deleteDataBeforeTime are passed on to the Change of the class or of every key. The three maps
 * are filled together by regist in the constructor.
 */
package com.elnolin.embed.message.change;

import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.eatery.reserve.bo.Reserve;
import com.elnolin.eatery.reserve.bo.ReserveOrder;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.kitchen.bo.InstanceGetBill;
import com.elnolin.kitchen.bo.MsgBill;
import com.elnolin.task.bo.WaitingTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 服务注册类，本类用于注册需要处理刷新的类型，以及对应的数据描述对象
 * 
 */
public class ObjectChangedRegist {
    // 数据对象改变存储
    Map<Integer, Change<com.elnolin.embed.IChangeObject>> keyChange = new HashMap<Integer, Change<com.elnolin.embed.IChangeObject>>();
    // key-class反射
    private Map<Integer, Class> keyClass = new HashMap<Integer, Class>();
    // class-key反射
    private Map<Class, Integer> classKey = new HashMap<Class, Integer>();
    // 当前线程更新对象，得到更新的key的集合
    private ThreadLocal<Set<Integer>> objectChanged = new ThreadLocal<Set<Integer>>();

    /**
     * 
     * 构造函数<生成对象的注册关系表>
     */
    public ObjectChangedRegist(){
        // These keys are what clear() lists (IMessageKey: ReserveOrder 3, Reserve 4).
        regist(Order.class, 1);
        regist(MenuBalance.class, 21);
        regist(ReserveOrder.class, 3);
        regist(Reserve.class, 4);
        regist(TotalPay.class, 2);
        regist(InstanceGetBill.class, 31);
        regist(MsgBill.class, 32);
        regist(WaitingTask.class, 201);
    }

    /**
     * 
     * 〈注册class-key的联系〉
     */
    private void regist(Class clazz, int key) {
        // All three maps are written together, so any class found in classKey has a Change under
        // its key. Registering a key twice replaces that key's class and Change, while the older
        // class stays in classKey pointing at the same key.
        keyClass.put(key, clazz);
        classKey.put(clazz, key);
        keyChange.put(key, new Change<com.elnolin.embed.IChangeObject>());
    }

    /**
     * 
     * 〈刷新最后待更新时间为当前时间〉
     */
    private void refreshLastTime(Integer key) {
        // Keys from clear() are always registered, because objectChanged only adds keys found in
        // classKey. The check just skips any other key.
        if (keyClass.containsKey(key)) {
            Change<com.elnolin.embed.IChangeObject> change = keyChange.get(key);
            change.refreshLastTime();
        }
    }

    /**
     * 获得指定类型的数据上次更新时间
     */
    public Long getDataLastRefreshTime(Class clazz) {
        // 假如刷新对象没有配值
        if (!classKey.containsKey(clazz)) {
            // An unregistered class gives 0 here, while getLastRefreshTime gives null for the same
            // case.
            return 0L;
        }
        Change<com.elnolin.embed.IChangeObject> change = keyChange.get(classKey.get(clazz));
        return change.getDataRefreshTime();
    }

    /**
     * 〈线程内对象的更改处理〉
     */
    public Integer objectChanged(Class clazz) {
        // 假如刷新对象没有配
        if (!classKey.containsKey(clazz)) {
            // Null tells the caller the class is not registered, and nothing is recorded for this
            // thread.
            return null;
        }
        // 构建线程容器
        if (objectChanged.get() == null) {
            // The set is created only on the first registered change in this thread, so
            // isChanged() stays false until then.
            objectChanged.set(new HashSet<Integer>());
        }
        // 添加对应对象的刷新标志
        Integer key = classKey.get(clazz);
        objectChanged.get().add(classKey.get(clazz));
        return key;
    }

    /**
     * 获得Key列表，并清空对应object的线程变化＜获得线程内更改的对象列表＞
     */
    public String clear() {
        if (objectChanged.get() != null) {
            Set<Integer> set = objectChanged.get();
            // The thread's set is detached before the loop, so this thread starts empty again even
            // if a refresh below throws.
            objectChanged.set(null);
            StringBuilder sb = new StringBuilder();
            // HashSet order is not fixed: keys {1, 21} may come out as "1,21" or "21,1".
            for (Integer key : set) {
                sb.append(key).append(",");
                refreshLastTime(key);
            }
            if (sb.length() == 0) {
                return null;
            }
            // Drops the trailing comma, e.g. "1,21," becomes "1,21".
            return sb.substring(0, sb.length() - 1);
        }
        return null;
    }

    /**
     * 返回是否产生更改
     */
    public boolean isChanged() {
        // True from the first registered objectChanged call in this thread until the next clear().
        return objectChanged.get() != null;
    }

    /**
     * Returns null when the class is not registered.
     */
    public Long getLastRefreshTime(Class clazz) {
        if (!classKey.containsKey(clazz)) {
            return null;
        }
        Change<com.elnolin.embed.IChangeObject> change = keyChange.get(classKey.get(clazz));
        return change.getLastRefreshTime();
    }

    public Change getChange(Class clazz) {
        if (!classKey.containsKey(clazz)) {
            return null;
        }
        return keyChange.get(classKey.get(clazz));
    }

    public void deleteDataBeforeTime(long timeToClear) {
        if (classKey == null || classKey.isEmpty()) {
            return;
        }
        // Every registered Change gets the same cutoff, whatever the class.
        for (Change<com.elnolin.embed.IChangeObject> change : keyChange.values()) {
            change.deleteDataBeforeTime(timeToClear);
        }
    }

}
