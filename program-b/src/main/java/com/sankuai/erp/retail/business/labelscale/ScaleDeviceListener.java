/*
 * Callback contract through which a listener learns that a scale connection was added or removed.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

public interface ScaleDeviceListener {
    void onDeviceAdded(ConnectionInfo connectionInfo);

    void onDeviceRemoved(ConnectionInfo connectionInfo);
}
