/*
 * Provides one shared RxJava Function that maps each string to itself, for any operator that needs
 * a String-to-String function.
 */
package com.ixsalia.pos.settings;

import io.reactivex.functions.Function;

public final class StringAccessorFunction implements Function<String, String> {
    public static final StringAccessorFunction INSTANCE = new StringAccessorFunction();

    private StringAccessorFunction() {
    }

    @Override
    public final String apply(String it) throws Exception {
        // The input string passes through unchanged.
        return it;
    }
}
