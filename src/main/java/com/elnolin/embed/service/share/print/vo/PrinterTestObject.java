/*
 * Holds the content of a printer test print: a type string passed in by the caller, five labels
 * read once from string resources in the constructor, and five hyphen rules of different lengths.
 * Getters expose each value for a print layout, and setters can replace any of them.
 */
package com.elnolin.embed.service.share.print.vo;

import android.app.Application;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.embed.service.share.R;

import java.io.Serializable;

public class PrinterTestObject implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;
    private String type;
    private String w2h2;
    private String w2;
    private String h2;
    private String h2w2;
    private String comm;

    /**
     * Runs of hyphens only, one per length; they are plain instance fields, so every object starts
     * with the same values and a setter can change them for that object alone.
     */
    private String s32 = "--------------------------------";
    private String s33 = "---------------------------------";
    private String s42 = "------------------------------------------";
    private String s48 = "------------------------------------------------";
    private String s64 = "----------------------------------------------------------------";

    /**
     * Transient, so it is not serialized; the labels are resolved into ordinary String fields
     * during construction and survive serialization without it.
     */
    private transient Application application;

    public PrinterTestObject(Application application, String type) {
        this.application = application;
        this.type = type;
        this.initResource(application);
    }

    /**
     * w2h2 and h2w2 read the same resource, so they start out equal.
     */
    private void initResource(Application application) {
        this.w2h2 = application.getString(R.string.share_width_height);
        this.w2 = application.getString(R.string.share_width);
        this.h2 = application.getString(R.string.share_height);
        this.h2w2 = application.getString(R.string.share_width_height);
        this.comm = application.getString(R.string.share_normal_charset);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getW2h2() {
        return w2h2;
    }

    public void setW2h2(String w2h2) {
        this.w2h2 = w2h2;
    }

    public String getW2() {
        return w2;
    }

    public void setW2(String w2) {
        this.w2 = w2;
    }

    public String getH2() {
        return h2;
    }

    public void setH2(String h2) {
        this.h2 = h2;
    }

    public String getH2w2() {
        return h2w2;
    }

    public void setH2w2(String h2w2) {
        this.h2w2 = h2w2;
    }

    public String getComm() {
        return comm;
    }

    public void setComm(String comm) {
        this.comm = comm;
    }

    public String getS32() {
        return s32;
    }

    public void setS32(String s32) {
        this.s32 = s32;
    }

    public String getS33() {
        return s33;
    }

    public void setS33(String s33) {
        this.s33 = s33;
    }

    public String getS42() {
        return s42;
    }

    public void setS42(String s42) {
        this.s42 = s42;
    }

    public String getS48() {
        return s48;
    }

    public void setS48(String s48) {
        this.s48 = s48;
    }

    public String getS64() {
        return s64;
    }

    public void setS64(String s64) {
        this.s64 = s64;
    }

}
