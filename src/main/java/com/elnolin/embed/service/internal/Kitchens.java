/*
 * Keeps an in-memory, versioned store of InstanceGetBill records, both globally and per pantry
 * point id, and of MsgBill messages, so clients can poll for what changed since the version they
 * last saw. Writers only stage changes with addInstanceGetBill, updateInstanceGetBill and
 * addMsgBill. merge applies the staged adds first, then the updates and removals, stamping each
 * with the next value of a counter seeded from the clock; rollback discards staged changes
 * instead. Published lists are kept newest first, so the getChanged methods walk from the head and
 * stop at the first entry older than the client's version. init replaces all contents and clears
 * staged changes.
 */
package com.elnolin.embed.service.internal;

import com.elnolin.kitchen.bo.InstanceGetBill;
import com.elnolin.kitchen.bo.MsgBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;

public class Kitchens {

	/**
	 * id和对象映射关系
	 */
	private Map<String, InstanceGetBillVerion> igbMap = new HashMap<String, InstanceGetBillVerion>();
	/**
	 * Per pantry point id, holds only records whose pantry id is not blank; its entries are the
	 * same objects as in the global list, so a version bump shows in both.
	 */
	private Map<String, InstanceGetBillList> pantryInstanceGetBillMap = new HashMap<String, InstanceGetBillList>();
	
	/**
	 * addIgbLock and updateIgbLock guard only the staging lists, so staging does not wait on
	 * queries that hold igbLock. igbLock guards igbMap, the published lists and igbVersion, and
	 * merge takes it before the staging locks. msgbLock guards the message list, its staging list
	 * and msgbillVersion alike.
	 */
	private Lock addIgbLock = new ReentrantLock();
	private Lock updateIgbLock = new ReentrantLock();
	private Lock igbLock = new ReentrantLock();
	private Lock msgbLock = new ReentrantLock();

	/**
	 * Next version to hand out; each stamped change takes it and then increments it. Starting from
	 * the clock keeps it above 0, so a client sending 0 always counts as behind.
	 */
	private long igbVersion = System.currentTimeMillis();
	private long msgbillVersion = System.currentTimeMillis();

	/**
	 * Global live records newest version first, plus removal markers newest first.
	 */
	private InstanceGetBillList instanceGetBillList = new InstanceGetBillList();

	/**
	 * Published messages, newest version first, capped at 100 by merge and purged of entries older
	 * than 30 minutes by clean.
	 */
	private LinkedList<MsgBillVersion> _msgBills = new LinkedList<MsgBillVersion>();

	private List<InstanceGetBill> addInstanceGetBills = new LinkedList<InstanceGetBill>();
	private List<InstanceGetBill> updateInstanceGetBills = new LinkedList<InstanceGetBill>();

	private List<MsgBill> addMsgBills = new LinkedList<MsgBill>();

	public void init(List<InstanceGetBill> instanceGetBills, List<MsgBill> msgBills){
		this.igbLock.lock();
		try {
			this.igbVersion = System.currentTimeMillis();
			this.instanceGetBillList.clear();
			this.igbMap.clear();
			this.pantryInstanceGetBillMap.clear();

			if(instanceGetBills != null && !instanceGetBills.isEmpty()){
				for(InstanceGetBill instanceGetBill : instanceGetBills){
					addInstanceGetBillToList(instanceGetBill);
				}
			}
		} finally {
			this.igbLock.unlock();
		}

		this.msgbLock.lock();
		try {
			this.msgbillVersion = System.currentTimeMillis();
			this._msgBills.clear();

			if(msgBills != null && !msgBills.isEmpty()){
				for(MsgBill msgBill : msgBills){
					// Each message gets a fresh version and goes to the head, so the last input
					// message ends up first with the highest version.
					this._msgBills.addFirst(new MsgBillVersion(msgBill, this.msgbillVersion++));
				}
			}
		} finally {
			this.msgbLock.unlock();
		}

		// Clearing staged changes last means anything staged before init is dropped rather than
		// merged onto the new contents.
		this.rollback();
	}

	/**
	 * 回滚中间数据
	 */
	public void rollback(){
		this.addIgbLock.lock();
		try {
			this.addInstanceGetBills.clear();
		} finally {
			this.addIgbLock.unlock();
		}

		this.updateIgbLock.lock();
		try {
			this.updateInstanceGetBills.clear();
		} finally {
			this.updateIgbLock.unlock();
		}
		
		this.msgbLock.lock();
		try {
			this.addMsgBills.clear();
		} finally {
			this.msgbLock.unlock();
		}
	}

	/**
	 * 增加InstanceGetBill
	 */
	public void addInstanceGetBill(InstanceGetBill instanceGetBill){
		this.addIgbLock.lock();
		try {
			this.addInstanceGetBills.add(instanceGetBill);
		} finally {
			this.addIgbLock.unlock();
		}
	}

