/*
 * Turns connection records of label-scale balances into display items for the QR balance list.
 * Each item gets its name, connection flag and host from one record.
 */
package com.sankuai.erp.retail.business.hardware.utils;

import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.retail.business.hardware.bean.QrBalanceItem;

import java.util.ArrayList;
import java.util.List;

public final class QrBalanceItemMapper {

    public static List<QrBalanceItem> toQrBalanceItems(List<ConnectionInfo> connectionInfos) {
        List<QrBalanceItem> items = new ArrayList<>();
        // Null or empty input yields an empty, mutable list rather than null.
        if (ListUtils.isEmpty(connectionInfos)) {
            return items;
        }
        for (ConnectionInfo info : connectionInfos) {
            // Null entries are skipped, so the output can be shorter than the input.
            if (info == null) {
                continue;
            }
            QrBalanceItem item = new QrBalanceItem();
            item.type = 2;
            item.name = resolveDeviceName(info);
            item.connected = info.isConnected();
            item.ip = info.getHost();
            items.add(item);
        }
        return items;
    }

    public static String resolveDeviceName(ConnectionInfo info) {
        // A null info or a blank name falls back to a fixed default device name.
        if (info == null || TextUtils.isEmpty(info.getName())) {
            return "大华条码秤";
        }
        return info.getName();
    }
}
