/*
 * DefaultUriRequest subclass that RouterBuilder creates; it passes both arguments straight to its
 * parent.
 */
package com.sankuai.erp.base.service.routerreplace;

import android.content.Context;

import com.sankuai.waimai.router.common.DefaultUriRequest;

public class ErpUriRequest extends DefaultUriRequest {
    public ErpUriRequest(Context context, String s) {
        super(context, s);
    }
}
