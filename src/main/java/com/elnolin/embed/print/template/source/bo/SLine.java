/*
 * Turns one source line of SNode cells into one or more TLine print rows. toTLine first gives the
 * first auto-width cell whatever width the other cells leave free on the bill. It then has each
 * cell wrap its text into TNodes and stacks them row by row, padding shorter cells with blanks so
 * columns stay aligned. The rows are built once and cached in lineList.
 */
package com.elnolin.embed.print.template.source.bo;

import com.elnolin.embed.print.template.target.bo.TEmptyNode;
import com.elnolin.embed.print.template.target.bo.TLine;
import com.elnolin.embed.print.template.target.bo.TNode;

import java.util.ArrayList;
import java.util.List;

public class SLine {
    /**
     * 一行是否使用双色.
     */
    private boolean isRed;

    /**
     * SNode 列表.
     */
    private List<SNode> nodeList;

    /**
     * 行处理后,产生的多行的打印语句列表.
     */
    private List<TLine> lineList;

    /**
     * Owning bill, set by SBill.addLine and read only for its width.
     */
    private SBill sbill;

    public SLine() {
        this.nodeList = new ArrayList<>();
    }

    /**
     * The given list is kept and addNode appends to it.
     */
    public SLine(List<SNode> nodeList) {
        this.nodeList = nodeList;
    }

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean isRed) {
        this.isRed = isRed;
    }

    /**
     * add node.
     *
     * @param sNode
     */
    public void addNode(SNode sNode) {
        nodeList.add(sNode);
    }

    public List<SNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<SNode> nodeList) {
        this.nodeList = nodeList;
    }

    @Override
    public String toString() {
        return nodeList.toString() + "\n";
    }

    /**
     * 行的多行处理.
     */
    public List<TLine> toTLine() {
        // Auto width runs on every call, even when rows are already cached, so the red flag and
        // the auto cell's width are set again each time. The rows themselves are built only on the
        // first call.
        processAutoWidth();
        if (lineList == null) {
            processMultiLine();
        }
        return lineList;
    }

    /**
     * 自动计算宽度,设置node的width.
     */
    private void processAutoWidth() {
        int totalWidth;
        if (!nodeList.isEmpty()) {
            SNode autoWidthNode = null;
            // The scan keeps the first auto-width node. Only that node gets the leftover width,
            // and any node in the line can set the line red.
            for (SNode sNode : nodeList) {
                // handle isRed
                if (sNode.isRed()) {
                    this.isRed = true;
                }
                // handle auto width
                if (sNode.isAutoWidth() && autoWidthNode == null) {
                    autoWidthNode = sNode;
                }
            }
            if (autoWidthNode != null) {
                totalWidth = 0;
                for (SNode sNode : nodeList) {
                    if (sNode != autoWidthNode) {
                        totalWidth += sNode.getWidth();
                    }
                }
                // Example: with a bill width of 32 and other cells of 10 and 8, the auto cell gets
                // 14. If the other cells total 40, the result of -8 is raised to 1.
                int realWidth = sbill.getWidth() - totalWidth;
                if (realWidth < 1) {
                    realWidth = 1;
                }
                // changeWidth also marks the cell as changed, so SNode.processMultiLine wraps it
                // to this width even though p0 was its only width tag.
                autoWidthNode.changeWidth(realWidth);
            }
        }
    }

    /**
     * 处理换行.
     */
    private void processMultiLine() {
        List<SNode> nodes = this.getNodeList();
        if (!nodes.isEmpty()) {
            // maxLine becomes the row count of the tallest cell, and every cell is padded to that
            // many rows.
            int maxLine = 0;
            for (SNode sNode : nodes) {
                sNode.processMultiLine();
                maxLine = Math.max(maxLine, sNode.getShowLineNumber());
            }
            lineList = new ArrayList<>();
            int i;
            for (i = 0; i < maxLine; i++) {
                lineList.add(new TLine(this.isRed));
            }
            // Example: if cell A wraps into 3 TNodes and cell B into 1, rows 2 and 3 get a
            // TEmptyNode of B's width in B's column.
            for (SNode sNode : nodes) {
                List<TNode> nodeList = sNode.getNodes();
                for (i = 0; i < maxLine; i++) {
                    if (nodeList.size() > i) {
                        lineList.get(i).addNode(nodeList.get(i));
                    } else {
                        // 换行未处理,节点数量少的,需要补充空白
                        lineList.get(i).addNode(new TEmptyNode(sNode.getWidth()));
                    }
                }
            }
        } else {
            // A line with no cells still yields one blank row carrying the line's red flag.
            lineList = new ArrayList<>();
            lineList.add(new TLine(this.isRed));// add empty line.
        }
    }

    public void setBill(SBill sbill) {
        this.sbill = sbill;
    }

}
