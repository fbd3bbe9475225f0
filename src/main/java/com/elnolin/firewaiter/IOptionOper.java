/*
 * Handler called with the NameItemVO of the option that was clicked.
 */
package com.elnolin.firewaiter;

import com.elnolin.eatery.vo.NameItemVO;

/**
 * 选项(OptionItem)被点击时的处理
 */
public interface IOptionOper {

    void selectOption(NameItemVO nameItem);
}
