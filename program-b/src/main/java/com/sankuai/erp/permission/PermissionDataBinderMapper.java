/*
 * Data-binding mapper that resolves no layouts. Its layout table is empty, so binder lookups
 * return null unless a registered layout has an untagged view. The only binding id it can name is
 * the catch-all id 0.
 */
package com.sankuai.erp.permission;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

/**
 * 告诉系统在什么地方去找这些类
 */
public class PermissionDataBinderMapper extends DataBinderMapper {

    private final static SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for absent keys, so with the empty table the tag check does
        // not fire and null is returned.
        if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked, and a null or empty array yields null before any
        // lookup.
        if (views == null || views.length == 0) {
            return null;
        } else {
            if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            switch (tag.hashCode()) {

                default:
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id other than DataBindingIds.ALL, which maps to "_all".
        return BrIdNames.brIdNames.get(localId);
    }

    /**
     * BR id 与名称的映射
     */
    private static class BrIdNames {
        static final SparseArray<String> brIdNames = new SparseArray<String>(1);

        static {
            brIdNames.put(DataBindingIds.ALL, "_all");
        }
    }

}
