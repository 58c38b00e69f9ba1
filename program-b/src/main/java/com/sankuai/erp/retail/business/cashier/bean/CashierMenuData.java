/*
 * Describes one cashier menu entry: a title, an icon resource value, a tag string and a factory
 * that builds the entry's Fragment on demand. createFragment defers to the IFragmentGenerator
 * given through setFragmentGenerator, so no fragment is built until it is requested.
 */
package com.sankuai.erp.retail.business.cashier.bean;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CashierMenuData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String menuTitle;
    /**
     * Stays 0 until setIconRes is called.
     */
    private int iconRes;
    /**
     * Optional; while it is null, createFragment returns null instead of building a fragment, so
     * callers must handle a missing page.
     */
    private IFragmentGenerator fragmentGenerator;

    private String fragmentTag;

    /**
     * Leaves every field at its Java default (null or 0) until the matching setter runs.
     */
    public CashierMenuData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "306055ebab875bc59eb4b97a08641606", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "306055ebab875bc59eb4b97a08641606", new Class[0], Void.TYPE);
        }
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public Fragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb26db6f12bcf5621f78ba5923e4fde0", 4611686018427387904L, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb26db6f12bcf5621f78ba5923e4fde0", new Class[0], Fragment.class);
        }
        if (fragmentGenerator == null) {
            return null;
        }
        return fragmentGenerator.createFragment();
    }

    public void setFragmentGenerator(IFragmentGenerator fragmentGenerator) {
        this.fragmentGenerator = fragmentGenerator;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }


    public String getFragmentTag() {
        return fragmentTag;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    /**
     * Single-method factory, so it can be supplied as a lambda or an anonymous class; each
     * createFragment call returns whatever the implementation builds.
     */
    public interface IFragmentGenerator {
        Fragment createFragment();
    }
}
