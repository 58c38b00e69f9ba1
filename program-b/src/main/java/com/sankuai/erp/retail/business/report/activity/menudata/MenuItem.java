package com.sankuai.erp.retail.business.report.activity.menudata;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One entry of the report screen's menu: title, icon, the tag its page is kept under, the
 * permission it needs, and where its page comes from.
 */
public class MenuItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the page of a menu entry.
     */
    public interface ReportMenuFragmentSource {
        Fragment getFragment();
    }

    private String title;
    private int iconRes;
    private String tag;
    private String permissionKey;
    private ReportMenuFragmentSource fragmentSource;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPermissionKey() {
        return permissionKey;
    }

    public void setPermissionKey(String permissionKey) {
        this.permissionKey = permissionKey;
    }

    public void setFragmentSource(ReportMenuFragmentSource fragmentSource) {
        this.fragmentSource = fragmentSource;
    }

    /**
     * The page from the source, or null without one.
     */
    public Fragment createFragment() {
        return fragmentSource == null ? null : fragmentSource.getFragment();
    }
}
