/*
 * Base for display items with up to three text slots (first, second and center), filled by
 * position through four overloaded constructors. Each constructor first asks PatchProxy whether a
 * patch replaces it; if so, it runs the patch and returns without touching the fields. Otherwise
 * it clears hasCenterString and copies the strings given, and any slot not passed stays null. No
 * constructor sets hasCenterString to true, so a subclass or caller must set that public field for
 * isHasCenterString to report a center text.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带文本内容的外卖条目
 */
public abstract class AbstractWaimaiContentItem extends AbstractWaimaiItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String firstString;
    public String secondString;
    public String centerString;
    public boolean hasCenterString;

    public AbstractWaimaiContentItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15e7f542e9b517d7fcefab5afb09a581", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15e7f542e9b517d7fcefab5afb09a581", new Class[0], Void.TYPE);
            // Returning here skips the defaults below, so a patched constructor must set the
            // fields itself.
            return;
        }
        this.hasCenterString = false;
    }

    public AbstractWaimaiContentItem(String first) {
        if (PatchProxy.isSupport(new Object[]{first}, this, changeQuickRedirect, false, "06caff677a8647c900a0cc129487616d", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first}, this, changeQuickRedirect, false, "06caff677a8647c900a0cc129487616d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.hasCenterString = false;
        this.firstString = first;
    }

    public AbstractWaimaiContentItem(String first, String second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "fcb47318fdf43d3e7782b27ef8aaa464", 6917529027641081856L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "fcb47318fdf43d3e7782b27ef8aaa464", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        this.hasCenterString = false;
        this.firstString = first;
        this.secondString = second;
    }

    public AbstractWaimaiContentItem(String first, String second, String center) {
        if (PatchProxy.isSupport(new Object[]{first, second, center}, this, changeQuickRedirect, false, "dbe7f001ca79c145e99db8e695886194", 6917529027641081856L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second, center}, this, changeQuickRedirect, false, "dbe7f001ca79c145e99db8e695886194", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Passing a center string does not set the flag; centerString and hasCenterString are kept
        // separately.
        this.hasCenterString = false;
        this.firstString = first;
        this.secondString = second;
        this.centerString = center;
    }

    /**
     * Reads only the flag and does not check whether centerString is null or empty.
     */
    public boolean isHasCenterString() {
        return this.hasCenterString;
    }
}
