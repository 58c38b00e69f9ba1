package com.ixsalia.ui;

import animation.view.helper.ViewPropertyHelper;

class FloatButtonPositionTask implements Runnable {
    final FloatButton floatButton;

    FloatButtonPositionTask(FloatButton floatButton) {
        this.floatButton = floatButton;
    }

    @Override
    public void run() {
        // Must run after layout so getY and getHeight are real. The hidden position is three
        // heights lower: y=500, height=56 gives 668.
        floatButton.showPosition = ViewPropertyHelper.getY(floatButton);
        floatButton.hidePosition = ViewPropertyHelper.getY(floatButton) + 3
                * floatButton.getHeight();
    }
}
