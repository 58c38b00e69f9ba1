/*
 * Gives each thread its own StringBuilder, created empty on first get().
 */
package com.ixsalia.util;

final class StringBuilderThreadLocal extends ThreadLocal<StringBuilder> {
    @Override
    protected StringBuilder initialValue() {
        return new StringBuilder();
    }
}
