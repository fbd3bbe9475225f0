/*
 * Carries one message from the cloud message list. equals and hashCode use only id, so sets and
 * list lookups treat two copies of the same message as one even when their status or content
 * differ.
 */
package com.elnolin.message.bo;

/**
 * 云端消息列表(get_message_list)的一条; status: 0 未处理, 1 处理中, 2 成功, 4 失败
 */
public class MessageVo {

	private String id;

	private Integer type;

	private String business_id;

	private String content;

	/**
	 * Kept as a String although its values are numeric codes, so a check must compare with "2",
	 * not with an Integer.
	 */
	private String status;

	private String result_message;

	private String seat_code;

	private Long create_time;

	private String sb_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResult_message() {
		return result_message;
	}

	public void setResult_message(String result_message) {
		this.result_message = result_message;
	}

	public String getSeat_code() {
		return seat_code;
	}

	public void setSeat_code(String seat_code) {
		this.seat_code = seat_code;
	}

	public Long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(Long create_time) {
		this.create_time = create_time;
	}

	public String getSb_id() {
		return sb_id;
	}

	public void setSb_id(String sb_id) {
		this.sb_id = sb_id;
	}

	/** 同一条消息以 id 相同为准(列表去重用) */
	@Override
	public boolean equals(Object obj) {
		// A null id equals only the same instance, so two id-less messages both stay in a
		// deduplicated set; a null obj fails the instanceof test and gives false.
		return obj == this || obj instanceof MessageVo && id != null && id.equals(((MessageVo) obj).id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which stays consistent with equals because id-less objects equal
		// only themselves.
		return id == null ? 0 : id.hashCode();
	}
}
