/*
 * Carries one order line submitted for firing and turns it into an Instance with toInstance. Each
 * value sits in a short-named field behind accessors with full names. The accessor names, not the
 * field names, match the Instance setters, so toInstance is a plain getter-to-setter copy.
 * Compared with InstanceForm it also carries make price and mode, member and spec price modes,
 * ratio operator and cause, seat, book menu id, addition flag, orign id and produce plan ids. It
 * has no make name, addition price or waiting instance id.
 */
package com.elnolin.eatery.task.vo;

import com.elnolin.eatery.work.bo.Instance;

import java.util.List;

/**
 * 提交订单相关
 *
 */
public class MiniFireInstance {

	private String id;
	private String oId;
	private Short kd;
	private String pId;
	private Short pM; // 价格操作类型
	private String nM;
	private String mId;
	private String mkId;
	private Double mP;
	private Double num;
	private Double aN;
	private Double price;
	private Short isR;
	private String ppId;
	private Short isW;
	private String mm;
	private String sdId;
	private String unit;
	private String au;
	private Short mpM; // 制作价，类型
	private String kmId;
	private Double oP; // 原价
	private String tt; // 口味
	private String sId;
	private String roId; // 打折操作人
	private String rC; // 打折原因
	private String cId; // 新搭子id
	private Double mbP;
	private Short spm;
	/**
	 * Exposed as getWorkerId/setWorkerId, unlike InstanceForm, where w_id feeds the waiting
	 * instance id.
	 */
	private String wId;
	private String ouId;
	private String bm; // 批量操作msg
	private String ogId; // 作用原搭、新搭之间对应
	private Short had;
	private String bMId; // 套餐流水号
	private List<String> producePlanIds; // 制作分单方案Ids
	/**
	 * Primitive, so an unset value reads 0.0 and is forwarded to Instance as 0.0, while the Double
	 * fields stay null until set.
	 */
	private double hitPrice;
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId(){
		return id;
	}

	/**
	 * From here on, property names differ from the fields they wrap: orderId reads oId, kind reads
	 * kd, and so on. Renaming a field only needs its accessor pair updated.
	 */
	public String getOrderId() {
		return oId;
	}

	public void setOrderId(String orderId) {
		this.oId = orderId;
	}

	public Short getKind() {
		return kd;
	}

	public void setKind(Short kind) {
		this.kd = kind;
	}

	public String getParentId() {
		return pId;
	}

	public void setParentId(String parentId) {
		this.pId = parentId;
	}

	public Short getPriceMode() {
		return pM;
	}

	public void setPriceMode(Short priceMode) {
		this.pM = priceMode;
	}

	public String getName() {
		return nM;
	}

	public void setName(String name) {
		this.nM = name;
	}

	public String getMenuId() {
		return mId;
	}

	public void setMenuId(String menuId) {
		this.mId = menuId;
	}

	public String getBookMenuId() {
		return bMId;
	}

	public void setBookMenuId(String bookMenuId) {
		this.bMId = bookMenuId;
	}

	public String getMakeId() {
		return mkId;
	}

	public void setMakeId(String makeId) {
		this.mkId = makeId;
	}

	public Double getMakePrice() {
		return mP;
	}

	public void setMakePrice(Double makePrice) {
		this.mP = makePrice;
	}

	public Double getNum() {
		return num;
	}

	public void setNum(Double num) {
		this.num = num;
	}

	public Double getAccountNum() {
		return aN;
	}

