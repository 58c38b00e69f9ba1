/*
 * Supplies the label view lazily: when LazyValue calls init, a LabelView is built for the
 * controller's activity with the constant 2 and given a scale margin of 8.
 */
package com.ixsalia.print.barcode;

import com.ixsalia.template.LabelView;
import com.ixsalia.util.LazyValue;

class LabelViewFactory extends LazyValue<LabelView> {
    final TagPrintController controller;

    LabelViewFactory(TagPrintController controller) {
        this.controller = controller;
    }

    @Override
    protected LabelView init() {
        LabelView labelView = new LabelView(controller.activity, 2);
        labelView.setScaleMargin(8);
        return labelView;
    }
}
