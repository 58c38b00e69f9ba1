package com.ixsalia.main;

/**
 * What the tag (label) printing needs from the main screen: the scale's current weight and its
 * waiting dialog.
 */
public interface WeightDialogCallback {
    double getWeight();

    void showWaitingDialog(boolean canCancel);
}
