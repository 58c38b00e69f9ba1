/*
 * A nested left-right row, type 5. It inherits WaimaiLRContentItem's constructors and text
 * handling but overrides getItemType, so it can be told apart from its parent's type 4. Its own
 * changeQuickRedirect hides the parent's static field, so patches for this class and for
 * WaimaiLRContentItem are looked up separately.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaimaiSubLRContentItem extends WaimaiLRContentItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WaimaiSubLRContentItem() {
        // Java first runs WaimaiLRContentItem's no-argument constructor, with its own patch check,
        // before this check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d011952cd7b36394ee8c56fd0b332c1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d011952cd7b36394ee8c56fd0b332c1", new Class[0], Void.TYPE);
        }
    }

    public WaimaiSubLRContentItem(String first, String second) {
        super(first, second);
        // Two patch checks run in order here: the parent's inside super, then this class's own.
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "6bcc0cacc0066863c09f937490e5f216", 6917529027641081856L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "6bcc0cacc0066863c09f937490e5f216", new Class[]{String.class, String.class}, Void.TYPE);
        }
    }

    public WaimaiSubLRContentItem(String first, String second, String third) {
        super(first, second, third);
        if (PatchProxy.isSupport(new Object[]{first, second, third}, this, changeQuickRedirect, false, "7d2286f92191ec8e0c8214b8a7a74370", 6917529027641081856L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second, third}, this, changeQuickRedirect, false, "7d2286f92191ec8e0c8214b8a7a74370", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        }
    }

    @Override
    public int getItemType() {
        // Literal 5, equal to WaimaiDisplayItem.SUBLRCONTENT; it replaces the inherited 4.
        return 5;
    }
}
