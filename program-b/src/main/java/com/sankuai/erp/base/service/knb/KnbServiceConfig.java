package com.sankuai.erp.base.service.knb;

import com.sankuai.erp.base.service.init.KnbInit;

/**
 * Settings handed to the web container by KnbInit: the container runs in debug mode while the
 * app's dev mode is on.
 */
public class KnbServiceConfig {

    public boolean isDebug() {
        return KnbInit.isDevMode();
    }
}
