package com.ixsalia.vip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The empty-list placeholder included by the deposit screens. It has no bindable variable; the
 * message is set by the host.
 */
public abstract class RvEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvEmptyMessage;
    protected RvEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvEmptyMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvEmptyMessage = tvEmptyMessage;
    }
}