	/**
	 * 更新InstanceGetBill
	 */
	public void updateInstanceGetBill(InstanceGetBill instanceGetBill){
		this.updateIgbLock.lock();
		try {
			this.updateInstanceGetBills.add(instanceGetBill);
		} finally {
			this.updateIgbLock.unlock();
		}
	}

	/**
	 * 增加MsgBill
	 */
	public void addMsgBill(MsgBill msgBill){
		this.msgbLock.lock();
		try {
			this.addMsgBills.add(msgBill);
		} finally {
			this.msgbLock.unlock();
		}
	}

	/**
	 * Creates and stores an empty list the first time an id is seen, so even a query for an
	 * unknown pantry id adds a map entry; callers must hold igbLock.
	 */
	private InstanceGetBillList getPantryInstanceGetBillList(String pantryId){
		if(!this.pantryInstanceGetBillMap.containsKey(pantryId)){
			this.pantryInstanceGetBillMap.put(pantryId, new InstanceGetBillList());
		}
		return this.pantryInstanceGetBillMap.get(pantryId);
	}

	/**
	 * 获取变更的InstanceGetBill
	 * @param clientBillVersion 终端当前InstanceGetBill的版本号
	 */
	public InstanceGetBillIncrementList getChangedInstanceGetBill(String pantryPointId, long clientBillVersion){
		this.igbLock.lock();
		try {
			// The client already has every version handed out, so null signals no change; callers
			// must tell null apart from an empty result.
			if(clientBillVersion >= this.igbVersion){
				return null;
			}

			InstanceGetBillList list = StringUtils.isNotBlank(pantryPointId) ? this.getPantryInstanceGetBillList(pantryPointId) : this.instanceGetBillList; 

			// Entries with version >= clientBillVersion count as changed; e.g. client 1000 against
			// versions 1002, 1001, 1000, 999 collects the first three and stops at 999.
			long threshold = clientBillVersion - 1;

			LinkedList<InstanceGetBillVerion> ib = list.instanceGetBills;
			LinkedList<InstanceGetBill> instanceGetBills = new LinkedList<InstanceGetBill>();
			for(InstanceGetBillVerion instanceGetBillVerion : ib){
				if(instanceGetBillVerion.version <= threshold){
					break;
				}
				// addFirst reverses the newest-first walk, so the result is oldest first: 1000,
				// 1001, 1002 in the example.
				instanceGetBills.addFirst(instanceGetBillVerion.instanceGetBill);
			} 

			LinkedList<RemoveInstanceGetBillVersion> removeVersions = list.removeInstanceGetBillVersions;
			List<String> removeInstanceGetBillVersions = new ArrayList<String>();
			// A client at version 0 has no earlier copy, so it gets no removal ids; other clients
			// get the ids removed at or after their version, newest first.
			if(clientBillVersion != 0){
				for(RemoveInstanceGetBillVersion removeInstanceGetBillVersion : removeVersions){
					if(removeInstanceGetBillVersion.version > threshold){
						removeInstanceGetBillVersions.add(removeInstanceGetBillVersion.instanceGetBillId);
					}else{
						break;
					}
				}
			}

			// count is the size of the whole live list, not the number of changed records
			// returned.
			int count = ib.size();

			// igbVersion is the next unused version, which the client should send on its next
			// poll.
			return new InstanceGetBillIncrementList(count, this.igbVersion, instanceGetBills, removeInstanceGetBillVersions);
		} finally {
			this.igbLock.unlock();
		}
	}

	/**
	 * 获取变更的MsgBill
	 * @param clientMsgVersion 终端当前MsgBill的版本号
	 */
	public MsgBillResult getChangedMsgBill(long clientMsgVersion){
		this.msgbLock.lock();
		try {
			if(clientMsgVersion >= this.msgbillVersion){
				return null;
			}

			// 1800000 ms is 30 minutes; messages whose opTime is older are never returned.
			long timeSplit = System.currentTimeMillis() - 1800000L;
			LinkedList<MsgBill> result = new LinkedList<MsgBill>();
			MsgBillResult msgBillResult = new MsgBillResult(this.msgbillVersion, result);

			// With no messages the client still gets the current version and an empty list, unlike
			// the null for no change.
			if(this._msgBills.isEmpty()){
				return msgBillResult;
			}

			long threshold = clientMsgVersion - 1;

			// The walk stops at the first message that is too old by time or by version, so newer
			// messages lying behind an old one are not returned; result ends up oldest first.
			for(MsgBillVersion msgBillVersion : this._msgBills){
				// 排除超过半小时的数据
				if(msgBillVersion.msgBill.getOpTime() < timeSplit || msgBillVersion.version <= threshold){
					break;
				}else{
					result.addFirst(msgBillVersion.msgBill);
				}
			}

			return msgBillResult;
		} finally {
			this.msgbLock.unlock();
		}
	}

