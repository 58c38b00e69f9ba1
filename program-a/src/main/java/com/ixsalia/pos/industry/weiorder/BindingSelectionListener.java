/*
 * Receives choices from a SelectDialog and hands the chosen index to the fragment's
 * onBindingSelected. Toggle events go to the shared DialogCallbacks helper, not to the fragment.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

public final class BindingSelectionListener implements
    SelectDialog.ChoiceListener {
        private final WeshopBindingFragment fragment;
        
        public BindingSelectionListener(WeshopBindingFragment fragment) {
                this.fragment = fragment;
        }
        
        
        @Override
        public void onToggle(boolean bl) {
                DialogCallbacks.onToggle(this, bl);
        }
        
        @Override
        public final void onItemSelected(int n2) {
                // The index is forwarded unchanged, with no range check.
                this.fragment.onBindingSelected(n2);
        }
}
