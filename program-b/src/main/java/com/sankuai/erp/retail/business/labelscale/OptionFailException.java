/*
 * Defines an unchecked exception that carries the ConnectionInfo it concerns, in addition to its
 * message.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

public class OptionFailException extends RuntimeException {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not final, because the patch branch in the constructor can leave it unassigned.
     */
    private ConnectionInfo device;

    public OptionFailException(final String message, final ConnectionInfo device) {
        // The Java language requires super to come first, so the message is always set, even when
        // the redirect below is taken.
        super(message);
        if (PatchProxy.isSupport(new Object[]{message, device}, this, changeQuickRedirect, false,
                "1b944f1ca993a84f62324afb1ef34ebf", 6917529027641081856L,
                new Class[]{String.class, ConnectionInfo.class}, Void.TYPE)) {
            // On a reported redirect, the return skips the assignment and getDevice then returns
            // null.
            PatchProxy.accessDispatch(new Object[]{message, device}, this, changeQuickRedirect, false,
                    "1b944f1ca993a84f62324afb1ef34ebf",
                    new Class[]{String.class, ConnectionInfo.class}, Void.TYPE);
            return;
        }
        this.device = device;
    }

    /**
     * Returns the device given at construction, or null if it was null or the redirect branch ran.
     */
    public ConnectionInfo getDevice() {
        return device;
    }
}
