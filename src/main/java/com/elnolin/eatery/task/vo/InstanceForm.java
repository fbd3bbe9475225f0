/*
 * Holds one submitted order line in short-named fields and converts it to an Instance with
 * toInstance. It also classifies the line as top-level, child or gift from the parent id and the
 * prices. Callers fill it through setters, then call toInstance or the classification methods.
 * Those methods read the same fields and need kind, orgn_prz and prz set before use.
 */
package com.elnolin.eatery.task.vo;

import com.elnolin.eatery.work.bo.Instance;

import org.apache.commons.lang3.StringUtils;

/**
 * 提交订单数据
 * 
 */
public class InstanceForm {

	/**
	 * Tolerance for treating a price as zero: anything below 0.005 counts as zero and anything
	 * above it as nonzero, so 0.004 is zero while 0.01 is not.
	 */
	public final static double ZERO = 0.005; // 判断0值
	
	private String id;
	private String o_id;
	private Short kind;
	private String p_id; // 父菜品id
	private String c_id; // 新搭菜品父菜品id
	private String name;
	private String m_id;
	private String mk_id;
	private String mk_name;
	private Double num;
	private Double a_num;
	private String unit;
	private String a_unit;
	private String km_id;
	private String sd_id;
	private String bsg;
	private String memo;
	private Short priceMode; // 价格操作类型
	/**
	 * Primitive, so it reads 0.0 until set, unlike the Double fields, which stay null.
	 */
	private double hitPrice;
	private Short is_w;
	private String pp_id;
	
	private String wk_id;
	private String w_id;
	
	private Double orgn_prz;
	private Double prz;
	private Double add_prz;
	private Short is_r;
	private String tst;
	private String op_id;
	
	/**
	 * 赠菜
	 */
	public boolean isGive() {
		// Gift means a top-level line whose original price is above ZERO but whose charged price
		// is below it. For example, p_id "0", orgn_prz 12.0 and prz 0.0 give true, while any child
		// line gives false. For non-child lines both prices are unboxed here, so a null one throws
		// NullPointerException.
		return !isChild() && orgn_prz > ZERO && prz < ZERO;
	}

	public boolean isChild() {
		// A line is a child when p_id is neither blank nor the string "0"; null, "", "  " and "0"
		// all mean top-level.
		return StringUtils.isNotBlank(p_id) && !"0".equals(p_id);
	}

	public boolean isSuitChild() {
		// Same parent test as isChild, but lines whose kind equals Instance.KIND_ADDITION are
		// excluded; kind is dereferenced first, so it must not be null.
		return !kind.equals(Instance.KIND_ADDITION) && StringUtils.isNotBlank(p_id) && !"0".equals(p_id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Short getKind() {
		return kind;
	}

	public void setKind(Short kind) {
		this.kind = kind;
	}

	public Short getIs_w() {
		return is_w;
	}

	public void setIs_w(Short is_w) {
		this.is_w = is_w;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getP_id() {
		return p_id;
	}

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public Double getNum() {
		return num;
	}

	public void setNum(Double num) {
		this.num = num;
	}

	public Double getA_num() {
		return a_num;
	}

	public void setA_num(Double a_num) {
		this.a_num = a_num;
	}

	public Double getOrgn_prz() {
		return orgn_prz;
	}

	public void setOrgn_prz(Double orgn_prz) {
		this.orgn_prz = orgn_prz;
	}

	public Double getPrz() {
		return prz;
	}

	public void setPrz(Double prz) {
		this.prz = prz;
	}

	public Short getIs_r() {
		return is_r;
	}

	public void setIs_r(Short is_r) {
		this.is_r = is_r;
	}

	public String getO_id() {
		return o_id;
	}

	public void setO_id(String o_id) {
		this.o_id = o_id;
	}

	public String getOp_id() {
		return op_id;
	}

	public void setOp_id(String op_id) {
		this.op_id = op_id;
	}

	public String getWk_id() {
		return wk_id;
	}

	public void setWk_id(String wk_id) {
		this.wk_id = wk_id;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPp_id() {
		return pp_id;
	}

	public void setPp_id(String pp_id) {
		this.pp_id = pp_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMk_id() {
		return mk_id;
	}

	public void setMk_id(String mk_id) {
		this.mk_id = mk_id;
	}

	public String getMk_name() {
		return mk_name;
	}

	public void setMk_name(String mk_name) {
		this.mk_name = mk_name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getA_unit() {
		return a_unit;
	}

	public void setA_unit(String a_unit) {
		this.a_unit = a_unit;
	}

	public String getKm_id() {
		return km_id;
	}

	public void setKm_id(String km_id) {
		this.km_id = km_id;
	}

	public String getSd_id() {
		return sd_id;
	}

	public void setSd_id(String sd_id) {
		this.sd_id = sd_id;
	}

	public Double getAdd_prz() {
		return add_prz;
	}

	public void setAdd_prz(Double add_prz) {
		this.add_prz = add_prz;
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getTst() {
		return tst;
	}

	public void setTst(String tst) {
		this.tst = tst;
	}


	/**
	 * Alias of getC_id/setC_id over the same c_id field; toInstance reads c_id through this
	 * accessor.
	 */
	public String getChildId() {
		return c_id;
	}

	public void setChildId(String childId) {
		this.c_id = childId;
	}

	public String getW_id() {
		return w_id;
	}

	public void setW_id(String w_id) {
		this.w_id = w_id;
	}

	public String getBsg() {
		return bsg;
	}

	public void setBsg(String bsg) {
		this.bsg = bsg;
	}
	
	public Short getPriceMode() {
		return priceMode;
	}

	public void setPriceMode(Short priceMode) {
		this.priceMode = priceMode;
	}

	public void setHitPrice(double hitPrice) {
		this.hitPrice = hitPrice;
	}
	
	public double getHitPrice(){
		return hitPrice;
	}
	/**
	 * Copies every field into a new Instance, mapping short names to Instance setters, e.g. prz to
	 * setPrice and orgn_prz to setOriginalPrice. Derived flags such as isGive and isChild are not
	 * stored.
	 */
	public Instance toInstance() {
		Instance instance = new Instance();
		instance.setId(id);
		instance.setOrderId(o_id);
		instance.setKind(getKind());
		instance.setParentId(p_id);
		instance.setName(name);
		instance.setMenuId(m_id);
		instance.setMakeId(mk_id);
		instance.setMakeName(mk_name);
		instance.setNum(num);
		instance.setAccountNum(a_num);
		instance.setPrice(prz);
		instance.setIsRatio(is_r);
		instance.setProdPlanId(pp_id);
		instance.setIsWait(is_w);
		instance.setMemo(memo);
		instance.setSpecDetailId(sd_id);
		instance.setUnit(unit);
		instance.setAccountUnit(a_unit);
		instance.setKindMenuId(km_id);
		instance.setOriginalPrice(orgn_prz);
		instance.setTaste(tst);
		instance.setChildId(getChildId());
		instance.setWorkerId(wk_id);
		instance.setOpUserId(op_id);
		instance.setAdditionPrice(add_prz);
		// Here w_id fills the waiting instance id, while wk_id above fills the worker id.
		instance.setWaitingInstanceId(w_id);
		instance.setBatchMsg(bsg);
		instance.setPriceMode(priceMode);
		instance.setHitPrice(hitPrice);
		return instance;
	}

}
