/*
 * Shows the member discount settings, read from PosSettings and MemberSettings. onViewCreated
 * creates the presenter and Content, and copies the offline rank list into mMemberRankDiscounts.
 * It sets the discount-type selector from isMemberDiscountOpen, and gives each rank row a listener
 * chosen by business mode. It also sets the auto-update switch before attaching that switch's
 * listener. setDiscountMode and applyAutoUpdate both end in showRanks, which rebuilds the text of
 * up to three rank rows from the list and the switch state. Editing a rank opens
 * MemberRankDetailActivity with the whole list and a position, and the list returned in the result
 * replaces the local copy. The progress methods of VipSettingView do nothing here.
 */
package com.ixsalia.member.setting.discount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.member.setting.VipSettingView;
import com.ixsalia.member.setting.rank.MemberRankDetailActivity;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import java.util.ArrayList;

/**
 * Member discount settings: discount rate or member price, the discount of the first three member
 * ranks (edited in MemberRankDetailActivity), automatic level upgrade and the recharge gifts.
 * Changes are stored at once and synced through VipDiscountPresenter.
 */
public class VipDiscountFragment extends Fragment implements VipSettingView {

    /**
     * The request code that onActivityResult matches for rank edits.
     */
    static final int REQUEST_EDIT_RANK = 1;

    Context context;
    Content content;
    VipDiscountPresenter presenter;
    SelectDialog<String> discountTypeSelector;
    /**
     * Starts out empty, so showRanks has a list even before the copy. It is replaced whole, never
     * edited in place.
     */
    ArrayList<MemberRankDiscount> mMemberRankDiscounts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_discount, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        presenter = new VipDiscountPresenter(context, this);
        content = new Content(view);
        // A new list is made, so replacing or reordering entries here leaves the MemberSettings
        // list unchanged, although the rank objects are shared.
        mMemberRankDiscounts = new ArrayList<>(MemberSettings.getInstance().getOfflineRankList());

        // Index 0 means discount rate and index 1 means member price, matching setSelect and the
        // text below.
        String[] types = {getString(R.string.pos_vip_dicount_title), getString(R.string.pos_vip_price)};
        discountTypeSelector = new SelectDialog<>(context, types, new DiscountTypeListener(this));
        boolean discountMode = PosSettings.getInstance().isMemberDiscountOpen();
        discountTypeSelector.setSelect(discountMode ? 0 : 1);
        content.layoutDiscountType.tvRight.getView().setText(discountMode ? types[0] : types[1]);
        content.layoutDiscountType.getView().setOnClickListener(new DiscountClickListener(this));
        // This runs before the auto-update switch is set, so the first showRanks reads the
        // switch's layout default. The applyAutoUpdate call below then redraws the rows.
        setDiscountMode(discountMode);

        // Business mode 1 cannot edit the ranks here.
        boolean readOnly = RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1;
        // Business mode 1 gives all three rows the read-only listener instead of the one that
        // opens the rank editor.
        content.rankFirst.setOnClickListener(readOnly ? new ReadOnlyClickListener(this) : new FirstRankClickListener(this));
        content.rankSecond.setOnClickListener(readOnly ? new ReadOnlyClickListener(this) : new SecondRankClickListener(this));
        content.rankThird.setOnClickListener(readOnly ? new ReadOnlyClickListener(this) : new ThirdRankClickListener(this));

