/*
 * A left-right content row, type 4, matching WaimaiDisplayItem.LRCONTENT. It passes two or three
 * strings up to AbstractWaimaiContentItem, and each constructor asks PatchProxy, after its super
 * call, whether a patch replaces it.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaimaiLRContentItem extends AbstractWaimaiContentItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WaimaiLRContentItem() {
        // Without a loaded patch this does nothing beyond the parent's no-argument constructor.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e41e3b082184371f097eaccef0f5a0d1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e41e3b082184371f097eaccef0f5a0d1", new Class[0], Void.TYPE);
        }
    }

    public WaimaiLRContentItem(String first, String second) {
        // The strings reach the parent before the patch check, so a patch sees an item that
        // already holds its text.
        super(first, second);
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "805a273ccfb2cfbfc93eaf469101c9c3", 6917529027641081856L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "805a273ccfb2cfbfc93eaf469101c9c3", new Class[]{String.class, String.class}, Void.TYPE);
        }
    }

    public WaimaiLRContentItem(String first, String second, String third) {
        super(first, second, third);
        if (PatchProxy.isSupport(new Object[]{first, second, third}, this, changeQuickRedirect, false, "8e6cf52866c2441aa5b77bf20b94cd5b", 6917529027641081856L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second, third}, this, changeQuickRedirect, false, "8e6cf52866c2441aa5b77bf20b94cd5b", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        }
    }

    @Override
    public int getItemType() {
        // Literal 4, equal to WaimaiDisplayItem.LRCONTENT; WaimaiSubLRContentItem overrides it
        // with 5.
        return 4;
    }
}
