/*
 * Callback that receives the NameItemVO chosen in an option box.
 */
package com.elnolin.firewaiter;

import com.elnolin.eatery.vo.NameItemVO;

/**
 * 选项框(OptionBox)选中后的回调
 */
public interface IOptionSelect {

    void selectOption(NameItemVO nameItem);
}
