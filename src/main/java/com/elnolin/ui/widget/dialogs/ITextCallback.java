package com.elnolin.ui.widget.dialogs;

/**
 * Hands text back along with a boxed Short type, so type can be null.
 */
public abstract interface ITextCallback
{

    /**
     * 回传文本
     * 
     * @param string
     * @param type
     */
    public abstract void onTextBack(String string, Short type);

}
