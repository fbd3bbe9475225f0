/*
 * Collects finished TLine rows in the order addLine receives them. getLineList returns the stored
 * list itself, so changes to it show here.
 */
package com.elnolin.embed.print.template.target.bo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class TBill {
    /**
     * lines.
     */
    private List<TLine> lineList = new ArrayList<>();

    /**
     * 添加一行到lineList.
     *
     * @param line
     */
    public void addLine(TLine line) {
        lineList.add(line);
    }

    public List<TLine> getLineList() {
        return lineList;
    }

    public void setLineList(List<TLine> lineList) {
        this.lineList = lineList;
    }
}
