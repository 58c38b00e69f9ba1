/*
 * Relays check-state changes of a CompoundButton to StockWaringFragment.onWarningSwitchChanged,
 * with the button and its new state.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WaringCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * This fragment is notified of every change that no patch intercepts.
         */
        private final StockWaringFragment waringFragment;

        public WaringCheckedListener(StockWaringFragment waringFragment) {
            this.waringFragment = waringFragment;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The boolean is boxed as a Byte for the patch argument array, so true becomes 1 and
            // false becomes 0. A supporting patch then handles the change instead of the fragment.
            if(PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked?(byte)1:(byte)0)},this,patchRedirect,false,"dfaa95bf648a3ffbd17d1c84aea6ab4a",4611686018427387904L,new Class[]{CompoundButton.class,boolean.class},Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{buttonView,new Byte(isChecked?(byte)1:(byte)0)},this,patchRedirect,false,"dfaa95bf648a3ffbd17d1c84aea6ab4a",new Class[]{CompoundButton.class,boolean.class},Void.TYPE);
            }else {
                waringFragment.onWarningSwitchChanged(buttonView, isChecked);
            }
        }
    }
