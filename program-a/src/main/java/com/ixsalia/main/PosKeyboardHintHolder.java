/*
 * Lazily builds the product filter dialog for the activity; the dialog's callback applies the
 * chosen keyboard-hint mode and state to the activity and then saves both values to preferences.
 */
package com.ixsalia.main;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.LazyValue;

class PosKeyboardHintHolder extends LazyValue<ProductFilterDialog> {
    final PosActivity activity;

    PosKeyboardHintHolder(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ProductFilterDialog init() {
        return new ProductFilterDialog(activity, (first, second) -> {
            // The activity is updated before either preference is written.
            activity.setKeyboardHint(first, second);
            RootApplication.getIxsaliaPreferenceManager().setKeyboardHintMode(first);
            RootApplication.getIxsaliaPreferenceManager().setKeyboardHintState(second);
            return null;
        });
    }
}
