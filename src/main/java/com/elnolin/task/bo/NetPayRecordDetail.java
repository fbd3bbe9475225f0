/*
 * Pairs a count with a list of PayDetailVo; the count is set on its own and not computed from the
 * list, which stays null until set.
 */
package com.elnolin.task.bo;

import java.util.List;

/**
 * 网络支付记录详情
 */
public class NetPayRecordDetail {

	private int count;

	private List<PayDetailVo> payDetailVos;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<PayDetailVo> getPayDetailVos() {
		return payDetailVos;
	}

	public void setPayDetailVos(List<PayDetailVo> payDetailVos) {
		this.payDetailVos = payDetailVos;
	}

}
