/*
 * Holds the paper width and the ordered source lines of one bill. addLine links each line back to
 * this bill so the line can read the width when it computes an auto-width cell.
 */
package com.elnolin.embed.print.template.source.bo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class SBill {
    /**
     * 打印纸张宽度.
     */
    private int width;

    /**
     * 行列表.
     */
    private List<SLine> slineList;

    public SBill(int width) {
        this.width = width;
        slineList = new ArrayList<>();
    }

    /**
     * add line.
     * 
     * @param sLine
     */
    public void addLine(SLine sLine) {
        // The back reference must be set before SLine.toTLine runs on a line with an auto-width
        // cell, because processAutoWidth reads the width through it.
        sLine.setBill(this);
        slineList.add(sLine);
    }

    public int getWidth() {
        return width;
    }

    public List<SLine> getSlineList() {
        return slineList;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSlineList(List<SLine> sline) {
        this.slineList = sline;
    }

    @Override
    public String toString() {
        return slineList.toString() + "\n";
    }

}
