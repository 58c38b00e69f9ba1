/*
 * Receives choices from a second SelectDialog and hands the chosen index to the fragment's
 * onSecondBindingSelected. Toggle events go to the shared DialogCallbacks helper, not to the
 * fragment.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

public final class BindingSelectionSecondListener implements
    SelectDialog.ChoiceListener {
        private final WeshopBindingFragment fragment;
        
        public BindingSelectionSecondListener(WeshopBindingFragment fragment) {
                this.fragment = fragment;
        }
        
        
        @Override
        public void onToggle(boolean bl) {
                DialogCallbacks.onToggle(this, bl);
        }
        
        @Override
        public final void onItemSelected(int n2) {
                // The index is passed through unchanged, with no range check.
                this.fragment.onSecondBindingSelected(n2);
        }
}