	/**
	 * 清理超过半小时的MsgBill
	 */
	public void clean(){
		this.msgbLock.lock();
		try {
			long timeSplit = System.currentTimeMillis() - 1800000L;

			// Removal is deferred until after the walk because removing from the LinkedList inside
			// the for-each loop would throw ConcurrentModificationException; remove matches
			// through MsgBillVersion.equals.
			List<MsgBillVersion> needRemoves = new ArrayList<MsgBillVersion>();
			for(MsgBillVersion msgBillVersion : this._msgBills){
				// 排除超过半小时的数据
				if(msgBillVersion.msgBill.getOpTime() < timeSplit){
					needRemoves.add(msgBillVersion);
				}
			}

			for(MsgBillVersion msgBillVersion : needRemoves){
				this._msgBills.remove(msgBillVersion);
			}
		} finally {
			this.msgbLock.unlock();
		}
	}

	/**
	 * 合并InstanceGetBill和MsgBill
	 */
	public void merge(){
		// Adds run before updates, so a record added and then updated in the same round is already
		// in igbMap. igbLock stays held across both steps, so a query sees either none or all of
		// one merge's record changes.
		this.igbLock.lock();
		try {
			this.addIgbLock.lock();
			try {
				if(!this.addInstanceGetBills.isEmpty()){
					for(InstanceGetBill instanceGetBill : this.addInstanceGetBills){
						addInstanceGetBillToList(instanceGetBill);
					}
					this.addInstanceGetBills.clear();
				}
			} finally {
				this.addIgbLock.unlock();
			}

			this.updateIgbLock.lock();
			try {
				if(!this.updateInstanceGetBills.isEmpty()){
					for(InstanceGetBill instanceGetBill : this.updateInstanceGetBills){
						String id = instanceGetBill.getId();

						// A record flagged isNeedRemove is dropped and replaced by a removal
						// marker instead of being updated.
						if(instanceGetBill.isNeedRemove()){
							removeInstanceGetBillToList(id);
						}else{
							updateInstanceGetBillToList(instanceGetBill);
						}
					}
					this.updateInstanceGetBills.clear();
				}
			} finally {
				this.updateIgbLock.unlock();
			}
		} finally {
			this.igbLock.unlock();
		}

		this.msgbLock.lock();
		try {
			if(!this.addMsgBills.isEmpty()){
				for(MsgBill msgBill : this.addMsgBills){
					this._msgBills.addFirst(new MsgBillVersion(msgBill, this.msgbillVersion++));
				}
				// 最多保留100条
				if(this._msgBills.size() > 100){
					int size = this._msgBills.size() - 100;
					for(int i = 0; i < size; i++){
						this._msgBills.removeLast();
					}
				}
				this.addMsgBills.clear();
			}
		} finally {
			this.msgbLock.unlock();
		}

		// clean takes msgbLock again after it was released, so a query may run between the trim
		// and the age purge.
		this.clean();
	}

	/**
	 * Ids not in igbMap are ignored. The existing object is updated in place and its version
	 * raised. It is then moved to the head of the global list and of the list for its current
	 * pantry id, so the newest-first order holds.
	 */
	private void updateInstanceGetBillToList(InstanceGetBill instanceGetBill){
		String id = instanceGetBill.getId();
		if(this.igbMap.containsKey(id)){
			InstanceGetBillVerion instanceGetBillVerion = this.igbMap.get(id);
			instanceGetBillVerion.instanceGetBill.update(instanceGetBill);
			instanceGetBillVerion.version = this.igbVersion++;

			// remove relies on InstanceGetBillVerion.equals, which compares only the wrapped
			// record.
			this.instanceGetBillList.remove(instanceGetBillVerion).add(instanceGetBillVerion);

			String pantryId = instanceGetBillVerion.instanceGetBill.getPantryPointId();
			if(StringUtils.isNotBlank(pantryId)){
				this.getPantryInstanceGetBillList(pantryId).remove(instanceGetBillVerion).add(instanceGetBillVerion);
			}
		}
	}

	/**
	 * Unknown ids are ignored. The removal marker takes the next version and goes to the head of
	 * the removal lists, while the record leaves the live lists and igbMap, so later updates for
	 * this id are ignored.
	 */
	private void removeInstanceGetBillToList(String id){
		if(this.igbMap.containsKey(id)){
			RemoveInstanceGetBillVersion removeVersion = new RemoveInstanceGetBillVersion(id, this.igbVersion++);
			InstanceGetBillVerion instanceGetBillVerion = this.igbMap.get(id);
			this.instanceGetBillList.add(removeVersion);
			this.instanceGetBillList.remove(instanceGetBillVerion);
			this.igbMap.remove(id);

			String pantryId = instanceGetBillVerion.instanceGetBill.getPantryPointId();
			if(StringUtils.isNotBlank(pantryId)){
				this.getPantryInstanceGetBillList(pantryId).remove(instanceGetBillVerion).add(removeVersion);
			}
		}
	}

