/*
 * Holds a mutable list of integer type codes, seeded on construction with twelve defaults; addType
 * appends with no duplicate check.
 */
package com.elnolin.mobile.task;

import java.util.ArrayList;
import java.util.List;

public class CloudTaskRegist
{
    /**
     * 要保存的Type的集合
     */
    private List<Integer> saveType = new ArrayList<Integer>();
    
    public CloudTaskRegist() {
        init();
    }
    
    public void init() {
        // Clearing first lets a repeat call reset to the defaults instead of appending a second
        // copy.
        saveType.clear();
        // 默认注册的类型
        this.addType(101);
        this.addType(102);
        this.addType(103);
        this.addType(104);
        this.addType(105);
        this.addType(111);
        this.addType(112);
        this.addType(121);
        this.addType(122);
        this.addType(131);
        this.addType(132);
        this.addType(141);
    }
    
    public void addType(Integer type) {
        this.saveType.add(type);
    }
    
    public List<Integer> getSaveType() {
        // Returns the live list, so caller edits change it.
        return saveType;
    }
}
