/*
 * Provides one shared mapper whose apply returns its input cast to PayTypeViewModel, for use where
 * CollectionUtils expects a Mapper.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

/**
 * Maps a pay item view model to its key.
 */
public final class ViewModelExtractor implements CollectionUtils.Mapper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built once in the static block; it stays null when that block's PatchProxy redirect is
     * taken.
     */
    public static final CollectionUtils.Mapper INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "96a3a8fca0a2ae899cec07b564ccd18f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "96a3a8fca0a2ae899cec07b564ccd18f", new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new ViewModelExtractor();
        }
    }

    @Override
    public Object apply(Object payItemViewModel) {
        if (PatchProxy.isSupport(new Object[]{payItemViewModel}, this, patchRedirect, false, "fabcd45e2ae779e6a18ea5a6711bae38", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{payItemViewModel}, this, patchRedirect, false, "fabcd45e2ae779e6a18ea5a6711bae38", new Class[]{Object.class}, Object.class);
        }
        // The object itself is returned, not a field of it; input that is not a PayTypeViewModel
        // throws ClassCastException, and null passes through unchanged.
        return (PayTypeViewModel) payItemViewModel;
    }
}