	/**
	 * Stamps the record with the next version and puts it at the head of the global list. It is
	 * also stored under its id in igbMap, replacing any earlier entry, and added to its pantry
	 * list when the pantry id is not blank.
	 */
	private void addInstanceGetBillToList(InstanceGetBill instanceGetBill){
		InstanceGetBillVerion instanceGetBillVerion = new InstanceGetBillVerion(instanceGetBill, this.igbVersion++);
		this.instanceGetBillList.add(instanceGetBillVerion);
		this.igbMap.put(instanceGetBill.getId(), instanceGetBillVerion);

		String pantryId = instanceGetBill.getPantryPointId();
		if(StringUtils.isNotBlank(pantryId)){
			this.getPantryInstanceGetBillList(pantryId).add(instanceGetBillVerion);
		}
	}

	/**
	 * Live records and removal markers for one scope, each kept newest first by adding at the
	 * head; remove and add return this so a move to the head can be chained.
	 */
	static class InstanceGetBillList{
		LinkedList<InstanceGetBillVerion> instanceGetBills = new LinkedList<InstanceGetBillVerion>();
		LinkedList<RemoveInstanceGetBillVersion> removeInstanceGetBillVersions = new LinkedList<RemoveInstanceGetBillVersion>();

		public InstanceGetBillList(){}

		public InstanceGetBillList remove(InstanceGetBillVerion instanceGetBillVerion){
			this.instanceGetBills.remove(instanceGetBillVerion);
			return this;
		}

		InstanceGetBillList add(InstanceGetBillVerion instanceGetBillVerion){
			this.instanceGetBills.addFirst(instanceGetBillVerion);
			return this;
		}

		InstanceGetBillList add(RemoveInstanceGetBillVersion removeInstanceGetBillVersion){
			this.removeInstanceGetBillVersions.addFirst(removeInstanceGetBillVersion);
			return this;
		}

		void clear(){
			this.instanceGetBills.clear();
			this.removeInstanceGetBillVersions.clear();
		}
	}

	/**
	 * Records that the record with this id was removed at version; equality and hash use only the
	 * id.
	 */
	static class RemoveInstanceGetBillVersion{
		String instanceGetBillId;
		long version;

		public RemoveInstanceGetBillVersion(String instanceGetBillId, long version){
			this.instanceGetBillId = instanceGetBillId;
			this.version = version;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((this.instanceGetBillId == null) ? 0 : this.instanceGetBillId.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj){
				return true;
			}
			if (obj == null){
				return false;
			}
			if (this.getClass() != obj.getClass()){
				return false;
			}
			RemoveInstanceGetBillVersion other = (RemoveInstanceGetBillVersion) obj;
			if (this.instanceGetBillId == null) {
				if (other.instanceGetBillId != null){
					return false;
				}
			} else if (!this.instanceGetBillId.equals(other.instanceGetBillId)){
				return false;
			}
			return true;
		}
	}

	/**
	 * Pairs a record with the version of its last change; equality and hash delegate to the record
	 * and ignore the version, so list removal finds the entry whatever its version.
	 */
	static class InstanceGetBillVerion{
		InstanceGetBill instanceGetBill;
		long version;

		public InstanceGetBillVerion(InstanceGetBill instanceGetBill, long version){
			this.instanceGetBill = instanceGetBill;
			this.version = version;
		}

		@Override
		public int hashCode() {
			return this.instanceGetBill.hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj){
				return true;
			}else if (obj == null){
				return false;
			}else if (this.getClass() != obj.getClass()){
				return false;
			}else{
				InstanceGetBillVerion other = (InstanceGetBillVerion) obj;
				return this.instanceGetBill.equals(other.instanceGetBill);
			}
		}
	}

	/**
	 * Pairs a message with its version; equality and hash use only the message, which clean relies
	 * on when removing.
	 */
	static class MsgBillVersion{
		MsgBill msgBill;
		long version;

		public MsgBillVersion(MsgBill msgBill, long version){
			this.msgBill = msgBill;
			this.version = version;
		}

		@Override
		public int hashCode() {
			return this.msgBill.hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj){
				return true;
			}else if (obj == null){
				return false;
			}else if (this.getClass() != obj.getClass()){
				return false;
			}else{
				MsgBillVersion msgBillVersion = (MsgBillVersion) obj;
				return this.msgBill.equals(msgBillVersion.msgBill);
			}
		}
	}
}
