/*
 * Three operations a page or part exposes: init, initMainView and setVisibility with an int
 * visibility.
 */
package com.elnolin.firewaiter;

/**
 * 模块中的一个页面或部件
 */
public interface IView {

    void init();

    void initMainView();

    void setVisibility(int visibility);
}
