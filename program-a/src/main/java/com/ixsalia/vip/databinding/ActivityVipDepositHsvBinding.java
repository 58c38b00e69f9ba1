package com.ixsalia.vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The deposit screen in its scrolling variant: it exposes only its root.
 */
public abstract class ActivityVipDepositHsvBinding extends ViewDataBinding {
    protected ActivityVipDepositHsvBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
