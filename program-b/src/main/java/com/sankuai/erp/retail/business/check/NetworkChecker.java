/*
 * Check step that samples the network type, shows an error toast when it is 0, and reports that
 * same condition from both isPassed and isInterrupting.
 */
package com.sankuai.erp.retail.business.check;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.check.core.CheckItem;

public class NetworkChecker implements CheckItem {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Written by each unpatched isPassed call and read by isInterrupting, so isInterrupting
     * reflects only the most recent result and is false before the first call.
     */
    private boolean networkDown;

    public NetworkChecker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "afb04fb04b9267722fea6768d0cb2987", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "afb04fb04b9267722fea6768d0cb2987", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean isPassed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ddf9b5c2ce2be7099a6913ff48ccaeac", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ddf9b5c2ce2be7099a6913ff48ccaeac", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Any network type other than 0 sets the flag to false, so isPassed returns false and no
        // toast is shown.
        this.networkDown = NetworkUtils.getNetworkType(AppUtils.getApplication()) == 0;
        if (this.networkDown) {
            UiUtils.showToast(AppUtils.getString(R.string.business_network_error, new Object[0]));
        }
        return this.networkDown;
    }

    @Override
    public boolean isInterrupting() {
        return this.networkDown;
    }

    @Override
    public boolean isOptional() {
        // Always true, independent of the network result.
        return true;
    }

    @Override
    public String getMessage() {
        return "正在检查网络状态";
    }
}
