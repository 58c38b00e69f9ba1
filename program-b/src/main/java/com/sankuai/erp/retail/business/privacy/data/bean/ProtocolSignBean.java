/*
 * Mutable request body posted by ProtocolApi.signProtocol. It pairs the protocol number being
 * signed with a Device description. Both fields start null, and the caller must set them through
 * the setters before posting.
 */
package com.sankuai.erp.retail.business.privacy.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 签署协议请求体
 */
public class ProtocolSignBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Device has no import, so it resolves to a type in this same bean package.
     */
    private Device device;
    private String protocolNo;

    public ProtocolSignBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f258ce419d487a9527a4ed78da9b027a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f258ce419d487a9527a4ed78da9b027a", new Class[0], Void.TYPE);
        }
    }

    public String getProtocolNo() {
        return this.protocolNo;
    }

    public void setProtocolNo(String protocolNo) {
        this.protocolNo = protocolNo;
    }

    public Device getDevice() {
        return this.device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
