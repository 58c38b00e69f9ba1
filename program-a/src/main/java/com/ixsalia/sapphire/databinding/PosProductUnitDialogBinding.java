/*
 * Holds the unit edit dialog's five views, four TextViews and one EditText, as final fields filled
 * once by the constructor from views a subclass has found.
 */
package com.ixsalia.sapphire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the unit edit dialog: title, name input and the cancel, delete and save buttons.
 */
public abstract class PosProductUnitDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView cancel;

    @NonNull
    public final android.widget.TextView delete;

    @NonNull
    public final android.widget.EditText etUnitName;

    @NonNull
    public final android.widget.TextView sure;

    @NonNull
    public final android.widget.TextView title;

    /**
     * The arguments are positional and four share the TextView type, so a swapped argument
     * compiles but lands, for example, the delete view in cancel.
     */
    protected PosProductUnitDialogBinding(Object _bindingComponent, View _root,
         int _localFieldCount, android.widget.TextView cancel, android.widget.TextView delete, android.widget.EditText etUnitName, android.widget.TextView sure, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.delete = delete;
        this.etUnitName = etUnitName;
        this.sure = sure;
        this.title = title;
    }
}
