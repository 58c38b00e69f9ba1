/*
 * Holds the four checkbox rows of the barcode label print settings screen: product name, unit
 * price, member price and barcode. Each row is bound by its own view id, inside a ScrollView
 * holder built from a layout id.
 */
package com.ixsalia.print.barcode;

import android.widget.ScrollView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.ViewHolder;

/**
 * 条码标签打印 - 开关布局
 * 条码标签打印的设置界面的里的四个开关按键：产品名称、单价、会员价、条码
 */
public class BarcodeTagSwitchesLayout extends ViewHolder<ScrollView>
{
    /**
     * 产品名称
     */
    public LayoutLeftTextRightCheckBox productNameSwitch = new LayoutLeftTextRightCheckBox(R.id.layout_print_productName_switch);
    /**
     * 单价
     */
    public LayoutLeftTextRightCheckBox productPriceSwitch = new LayoutLeftTextRightCheckBox(R.id.layout_print_productPrince_switch);
    /**
     * 会员价
     */
    public LayoutLeftTextRightCheckBox productVipPriceSwitch = new LayoutLeftTextRightCheckBox(R.id.layout_print_productVipPrice_switch);
    /**
     * 条码
     */
    public LayoutLeftTextRightCheckBox productBarcodeSwitch = new LayoutLeftTextRightCheckBox(R.id.layout_print_productBarcode_switch);

    /**
     * The layout id goes straight to ViewHolder, and the four switch fields are initialised after
     * super returns.
     */
    public BarcodeTagSwitchesLayout(int layoutId)
    {
        super(layoutId);
    }
}
