/*
 * A simple picker entry holding an optional id and a name. getItemId returns the id, while
 * getItemName and getOrginName both return the name. The multi-select and property-binding methods
 * keep no state: the getters and cloneBind return null and the setters do nothing, so getCheckVal
 * is always null.
 */
package com.elnolin.firewaiter.widght.wheelview;

/**
 * NameItem
 *
 */
public class NameItem implements IMultiItem{

    private String id;
    private String name;

    /**
     * The id stays null with this constructor, so a picker cannot preselect this item by id.
     */
    public NameItem(String name) {
        this.name = name;
    }

    public NameItem(String id,String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取ID
     *
     * @return
     */
    @Override
    public String getItemId() {
        return id;
    }

    @Override
    public String getItemName() {
        return getName();
    }

    @Override
    public String getOrginName() {
        return getName();
    }


    @Override
    public Boolean getCheckVal() {
        return null;
    }

    @Override
    public void setCheckVal(Boolean val) {

    }

    @Override
    public Object get(String property) {
        return null;
    }

    @Override
    public void set(String property, Object value) {

    }

    @Override
    public String getString(String property) {
        return null;
    }

    @Override
    public void setString(String property, String value) {

    }

    @Override
    public Object cloneBind() {
        return null;
    }

    @Override
    public void doTrimBind() {

    }
}
