/*
 * Screen for tag print settings with a live label preview, acting as the view side of a presenter
 * pair. onCreate creates the presenter with this activity, inflates the layout with a custom title
 * bar and binds the layout holder. It then writes row labels, attaches listeners and calls
 * mPresenter.init() last. Small listener classes keep a reference to this activity and call its
 * package-private handlers, which open choice dialogs or the template list. Dialog choices and
 * checkbox changes go to the presenter, and the TagPreviewView methods below write values back
 * into the rows and the preview image. Leaving with changes asks the user to save or discard
 * first.
 */
package com.ixsalia.print.usage.tag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.selflabel.TagTemplateListActivity;
import com.ixsalia.product.ImportLoadingDialog;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.template.LabelView;
import com.ixsalia.template.TagTemplateListItemEntity;
import com.ixsalia.template.TagTemplateV2Entity;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

public class TagPreviewActivity extends AbstractActivity implements TagPreviewView {
    /**
     * Created in onCreate. Listeners and view callbacks use it directly, so none of them may run
     * before onCreate.
     */
    TagPrintPresenter mPresenter = null;
    /**
     * Layout holder rooted at the content view. Its child views are usable only after init is
     * called in onCreate.
     */
    TagPrintLayout contentContainer = new TagPrintLayout(android.R.id.content);

    /**
     * Filled from a string array resource in setListeners. setScope and the scope dialog both
     * index into it, so both need setListeners to have run.
     */
    private String[] scopes;
    /**
     * Display names for printer types. A printer type value is an index into this array, so type 1
     * shows the second name.
     */
    String[] printers = {"Gprinter", "Meihengtong"};
    /**
     * Created on the first show call and reused afterwards. hidePreparePrintContentLoadingView
     * expects showPreparePrintContentLoadingView to have created it.
     */
    private ImportLoadingDialog loadingWaitDialog;

