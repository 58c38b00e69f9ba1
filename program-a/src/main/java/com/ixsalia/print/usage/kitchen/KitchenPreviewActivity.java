/*
 * Screen for the kitchen ticket settings with a live preview, acting as the view of a presenter.
 * onCreate sets up the custom title bar and the content container, then builds and initialises
 * KitchenPreviewPresenter before labels and listeners are attached; the presenter pushes values
 * back in through the setters below. Each settings row opens a SelectDialog whose listener object
 * receives this activity. Test print and save go to the presenter, and back asks for confirmation
 * while the presenter reports changes.
 */
package com.ixsalia.print.usage.kitchen;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.PrintUsageHelper;
import com.ixsalia.print.util.escprinter.EscPrinterDriver;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import java.util.ArrayList;

/**
 * Kitchen ticket settings with a live preview: paper width, copies, bottom lines, font size and
 * one ticket per product; test print and save.
 */
public class KitchenPreviewActivity extends AbstractActivity implements KitchenPreviewView {
    KitchenPreviewContainer contentContainer = new KitchenPreviewContainer(android.R.id.content);
    KitchenPreviewPresenter mPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView and setFeatureInt after it, or
        // the custom title bar is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.activity_kitchen_preview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);
        // The container binds its child views under android.R.id.content. It therefore has to run
        // after setContentView and before anything reads those views.
        contentContainer.init(findViewById(contentContainer.getId()));
        // The activity is passed as both context and view. Because init runs before setListeners,
        // any split value it pushes reaches the checkbox before SplitProductsListener is attached
        // and does not trigger it.
        mPresenter = new KitchenPreviewPresenter(this, this);
        mPresenter.init();
        initViews();
        setListeners();
    }

    private void initViews() {
        ((TextView) findViewById(com.ixsalia.db.R.id.ui_titlebar_txt)).setText(R.string.printer_usage_kitchen);
        ((Button) findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn)).setText(getString(R.string.print_usage_save));
        KitchenPreviewContainer.SettingsContainer settings = contentContainer.settingsContainer;
        settings.widthContainer.tvLeft.getView().setText(R.string.printer_usage_size);
        settings.copiesContainer.tvLeft.getView().setText(R.string.printer_usage_copies);
        settings.bottomLinesContainer.tvLeft.getView().setText(R.string.printer_usage_bottom_line);
        settings.fontSizeContainer.tvLeft.getView().setText(R.string.printer_usage_font_size);
        settings.splitContainer.tvLeft.getView().setText(R.string.aprint_kitchen_split_products);
    }

    private void setListeners() {
        findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn).setOnClickListener(new SaveClickListener(this));
        findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));
        KitchenPreviewContainer.SettingsContainer settings = contentContainer.settingsContainer;
        settings.widthContainer.getView().setOnClickListener(new WidthClickListener(this));
        settings.copiesContainer.getView().setOnClickListener(new CopiesClickListener(this));
        settings.bottomLinesContainer.getView().setOnClickListener(new BottomLinesClickListener(this));
        settings.fontSizeContainer.getView().setOnClickListener(new FontSizeClickListener(this));
        // A click on the split row goes to PreviewClickListener. The row's checkbox reports its
        // own changes through SplitProductsListener.
        settings.splitContainer.getView().setOnClickListener(new PreviewClickListener(this));
        settings.splitContainer.checkBoxRight.getView().setOnCheckedChangeListener(new SplitProductsListener(this));
        settings.testPrintButton.getView().setOnClickListener(new TestPrintClickListener(this));
    }

    /**
     * A 52 mm option comes first on the models whose built-in printer takes that paper.
     */
    final void onWidthLayoutClick() {
        // The flag decides whether the list has three entries or two. With it, index 0 is 52mm and
        // index 1 is 58mm; without it, index 0 is 58mm. The same flag and width are passed to
        // WidthListener.
        final boolean custom = EscPrinterDriver.INSTANCE.isSupportedModel();
        final int customWidth = 52;
        SelectDialog<String> dialog = new SelectDialog<String>(this,
                custom ? new String[]{customWidth + "mm", "58mm", "80mm"} : new String[]{"58mm", "80mm"},
                new WidthListener(this, custom, customWidth), true);
        dialog.setTitle(getString(com.ixsalia.eleme.R.string.printer_usage_width_dialog_title));
        dialog.show();
    }

    final void onLayoutCopiesClick() {
        // Offers ten options, 1 to 10. KitchenPrintSettings also accepts 0 copies, which this
        // dialog does not offer.
        SelectDialog<String> dialog = new SelectDialog<String>(this,
                new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"}, new CopiesListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_copies));
        dialog.show();
    }

    final void onLayoutBottomClick() {
        // Builds the options 1 to 20, the same range isValidBottomLine accepts.
        String[] lines = new String[20];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = String.valueOf(i + 1);
        }
        SelectDialog<String> dialog = new SelectDialog<String>(this, lines, new BottomLinesListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_bottom_line));
        dialog.show();
    }

    final void onLayoutFontSizeClick() {
        // Index 0 is small and index 1 is large. setFontSize below maps the stored value 2 to
        // large and any other value to small.
        SelectDialog<String> dialog = new SelectDialog<String>(this,
                new String[]{getString(R.string.printer_font_size_small), getString(R.string.printer_font_size_large)},
                new FontSizeListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_font_size_dialog));
        dialog.show();
    }

    final void onTestPrintButtonClick() {
        mPresenter.testPrint();
    }

    final void save() {
        // The toast follows without checking any result from saveSettings.
        mPresenter.saveSettings();
        ToastUtils.INSTANCE.showMessageRes(this, com.ixsalia.sapphire.R.string.pos_toast_save_suc);
    }

    @Override
    public void onBackPressed() {
        // isChanged decides whether leaving needs confirmation, and SaveDialogListener handles the
        // answer.
        if (mPresenter.isChanged()) {
            ConfirmDialog dialog = new ConfirmDialog(this, new SaveDialogListener(this));
            dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
            dialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
            dialog.setPositiveButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
            dialog.setNegativeButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setWidth(int widthMm) {
        // String.format uses the default locale for the digits. For example, 80 shows as 80mm.
        contentContainer.settingsContainer.widthContainer.tvRight.getView().setText(String.format("%dmm", widthMm));
    }

    @Override
    public void setCopies(int copies) {
        contentContainer.settingsContainer.copiesContainer.tvRight.getView().setText(String.valueOf(copies));
    }

    @Override
    public void setBottonLines(int bottonLines) {
        contentContainer.settingsContainer.bottomLinesContainer.tvRight.getView().setText(String.valueOf(bottonLines));
    }

    @Override
    public void setFontSize(int fontSize) {
        // 2 is KitchenPrintSettings.FONT_SIZE_BIG. Every other value, including invalid ones,
        // shows as small.
        contentContainer.settingsContainer.fontSizeContainer.tvRight.getView().setText(
                fontSize == 2 ? R.string.printer_font_size_large : R.string.printer_font_size_small);
    }

    @Override
    public void setSplitProducts(boolean splitProducts) {
        // Once listeners are attached, a call that changes the state also fires
        // SplitProductsListener.
        contentContainer.settingsContainer.splitContainer.checkBoxRight.getView().setChecked(splitProducts);
    }

    @Override
    public void setPreview(ArrayList<PrintContent> table, int printerWidth) {
        android.text.SpannableStringBuilder preview = new android.text.SpannableStringBuilder();
        // A null table clears the preview to empty text. Otherwise each content is rendered at the
        // given printer width and the pieces are joined in order.
        if (table != null) {
            for (PrintContent content : table) {
                preview.append(PrintUsageHelper.buildSpannableContent(this, content, printerWidth));
            }
        }
        contentContainer.previewContainer.tv.getView().setText(preview);
    }
}
