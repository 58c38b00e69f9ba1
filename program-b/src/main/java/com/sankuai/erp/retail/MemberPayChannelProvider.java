/*
 * Supplies the member SDK with one pay-channel decision through a shared instance created at class
 * load. shouldMergeWXAndALIPay returns what RetailApplication.isAbTestOn reports, unless a patch
 * registered through PatchProxy takes the call.
 */
package com.sankuai.erp.retail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.callback.IMemberPayChannelProvider;

public final class MemberPayChannelProvider implements IMemberPayChannelProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static IMemberPayChannelProvider instance;

    static {
        // When PatchProxy reports a patch for the static initializer, the patch runs instead and
        // instance is not assigned here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a8f45b2ce356225c687ac9f8763e4bea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a8f45b2ce356225c687ac9f8763e4bea", new Class[0], Void.TYPE);
        } else {
            instance = new MemberPayChannelProvider();
        }
    }

    @Override
    public boolean shouldMergeWXAndALIPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52cda461bbcab069155a77daa225f51f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52cda461bbcab069155a77daa225f51f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The value is read again on each call rather than cached.
        return RetailApplication.isAbTestOn();
    }
}
