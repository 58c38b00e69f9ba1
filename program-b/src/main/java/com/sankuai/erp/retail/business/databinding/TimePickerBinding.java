/*
 * Abstract data binding base for the time picker widget layout. It holds four bindable values:
 * mode, click handler, display text and hidden flag. It declares setters that a subclass such as
 * TimePickerFullBinding fills in, and its static inflate methods create the layout through
 * DataBindingUtil. Each method here first asks PatchProxy with patchRedirect whether a patch
 * handles the call; if so, accessDispatch runs instead and the method's own body is skipped.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public abstract class TimePickerBinding extends ViewDataBinding {
    /**
     * Redirect consulted by each PatchProxy.isSupport check in this class; the subclass keeps its
     * own separate redirect field.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Bindable
    protected Integer pickerMode;
    @Bindable
    protected View.OnClickListener clickHandler;
    @Bindable
    protected String displayText;
    @Bindable
    protected Boolean hidden;
    public TimePickerBinding(DataBindingComponent component, View root, int intElements) {
        super(component, root, intElements);
        if (PatchProxy.isSupport(new Object[]{component, root, new Integer(intElements)}, this, patchRedirect, false, "69121b1867108c8aa7f2a9773e7bf5c6", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, root, new Integer(intElements)}, this, patchRedirect, false, "69121b1867108c8aa7f2a9773e7bf5c6", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }
    /**
     * TimePickerFullBinding implements each setter by storing the value, setting its dirty bit and
     * requesting a rebind, so the views change on the next executeBindings rather than at once.
     */
    public abstract void setPickerMode(Integer pickerMode);

    public abstract void setHidden(Boolean hidden);

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    public abstract void setDisplayText(String displayText);

    public static TimePickerBinding inflate(LayoutInflater inflater) {

        if (PatchProxy.isSupport(new Object[]{inflater}, null, patchRedirect, true, "1fc123862e03414dc15195fd14aba2a5", 4611686018427387904L, new Class[]{LayoutInflater.class}, TimePickerBinding.class)) {
            return (TimePickerBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, patchRedirect, true, "1fc123862e03414dc15195fd14aba2a5", new Class[]{LayoutInflater.class}, TimePickerBinding.class);
        }
        // Delegates to the two-argument overload with DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TimePickerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {

        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, "a4738792674538989ddcbd508b4a1b9a", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, TimePickerBinding.class)) {
            return (TimePickerBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, "a4738792674538989ddcbd508b4a1b9a", new Class[]{LayoutInflater.class, DataBindingComponent.class}, TimePickerBinding.class);
        }

        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // binding's root view to its container itself.
        return DataBindingUtil.<TimePickerBinding>inflate(inflater, R.layout.business_widget_time_picker, null, false, bindingComponent);

    }
}
