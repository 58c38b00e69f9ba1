/*
 * Response body of protocolExist. exist holds the server's flag, and protocol holds the
 * accompanying RetailProtocol record.
 */
package com.sankuai.erp.retail.business.privacy.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.erp.base.service.protocol.bean.RetailProtocol;

/**
 * 协议查询
 */
public class ProtocolExistVO {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean exist;
    public RetailProtocol protocol;
}
