/*
 * Registers one service implementation with the router registry when init is called.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.retail.member.MemberSDKService;
import com.sankuai.waimai.router.service.IServiceInit;
import com.sankuai.waimai.router.service.ServiceRegistry;

//Generated code, do not modify

public class ServiceInit_a83069126426fdb6c025f1884e6d61a6 implements IServiceInit {

    @Override
    public void init(ServiceRegistry serviceRegistry) {
        // Binds IMemberSDKService under the key "MemberSDKService" to the class MemberSDKService;
        // the registry receives the class, not an instance.
        serviceRegistry.register(IMemberSDKService.class, "MemberSDKService", MemberSDKService.class);
    }
}
