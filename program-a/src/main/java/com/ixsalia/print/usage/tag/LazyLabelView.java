package com.ixsalia.print.usage.tag;

import com.ixsalia.template.LabelView;
import com.ixsalia.util.LazyValue;

/**
 * The label view the tag preview draws with, made on first use.
 */
class LazyLabelView extends LazyValue<LabelView> {
    final TagPrintPresenter presenter;

    LazyLabelView(TagPrintPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected LabelView init() {
        // Mode 1: neither the editor's touch mode (0) nor the print mode (2).
        return new LabelView(presenter.mContext, 1);
    }
}
