package com.sankuai.erp.base.service;

/**
 * Ids for binding variables and bindable properties used with this module's bindings. Id 0
 * stands for all of them. The other ids share one numbering with the other BR classes of the
 * program, so a name has the same id whichever BR class a caller or a binding reads it from.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 141;
    public static final int all = _all;
    public static final int clickHandler = 169;
}
