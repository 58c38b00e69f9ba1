/*
 * Data-binding model that holds two strings, a text and a hint, as @Bindable public fields, with a
 * getter for text and setters for both. The constructor only consults PatchProxy.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ObservableFormModel extends BaseObservable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    public String text;
    @Bindable
    public String hint;

    public ObservableFormModel() {
        // This check has no return after the dispatch, but nothing follows it, so the result is
        // the same whether or not a patch runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02ae7db9477058cbf3649be061b7e914", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02ae7db9477058cbf3649be061b7e914", new Class[0], Void.TYPE);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
