package com.sankuai.erp.base.service;

/**
 * Ids for binding variables and bindable properties used with this module's bindings. Id 0
 * stands for all of them. The other ids share one numbering with the other BR classes of the
 * program, so a name has the same id whichever BR class a caller or a binding reads it from.
 */
public class BR2 {
    public static final int _all = 0;
    public static final int category = 12;
    public static final int model = 69;
    public static final int selected = 114;
    public static final int statusModel = 123;
    public static final int title = 131;
    public static final int uiHandler = 135;
    public static final int viewHolder = 140;
    public static final int viewModel = 141;
    public static final int vm = 142;
    public static final int categoryId = 159;
    public static final int textLiveData = 281;
}
