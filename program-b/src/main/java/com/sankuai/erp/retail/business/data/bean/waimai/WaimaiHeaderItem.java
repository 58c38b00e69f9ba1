/*
 * A header row of the list, type 2, matching WaimaiDisplayItem.HEADER. Its text goes to
 * AbstractWaimaiContentItem through the constructors taking one to three strings. Each constructor
 * first runs its super call, then asks PatchProxy whether a patch replaces the rest.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaimaiHeaderItem extends AbstractWaimaiContentItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WaimaiHeaderItem() {
        // With no patch loaded the check fails and construction ends; the text is left to the
        // parent's no-argument constructor.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "297ddb18410246ee38ddf6b99d8e46ba", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "297ddb18410246ee38ddf6b99d8e46ba", new Class[0], Void.TYPE);
        }
    }

    public WaimaiHeaderItem(String first) {
        super(first);
        // The patch gets the arguments in the same order as the super call, after the text has
        // already been passed up.
        if (PatchProxy.isSupport(new Object[]{first}, this, changeQuickRedirect, false, "43f330251efdb33cb453243219832d6a", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first}, this, changeQuickRedirect, false, "43f330251efdb33cb453243219832d6a", new Class[]{String.class}, Void.TYPE);
        }
    }

    public WaimaiHeaderItem(String first, String second) {
        super(first, second);
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "86557dec7e3b0570a78b13865a8b041e", 6917529027641081856L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "86557dec7e3b0570a78b13865a8b041e", new Class[]{String.class, String.class}, Void.TYPE);
        }
    }

    public WaimaiHeaderItem(String first, String second, String third) {
        super(first, second, third);
        if (PatchProxy.isSupport(new Object[]{first, second, third}, this, changeQuickRedirect, false, "ce794a0fd8955bee28cff9e2ecb1465a", 6917529027641081856L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second, third}, this, changeQuickRedirect, false, "ce794a0fd8955bee28cff9e2ecb1465a", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        }
    }

    @Override
    public int getItemType() {
        // Returns the literal 2 rather than WaimaiDisplayItem.HEADER, so keep the two equal when
        // changing either one.
        return 2;
    }
}
