/*
 * Plain set of public flags that chooses which fields a label shows, plus its footer text. Every
 * flag starts enabled except is13BarCode.
 */
package com.sankuai.erp.retail.business.data.bean.hardware;

import com.meituan.robust.ChangeQuickRedirect;

// 标签配置项
public class LabelConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 标题
    public boolean titleEnabled = true;
    // 条形码
    public boolean barcodeEnabled = true;
    /**
     * These three flags follow the same rule as the commented ones: true means the field is
     * enabled by default.
     */
    public boolean weightEnabled = true;
    public boolean priceEnabled = true;
    public boolean totalPriceEnabled = true;
    // 生产日期
    public boolean produceDateEnabled = true;
    // 保质期
    public boolean shelfLifeEnabled = true;
    // 底部文案
    public String bottomText = "谢谢惠顾";
    /**
     * A public field written directly; nothing in this class turns it on.
     */
    public boolean is13BarCode = false;
}
