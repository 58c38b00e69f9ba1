/*
 * Sets a FloatButton's two resting positions: its current Y becomes showPosition, and Y plus three
 * times its height becomes hidePosition.
 */
package com.ixsalia.ui;

class FloatButtonPositionTask implements Runnable {
    final FloatButton floatButton;

    FloatButtonPositionTask(FloatButton floatButton) {
        this.floatButton = floatButton;
    }

    @Override
    public void run() {
        floatButton.showPosition = floatButton.getY();
        floatButton.hidePosition = floatButton.getY() + 3
                * floatButton.getHeight();
    }
}
