/*
 * Keeps two copies of the credit settings: savedSettings is read from PosSettings, and
 * editingSettings is changed by the view's controls. init must run before the setters or save,
 * because both copies are null until then. isChanged compares the two copies, and save writes the
 * edited copy back and makes it the new saved baseline.
 */
package com.ixsalia.member.setting.credit;

import android.content.Context;

import com.ixsalia.db.PosSettings;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

public class CreditSettingPresenter {

    private Context mContext;
    private CreditSettingView mView;

    CreditSettings savedSettings;
    CreditSettings editingSettings;

    public CreditSettingPresenter(Context context, CreditSettingView view) {
        mContext = context;
        mView = view;
    }

    public void setEnabled(boolean isChecked) {
        editingSettings.enabled = isChecked;
    }

    public void setLimit(double limit) {
        editingSettings.limit = limit;
    }

    public void init() {
        savedSettings = new CreditSettings();
        savedSettings.limit = PosSettings.getInstance().getCreditLimit();
        savedSettings.enabled = PosSettings.getInstance().isCreditEnabled();
        // Edits go to a clone, so savedSettings stays as stored and isChanged can detect unsaved
        // edits.
        editingSettings = savedSettings.clone();
        setupData();
    }

    public boolean isChanged() {
        // Before init nothing counts as changed.
        if(editingSettings == null || savedSettings == null){
            return false;
        }
        return !editingSettings.equals(savedSettings);
    }

    public void save() {
        PosSettings.getInstance().setCreditEnabled(editingSettings.enabled);
        PosSettings.getInstance().setCreditLimit(editingSettings.limit);
        // A fresh clone, so later edits do not alter the new baseline.
        savedSettings = editingSettings.clone();
        
        ToastUtil.INSTANCE.show(R.string.save_success);
    }

    public void setupData() {
        mView.setEnabled(savedSettings.enabled);
        mView.setLimit(savedSettings.limit);
    }
}
