/*
 * One printed section of item rows: a type code (add, gift or cancel), a display name and its list
 * of InstanceVO; OrderVO.fillInstances builds one section for each category.
 */
package com.elnolin.embed.service.share.print.vo;

import com.elnolin.bo.InterfaceObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TypeInstances implements Serializable, InterfaceObject {

    private static final long serialVersionUID = 1L;

    //点菜
    public static final int TYPE_ADD = 1;
    //赠菜
    public static final int TYPE_GIVE = 2;
    //退菜
    public static final int TYPE_CANCEL = 3;

    private int type;
    private String name;
    private List<InstanceVO> instances;

    public TypeInstances() {
    }

    public TypeInstances(int type) {
        this.type = type;
    }

    public TypeInstances(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<InstanceVO> getInstances() {
        return instances;
    }

    /**
     * Stores the given list itself, so a section built by OrderVO shares its list with the
     * matching OrderVO field, and a change to one shows in both.
     */
    public void setInstances(List<InstanceVO> instances) {
        this.instances = instances;
    }

    /**
     * Creates the list on first use, so adding works after the no-argument or type-only
     * constructors.
     */
    public void addInstance(InstanceVO instanceVO) {
        if (instances == null) {
            instances = new ArrayList<>();
        }
        instances.add(instanceVO);
    }
}
