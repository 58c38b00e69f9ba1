package com.ixsalia.util

import android.content.Context
import com.ixsalia.basic.LQKVersion

/**
 * The client facts of this installation that go with the shop's reports.
 */
object ShopConfigUtil {

    /**
     * @property sabaoModel the kind of client: "POS" for the cash-register edition, "APP" otherwise
     */
    class ShopConfig(val sabaoModel: String)

    @JvmStatic
    fun getShopConfig(context: Context): ShopConfig {
        return ShopConfig(if (LQKVersion.isPosEdition()) "POS" else "APP")
    }
}
