/*
 * Fetches the status of the configured scale socket device through the printer socket gateway; it
 * throws if scaleEntity is null.
 */
package com.ixsalia.scale

import com.ixsalia.socket.print.PrinterSocketGateway
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal object ScaleDeviceCallable : Callable<LqkResponse> {
    override fun call(): LqkResponse {
        return PrinterSocketGateway.getDeviceStatus(NewScaleModel.scaleEntity!!.scaleSocketDevice)
    }
}
