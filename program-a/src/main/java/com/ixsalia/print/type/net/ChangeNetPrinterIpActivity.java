/*
 * Screen for changing a network printer's IP address: the user enters the printer's current IP and
 * a new one, or asks the presenter to generate one, then taps modify. Text watchers keep two
 * validity flags, and the modify button is enabled only when both IPs parse. Click listeners
 * re-validate the input, check the network and call ChangeIpPresenter. The presenter answers
 * through the ChangeIpView methods here. Some of these post their work with runOnUiThread; the
 * rest touch views directly and expect the UI thread.
 */
package com.ixsalia.print.type.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.keybord.WindowKeyboard;
import com.ixsalia.util.AppUtils;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.vip.R;

public class ChangeNetPrinterIpActivity extends ActivityRoot implements ChangeIpView {
    /**
     * Created in onCreate after the views exist; each click listener calls into it once its own
     * checks pass.
     */
    ChangeIpPresenter presenter;

    //region init and configure views and lisenters
    ChangeIpViews content;

    TitleBar2 titleBar;

    WindowKeyboard keyboardController;

    /**
     * Set by the text watchers from NetworkUtil.isValidIp; updateButton enables modify only when
     * both flags are true.
     */
    boolean oldIpValid = false;
    boolean newIpValid = false;

    final void onNewIpChanged(String newIp) {
        newIpValid = NetworkUtil.isValidIp(newIp);
        updateButton();
    }

    final void onOldIpChanged(String oldIp) {
        oldIpValid = NetworkUtil.isValidIp(oldIp);
        updateButton();
    }

    private void setListeners() {
        content.modifyButton.setOnClickListener(new ModifyClickListener(this));

        // Connect and auto-generate are hidden but still get listeners, so they react only if made
        // visible.
        content.connectButton.setVisibility(View.GONE);
        content.connectButton.setOnClickListener(new ConnectClickListener(this));

        content.autoGenButton.setVisibility(View.GONE);
        content.autoGenButton.setOnClickListener(new AutoGenClickListener(this));

        // Watchers are attached after the presenter's init, so any text set before this point
        // fires no watcher.
        content.oldIpInput.addTextChangedListener(new OldIpWatcher(this));
        content.newIpInput.addTextChangedListener(new NewIpWatcher(this));
        content.newIpButton.setOnClickListener(new NewIpClickListener(this));
    }

    //region views method: set up, show/hide, text setter
    private void setUpViews() {
        titleBar.tvTitle.setText(getString(R.string.change_ip_title));
        titleBar.primaryAction.setVisibility(View.GONE);
        titleBar.secondaryAction.setVisibility(View.GONE);

        AppUtils.hideKeyboardOnFocus(getWindow(), content.oldIpInput);
        AppUtils.hideKeyboardOnFocus(getWindow(), content.newIpInput);

        keyboardController = WindowKeyboard.create(getWindow());

        content.oldIpLabel.setText(getString(R.string.change_ip_old_ip_label));
        content.newIpLabel.setText(getString(R.string.change_ip_new_ip_label));
        content.modifyButton.setText(getString(R.string.change_ip_modify_button));

        content.connectButton.setText(getString(R.string.change_ip_connect_button));
        content.autoGenButton.setText(getString(R.string.change_ip_auto_button));
        content.infoText.setText(getString(R.string.change_ip_steps));

        content.newIpInput.setHint(getString(R.string.change_ip_new_ip_hint));

        // The button reuses the hint string as its label; HideGenerateProgressRunnable restores
        // the same string.
        content.newIpButton.setText(getString(R.string.change_ip_new_ip_hint));

        // Places the cursor after any text already in the old-IP field.
        content.oldIpInput.setSelection(content.oldIpInput.getText().length());
    }

    private void updateButton() {
        // Example: a valid old IP with an empty new IP keeps modify disabled until the new field
        // parses too.
        if (oldIpValid && newIpValid) {
            content.modifyButton.setEnabled(true);
        } else {
            content.modifyButton.setEnabled(false);
        }
    }


    @Override
    public void hideGenerateProgress() {
        // Posted to the UI thread, so it can be called from a background thread.
        runOnUiThread(new HideGenerateProgressRunnable(this));
    }

