package com.elnolin.firewaiter.widght.wheelview;

/**
 * 描述:该接口定义了可选项
 */
public interface IMultiItem extends INameItem, IBind{
    /**
     * 取出当前选择值
     *
     * @return
     */
    public Boolean getCheckVal();

    /**
     * set选择值
     *
     * @param val
     */
    public void setCheckVal(Boolean val);
}
