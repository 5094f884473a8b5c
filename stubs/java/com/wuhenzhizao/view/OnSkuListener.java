package com.wuhenzhizao.view;

import com.wuhenzhizao.bean.Sku;
import com.wuhenzhizao.bean.SkuAttribute;

/**
 * Stand-in for the SKU library's OnSkuListener (com.wuhenzhizao, not served): told when a value is
 * unselected or selected, and which Sku matches once every attribute has a value.
 */
public interface OnSkuListener {
    void onUnselect(SkuAttribute unselectAttribute);

    void onSelect(SkuAttribute selectAttribute);

    void onSkuSelected(Sku sku);
}
