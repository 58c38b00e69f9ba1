/*
 * Holds one menu entry's title, icon resource and fragment tag, plus an IFragmentGenerator that
 * builds the entry's Fragment only when createFragment is called. Every field is filled through
 * setters after the no-argument constructor, and no value is checked.
 */
package com.sankuai.erp.retail.member.ui.menu;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 菜单项数据封装类
 */

public final class MemberConfigMenuData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 菜单name title
     */
    private String menuTitle;

    /**
     * 子Fragment生成器
     */
    private IFragmentGenerator fragmentGenerator;

    /**
     * Icon resource id; it stays 0 if setIconRes is never called.
     */
    private int iconRes;

    /**
     * Stored only for callers to read back; nothing in this class uses it.
     */
    private String fragmentTag;

    public MemberConfigMenuData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "167605378206831695a745b543c7aeee", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "167605378206831695a745b543c7aeee", new Class[0], Void.TYPE);
            return;
        }
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public Fragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54a08acd7e203bb7e9ecaf7ad21d8cfd", 4611686018427387904L, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54a08acd7e203bb7e9ecaf7ad21d8cfd", new Class[0], Fragment.class);
        }
        // Returns null when no generator was set. Otherwise each call delegates to the generator,
        // so whether a fresh Fragment comes back depends on that generator.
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
     * 生成菜单对应的Fragment
     */
    public interface IFragmentGenerator {
        /**
         * @return 菜单对应的Fragment
         */
        Fragment createFragment();
    }
}