        boolean autoUpdate = PosSettings.getInstance().isAutoUpdateEnabled();
        // The stored value is set before the listener is attached, so this initial value does not
        // reach VipSwitchListener.
        content.layoutAutoUpdate.checkBox.getView().setChecked(autoUpdate);
        applyAutoUpdate(autoUpdate);
        content.layoutAutoUpdate.checkBox.getView().setOnCheckedChangeListener(new VipSwitchListener(this));
        content.rechargePrivilege.setOnClickListener(new OpenPrivilegeClickListener(this));
    }

    void onDiscountClick() {
        discountTypeSelector.show();
    }

    /**
     * The ranks' discounts apply only in discount-rate mode, so their rows show only then.
     */
    void setDiscountMode(boolean discountMode) {
        int visibility = discountMode ? View.VISIBLE : View.GONE;
        content.rankFirst.setVisibility(visibility);
        content.rankSecond.setVisibility(visibility);
        content.rankThird.setVisibility(visibility);
        // showRanks then hides any row without a rank, but it never makes a row visible again.
        showRanks();
    }

    /**
     * With automatic upgrade on, each rank row shows the amount that reaches it.
     */
    void applyAutoUpdate(boolean autoUpdate) {
        // The switch is set only when it differs, so a call coming from the switch's own listener
        // does not set it a second time.
        if (content.layoutAutoUpdate.checkBox.getView().isChecked() != autoUpdate) {
            content.layoutAutoUpdate.checkBox.getView().setChecked(autoUpdate);
        }
        showRanks();
    }

    void editRankDiscount(int index, ArrayList<MemberRankDiscount> discounts) {
        // An out-of-range index is ignored; for example, index 2 with two ranks opens nothing.
        if (discounts == null || index < 0 || index >= discounts.size()) {
            return;
        }
        Intent intent = new Intent(context, MemberRankDetailActivity.class);
        intent.putExtra(MemberRankDetailActivity.EXTRA_POSITION, index);
        // The whole list is sent as a Serializable extra, together with the position to edit.
        intent.putExtra(MemberRankDetailActivity.EXTRA_DISCOUNTS, discounts);
        // Started from the fragment, so the result arrives in this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_EDIT_RANK);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no data or no list, leaves the ranks unchanged.
        if (requestCode == REQUEST_EDIT_RANK && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<MemberRankDiscount> ranks = (ArrayList<MemberRankDiscount>) data.getSerializableExtra(MemberRankDetailActivity.EXTRA_DISCOUNTS);
            if (ranks != null) {
                mMemberRankDiscounts = ranks;
                showRanks();
            }
        }
    }

    private void showRanks() {
        TextView[] rows = {content.rankFirst, content.rankSecond, content.rankThird};
        boolean autoUpdate = content.layoutAutoUpdate.checkBox.getView().isChecked();
        // At most three rows are filled. With two ranks, the third row is hidden.
        for (int i = 0; i < rows.length; i++) {
            if (i >= mMemberRankDiscounts.size()) {
                rows[i].setVisibility(View.GONE);
                continue;
            }
            MemberRankDiscount rank = mMemberRankDiscounts.get(i);
            // For example, rank Gold with discount 95 and amount 1000, and no configured decimals,
            // gives "Gold  95%", or "Gold  95%  1000" while auto-update is on.
            String text = rank.getRankName() + "  "
                    + NumberFormatter.INSTANCE.formatWithConfiguredDecimals(rank.getRankDiscount()) + "%";
            if (autoUpdate) {
                text += "  " + NumberFormatter.INSTANCE.formatWithConfiguredDecimals(rank.getRankAmount());
            }
            rows[i].setText(text);
        }
    }

    /**
     * The progress callbacks of VipSettingView do nothing on this page.
     */
    @Override
    public void showSaveProgress() {
    }

    @Override
    public void hideSaveProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showError(String msg) {
        // The message is shown only while the fragment is attached, since getActivity would be
        // null otherwise.
        if (msg != null && isAdded()) {
            ToastUtils.INSTANCE.showToast(getActivity(), msg);
        }
    }

    @Override
    public boolean isAdd() {
        return isAdded();
    }

    public static class TextRow extends ViewHolder<ViewGroup> {
        /**
         * The right-hand text of the row, which shows the chosen discount type.
         */
        public ViewHolder<TextView> tvRight = new ViewHolder<>(R.id.item_layout_tv_right);

        TextRow(int id) {
            super(id);
        }
    }

    public static class ToggleRow extends ViewHolder<ViewGroup> {
        public ViewHolder<IconFontToggleButton> checkBox = new ViewHolder<>(R.id.item_layout_cb_right);

        ToggleRow(int id) {
            super(id);
        }
    }

    static class Content {
        /**
         * Both rows are created with their ids and bound to views in the constructor below.
         */
        final TextRow layoutDiscountType = new TextRow(R.id.layout_discount_type);
        final ToggleRow layoutAutoUpdate = new ToggleRow(R.id.layout_auto_update);
        final TextView rankFirst;
        final TextView rankSecond;
        final TextView rankThird;
        final View rechargePrivilege;

        Content(View root) {
            layoutDiscountType.init(root.findViewById(R.id.layout_discount_type));
            layoutAutoUpdate.init(root.findViewById(R.id.layout_auto_update));
            rankFirst = root.findViewById(R.id.tv_rank_first);
            rankSecond = root.findViewById(R.id.tv_rank_second);
            rankThird = root.findViewById(R.id.tv_rank_third);
            rechargePrivilege = root.findViewById(R.id.tv_recharge_privilege);
        }
    }
}
