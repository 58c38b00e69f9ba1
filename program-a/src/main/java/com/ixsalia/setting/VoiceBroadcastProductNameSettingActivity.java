/*
 * Lets the user choose how product names are announced, and preview the choice. onCreate wires the
 * mode row, the preview row and the title save button, then creates a text-to-speech engine if the
 * preference allows it; onInit sets the language and voice once the engine is ready. Picking a
 * mode persists it at once and calls showSettingsByMode to show or hide the accessibility,
 * download and preview rows. Leaving with a changed switch state opens a confirm dialog handled by
 * VoiceBroadcastSaveDialogCallback, and onDestroy shuts the engine down.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.SoundPlayer;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.Locale;

/**
 * 商品名称语音播报
 */
public class VoiceBroadcastProductNameSettingActivity extends ActivityRoot implements TextToSpeech.OnInitListener {

    /**
     * Holds the current mode, read from PosSettings on create and updated by
     * ProductNameModeSelectListener; it also indexes the mode label array.
     */
    int voiceBroadcastProductNameMode;
    /**
     * Package-private so the select listener can set its right text.
     */
    RowLayoutView mSwitchProductNameBroadcast;
    private View voicePreviewBg;
    private View voiceSetting;
    private View voicePackageDownload;
    /**
     * Created lazily by ProductNameModeClickListener and reused across taps.
     */
    SelectDialog posSelectDialog;

