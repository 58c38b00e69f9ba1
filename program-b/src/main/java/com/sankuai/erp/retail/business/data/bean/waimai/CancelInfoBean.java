/*
 * Holds why and when an order was cancelled: a numeric reason code, the reason text and a
 * timestamp. OrderDetailBean carries one as its cancelInfo. The constructor and the two long
 * setters consult PatchProxy first. When a patch applies, a setter returns without storing the
 * value; otherwise it assigns directly. The String setter and all getters have no hook.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 取消原因码
    private long reasonCode ;
    // 取消原因
    private String reason;
    // 取消时间戳
    private long createdTime;

    public CancelInfoBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3aea20a094f79c157600b73e893d9fdb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3aea20a094f79c157600b73e893d9fdb", new Class[0], Void.TYPE);
        }
    }

    public long getReasonCode() {
        return this.reasonCode;
    }

    public void setReasonCode(long reasonCode) {
        // The primitive long is boxed into a Long so it can travel in the Object[] argument array,
        // and the Class array names Long.TYPE so the patch is matched against the primitive
        // signature.
        if (PatchProxy.isSupport(new Object[]{new Long(reasonCode)}, this, changeQuickRedirect, false, "040a2870f9475c6b15c27f5ba37e65db", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(reasonCode)}, this, changeQuickRedirect, false, "040a2870f9475c6b15c27f5ba37e65db", new Class[]{Long.TYPE}, Void.TYPE);
            // Returning here leaves the old reasonCode in place unless the patch itself writes the
            // field.
            return;
        }
        this.reasonCode = reasonCode;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(long createdTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false, "b3cb12ce7ab03b1703532aa9c93547ea", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false, "b3cb12ce7ab03b1703532aa9c93547ea", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.createdTime = createdTime;
    }
}
