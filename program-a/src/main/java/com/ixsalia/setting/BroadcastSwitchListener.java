/*
 * Forwards the broadcast switch's changes to the settings activity along with the voice-preview
 * view it was built with. Before a change happens, it lets CheckChangeGuard decide whether that
 * change may go ahead.
 */
package com.ixsalia.setting;

import android.view.View;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

/**
 * The amount-broadcast switch: shows or hides the voice preview and the pay-account row with it.
 */
final class BroadcastSwitchListener implements RowLayoutView.OnCheckChangeListener {
    private final AmountBroadcastingSettingActivity activity;
    private final View llVoicePreview;

    BroadcastSwitchListener(AmountBroadcastingSettingActivity activity, View llVoicePreview) {
        this.activity = activity;
        this.llVoicePreview = llVoicePreview;
    }

    @Override
    public void onCheckedChanged(RowLayoutView view, boolean checked) {
        activity.applyBroadcastState(llVoicePreview, view, checked);
    }

    /**
     * Asked before the switch changes, with the new state. The answer comes entirely from
     * CheckChangeGuard, given this listener and that state.
     */
    @Override
    public boolean onCheckChanging(boolean checked) {
        return CheckChangeGuard.canChange(this, checked);
    }
}
