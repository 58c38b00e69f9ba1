/*
 * Shows and edits the receipt tag settings through ReceiptTagPresenter, which drives the screen
 * back through the TagPreviewView callbacks. onCreate sets up the custom title bar and the shared
 * tag layout, hides the rows this screen does not use, labels the rest and attaches listeners.
 * Only then does it call the presenter's init, so its callbacks find bound views. User edits go
 * from the listeners to the presenter, and the presenter answers with setSize, setFooter,
 * setPreview and the check setters. setSize must run before setPreview, because the preview is
 * laid out at the width setSize stores.
 */
package com.ixsalia.print.usage.receipttag;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.PrintUsageHelper;
import com.ixsalia.print.usage.tag.TagPreviewView;
import com.ixsalia.ui.SimpleTextWatcher;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * Settings of the tag printed with the receipt (opened from the printer's edit screen): size,
 * printing on settlement, direction and footer, with a text preview of the first tag and a test
 * print. Every edit goes through ReceiptTagPresenter; nothing is stored until save.
 */
public class ReceiptTagPreviewActivity extends AbstractActivity implements TagPreviewView {
    /**
     * Created first in onCreate, before the footer watcher in setListeners that calls it is
     * attached.
     */
    ReceiptTagPresenter mPresenter;
    /**
     * Bound to the window's content root; its nested containers are usable only after init in
     * onCreate.
     */
    ReceiptTagPreviewContainer contentContainer = new ReceiptTagPreviewContainer(android.R.id.content);
    /** The tag width in mm from the last setSize, used as the preview's print width. */
    private int previewWidth;

    private void initViews() {
        ((TextView) findViewById(com.ixsalia.db.R.id.ui_titlebar_txt)).setText(R.string.printer_usage_receipt_tag);
        ((Button) findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn)).setText(getString(R.string.print_usage_save));
        // The title bar's help button is reused as the save button, relabelled on the line above.
        findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn).setOnClickListener(new SaveClickListener(this));
        findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));
        // The shared layout's template, printer type and scope rows, the image preview and the
        // header row belong to the other tag screen: this presenter has no such settings.
        findViewById(com.ixsalia.sapphire.R.id.select_template).setVisibility(View.GONE);
        findViewById(com.ixsalia.sapphire.R.id.select_printer_type).setVisibility(View.GONE);
        findViewById(com.ixsalia.sapphire.R.id.print_scope).setVisibility(View.GONE);
        findViewById(com.ixsalia.sapphire.R.id.tagLabelImageView).setVisibility(View.GONE);
        contentContainer.settingsContainer.headerLayout.getView().setVisibility(View.GONE);
        ReceiptTagPreviewContainer.SettingsContainer settings = contentContainer.settingsContainer;
        bindView(settings.sizeLayout.tvLeft, getString(R.string.printer_usage_size));
        bindView(settings.printSwitchLayout.tvLeft, getString(com.ixsalia.sapphire.R.string.pos_print_labels_for_settlement));
        bindView(settings.layoutDirection.tvLeft, getString(R.string.printer_usage_reverse_print));
        bindView(settings.footerLayout.tvLeft, getString(R.string.printer_usage_bottom));
        bindView(settings.testPrintButton, getString(com.ixsalia.sapphire.R.string.printer_edit_test_print));
    }

    private void setListeners() {
        ReceiptTagPreviewContainer.SettingsContainer settings = contentContainer.settingsContainer;
        settings.sizeLayout.getView().setOnClickListener(new SizeLayoutClickListener(this));
        settings.printSwitchLayout.getView().setOnClickListener(new PrintSwitchClickListener(this));
        settings.printSwitchLayout.checkBoxRight.getView().setOnCheckedChangeListener(new PrintTagCheckListener(this));
        settings.layoutDirection.checkBoxRight.getView().setOnCheckedChangeListener(new DirectionCheckListener(this));
        settings.testPrintButton.getView().setOnClickListener(new TestPrintClickListener(this));
        // Each edit of the footer text is sent to the presenter as the whole current string.
        settings.footerLayout.editText.getView().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.setFooter(s.toString());
            }
        });
    }

    final void onSizeLayoutClick() {
        // The entry order matches SizeDialogListener: 0 is 40x30 and 1 is 60x40.
        SelectDialog dlg = new SelectDialog(this, new String[]{"40mm*30mm", "60mm*40mm"}, new SizeDialogListener(this), true);
        dlg.setTitle(getString(com.ixsalia.eleme.R.string.printer_usage_width_dialog_title));
        dlg.show();
    }

    /**
     * Test printing is left wholly to the presenter, with no feedback shown here.
     */
    final void onTestPrintButtonClick() {
        mPresenter.testPrint();
    }

    /**
     * The success toast follows saveSettings directly, with no result checked.
     */
    final void save() {
        mPresenter.saveSettings();
        ToastUtils.INSTANCE.showMessageRes(this, com.ixsalia.sapphire.R.string.pos_toast_save_suc);
    }

    @Override
    public void onBackPressed() {
        // Only unsaved changes open the confirm dialog; otherwise the activity closes at once.
        if (mPresenter.isChanged()) {
            ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialogListener(this));
            dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
            dialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
            dialog.setPositiveText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
            dialog.setNegativeText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ReceiptTagPresenter(this, this);
        // requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
        // the custom title bar to be installed; initViews then finds the title bar views.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.activity_tag_preview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);
        // Must precede initViews and setListeners, which read the container's fields.
        contentContainer.init(findViewById(contentContainer.getId()));
        initViews();
        setListeners();
        // Last, so the presenter's callbacks land on labelled views whose listeners are already
        // attached.
        mPresenter.init();
    }

    /**
     * Empty because the scope row is hidden in initViews; the printer type and template callbacks
     * are empty for the same reason.
     */
    @Override
    public void setScope(int position) {
    }

    @Override
    public void setPrinterType(int position) {
    }

    @Override
    public void setSize(int width, int height) {
        // Stored for setPreview, which needs it as the print width; for 60 and 40 the row reads
        // 60mm*40mm.
        previewWidth = width;
        bindView(contentContainer.settingsContainer.sizeLayout.tvRight, String.format("%dmm*%dmm", width, height));
    }

    @Override
    public void setFooter(String footer) {
        bindView(contentContainer.settingsContainer.footerLayout.editText, footer);
    }

    @Override
    public void setPreview(PrintContent preview) {
        // Lays the preview out at previewWidth, which stays 0 until setSize has run.
        bindView(contentContainer.previewContainer.tv, PrintUsageHelper.buildSpannableContent(this, preview, previewWidth));
    }

    @Override
    public void setPrintCheck(boolean check) {
        // setChecked fires the listener from setListeners when the state changes, so this value
        // also passes through PrintTagCheckListener.
        contentContainer.settingsContainer.printSwitchLayout.checkBoxRight.getView().setChecked(check);
    }

    @Override
    public void setDirection(boolean normal) {
        // A checked box means reversed printing; DirectionCheckListener inverts it back.
        contentContainer.settingsContainer.layoutDirection.checkBoxRight.getView().setChecked(!normal);
    }

    @Override
    public void setTemplateName(String templateName) {
    }

    /**
     * No loading indicator is shown on this screen while print content is prepared.
     */
    @Override
    public void showPreparePrintContentLoadingView() {
    }

    @Override
    public void hidePreparePrintContentLoadingView() {
    }
}
