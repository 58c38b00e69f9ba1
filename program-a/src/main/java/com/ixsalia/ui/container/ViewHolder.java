/*
 * Typed wrapper pairing a view id with the view bound to it. Binding sets this holder's view, then
 * uses reflection to find fields that hold other ViewHolders and binds each to the child found by
 * its id, recursing down the tree. init() and bindViews() differ only in which fields they scan.
 */
package com.ixsalia.ui.container;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class ViewHolder<V extends View> {
    protected final int mId;
    protected V mView;

    public ViewHolder(int mId) {
        this.mId = mId;
    }

    @SuppressWarnings("unchecked")
    public void init(View rootView) {
        mView = (V) rootView;

        // getFields() returns only public fields, inherited ones included, so a non-public child
        // holder is skipped here.
        for (Field field : getClass().getFields()) {
            Object child = null;
            try {
                child = field.get(this);
            } catch (IllegalAccessException ignored) {
                // 不会
            }

            if (child != null && child instanceof ViewHolder) {
                ViewHolder<?> holder = (ViewHolder) child;
                // findViewById returns null for an id that is not found. The child then holds
                // null, and a later getContext() on it throws.
                holder.init(mView.findViewById(holder.getId()));
            }
        }
    }

    public void bindViews(View rootView) {
        mView = (V) rootView;

        // getDeclaredFields() covers fields of any visibility, but only those declared on the
        // runtime class itself. setAccessible lets private ones be read.
        for (Field field : getClass().getDeclaredFields()) {
            Object child = null;
            try {
                field.setAccessible(true);
                child = field.get(this);
            } catch (IllegalAccessException ignored) {
                // 不会
            }

            if (child != null && child instanceof ViewHolder) {
                ViewHolder<?> holder = (ViewHolder) child;
                holder.bindViews(mView.findViewById(holder.getId()));
            }
        }
    }

    /**
     * Valid only after init() or bindViews() has bound a view.
     */
    public Context getContext() {
        return mView.getContext();
    }

    public int getId() {
        return mId;
    }

    public V getView() {
        return mView;
    }
}
