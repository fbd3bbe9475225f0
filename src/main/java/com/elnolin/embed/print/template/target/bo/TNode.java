/*
 * One printable cell: its command string, its text, and the blank columns to print before
 * (preSpace) and after (endSpace) it. SNode sets these spaces for left, right or center alignment
 * and to pad a wrapped row out to the full cell width.
 */
package com.elnolin.embed.print.template.target.bo;

@SuppressWarnings("unused")
public class TNode {
    /**
     * printer内容.
     */
    private String cmd;

    /**
     * 文本.
     */
    private String text;

    /**
     * 往前补空格.
     */
    private int preSpace;

    /**
     * 往后补空格.
     */
    private int endSpace;

    /**
     * Both spaces stay 0 here. SNode uses this form for exact-fit rows, separators and unwrapped
     * text.
     */
    public TNode(String cmd, String text) {
        this.cmd = cmd;
        this.text = text;
    }

    public TNode(String cmd, String text, int preSpace, int endSpace) {
        this.cmd = cmd;
        this.text = text;
        this.preSpace = preSpace;
        this.endSpace = endSpace;
    }

    public String getCmd() {
        return cmd;
    }

    public String getText() {
        return text;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPreSpace() {
        return preSpace;
    }

    public void setPreSpace(int preSpace) {
        this.preSpace = preSpace;
    }

    public int getEndSpace() {
        return endSpace;
    }

    public void setEndSpace(int endSpace) {
        this.endSpace = endSpace;
    }
}
