/*
 * Fetches, as a string, the online-pay QR code response for the current shop with a rebind flag;
 * for shop id 12 the query "?shop_id=12&isRebind=1" is appended to the configured URL.
 */
package com.ixsalia.main

import com.ixsalia.basic.RootApplication
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import java.util.concurrent.Callable

internal object ShopBindUrlTask : Callable<String> {
    @Throws(Exception::class)
    override fun call(): String {
        val url: String = ServerUrls.getOnlinePayQrcodeUrl()
        val ixsaliaPreferenceManager =
            RootApplication.getIxsaliaPreferenceManager()
        return HttpRequestHelper.getString(
            "" + url + "?shop_id=" + ixsaliaPreferenceManager.getShopId() + "&isRebind=1"
        )
    }
}
