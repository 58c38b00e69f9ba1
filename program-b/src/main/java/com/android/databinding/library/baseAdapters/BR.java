package com.android.databinding.library.baseAdapters;

/**
 * Ids for binding variables and bindable properties used with this module's bindings. Id 0
 * stands for all of them. The other ids share one numbering with the other BR classes of the
 * program, so a name has the same id whichever BR class a caller or a binding reads it from.
 */
public class BR {
    public static final int _all = 0;
    public static final int b = 151;
    public static final int c = 153;
    public static final int d = 179;
    public static final int e = 184;
    public static final int f = 192;
    public static final int g = 200;
    public static final int h = 205;
    public static final int i = 210;
    public static final int j = 216;
}
