package com.elnolin.firewaiter.widght.wheelview;

/**
 * IBind
 * 公共的方法,用于扩展
 *
 */
public interface IBind<T> {

    /**
     * 取值
     * @param property
     * @return
     */
    public Object get(String property);
    /**
     * set数据
     * @param property
     * @param value
     */
    public void set(String property,Object value);
    /**
     * 取值
     * @param property
     * @return
     */
    public String getString(String property);
    /**
     * set数据
     * @param property
     * @param value
     */
    public void setString(String property,String value);
    /**
     * 深度拷贝,由T自身设置,如果是只读实现，便不实现逻辑
     *
     * @return
     */
    public T cloneBind();
    /**
     * 如果有特殊需求,可进行冗余操作(如删除)
     */
    public void doTrimBind();
}
