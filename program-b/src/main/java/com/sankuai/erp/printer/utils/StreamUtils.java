/*
 * Reads an entire stream as UTF-8 text through Okio and closes it afterwards.
 */
package com.sankuai.erp.printer.utils;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    public static String readToString(InputStream inputStream) {
        try {
            okio.BufferedSource source = okio.Okio.buffer(okio.Okio.source(inputStream));
            try {
                return source.readUtf8();
            } finally {
                source.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when reading or closing throws IOException.
        return null;
    }
}
