/*
 * Settings screen for member gift options. It inflates a layout with four rows, and it serves as
 * the GiftSettingView for a GiftSettingPresenter. onCreateView builds the content, then the
 * presenter, then the listeners. That order means both content and presenter exist before onStart
 * calls refreshView. The rows either open promotion creation, open the usage rules screen, or show
 * a mode dialog. A choice in that dialog goes through ModeSelectListener into onModeSelected,
 * which saves the mode and refreshes. The screen keeps no unsaved state. The title bar it receives
 * is used only to toggle save progress.
 */
package com.ixsalia.member.setting.vipdiscounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.member.setting.bonususagerules.GiftUsageRulesActivity;
import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.promotion.ui.PromotionCreateActivity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

public class VipGiftSettingFragment extends Fragment implements
        ChangeableSettings , GiftSettingView {

    /**
     * Holds the four clickable rows of the gift settings layout.
     */
    public static class VipGiftSettingContent extends ViewHolder<ViewGroup> {
        public static final int LAYOUT_ID = R.layout.fragment_vip_bonus_setting;

        public RowLayoutView rechargeGiftRow;

        public RowLayoutView firstOrderRow;

        public RowLayoutView usageRulesRow;

        public RowLayoutView usageModeRow;

        /**
         * The rows are found in the passed parent view; the layoutId is only handed to the
         * superclass.
         */
        public VipGiftSettingContent(int layoutId, View parent) {
            super(layoutId);

            rechargeGiftRow = (RowLayoutView) parent.findViewById(R.id.ll_recharge_gift_activity);

            firstOrderRow = (RowLayoutView) parent.findViewById(R.id.ll_first_order_purchase_bonus_activity);

            usageRulesRow = (RowLayoutView) parent.findViewById(R.id.ll_bonus_usage_rules);

            usageModeRow = (RowLayoutView) parent.findViewById(R.id.ll_bonus_usage_rules_mode);

        }

        /**
         * The layout is inflated without a parent, so the returned view is detached and
         * onCreateView can hand it to the fragment manager.
         */
        public static VipGiftSettingContent create(Fragment root) {
            View parent = LayoutInflater.from(root.getActivity()).inflate(LAYOUT_ID, null);

            VipGiftSettingContent result = new VipGiftSettingContent(android.R.id.content, parent);
            result.init(parent);

            return result;
        }

    }

    /**
     * Null until onCreateView runs; every view callback dereferences it.
     */
    VipGiftSettingContent content;

    /**
     * Set only by save(TitleBar2); until then it is null, which is why the progress methods check
     * for null.
     */
    TitleBar2 titleBar;
    GiftSettingPresenter presenter;

    @Override
    public void save() {

    }

    @Override
    public boolean isChanged() {
        return false;
    }

    @Override
    public void save(TitleBar2 titleBar) {

        // This only keeps the title bar for the progress methods; nothing is written.
        this.titleBar = titleBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = VipGiftSettingContent.create(this);
        // The presenter gets this fragment as its view, so refreshView calls back into
        // showModeLabel and showUsageRules.
        presenter=new GiftSettingPresenter(getActivity(),this);
        setListeners();
        return content.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing on every start means returning from GiftUsageRulesActivity shows rules edited
        // there.
        presenter.refreshView();
    }

    @Override
    public void showUsageRules(String rulesText) {
        content.usageRulesRow.setCenterText(rulesText);
    }

    public void setListeners() {
        // Both rows are blanked until the first refreshView fills them.
        content.usageRulesRow.setCenterText("");
        content.usageModeRow.setCenterText("");
        content.rechargeGiftRow.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // The marketing-activity flag is checked first; business mode 1 blocks editing only
            // when that flag is off. Only when neither applies does PromotionCreateActivity open,
            // with typeId 6 and a recharge-gift title.
            if (RootApplication.getIxsaliaPreferenceManager().isMarketingActivityEnabled()) {
                ToastUtils.INSTANCE.showMessage(getString(R.string.enter_the_marketing_activity_settings));
            } else if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
                ToastUtils.INSTANCE.showMessage(getString(R.string.vip_setting_can_not_edit));
            } else {
                Intent intent = new Intent(getActivity(), PromotionCreateActivity.class);
                intent.putExtra("typeId", 6);
                intent.putExtra("typeName", getString(R.string.pos_create_new_recharge_gift_some));
                startActivity(intent);
            }
        });
        content.firstOrderRow.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (RootApplication.getIxsaliaPreferenceManager().isMarketingActivityEnabled()) {
                ToastUtils.INSTANCE.showMessage(getString(R.string.enter_the_marketing_activity_settings));
            } else if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
                ToastUtils.INSTANCE.showMessage(getString(R.string.vip_setting_can_not_edit));
            } else {
                Intent intent = new Intent(getActivity(), PromotionCreateActivity.class);
                // This row follows the same gating as the recharge row but opens promotion type 11
                // with the consumption-gift title.
                intent.putExtra("typeId", 11);
                intent.putExtra("typeName", getString(R.string.pos_consumption_gifts));
                startActivity(intent);
            }
        });
        content.usageRulesRow.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // For usage rules only business mode 1 blocks editing; the marketing-activity flag
            // isn't consulted.
            int isRetail = RootApplication.getIxsaliaPreferenceManager().getBusinessMode();
            if (isRetail == 1) {
                ToastUtils.INSTANCE.showMessage(getString(R.string.vip_setting_can_not_edit));
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GiftUsageRulesActivity.class);
                startActivity(intent);
            }
        });
        content.usageModeRow.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            int isRetail = RootApplication.getIxsaliaPreferenceManager().getBusinessMode();
            if (isRetail == 1) {
                ToastUtils.INSTANCE.showMessage(getString(R.string.vip_setting_can_not_edit));
            } else {
                showModeDialog();
            }
        });
    }

    @Override
    public boolean isAdd() {
        // Reports whether the fragment is attached, so callers can skip UI updates after it is
        // detached.
        return isAdded();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.INSTANCE.showToast(getActivity(),msg);
    }

    @Override
    public void showSaveProgress() {
        if (titleBar != null){
            titleBar.saveView.setVisibility(View.GONE);
            titleBar.ivProgress.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideSaveProgress() {
        if (titleBar != null){
            titleBar.saveView.setVisibility(View.VISIBLE);
            titleBar.ivProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The screen has no progress view of its own; the title bar's save progress shows instead.
     */
    @Override
    public void showProgress() {
        showSaveProgress();
    }

    @Override
    public void hideProgress() {
        hideSaveProgress();
    }

    /**
     * Only positions 0 and 1 save a mode and refresh; any other position is ignored.
     */
    public void onModeSelected(int pos){
        switch (pos){
            case 0:
                PosSettings.getInstance().setGiftMode(0);
                presenter.refreshView();
                break;
            case 1:
                PosSettings.getInstance().setGiftMode(1);
                presenter.refreshView();
                break;
        }
    }

    private void showModeDialog(){
        // The option order must match onModeSelected: index 0 is fixed amount and index 1 is fixed
        // ratio.
        SelectDialog dialog = new SelectDialog(getActivity(),
                new String[]{getString(R.string.by_fixed_amount), getString(R.string.by_fixed_ratio)},
                new ModeSelectListener(this),true);
        dialog.setTitle(getString(R.string.printer_usage_width_dialog_title));
        dialog.show();
    }

    @Override
    public void showModeLabel(int mode){
        //"0 按金额赠送 1按比例赠送"
        content.usageModeRow.setCenterText(mode==0?R.string.by_fixed_amount:R.string.by_fixed_ratio);
    }
}
