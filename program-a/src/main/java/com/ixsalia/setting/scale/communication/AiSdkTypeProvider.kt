/*
 * Reads the stored AI SDK type from the application's preference manager each time it is invoked.
 */
package com.ixsalia.setting.scale.communication

import com.ixsalia.basic.RootApplication

object AiSdkTypeProvider : () -> Int {
    override fun invoke(): Int = RootApplication.getIxsaliaPreferenceManager().aiSdkType
}
