/*
 * Holds a protocol number and URL, plus fixed privacy type codes and a static platform code lookup
 * delegated to BrandUtils.
 */
package com.sankuai.erp.base.service.protocol.bean;

import com.sankuai.erp.base.service.utils.BrandUtils;

public class RetailProtocol {

    public static final int PRIVACY_TYPE_MT = 4001;
    public static final int PRIVACY_TYPE_QJ = 4201;
    public static final int PRIVACY_TYPE_SABAO = 4101;

    public static int getPType() {
        return BrandUtils.getPlatformCode();
    }

    public String protocolNo;
    public String url;
}
