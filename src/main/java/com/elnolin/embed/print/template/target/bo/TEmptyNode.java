package com.elnolin.embed.print.template.target.bo;

/**
 * A blank cell: no command, empty text, and width columns of blanks, so later columns stay aligned.
 */
public class TEmptyNode extends TNode {

    public TEmptyNode(int width) {
        super(null, "", width, 0);
    }
}
