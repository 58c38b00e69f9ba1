/*
 * Common base for repository classes that holds no state; its constructor only checks the Robust
 * patch hook in quickRedirect and dispatches to the patch when one is installed.
 */
package com.sankuai.erp.base.platform.repository;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: 存储以基础配置类
 */
public abstract class BaseRepository {

    public static ChangeQuickRedirect quickRedirect;

    public BaseRepository() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d353968a271f7735d46d8b4936fa96b5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d353968a271f7735d46d8b4936fa96b5", new Class[0], Void.TYPE);
        }
    }
}