	public void setAccountNum(Double accountNum) {
		this.aN = accountNum;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Short getIsRatio() {
		return isR;
	}

	public void setIsRatio(Short isRatio) {
		this.isR = isRatio;
	}

	public String getProdPlanId() {
		return ppId;
	}

	public void setProdPlanId(String prodPlanId) {
		this.ppId = prodPlanId;
	}

	public Short getIsWait() {
		return isW;
	}

	public void setIsWait(Short isWait) {
		this.isW = isWait;
	}

	public String getMemo() {
		return mm;
	}

	public void setMemo(String memo) {
		this.mm = memo;
	}

	public String getSpecDetailId() {
		return sdId;
	}

	public void setSpecDetailId(String specDetailId) {
		this.sdId = specDetailId;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getAccountUnit() {
		return au;
	}

	public void setAccountUnit(String accountUnit) {
		this.au = accountUnit;
	}

	public Short getMakePriceMode() {
		return mpM;
	}

	public void setMakePriceMode(Short makePriceMode) {
		this.mpM = makePriceMode;
	}

	public String getKindMenuId() {
		return kmId;
	}

	public void setKindMenuId(String kindMenuId) {
		this.kmId = kindMenuId;
	}

	public Double getOriginalPrice() {
		return oP;
	}

	public void setOriginalPrice(Double originalPrice) {
		this.oP = originalPrice;
	}

	public String getTaste() {
		return tt;
	}

	public void setTaste(String taste) {
		this.tt = taste;
	}

	public String getRatioOperatorId() {
		return roId;
	}

	public void setRatioOperatorId(String ratioOperatorId) {
		this.roId = ratioOperatorId;
	}

	public String getRatioCause() {
		return rC;
	}

	public void setRatioCause(String ratioCause) {
		this.rC = ratioCause;
	}

	public String getChildId() {
		return cId;
	}

	public void setChildId(String childId) {
		this.cId = childId;
	}

	public Double getMemberPrice() {
		return mbP;
	}

	public void setMemberPrice(Double memberPrice) {
		this.mbP = memberPrice;
	}

	public Short getSpecPriceMode() {
		return spm;
	}

	public void setSpecPriceMode(Short specPriceMode) {
		this.spm = specPriceMode;
	}

	public String getWorkerId() {
		return wId;
	}

	public void setWorkerId(String workerId) {
		this.wId = workerId;
	}

	public String getOpUserId() {
		return ouId;
	}

	public void setOpUserId(String opUserId) {
		this.ouId = opUserId;
	}

	public String getBatchMsg() {
		return bm;
	}

	public void setBatchMsg(String batchMsg) {
		this.bm = batchMsg;
	}

	/**
	 * The accessor pair and Instance.setOrignId share this spelling; changing one side requires
	 * the other to match.
	 */
	public String getOrignId() {
		return ogId;
	}

	public void setOrignId(String orignId) {
		this.ogId = orignId;
	}

	/**
	 * Setter precedes getter here; both wrap had, which toInstance forwards as hasAddition.
	 */
	public void setHasAddition(Short hasAddition) {
		this.had = hasAddition;
	}

	public Short getHasAddition() {
		return had;
	}

	public String getSeatId() {
		return sId;
	}

	public void setSeatId(String seatId) {
		this.sId = seatId;
	}
	
	/**
	 * Builds a fresh Instance and calls one setter for each of the 37 fields. The first 35 go in
	 * alphabetical order of property name, with producePlanIds and hitPrice appended. A new field
	 * must be added to this list, or toInstance drops it.
	 */
	public Instance toInstance() {
		Instance instance = new Instance();
		instance.setAccountNum(getAccountNum());
		instance.setAccountUnit(getAccountUnit());
		instance.setBatchMsg(getBatchMsg());
		instance.setBookMenuId(getBookMenuId());
		instance.setChildId(getChildId());
		instance.setHasAddition(getHasAddition());
		instance.setId(getId());
		instance.setIsRatio(getIsRatio());
		instance.setIsWait(getIsWait());
		instance.setKind(getKind());
		instance.setKindMenuId(getKindMenuId());
		instance.setMakeId(getMakeId());
		instance.setMakePrice(getMakePrice());
		instance.setMakePriceMode(getMakePriceMode());
		instance.setMemberPrice(getMemberPrice());
		instance.setMemo(getMemo());
		instance.setMenuId(getMenuId());
		instance.setName(getName());
		instance.setNum(getNum());
		instance.setOpUserId(getOpUserId());
		instance.setOrderId(getOrderId());
		instance.setOriginalPrice(getOriginalPrice());
		instance.setOrignId(getOrignId());
		instance.setParentId(getParentId());
		instance.setPrice(getPrice());
		instance.setPriceMode(getPriceMode());
		instance.setProdPlanId(getProdPlanId());
		instance.setRatioCause(getRatioCause());
		instance.setRatioOperatorId(getRatioOperatorId());
		instance.setSeatId(getSeatId());
		instance.setSpecDetailId(getSpecDetailId());
		instance.setSpecPriceMode(getSpecPriceMode());
		instance.setTaste(getTaste());
		instance.setUnit(getUnit());
		instance.setWorkerId(getWorkerId());
		// Passes the field directly rather than through getProducePlanIds; both yield the same
		// reference.
		instance.setProducePlanIds(producePlanIds);
		instance.setHitPrice(getHitPrice());
		return instance;
	}

	public List<String> getProducePlanIds() {
		return producePlanIds;
	}

	public void setProducePlanIds(List<String> producePlanIds) {
		this.producePlanIds = producePlanIds;
	}

	public double getHitPrice() {
		return hitPrice;
	}

	public void setHitPrice(double hitPrice) {
		this.hitPrice = hitPrice;
	}
}
