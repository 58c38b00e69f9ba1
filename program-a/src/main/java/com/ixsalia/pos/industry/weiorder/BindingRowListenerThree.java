/*
 * Connects the third binding row's check toggle to WeshopBindingFragment. A finished change is
 * handed with the row and new state to onBindingRowThreeChecked, and the pre-change check is left
 * to CheckChangeGuard.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class BindingRowListenerThree implements RowLayoutView.OnCheckChangeListener {
        private final WeshopBindingFragment fragment;
        
        public BindingRowListenerThree(WeshopBindingFragment fragment) {
                this.fragment = fragment;
        }
        
        
        @Override
        public final void onCheckedChanged(RowLayoutView rowLayoutView, boolean bl) {
                this.fragment.onBindingRowThreeChecked(rowLayoutView, bl);
        }
        
        @Override
        public boolean onCheckChanging(boolean bl) {
                // The fragment is not consulted; CheckChangeGuard alone decides what this returns.
                return CheckChangeGuard.canChange(this, bl);
        }
}
