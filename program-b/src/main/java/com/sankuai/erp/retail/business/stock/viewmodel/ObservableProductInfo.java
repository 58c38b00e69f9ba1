/*
 * A data-binding model that holds a product's name, code, description and enabled flag. Each
 * setter first lets a PatchProxy patch take the call. Otherwise it stores the value and then calls
 * notifyPropertyChanged, so observers that react read the new value. The constructor sets enabled
 * to true, so a new instance reads as enabled until setEnabled changes it.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.android.databinding.library.baseAdapters.BR;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ObservableProductInfo extends BaseObservable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    private String name;
    @Bindable
    private String code;
    @Bindable
    private String description;
    @Bindable
    private Boolean enabled;

    public ObservableProductInfo() {
        // A patch that claims the constructor returns before the default of true below is
        // assigned.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2694167e4c8094cba04030acc7b3239", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2694167e4c8094cba04030acc7b3239", new Class[0], Void.TYPE);
            return;
        }
        // This is a boxed Boolean, so without this default the field would start null and
        // isEnabled would have nothing to unbox.
        this.enabled = true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "7f52e22f5cd5b86e377ce09756cdb004", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "7f52e22f5cd5b86e377ce09756cdb004", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The field is written before notifyPropertyChanged so that any listener calling getName
        // in response already sees the new value.
        this.name = name;
        notifyPropertyChanged(BR.h);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "98e5099cff047c1a343c34c61b6a3b5f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "98e5099cff047c1a343c34c61b6a3b5f", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // As in setName, the value is stored first and observers are notified second.
        this.code = code;
        notifyPropertyChanged(BR.g);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        if (PatchProxy.isSupport(new Object[]{description}, this, changeQuickRedirect, false, "c8ca24a6564596e9473ad2ca8238fcff", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{description}, this, changeQuickRedirect, false, "c8ca24a6564596e9473ad2ca8238fcff", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // As in the other setters, the value is stored before observers are told of the change.
        this.description = description;
        notifyPropertyChanged(BR.i);
    }

    public boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7ca01634b6ec4db0461e7367b13c7b6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7ca01634b6ec4db0461e7367b13c7b6", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Unboxing happens here, so a field set to null throws NullPointerException instead of
        // returning false.
        return enabled;
    }

    /**
     * Takes a boxed Boolean while isEnabled returns a primitive, so a null stored here surfaces
     * only on the next isEnabled call.
     */
    public void setEnabled(Boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "eba8e46830512d08ed7601416686f3bd", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "eba8e46830512d08ed7601416686f3bd", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        this.enabled = enabled;
        notifyPropertyChanged(BR.d);
    }
}
