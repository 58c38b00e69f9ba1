package com.sankuai.erp.printer.utils;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    public static String readToString(InputStream inputStream) {
        // On IOException the stack trace is printed and null is returned, so callers must handle
        // null.
        try {
            okio.BufferedSource source = okio.Okio.buffer(okio.Okio.source(inputStream));
            String str = source.readUtf8();
            source.close();
            return str;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