    @Override
    public void hideModifyProgress() {
        // Unlike hideGenerateProgress, this touches views directly and so must run on the UI
        // thread.
        content.modifyProgress.setVisibility(View.GONE);
        content.modifyButton.setText(getString(R.string.change_ip_modify_button));
    }

    public void notifyInvalidNewAddress() {
    }

    public void notifyInvalidOldAddress() {
    }

    @Override
    public void notifyModifyFailed() {
        hideModifyProgress();
        setErrorInfo(getString(R.string.change_ip_modify_failed));
    }

    public void notifyModifyStart() {
        showModifyProgress();
    }

    @Override
    public void notifyModifySuccess() {
        hideModifyProgress();
        setErrorInfo(getString(R.string.change_ip_modify_success));
    }

    public void notifyNoNetwork() {
        // Opens the system Wi-Fi settings rather than showing an error; each calling listener then
        // stops its action.
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before ChangeIpViews.create because Android requires window features to be
        // requested before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = ChangeIpViews.create(this);
        titleBar = TitleBar2.create(this);

        presenter = new ChangeIpPresenter(this, this);
        presenter.init();

        setUpViews();
        setListeners();

        // Seeds oldIpValid from text already in the field, since the old-IP watcher was not
        // attached when that text was set.
        onOldIpChanged(content.oldIpInput.getText().toString());
        updateButton();
    }

    @Override
    public void setErrorInfo(String errorMessage) {
        runOnUiThread(new ErrorInfoRunnable(this, errorMessage));
    }

    @Override
    public void setNewAddress(String newIp) {
        runOnUiThread(new NewAddressRunnable(this, newIp));
    }

    @Override
    public void setOldAddress(String oldIp) {
        content.oldIpInput.setText(oldIp);
    }

    @Override
    public void showGenerateProgress() {
        content.newIpProgress.setVisibility(View.VISIBLE);
        // A single space blanks the label while the spinner shows, and setClickable(false) blocks
        // repeat requests until HideGenerateProgressRunnable re-enables clicks.
        content.newIpButton.setText(" ");
        content.newIpButton.setClickable(false);

    }
    //endregion

    @Override
    public void showModifyProgress() {
        content.modifyProgress.setVisibility(View.VISIBLE);
        // The label is blanked while the spinner shows and hideModifyProgress restores it; the
        // button stays clickable.
        content.modifyButton.setText(" ");
    }
    //endregion

    static class ChangeIpViews {
        public TextView oldIpLabel;
        public TextView newIpLabel;
        public EditText oldIpInput;
        public EditText newIpInput;
        public Button newIpButton;
        public ProgressBarCircularIndeterminate newIpProgress;
        public Button connectButton;
        public Button autoGenButton;
        public Button modifyButton;
        public TextView errorInfo;
        public TextView infoText;
        public ProgressBarCircularIndeterminate modifyProgress;
        public ViewGroup keyboard;

        /**
         * Finds each view by id under root, with ids drawn from several resource classes; both
         * spinners start hidden, so they appear only through the show methods.
         */
        public ChangeIpViews(View root) {
            oldIpLabel = (TextView) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.tv_old_ip_label);
            newIpLabel = (TextView) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.tv_new_ip_label);
            oldIpInput = (EditText) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.et_old_ip);
            newIpInput = (EditText) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.et_new_ip);
            newIpButton = (Button) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.btn_new_ip);
            newIpProgress = (ProgressBarCircularIndeterminate) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.pb_new_ip);
            connectButton = (Button) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.btn_connect);
            autoGenButton = (Button) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.btn_gen);
            modifyButton = (Button) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.btn_modify);
            modifyProgress = (ProgressBarCircularIndeterminate) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.pb_modify);
            errorInfo = (TextView) ViewUtils.findViewInView(root, R.id.tv_error_info);
            infoText = (TextView) ViewUtils.findViewInView(root, R.id.tv_info);
            keyboard = (ViewGroup) ViewUtils.findViewInView(root, com.ixsalia.db.R.id.layout_keyboard);

            newIpProgress.setVisibility(View.GONE);
            modifyProgress.setVisibility(View.GONE);
        }

        public static ChangeIpViews create(Activity activity) {
            // Inflated with no parent and installed as the whole content view before the holder
            // reads it.
            View root = LayoutInflater.from(activity).inflate(com.ixsalia.sapphire.R.layout.activity_change_ip, null);
            activity.setContentView(root);
            return new ChangeIpViews(root);
        }
    }
}
