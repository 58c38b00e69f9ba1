package com.ixsalia.scale.socket

/**
 * Turns the device service's message for a scale (the raw frame as hex text, e.g. "20 31 2E 32")
 * back into the frame's bytes for the scale parsers.
 */
object ScaleMessageConverter {
    fun convert(message: String): ByteArray = message.trim().hexToBytes()
}
