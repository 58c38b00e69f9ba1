/*
 * Holds an image's pixel width, height and raw bitmap bytes for sending.
 */
package com.ixsalia.print.util.escprinter

class BmpData(val width: Int, val height: Int, val bmpData: ByteArray)
