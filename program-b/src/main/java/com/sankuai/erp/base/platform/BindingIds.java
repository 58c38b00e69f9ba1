/*
 * Defines binding id ALL as 0, which PlatformDataBinderMapper maps to "_all".
 */
package com.sankuai.erp.base.platform;

public class BindingIds {
    public static final int ALL;

    static {
        ALL = 0;
    }
}
