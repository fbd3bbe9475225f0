/*
 * One printed row: a red flag fixed at construction and the TNode cells in column order, as
 * SLine.processMultiLine adds them. A fresh row starts with an empty cell list.
 */
package com.elnolin.embed.print.template.target.bo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class TLine {
    /**
     * 是否彩色.
     */
    private boolean isRed;

    private List<TNode> nodeList;

    public TLine(boolean isRed) {
        this.isRed = isRed;
        this.nodeList = new ArrayList<>();
    }

    public boolean isRed() {
        return isRed;
    }

    public List<TNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<TNode> nodeList) {
        this.nodeList = nodeList;
    }

    public void addNode(TNode node) {
        nodeList.add(node);
    }
}
