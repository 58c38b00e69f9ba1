/*
 * Holds an LsResultEnum outcome together with the label-scale ConnectionInfo it concerns; both are
 * set once in the constructor and read back through the two getters, as the class has no setters.
 */
package com.sankuai.erp.retail.business.labelscale.result;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

public class LabelScaleResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LsResultEnum result;
    private ConnectionInfo labelInfo;

    /**
     * If PatchProxy.isSupport reports a redirect through changeQuickRedirect, the arguments go to
     * accessDispatch and the constructor returns early, leaving both fields null.
     */
    public LabelScaleResult(LsResultEnum result, ConnectionInfo labelInfo) {
        if (PatchProxy.isSupport(new Object[]{result, labelInfo}, this, changeQuickRedirect, false, "69c343c5caa4087dcc24f21ebecf4bbc", 6917529027641081856L, new Class[]{LsResultEnum.class, ConnectionInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, labelInfo}, this, changeQuickRedirect, false, "69c343c5caa4087dcc24f21ebecf4bbc", new Class[]{LsResultEnum.class, ConnectionInfo.class}, Void.TYPE);
            return;
        }
        this.result = result;
        this.labelInfo = labelInfo;
    }

    public LsResultEnum getResult() {
        return result;
    }

    public ConnectionInfo getLabelInfo() {
        return labelInfo;
    }
}
