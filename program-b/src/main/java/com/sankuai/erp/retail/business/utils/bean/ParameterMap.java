/*
 * A String-to-String HashMap that adds nothing but the patch hook field.
 */
package com.sankuai.erp.retail.business.utils.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class ParameterMap extends HashMap<String, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
}
