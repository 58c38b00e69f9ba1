/*
 * Thin subclass of the router library's DefaultUriRequest whose constructors pass their arguments
 * straight to the parent; WMRouter creates one per build call and fills it with extras.
 */
package com.sankuai.erp.retail.member.routerreplace;

import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.HashMap;

public class DefaultPageUriRequest extends DefaultUriRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DefaultPageUriRequest(Context context, Uri uri) {
        super(context, uri);
    }

    public DefaultPageUriRequest(Context context, String uriString) {
        super(context, uriString);
    }

    /**
     * rawBody goes to the parent unchanged.
     */
    public DefaultPageUriRequest(Context context, String uriString, HashMap<String, Object> rawBody) {
        super(context, uriString, rawBody);
    }
}
