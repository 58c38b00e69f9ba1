/*
 * Orders pay item view models by pay type by casting both arguments to PayItemViewModel and
 * delegating to PayResultDialogManager.compareItems; the shared instance is used to sort result
 * lists.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

import java.util.Comparator;

public final class PayItemComparator implements Comparator {

    public static final Comparator comparator = new PayItemComparator();

    @Override
    public int compare(Object a, Object b) {
        return PayResultDialogManager.compareItems((PayItemViewModel) a, (PayItemViewModel) b);
    }
}
