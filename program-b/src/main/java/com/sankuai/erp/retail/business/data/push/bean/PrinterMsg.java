/*
 * Holds one integer code for a printer push message; only the constructor consults PatchProxy,
 * while getCode and setCode touch the field directly.
 */
package com.sankuai.erp.retail.business.data.push.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrinterMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reads as 0 until setCode is called.
     */
    private int code;

    public PrinterMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3cf754a5afed3e2e0fd6ecfb8f01726", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3cf754a5afed3e2e0fd6ecfb8f01726", new Class[0], Void.TYPE);
        }
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
