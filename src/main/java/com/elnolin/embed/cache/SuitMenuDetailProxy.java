/*
 * Wraps a SuitMenuDetail so getters read from the wrapped object while setters with matching names
 * discard their arguments, letting menu data be handed out without callers changing it. The proxy
 * is itself a SuitMenuDetail, so code written against that type accepts it. Changes made directly
 * to the wrapped object stay visible through the getters.
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.menu.bo.SuitMenuDetail;

/**
 * 套参菜
 * 只读代理：所有 setter 均不做修改
 */
public class SuitMenuDetailProxy extends SuitMenuDetail {
    /**
     * Source of every value the getters return; a null here makes each getter throw
     * NullPointerException.
     */
    private SuitMenuDetail suitMenuDetail;

    public SuitMenuDetailProxy(SuitMenuDetail suitMenuDetail) {
        this.suitMenuDetail = suitMenuDetail;
    }

    public String getSuitMenuId() {
        return suitMenuDetail.getSuitMenuId();
    }

    /**
     * Returns without error, so a caller cannot tell that its update was ignored.
     */
    public void setSuitMenuId(String suitMenuId) {
        return;
    }

    public Double getNum() {
        return suitMenuDetail.getNum();
    }

    public void setNum(Double num) {
        return;
    }

    public Long getCreateTime() {
        return suitMenuDetail.getCreateTime();
    }

    public Short getIsRequired() {
        return suitMenuDetail.getIsRequired();
    }

    public void setCreateTime(Long createTime) {
        return;
    }

    public Long getOpTime() {
        return suitMenuDetail.getOpTime();
    }

    public void setIsRequired(Short isRequired) {
        // 是否必选
        return;
    }

    public void setOpTime(Long opTime) {
        return;
    }

    public Short getIsChange() {
        return suitMenuDetail.getIsChange();
    }

    public void setIsChange(Short isChange) {
        return;
    }

    public Short getChangeMode() {
        return suitMenuDetail.getChangeMode();
    }

    public void setChangeMode(Short changeMode) {
        return;
    }

    /**
     * The id comes from the wrapped object, so two proxies of the same detail report the same id.
     */
    public String getId() {
        return suitMenuDetail.getId();
    }

    public void setId(String id) {
        return;
    }

    public Integer getSortCode() {
        return suitMenuDetail.getSortCode();
    }

    public Integer getLastVer() {
        return suitMenuDetail.getLastVer();
    }

    public void setSortCode(Integer sortCode) {
        return;
    }

    public void setLastVer(Integer lastVer) {
        return;
    }

    public String getDetailMenuId() {
        return suitMenuDetail.getDetailMenuId();
    }

    public Short getIsValid() {
        return suitMenuDetail.getIsValid();
    }

    public void setDetailMenuId(String detailMenuId) {
        return;
    }

    public void setIsValid(Short isValid) {
        return;
    }

    public String getName() {
        return suitMenuDetail.getName();
    }

    public void setName(String name) {
        return;
    }

}
