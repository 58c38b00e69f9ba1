/*
 * Supplies the init step for a lazily created label preview view. The view is built with the
 * presenter's context and a scale margin of 8, and the activity reads it through the presenter's
 * labelView.
 */
package com.ixsalia.print.usage.tag;

import com.ixsalia.template.LabelView;
import com.ixsalia.util.LazyValue;

class LabelViewFactory extends LazyValue<LabelView> {
    final TagPrintPresenter presenter;
    LabelViewFactory(TagPrintPresenter tagPrintPresenter) {
        presenter = tagPrintPresenter;
    }

    @Override
    protected LabelView init() {
        LabelView preview = new LabelView(presenter.mContext, 2);
        preview.setScaleMargin(8);
        return preview;
    }
}
