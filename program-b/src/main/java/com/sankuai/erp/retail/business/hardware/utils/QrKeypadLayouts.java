/*
 * Builds the rows of keys shown as QR buttons. A fixed default row comes first. For a valid IP
 * address, one row follows per address segment, spelling out that segment's digits. An invalid
 * address gives the default row alone.
 */
package com.sankuai.erp.retail.business.hardware.utils;

import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.QrButton;

import java.util.ArrayList;
import java.util.List;

public final class QrKeypadLayouts {

    public static List<List<QrButton.KeyItem>> buildKeypadRows(String selectedIpAddress) {
        List<List<QrButton.KeyItem>> rows = new ArrayList<>();
        rows.add(buildDefaultKeypad());
        rows.addAll(buildSegmentKeypadRows(selectedIpAddress));
        return rows;
    }

    /**
     * Fixed row: a text key, two function keys, the digits 9, 0, 0, 2, and a confirm key.
     */
    private static List<QrButton.KeyItem> buildDefaultKeypad() {
        List<QrButton.KeyItem> buttons = new ArrayList<>();
        buttons.add(new QrButton.KeyItem(AppUtils.getString2(R.string.business_press), QrButton.TYPE.TEXT));
        buttons.add(new QrButton.KeyItem(AppUtils.getString2(R.string.business_clear), QrButton.TYPE.FUNC));
        buttons.add(new QrButton.KeyItem(AppUtils.getString2(R.string.business_func), QrButton.TYPE.FUNC));
        buttons.add(new QrButton.KeyItem("9", QrButton.TYPE.NUMBER));
        buttons.add(new QrButton.KeyItem("0", QrButton.TYPE.NUMBER));
        buttons.add(new QrButton.KeyItem("0", QrButton.TYPE.NUMBER));
        buttons.add(new QrButton.KeyItem("2", QrButton.TYPE.NUMBER));
        buttons.add(new QrButton.KeyItem(AppUtils.getString2(R.string.business_confirm), QrButton.TYPE.FUNC));
        return buttons;
    }

    /**
     * Returns no rows for an invalid address, which leaves the caller's list with only the default
     * row.
     */
    private static List<List<QrButton.KeyItem>> buildSegmentKeypadRows(String selectedIpAddress) {
        List<List<QrButton.KeyItem>> rows = new ArrayList<>();
        if (!NetworkUtils.isValidIpAddress(selectedIpAddress)) {
            return rows;
        }
        // The dot is escaped because split takes a regular expression, and an unescaped dot would
        // match every character.
        String[] ipSegments = selectedIpAddress.split("\\.");
        for (int i = 0; i < ipSegments.length; i++) {
            String segment = ipSegments[i];
            if (TextUtils.isEmpty(segment)) {
                continue;
            }
            List<QrButton.KeyItem> row = new ArrayList<>();
            row.add(new QrButton.KeyItem(AppUtils.getString2(R.string.business_press), QrButton.TYPE.TEXT));
            // Each character becomes its own number key. For example, segment "168" gives keys 1,
            // 6 and 8 between the leading text key and the trailing action key.
            for (char ch : segment.toCharArray()) {
                row.add(new QrButton.KeyItem(String.valueOf(ch), QrButton.TYPE.NUMBER));
            }
            int actionRes = i == ipSegments.length - 1 ? R.string.business_confirm : R.string.business_flay;
            row.add(new QrButton.KeyItem(AppUtils.getString2(actionRes), QrButton.TYPE.FUNC));
            rows.add(row);
        }
        return rows;
    }
}
