/*
 * Appends text to a file in the temporary sync-log folder, named from the integer type each data
 * subclass passes in. The first append opens the file in append mode, and close releases it.
 */
package com.ixsalia.db.util

import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter

sealed class FileLogWriter(private val type: Int) {
    fun openWriter() {
        file = File(tempDir, manualSyncLogName(type))
        fileStream = FileOutputStream(file, true)
        writer = PrintWriter(fileStream)
    }

    fun append(conent: CharSequence) {
        if (fileStream == null || writer == null) {
            openWriter()
        }
        writer!!.print(conent)
        // Flushing after each print puts the text in the file at once instead of leaving it
        // buffered until close.
        writer!!.flush()
    }

    fun close() {
        // Without an earlier append nothing was opened, so there is nothing to close.
        writer?.close()
        fileStream?.close()
    }

    data class TypeA(val a: Int) : FileLogWriter(a)
    data class TypeB(val b: Int) : FileLogWriter(b)
    data class TypeD(val d: Int) : FileLogWriter(d)
    data class TypeC(val c: Int) : FileLogWriter(c)

    private var fileStream: FileOutputStream? = null
    private var writer: PrintWriter? = null
    private var file: File? = null
}
