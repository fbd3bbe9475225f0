/*
 * Carries the values printed on one item label: dish name, unit price, portions, order and serial
 * numbers, print time, up to three note lines, and delivery phone and address. Every field starts
 * null and is only stored and returned by its setter and getter. Nothing is checked, derived or
 * formatted here, so printTime must already be display text and prices or portions keep whatever
 * precision they are given.
 */
package com.elnolin.embed.service.share.print.vo;

import com.elnolin.bo.InterfaceObject;

import java.io.Serializable;

/**
 * Values of one item label.
 */
public class Label implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;

    //菜名
    private String name;
    //单价
    private Double price;
    //份数
    private Double num;
    //单号
    private String orderNo;
    //流水号
    private String code;
    //打印时间
    private String printTime;
    //备注第一行
    private String memo;
    //备注第二行
    private String memo2;
    //备注第三行
    private String memo3;
    //外卖电话
    private String tel;
    //外卖地址
    private String addr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getNum() {
        return num;
    }

    public void setNum(Double num) {
        this.num = num;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrintTime() {
        return printTime;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * Stores the text as given, without splitting or trimming; memo2 and memo3 are filled
     * separately.
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMemo2() {
        return memo2;
    }

    public void setMemo2(String memo2) {
        this.memo2 = memo2;
    }

    public String getMemo3() {
        return memo3;
    }

    public void setMemo3(String memo3) {
        this.memo3 = memo3;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
