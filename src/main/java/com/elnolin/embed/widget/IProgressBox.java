/*
 * Two-method contract for showing and hiding a progress indicator.
 */
package com.elnolin.embed.widget;

public interface IProgressBox {

    /** 显示图标 */
    public void show();

    /** 隐藏图标*/
    public void hide();

}
