/*
 * Edits the shop's name, address and contact through a WeshopSettingsPresenter. The activity
 * implements WeshopSettingsView, so the presenter fills the three edit fields through setShopName,
 * setDetailedAddress and setContact. The other view callbacks have empty bodies here. The
 * title-bar save button reads the fields back into the presenter and saves when they are accepted.
 * Back checks presenter.isChanged() and asks for confirmation before leaving with unsaved edits.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.PrinterEditHolder;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.toast.ToastUtils;

public class WeshopInfoActivity extends ActivityRoot implements WeshopSettingsView {
    InfoViews content;

    TitleBar2 titleBar;
    WeshopSettingsPresenter presenter;

    private void initViewStyle() {
        this.titleBar.tvTitle.setText(this.getString(R.string.pos_shop_setting));
        this.titleBar.btnRight.setText(this.getString(com.ixsalia.db.R.string.save));
        this.titleBar.rightExtraView.setVisibility(View.GONE);
        this.content.shopNameItem.tvLeft.getView().setText(this.getString(R.string.pos_shop_info_name));
        this.content.addressItem.tvLeft.getView().setText(this.getString(R.string.pos_shop_info_address));
        this.content.contactItem.tvLeft.getView().setText(this.getString(R.string.pos_shop_info_contact));
        this.content.previewTitle.getView().setText(this.getString(R.string.weshop_info_preview_title));
    }

    /**
     * The title-bar save listener calls this. The boolean from save() is not used here.
     */
    final void onButtonSaveClick() {
        save();
    }

    /**
     * Fields go to the presenter in order: name, address, contact. The first one it rejects shows
     * its own toast and stops the save. presenter.save() runs only when all three are accepted and
     * validateRequiredFields() passes; only then is true returned.
     */
    final boolean save() {
        if (!presenter.setShopName(content.shopNameItem.editText.getView().getText().toString())) {
            ToastUtils.INSTANCE.showMessageRes(this, R.string.shop_name_null);
        } else if (!presenter.setDetailedAddress(content.addressItem.editText.getView().getText().toString())) {
            ToastUtils.INSTANCE.showMessageRes(this, R.string.shop_detailed_address_null);
        } else if (!presenter.setContact(content.contactItem.editText.getView().getText().toString())) {
            ToastUtils.INSTANCE.showMessageRes(this, R.string.shop_contact_null);
        } else if (presenter.validateRequiredFields()) {
            presenter.save();
            return true;
        }
        return false;
    }

    private void setListeners() {
        this.titleBar.btnRight.setOnClickListener(new WeshopInfoSaveClickListener(this));
        this.titleBar.btnBack.setOnClickListener(new WeshopInfoBackClickListener(this));
    }

    /**
     * Confirm and cancel handling for the unsaved-changes prompt lives in
     * WeshopInfoDialogListener.
     */
    private void showExitingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new WeshopInfoDialogListener(this));
        dialog.setTitle(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessageText(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
        dialog.setConfirmText(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
        dialog.setCancelText(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when the presenter reports no change; otherwise the user chooses in the
        // dialog.
        if (presenter.isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before InfoViews.create, because that call sets the content view and Android
        // requires window features to be requested before that.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.content = InfoViews.create(this);
        this.titleBar = TitleBar2.create(this);
        // The view setters below write into content, so content is built before the presenter is
        // created and this activity is attached as its view.
        this.presenter = new WeshopSettingsPresenter(this);
        this.presenter.attachView(this);
        initViewStyle();
        setListeners();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showSaveProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void hideSaveProgress() {
    }

    @Override
    public void showError(String errorMessage) {
    }

    @Override
    public void loadSuccess() {
    }

    @Override
    public void loadFail() {
    }

    @Override
    public boolean isAdd() {
        return false;
    }

    @Override
    public void setOpenShop(boolean isOpenShop) {
    }

    /**
     * Presenter-to-view setters: they copy presenter values into the matching edit fields, which
     * save() later reads back.
     */
    @Override
    public void setShopName(String shopName) {
        this.content.shopNameItem.editText.getView().setText(shopName);
    }

    @Override
    public void setDetailedAddress(String detailedAddress) {
        this.content.addressItem.editText.getView().setText(detailedAddress);
    }

    @Override
    public void setContact(String contact) {
        this.content.contactItem.editText.getView().setText(contact);
    }

    @Override
    public void setShopinfo(String shopinfo) {

    }

    @Override
    public void setCoverFigure(String coverFigure) {
    }

    @Override
    public void setBusinessHours(String businessHours) {

    }

    public static class InfoViews extends ViewHolder<ViewGroup> {
        public PrinterEditHolder shopNameItem = new PrinterEditHolder(R.id.layout_shop_name);
        public PrinterEditHolder contactItem = new PrinterEditHolder(R.id.layout_contact);
        public PrinterEditHolder addressItem = new PrinterEditHolder(R.id.layout_address);
        public ViewHolder<TextView> previewTitle = new ViewHolder<>(R.id.tv_preview_title);

        public InfoViews(int id) {
            super(id);
        }

        /**
         * Besides building the holder, this inflates the layout and installs it as the activity's
         * content view, so calling it twice would replace the screen.
         */
        public static InfoViews create(Activity activity) {
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_weshop_info, null);
            activity.setContentView(view);
            InfoViews client = new InfoViews(android.R.id.content);
            client.init(view);
            return client;
        }
    }
}
