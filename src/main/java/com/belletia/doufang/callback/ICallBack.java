package com.belletia.doufang.callback;

import com.belletia.doufang.enums.ClickItemType;

/**
 * Callback fired with the item that was clicked.
 */
public interface ICallBack {
    void clickItem(ClickItemType clickItemType);
}
