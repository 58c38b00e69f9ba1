package com.sankuai.erp.retail.business.hardware.fragment;

import rx.functions.Action1;

/**
 * Raw Action1 that passes each label-config event, uncast, to the print fragment's config handler.
 */
public final class LabelConfigEventAction implements Action1 {

    private final LabelPrintFragment labelPrintFragment;

    public LabelConfigEventAction(LabelPrintFragment labelPrintFragment) {
        this.labelPrintFragment = labelPrintFragment;
    }

    @Override
    public void call(Object o) {
        labelPrintFragment.onHardwareLabelConfig(o);
    }
}
