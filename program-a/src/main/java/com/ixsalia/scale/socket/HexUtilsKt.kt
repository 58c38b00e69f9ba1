/*
 * Converts hex text to bytes and back; toHex writes uppercase two-digit pairs separated by single
 * spaces.
 */
package com.ixsalia.scale.socket

import java.io.IOException

fun String.hexToBytes(): ByteArray {
    // Input without spaces is split into pairs first, so "0A1B" becomes "0A 1B".
    val normalized = if (this.contains(" ")) this else this.chunked(2).joinToString(" ")
    return normalized.trim().split(Regex("\\s+"))
        .map { it.toInt(16).toByte() }
        .toByteArray()
}

@Throws(IOException::class)
fun ByteArray.toHex(): String = joinToString(" ") { "%02X".format(it) }