    private void initViews() {
        ((TextView) findViewById(com.ixsalia.db.R.id.ui_titlebar_txt)).setText(R.string.printer_usage_tag);
        ((Button) findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn)).setText(getString(R.string.print_usage_save));
        // The help button slot of the title bar is reused as the save button; its text was set
        // just above.
        findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn).setOnClickListener(new SaveClickListener(this));
        findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));
        //设置背景
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.templateItem.getView(), com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.printerTypeItem.getView(), com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.printCheckItem.getView(), com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.scopeItem.getView(), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.sizeItem.getView(), com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.headerItem.getView(), com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.footerItem.getView(), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        // The size, header and footer rows stay hidden, though setListeners still attaches their
        // handlers and the setters still fill them.
        contentContainer.settingsContainer.sizeItem.getView().setVisibility(View.GONE);
        contentContainer.settingsContainer.headerItem.getView().setVisibility(View.GONE);
        contentContainer.settingsContainer.footerItem.getView().setVisibility(View.GONE);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.layoutDirection.getView(), com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        bindView(contentContainer.settingsContainer.templateItem.tvLeft, getString(com.ixsalia.sapphire.R.string.pos_print_select_template));
        bindView(contentContainer.settingsContainer.printerTypeItem.tvLeft, getString(com.ixsalia.sapphire.R.string.printer_tag_type));
        bindView(contentContainer.settingsContainer.printCheckItem.tvLeft, getString(com.ixsalia.sapphire.R.string.pos_print_labels_for_settlement));
        bindView(contentContainer.settingsContainer.scopeItem.tvLeft, getString(com.ixsalia.sapphire.R.string.printer_usage_scope));
        bindView(contentContainer.settingsContainer.sizeItem.tvLeft, getString(R.string.printer_usage_size));
        bindView(contentContainer.settingsContainer.headerItem.tvLeft, getString(R.string.printer_usage_title));
        bindView(contentContainer.settingsContainer.footerItem.tvLeft, getString(R.string.printer_usage_bottom));
        bindView(contentContainer.settingsContainer.layoutDirection.tvLeft, getString(R.string.printer_usage_reverse_print));
    }

    final void onScopeLayoutClick() {
        SelectDialog dlg = new SelectDialog(this, scopes, new ScopeDialogListener(this), true);
        dlg.setTitle(getString(com.ixsalia.sapphire.R.string.printer_usage_scope_dialog_title));
        dlg.show();
    }

    final void onSelectPrinterTypeClick() {
        SelectDialog dlg = new SelectDialog(this, printers, new PrinterTypeDialogListener(this), true);
        dlg.setTitle(getString(com.ixsalia.eleme.R.string.printer_usage_width_dialog_title));
        dlg.show();
    }

    /**
     * Opens the template list for a result. When a template is already selected, it is passed
     * along with a source of 1.
     */
    final void onSelectTemplateClick() {
        Intent intent = new Intent(this, TagTemplateListActivity.class);
        TagTemplateListItemEntity entity = mPresenter.getSelectedTemplate();
        if (entity != null) {
            intent.putExtra("tagTemplateEntity", entity);
            intent.putExtra("source", 1);
        }
        // Request code 1 is the one matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    final void onSizeLayoutClick() {
        // Entries must stay in the order SizeDialogListener maps to dimensions; reordering one
        // requires changing the other.
        SelectDialog dlg = new SelectDialog(this, new String[]{"40mm*30mm", "60mm*40mm"}, new SizeDialogListener(this), true);
        dlg.setTitle(getString(com.ixsalia.eleme.R.string.printer_usage_width_dialog_title));
        dlg.show();
    }

    final void onTestPrintButtonClick() {
        mPresenter.print();
    }

    /**
     * Saves through the presenter and confirms with a toast. Callers finish the activity
     * themselves afterwards.
     */
    final void save() {
        mPresenter.saveSettings();
        ToastUtils.INSTANCE.showMessageRes(TagPreviewActivity.this, com.ixsalia.sapphire.R.string.pos_toast_save_suc);
    }

    private void setListeners() {
        contentContainer.settingsContainer.templateItem.getView().setOnClickListener(new TemplateClickListener(this));
        contentContainer.settingsContainer.printerTypeItem.getView().setOnClickListener(new PrinterTypeClickListener(this));
        contentContainer.settingsContainer.testPrintButton.getView().setOnClickListener(new TestPrintClickListener(this));
        contentContainer.settingsContainer.sizeItem.getView().setOnClickListener(new SizeClickListener(this));
        // Loaded before the scope row listener is attached, so a tap on that row never meets a
        // null array.
        scopes = getResources().getStringArray(com.ixsalia.sapphire.R.array.tag_print_scope);
        contentContainer.settingsContainer.scopeItem.getView().setOnClickListener(new ScopeClickListener(this));
        contentContainer.settingsContainer.layoutDirection.checkBoxRight.getView().setOnCheckedChangeListener(new DirectionChangeListener(this));
        contentContainer.settingsContainer.headerItem.editText.getView().addTextChangedListener(new TitleTextWatcher(this));
        contentContainer.settingsContainer.footerItem.editText.getView().addTextChangedListener(new FooterTextWatcher(this));
        contentContainer.settingsContainer.printCheckItem.checkBoxRight.getView().setOnCheckedChangeListener(new PrintCheckChangeListener(this));
        // The row listener clicks the checkbox, which fires the listener set just above, so the
        // state change has a single path.
        contentContainer.settingsContainer.printCheckItem.getView().setOnClickListener(new PrintCheckRowClickListener(this));
    }

    private void showExitingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ExitDialogListener(this));
        dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
        dialog.setPositiveText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
        dialog.setNegativeText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    /**
     * Stores the picked entity and its template ID in the presenter, refreshes the preview, then
     * shows the template name.
     */
    private void updateTemplateInfo(TagTemplateListItemEntity entity) {
        TagTemplateV2Entity tagTemplateV2Entity = entity.tagTemplateV2Entity; //这是模板
        // An entity without a template payload changes nothing, so the previous selection is kept.
        if (tagTemplateV2Entity == null) {
            return;
        }
        mPresenter.setTagTemplateEntity(entity);
        mPresenter.setTemplateID(tagTemplateV2Entity.tagTemplateID);
        mPresenter.refreshView();
        setTemplateName(entity.tagTemplateV2Entity.tagTemplateName);
    }

    @Override
    public void hidePreparePrintContentLoadingView() {
        loadingWaitDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the template list that came back OK are used; a cancelled pick leaves
        // the settings as they were.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            updateTemplateInfo((TagTemplateListItemEntity) data.getSerializableExtra("tagTemplateEntity"));
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, leaving goes through the confirm dialog, and ExitDialogListener
        // then saves or finishes.
        if (mPresenter.isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new TagPrintPresenter(this, this);
        // Android needs a window feature requested before setContentView, and the custom title
        // layout set afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.activity_tag_preview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);
        // Binds the holder to the inflated content root; initViews and setListeners both depend on
        // it.
        contentContainer.init(findViewById(contentContainer.getId()));
        initViews();
        setListeners();
        // Runs after every row and listener exists. Setter calls made from here that change a
        // checkbox will fire its listener.
        mPresenter.init();
    }

    @Override
    public void setDirection(boolean normal) {
        // The box shows reversed printing, so normal=true clears it and setDirection(false) checks
        // it. A state change fires DirectionChangeListener, which sends the value back to the
        // presenter.
        contentContainer.settingsContainer.layoutDirection.checkBoxRight.getView().setChecked(!normal);
    }

    @Override
    public void setFooter(String footer) {
        bindView(contentContainer.settingsContainer.footerItem.editText, footer);
    }

    public void setHeader(String header) {
        bindView(contentContainer.settingsContainer.headerItem.editText, header);
    }

    @Override
    public void setPreview(PrintContent preview) {
        LabelView labelView = mPresenter.labelView.get();
        labelView.requestLayout();
        // The image is cleared to transparent first, so a missing template leaves an empty preview
        // instead of a stale one.
        contentContainer.previewContainer.tagLabelImageView.getView().setImageResource(com.ixsalia.db.R.color.transparent);
        if (mPresenter.getTagTemplateV2Entity() == null) {
            return;
        }
        TagTemplateListItemEntity tagTemplateContent = mPresenter.getTagTemplateEntity();
        if (tagTemplateContent != null) {
            labelView.setTemplateEntity(tagTemplateContent);
            // Renders the chosen template to a bitmap and shows it in the preview image.
            Bitmap labelBitmap = labelView.renderBitmap(1);
            contentContainer.previewContainer.tagLabelImageView.getView().setImageBitmap(labelBitmap);
        }
    }

    @Override
    public void setPrintCheck(boolean check) {
        // A state change fires PrintCheckChangeListener, which passes the same value to the
        // presenter.
        contentContainer.settingsContainer.printCheckItem.checkBoxRight.getView().setChecked(check);
    }

    @Override
    public void setPrinterType(int type) {
        // type must be 0 or 1 to index printers.
        bindView(contentContainer.settingsContainer.printerTypeItem.tvRight, printers[type]);
    }

    @Override
    public void setScope(int scope) {
        // scope indexes the resource array loaded in setListeners.
        bindView(contentContainer.settingsContainer.scopeItem.tvRight, scopes[scope]);
    }

    @Override
    public void setSize(int width, int height) {
        // For example, setSize(60, 40) shows 60mm*40mm, matching the size dialog's labels.
        bindView(contentContainer.settingsContainer.sizeItem.tvRight, String.format("%dmm*%dmm", width, height));
    }

    @Override
    public void setTemplateName(String templateName) {
        bindView(contentContainer.settingsContainer.templateItem.tvRight, templateName);
    }

    @Override
    public void showPreparePrintContentLoadingView() {
        // Created once, on the first request; later calls show the same dialog again.
        if (loadingWaitDialog == null) {
            loadingWaitDialog = new ImportLoadingDialog(this);
            loadingWaitDialog.setLoadingText(getString(com.ixsalia.sapphire.R.string.pos_tag_template_prepare_content));
        }
        loadingWaitDialog.show();
    }

}
