/*
 * Shows two voice-reminder switches, the amount broadcast and the payment-arrival voice, loaded
 * from PosSettings. Switch positions live only in the RowLayoutView rows until save writes both
 * back. While amount broadcast is off, the preview row and the payment-arrival row are hidden.
 * Leaving with switch states that differ from the stored settings opens a save-or-quit
 * confirmation instead of closing.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.view.View;

import com.ixsalia.db.PosSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.sound.VoiceAnnouncer;

public class AmountBroadcastingSettingActivity extends ActivityRoot {

    /**
     * Assigns the two row fields that isChanged, save and applyBroadcastState read, so it must run
     * after the layout is set.
     */
    private void initAmountBroadcastSwitch() {
        View llVoicePreview = findViewById(R.id.ll_voice_preview);

        amountBroadcastBg = findViewById(R.id.ll_amount_broadcast_switch);
        openPayAccountRlv = findViewById(R.id.ll_account_voice_switch);

        boolean open = PosSettings.getInstance().isAmountBroadcastOpen();

        // The off state hides both dependent rows and uses the same background that
        // applyBroadcastState picks when hiding.
        if (!open) {
            llVoicePreview.setVisibility(View.GONE);
            // 支付到账消息提示也隐藏
            openPayAccountRlv.setVisibility(View.GONE);
            SkinHelper.setSkinBackground(this,amountBroadcastBg,com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        }
        amountBroadcastBg.setCallback(open, new BroadcastSwitchListener(this, llVoicePreview));

        boolean openPayAccount = PosSettings.getInstance().isPayAccountVoiceOpen();
        // A no-op listener means this switch changes nothing on screen; its position matters only
        // to isChanged and save.
        openPayAccountRlv.setCallback(openPayAccount, NoOpSwitchListener.INSTANCE);

        llVoicePreview.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            VoiceAnnouncer voiceHelp = VoiceAnnouncer.getInstance(this);
            // Plays a fixed sample amount so the voice can be heard without a real payment.
            voiceHelp.speak(true,"88.88");
        });
    }

    private RowLayoutView amountBroadcastBg;
    private RowLayoutView openPayAccountRlv;

    /**
     * Either switch differing from its stored value counts as a change. For example, stored on/off
     * with switches on/on gives true.
     */
    private boolean isChanged() {
        return (amountBroadcastBg.isChecked() != PosSettings.getInstance().isAmountBroadcastOpen()) ||
                (openPayAccountRlv.isChecked() != PosSettings.getInstance().isPayAccountVoiceOpen());
    }

    /**
     * Does not close the screen; after it runs, isChanged returns false because the stored values
     * now match the switches.
     */
    final void save() {
        PosSettings.getInstance().setAmountBroadcastOpen(amountBroadcastBg.isChecked());
        PosSettings.getInstance().setPayAccountVoiceOpen(openPayAccountRlv.isChecked());
        ToastUtil.show(com.ixsalia.db.R.string.pos_save_success);
    }

    /**
     * isShow true shows both dependent rows and the up-down background; false hides them and uses
     * the down-only one.
     */
    public void applyBroadcastState(View llVoicePreview, RowLayoutView sPayFormat, boolean isShow) {
        llVoicePreview.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // 支付到账消息提示同步显示或隐藏
        openPayAccountRlv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        SkinHelper.setSkinBackground(this, amountBroadcastBg,
                isShow ? com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail : com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
    }

    @Override
    public boolean beforeCloseActivity() {
        // Returns true once the dialog is shown; unchanged settings go to the base-class close
        // handling.
        if (isChanged()) {
            final ConfirmDialog dialog = new ConfirmDialog(this, 1, new QuitSaveListener(this));
            dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
            dialog.setMessageText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
            dialog.setSureButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
            dialog.setCancelButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
            dialog.show();
            return true;
        }
        return super.beforeCloseActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initAmountBroadcastSwitch looks up its views.
        setContentViewSetCustomTitle(R.layout.activity_amount_broadcast_setting);

        setTitleTextView(R.string.online_payment_arrival_reminder);

        setTitleTextViewRight(com.ixsalia.db.R.string.save, v -> {
            TrackViewHelper.trackViewOnClick(v);
            save();
        });

        initAmountBroadcastSwitch();
    }

}