    /**
     * Null until initTextToSpeech creates it, and null again after releaseTextToSpeech; every user
     * of it checks for null first.
     */
    private TextToSpeech textToSpeech;
    /**
     * Created on the first beep and shared by both beep methods.
     */
    private SoundPlayer sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_voice_broadcast_product_name_setting);
        setTitleTextView(R.string.product_name_voice_announcement);
        // The title save button only logs and confirms; it does not close the screen.
        setTitleTextViewRight(com.ixsalia.db.R.string.save, v -> {
            TrackViewHelper.trackViewOnClick(v);
            save();
        });

        // This must run first because it assigns the views that showSettingsByMode reads.
        initAmountBroadcastSwitch();
        initVoicePreview();
        initTextToSpeech();
    }

    /**
     * 初始化商品名称播报模式选择
     */
    private void initAmountBroadcastSwitch() {
        voicePreviewBg = findViewById(R.id.ll_voice_preview);
        voiceSetting = findViewById(R.id.ll_voice_setting);
        voicePackageDownload = findViewById(R.id.ll_download_voice_package);
        mSwitchProductNameBroadcast = (RowLayoutView) findViewById(R.id.ll_product_name_broadcast_switch);
        // The stored mode is used directly as an index into modes, so it must be a valid position
        // in pos_product_voice_mode.
        voiceBroadcastProductNameMode = PosSettings.getInstance().getProductNameMode();
        String[] modes = getResources().getStringArray(R.array.pos_product_voice_mode);
        showSettingsByMode(voiceBroadcastProductNameMode);
        mSwitchProductNameBroadcast.setRightText(modes[voiceBroadcastProductNameMode]);
        mSwitchProductNameBroadcast.setOnClickListener(new ProductNameModeClickListener(this, modes));
        voiceSetting.setOnClickListener(new AccessibilitySettingsClickListener(this));
        voicePackageDownload.setOnClickListener(new VoicePackageDownloadClickListener(this));
    }

    private void initTextToSpeech() {
        // The engine is created only when the TTS preference is on. Otherwise textToSpeech stays
        // null, and the preview shows the missing voice packet toast instead.
        if(RootApplication.getIxsaliaPreferenceManager().isTtsEnabled()) {
            if(textToSpeech == null) {
                textToSpeech = new TextToSpeech(this, this);
            }
        }
    }

    private void initVoicePreview() {
        findViewById(R.id.ll_voice_preview).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // The preview reads the persisted mode rather than the field; both are set together on
            // selection. In mode 2 the success beep plays now and the error beep plays 1000 ms
            // later through the row's handler.
            if(PosSettings.getInstance().getProductNameMode() == 2) {
                playAddProductSuccess();
                v.postDelayed(() -> playAddProductFailed(), 1000);
            } else {
                // Any other mode speaks a fixed sample phrase, or shows the missing voice packet
                // toast when TTS is turned off.
                if (RootApplication.getIxsaliaPreferenceManager().isTtsEnabled()) {
                    playProductName("声音预览，Sound preview");
                }else {
                    ToastUtils.INSTANCE.showStringRes(R.string.missing_or_unsupported_voice_packet);
                }
            }
        });
    }

    /**
     * 设置是否变化
     */
    private boolean isChanged() {
        // Compares the row's checked state with the saved broadcast flag; a mismatch triggers the
        // confirm dialog on leaving.
        return mSwitchProductNameBroadcast.isChecked() != (PosSettings.getInstance().isProductNameBroadcastSaved());
    }

    @Override
    public boolean beforeCloseActivity() {
        if (isChanged()) {
            // Once the dialog is up, true is returned instead of super's result. The callback then
            // finishes the activity on save or discard.
            ConfirmDialog confirmDialog = new ConfirmDialog(this, 1, new VoiceBroadcastSaveDialogCallback(this));
            confirmDialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
            confirmDialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
            confirmDialog.setConfirmText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
            confirmDialog.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
            confirmDialog.show();
            return true;
        }
        return super.beforeCloseActivity();
    }

    final void save() {
        // Logs the current mode under "change_open_voice_broadcast_product_name"; the mode itself
        // was already persisted by the select listener.
        ToastUtil.logSetting(this, "change_open_voice_broadcast_product_name", voiceBroadcastProductNameMode);
        ToastUtil.showStringRes(com.ixsalia.db.R.string.pos_save_success);
    }

    private void playAddProductSuccess() {
        if(sound == null) {
            sound = new SoundPlayer(this);
        }
        sound.play(com.ixsalia.db.R.raw.beep_success2);
    }

    private void playAddProductFailed() {
        if(sound == null) {
            sound = new SoundPlayer(this);
        }
        sound.play(com.ixsalia.db.R.raw.beep_error);
    }

    private void playProductName(String result) {
        // Does nothing when the engine is absent or StringUtils.isNull reports the text as empty.
        // QUEUE_FLUSH cuts off anything still being spoken.
        if(textToSpeech != null && !StringUtils.isNull(result)) {
            textToSpeech.speak(result, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Mode 0 hides all three rows and gives the mode row the rounded background. Mode 2 shows only
     * the preview row. Any other value, such as 1, shows the preview, accessibility and download
     * rows.
     */
    final void showSettingsByMode(int position) {
        if ( position == 0) {
            voiceSetting.setVisibility(View.GONE);
            voicePackageDownload.setVisibility(View.GONE);
            voicePreviewBg.setVisibility(View.GONE);
            mSwitchProductNameBroadcast.setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_pressed_state_item_background_retail);
        } else if (position == 2) {
            voiceSetting.setVisibility(View.GONE);
            voicePackageDownload.setVisibility(View.GONE);
            voicePreviewBg.setVisibility(View.VISIBLE);
            mSwitchProductNameBroadcast.setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        } else {
            voicePreviewBg.setVisibility(View.VISIBLE);
            voiceSetting.setVisibility(View.VISIBLE);
            voicePackageDownload.setVisibility(View.VISIBLE);
            mSwitchProductNameBroadcast.setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        }
    }

    @Override
    protected void onDestroy() {
        // The engine is released before super.onDestroy so its service binding does not outlive
        // the activity.
        releaseTextToSpeech();
        super.onDestroy();
    }

    private void releaseTextToSpeech() {
        if(textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            // Nulling the field makes playProductName and ttsParam skip the shut-down engine.
            textToSpeech = null;
        }
    }

    private void ttsParam() {
        if(textToSpeech !=null) {
            // Both pitch 1.4 and rate 1.2 are above the normal value of 1.0.
            textToSpeech.setPitch(1.4f); // 语调
            textToSpeech.setSpeechRate(1.2f); // 语速
        }
    }

    @Override
    public void onInit(int status) {
        TrackLogger.INSTANCE.trackInfoLog("onInit", "语音包初始化:" + status);
        if (status == TextToSpeech.SUCCESS) {
            // Runs only on SUCCESS; a failed init leaves language and voice at their defaults and
            // shows no toast.
            int result = textToSpeech.setLanguage(Locale.CHINA);
            // Pitch and rate are applied even when setLanguage reports an error.
            ttsParam();
            TrackLogger.INSTANCE.trackInfoLog("onInit", "语音包setLanguage:" + result);
            // Only missing data or an unsupported language raise the toast; other results pass
            // quietly.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                //"暂不支持当前语言"
                ToastUtils.INSTANCE.showStringRes(R.string.missing_or_unsupported_voice_packet);
            }
        }
    }
}
