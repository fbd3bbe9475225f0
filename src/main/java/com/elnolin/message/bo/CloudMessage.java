/*
 * Holds one cloud message in the short field names of the by-id response. toMessageVo converts it
 * into the long-named MessageVo used for list results, so callers can handle both response shapes
 * as one type.
 */
package com.elnolin.message.bo;

/**
 * 按 id 查询(get_message_by_id)的云端消息, 字段为短名: ty 类型, b_id 业务(订单)id, cot 内容, sc 座位码, su 状态, ct 创建时间(毫秒)
 */
public class CloudMessage {

	private String id;

	private Integer ty;

	private String b_id;

	private String cot;

	private String sc;

	private String su;

	private String sb_id;

	private Long ct;

	private String result_message;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getTy() {
		return ty;
	}

	public void setTy(Integer ty) {
		this.ty = ty;
	}

	public String getB_id() {
		return b_id;
	}

	public void setB_id(String b_id) {
		this.b_id = b_id;
	}

	public String getCot() {
		return cot;
	}

	public void setCot(String cot) {
		this.cot = cot;
	}

	public String getSc() {
		return sc;
	}

	public void setSc(String sc) {
		this.sc = sc;
	}

	public String getSu() {
		return su;
	}

	public void setSu(String su) {
		this.su = su;
	}

	public String getSb_id() {
		return sb_id;
	}

	public void setSb_id(String sb_id) {
		this.sb_id = sb_id;
	}

	public Long getCt() {
		return ct;
	}

	public void setCt(Long ct) {
		this.ct = ct;
	}

	public String getResult_message() {
		return result_message;
	}

	public void setResult_message(String result_message) {
		this.result_message = result_message;
	}

	/**
	 * Maps every field one to one (ty to type, cot to content, su to status, sc to seat_code, ct
	 * to create_time); a field added to this class must also be mapped here or the conversion
	 * drops it.
	 */
	public MessageVo toMessageVo() {
		MessageVo messageVo = new MessageVo();
		messageVo.setId(id);
		messageVo.setType(ty);
		messageVo.setBusiness_id(b_id);
		messageVo.setContent(cot);
		messageVo.setStatus(su);
		messageVo.setResult_message(result_message);
		messageVo.setSeat_code(sc);
		messageVo.setCreate_time(ct);
		messageVo.setSb_id(sb_id);
		return messageVo;
	}
}
