/*
 * One editable row of label settings, tagged by type as a switch, text or drop entry. It holds
 * both a switch state and a text value, whatever its type.
 */
package com.sankuai.erp.retail.business.data.bean.hardware;

import com.meituan.robust.ChangeQuickRedirect;

// 标签详细配置项
public class LabelConfigItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Allowed values for the type field; the default type of 0 is TYPE_SWITCH.
     */
    public static final int TYPE_SWITCH = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_DROP = 2;

    public int id = 0;
    public int type = 0;
    public String title = "";
    public boolean isSwitchOn = false;
    public String inputText = "";

    /**
     * Assigns all five fields as given. It does not check that type is one of the three constants
     * or that title is non-null, and it has no PatchProxy check.
     */
    public LabelConfigItem(int id, int type, String title, boolean isSwitchOn, String inputText) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.isSwitchOn = isSwitchOn;
        this.inputText = inputText;
    }
}
