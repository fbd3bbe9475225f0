/*
 * View type whose goBack behavior is defined by its containing module.
 */
package com.elnolin.firewaiter;

/**
 * 包含此view的模块或view内部子view
 * 具有返回特性，即此返回逻辑由模块定义
 */
public interface IViewBack extends IView {
    void goBack();
}
