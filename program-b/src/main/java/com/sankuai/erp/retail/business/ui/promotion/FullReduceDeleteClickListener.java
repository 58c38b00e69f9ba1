/*
 * Routes a click on a row's delete icon to that row. onClick hands the view to
 * FullReduceGradientView.onDeleteClicked, which notifies the row's delete listener, unless
 * PatchProxy reports a patch for onClick and dispatches the call instead.
 */
package com.sankuai.erp.retail.business.ui.promotion;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FullReduceDeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The row that created this listener; it is set once and never reassigned.
     */
    private final FullReduceGradientView gradientView;

    public FullReduceDeleteClickListener(FullReduceGradientView gradientView) {
        this.gradientView = gradientView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "07ec3b434a93c0ab2139ad69c8d1d620", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "07ec3b434a93c0ab2139ad69c8d1d620", new Class[]{View.class}, Void.TYPE);
        } else {
            gradientView.onDeleteClicked(v);
        }
    }
}
