/*
 * Drops a typed single apostrophe: when the inserted text is exactly one apostrophe it returns
 * empty, otherwise null keeps the input.
 */
package com.ixsalia.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

final class ApostropheFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        if (source.toString().equals("'")) {// 如果是单引号则除去
            return "";
        }
        return null;
    }
}
