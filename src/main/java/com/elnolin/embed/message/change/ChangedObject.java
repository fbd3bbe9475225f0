package com.elnolin.embed.message.change;

/**
 * <记录改变哪些对象 >
 */
public class ChangedObject<T extends com.elnolin.embed.IChangeObject> {
    /** 数据描述对象的更新时间 */
    private Long updateTime;
    /** 实际数据描述对象 */
    private T object;

    /**
     * Both values are kept as passed in; updateTime may be null.
     */
    public ChangedObject(Long updateTime, T object) {
        this.updateTime = updateTime;
        this.object = object;
    }

    /**
     * getter for property {@link ChangedObject#updateTime}
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * getter for property {@link ChangedObject#object}
     */
    public T getObject() {
        return object;
    }

    /**
     * 得到当前变更对象的唯一编号
     */
    public String getKey() {
        // Reads the id from the wrapped object, so a record built with a null object throws here.
        return this.object.getId();
    }
}
