/*
 * A left-left content row, type 3, matching WaimaiDisplayItem.LLCONTENT. It stores two or three
 * strings through AbstractWaimaiContentItem, and each constructor asks PatchProxy, after its super
 * call, whether a patch replaces it.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaimaiLLContentItem extends AbstractWaimaiContentItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WaimaiLLContentItem() {
        // Without a loaded patch this does nothing beyond the parent's no-argument constructor.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10c3bd469d59825b3ceeed6fe2d94003", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10c3bd469d59825b3ceeed6fe2d94003", new Class[0], Void.TYPE);
        }
    }

    public WaimaiLLContentItem(String first, String second) {
        // The two strings reach the parent before the patch check, so a patch runs on an item that
        // already holds its text.
        super(first, second);
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "558ca62d7bfaad64b249fe2e9bac00ff", 6917529027641081856L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "558ca62d7bfaad64b249fe2e9bac00ff", new Class[]{String.class, String.class}, Void.TYPE);
        }
    }

    public WaimaiLLContentItem(String first, String second, String third) {
        super(first, second, third);
        if (PatchProxy.isSupport(new Object[]{first, second, third}, this, changeQuickRedirect, false, "27ee8d1c94b83e500a0135e393b2347e", 6917529027641081856L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second, third}, this, changeQuickRedirect, false, "27ee8d1c94b83e500a0135e393b2347e", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        }
    }

    @Override
    public int getItemType() {
        // Literal 3, which must stay equal to WaimaiDisplayItem.LLCONTENT for the row to be typed
        // correctly.
        return 3;
    }
}
