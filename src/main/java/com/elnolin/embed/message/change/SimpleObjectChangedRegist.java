/*
 * Collects, per message key, the object ids changed while monitoring is on, and renders them as
 * one message string. filterMessage and doChange add entries through ids, which ignores everything
 * while monitoring is off; getMessages drains the collection.
 */
package com.elnolin.embed.message.change;

import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.message.IMessageKey;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 记录一个线程在加锁期间的数据变更(消息键及对象编号)。Platform 为每个线程保存一个实例，
 * 因此不做同步。只在监控开启时记录。
 */
public class SimpleObjectChangedRegist {

	private boolean monitorChange;

	private Map<Integer, Set<String>> changes = new LinkedHashMap<Integer, Set<String>>();

	public void startMonitorChange() {
		this.monitorChange = true;
	}

	public void stopMonitorChange() {
		this.monitorChange = false;
	}

	public boolean isMonitorChange() {
		return monitorChange;
	}

	/**
	 * 登记这些消息键有变更(不带对象编号)
	 */
	public void filterMessage(int... keys) {
		for (int key : keys) {
			ids(key);
		}
	}

	/**
	 * 登记订单变更，订单编号随消息键 1 发出
	 */
	public void doChange(Order order) {
		Set<String> ids = ids(IMessageKey.KEY_ORDER);
		if (ids != null) {
			ids.add(order.getId());
		}
	}

	/**
	 * 取出并清空已登记的变更，格式同 MessageUtils.parseMessages："1,id1|id2;6"；没有变更时为 null
	 */
	public String getMessages() {
		if (changes.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, Set<String>> entry : changes.entrySet()) {
			if (sb.length() > 0) {
				sb.append(';');
			}
			sb.append(entry.getKey());
			if (!entry.getValue().isEmpty()) {
				sb.append(',');
				for (String id : entry.getValue()) {
					sb.append(id).append('|');
				}
				// Drops the trailing '|'; e.g. key 1 with ids a and b, then key 6 with none,
				// yields 1,a|b;6.
				sb.setLength(sb.length() - 1);
			}
		}
		// Clearing means each change is reported once, even if monitoring continues.
		changes.clear();
		return sb.toString();
	}

	private Set<String> ids(int key) {
		// This null is why doChange checks its result: nothing is recorded outside monitoring.
		if (!monitorChange) {
			return null;
		}
		// LinkedHashMap and LinkedHashSet keep first-registered order; a repeated id is stored
		// once.
		Set<String> ids = changes.get(key);
		if (ids == null) {
			ids = new LinkedHashSet<String>();
			changes.put(key, ids);
		}
		return ids;
	}
}
