/*
 * Keeps a shortcut-to-PLU table that covers two areas of 36 keys each and renders one area per
 * command. setShortcut fills slots by key number, and toString emits only the area chosen by
 * isArea1.
 */
package com.sankuai.erp.base.service.labelscale.bean;

import com.sankuai.erp.base.service.labelscale.PaddedString;

import java.util.ArrayList;
import java.util.List;

public class ShortcutCommandBean {
    // 快捷键协议
    public static final String PROTOCOL_TAG = "!0L";

    public static final int SHORTCUT_NUM = 36;
    public static final String AREA1_TAG = "00A";
    public static final String AREA2_TAG = "01A";

    public List<PaddedString> content;
    public boolean isArea1 = true;

    public ShortcutCommandBean() {
        this(true);
    }

    public ShortcutCommandBean(boolean isArea1) {
        this.isArea1 = isArea1;
        content = new ArrayList<>();
        for (int i = 0; i < 2 * SHORTCUT_NUM; i++) {
            content.add(new PaddedString(4));
        }
    }

    /**
     * Key numbers are one-based across both areas: "1" fills slot 0 of area one, and "37" fills
     * slot 36, the first key of area two. Numbers outside 1 to 72 and non-numeric text change
     * nothing.
     */
    public void setShortcut(String shortcutInPluton, String plu) {
        try {
            int index = Integer.parseInt(shortcutInPluton) - 1;
            if (index >= 0 && index < content.size()) {
                content.get(index).setText(plu);
            }
        } catch (Exception e) {
            // 非数字的快捷键编号被忽略
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(PROTOCOL_TAG);
        sb.append(isArea1 ? AREA1_TAG : AREA2_TAG);
        for (int i = 0; i < SHORTCUT_NUM; i++) {
            sb.append(content.get(isArea1 ? i : i + SHORTCUT_NUM).toString());
        }
        sb.append('B');
        return sb.toString();
    }
}
