/*
 * Watches the card-name field and, after each edit, either shows a toast when the text is empty or
 * stores the text as the card name in the fragment's memberSettings.
 */
package com.ixsalia.member.setting;

import android.text.Editable;
import android.text.TextUtils;

import com.ixsalia.ui.SimpleTextWatcher;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class CardNameTextWatcher extends SimpleTextWatcher {
    final VipBasicInfoFragment.BasicInfoBinder binder;

    CardNameTextWatcher(VipBasicInfoFragment.BasicInfoBinder binder) {
        super();
        this.binder = binder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field leaves the previously stored card name unchanged, so clearing the box
        // never writes an empty name.
        if (TextUtils.isEmpty(editable.toString())) {
            ToastUtils.INSTANCE.showMessageRes(binder.getFragment().getActivity(), R.string.member_card_name_not_null);
        } else {
            binder.getFragment().memberSettings.setCardName(editable.toString());
        }
    }
}
