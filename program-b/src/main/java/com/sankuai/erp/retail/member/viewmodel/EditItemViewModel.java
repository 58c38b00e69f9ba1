/*
 * Holds one labelled input row for data binding: the fixed label and hint, the editable text, and
 * a regex that defaults to digits only.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

import com.meituan.robust.ChangeQuickRedirect;

public final class EditItemViewModel extends BaseObservable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ObservableField<String> text;
    public String hint;
    public String label;
    public String regex;

    public EditItemViewModel(String label, String hint) {
        this.text = new ObservableField<>();
        // Matches the empty string or ASCII digits only.
        this.regex = "^[0-9]*$";
        this.label = label;
        this.hint = hint;
    }
}
