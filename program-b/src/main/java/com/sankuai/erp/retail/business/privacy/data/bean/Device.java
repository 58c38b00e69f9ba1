package com.sankuai.erp.retail.business.privacy.data.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The device part of a protocol signing request (ProtocolSignBean.device). Nothing fills it yet,
 * so it goes out empty.
 */
public class Device {
    public static ChangeQuickRedirect changeQuickRedirect;
}
