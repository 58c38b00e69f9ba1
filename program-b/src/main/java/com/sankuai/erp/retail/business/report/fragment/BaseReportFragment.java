package com.sankuai.erp.retail.business.report.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.erp.base.service.knb.fragment.KNBFragment;
import com.sankuai.erp.base.service.net.HostConfig;

/**
 * A report page: the web container showing one page of the back office's reports.
 */
public class BaseReportFragment extends KNBFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param page the page and its anchor under the admin host, e.g. "report.html#/revenue"
     */
    public static Fragment newInstance(String page, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("url", HostConfig.getAdminHost() + page);
        return Fragment.instantiate(context, BaseReportFragment.class.getName(), bundle);
    }
}
