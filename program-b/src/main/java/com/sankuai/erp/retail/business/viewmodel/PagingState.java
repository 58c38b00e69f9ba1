/*
 * Plain mutable holder for two long values and an int count, all public fields, with a constructor
 * that only consults PatchProxy.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PagingState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long startTime;
    public long endTime;
    public int count;

    public PagingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ec49382325d91749c0dc3fc2970d3fc", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ec49382325d91749c0dc3fc2970d3fc", new Class[0], Void.TYPE);
        }
    }
}
