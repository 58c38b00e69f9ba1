/*
 * Shows and edits the member card's basic settings. onViewCreated takes a snapshot from
 * PosSettings into savedSettings and gives the page a clone to edit, so isChanged compares the two
 * with equals. After a successful save, onSaveResult takes a new snapshot from the edited values,
 * and later changes are measured from it. BasicInfoBinder first fills the views from the edited
 * settings and then attaches one listener per control. Each listener is given the binder.
 */
package com.ixsalia.member.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.promotionprice.TaxCalculator;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckbox;
import com.ixsalia.ui.container.LayoutLeftTextRightTextWithDialog;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * Member settings page 1, the card's basic information: card name, discount mode and rate,
 * card levels, and buying on credit with its limit. Edits go to memberSettings and are saved
 * with MemberSettingSaver.
 */
public class VipBasicInfoFragment extends Fragment implements MemberSettingView {

    /**
     * The copy the page edits; null until onViewCreated runs.
     */
    MemberDiscountSettings memberSettings;
    /**
     * What was last loaded or saved. It is only compared here, never edited.
     */
    private MemberDiscountSettings savedSettings;
    private BasicInfoBinder binder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_basic_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PosSettings settings = PosSettings.getInstance();
        savedSettings = new MemberDiscountSettings(settings.getMemberCardName(), settings.isMemberDiscountOpen(),
                settings.getMemberDiscountRate(), settings.getOnCredit(), settings.isCardLevelEnabled(),
                settings.getCreditLimit(), settings.isMemberPointsEnabled());
        try {
            // A separate copy, so that edits do not reach the snapshot.
            memberSettings = savedSettings.clone();
        } catch (CloneNotSupportedException e) {
            memberSettings = savedSettings;
        }
        binder = new BasicInfoBinder(this, view);
        binder.bind();
    }

    @Override
    public void save() {
        // The saver gets this page as its view, together with the edited copy.
        new MemberSettingSaver(getActivity(), this, memberSettings).save(true);
    }

    @Override
    public void save(TitleBar2 titleBar2) {
        // The title bar is not used.
        save();
    }

    @Override
    public boolean isChanged() {
        // False before the view is created, when there is nothing to compare.
        return memberSettings != null && !memberSettings.equals(savedSettings);
    }

    @Override
    public void onSaveResult(boolean result) {
        if (result) {
            try {
                // A new copy, so later edits are measured against what was saved rather than
                // against the same object.
                savedSettings = memberSettings.clone();
            } catch (CloneNotSupportedException e) {
                savedSettings = memberSettings;
            }
        }
    }

    /**
     * This page shows no progress; the four progress methods do nothing.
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
        // Shown only while the page is attached, because a detached fragment has no activity to
        // show the toast in.
        if (msg != null && isAdded()) {
            ToastUtils.INSTANCE.showToast(getActivity(), msg);
        }
    }

    @Override
    public boolean isAdd() {
        return isAdded();
    }

    /**
     * The page's views, filled from memberSettings and wired to the edit listeners.
     */
    static class BasicInfoBinder {
        private final VipBasicInfoFragment fragment;
        final EditText etCardName;
        final LayoutLeftTextRightTextWithDialog layoutDiscountType;
        final View layoutDiscountRate;
        final EditText etDiscountRate;
        final LayoutLeftTextRightCheckbox layoutCardLevel;
        final LayoutLeftTextRightCheckbox layoutVipOnCredit;
        final View layoutCreditLimit;
        final EditText etCreditLimit;

        BasicInfoBinder(VipBasicInfoFragment fragment, View root) {
            this.fragment = fragment;
            etCardName = root.findViewById(R.id.et_card_name);
            layoutDiscountType = root.findViewById(R.id.layout_discount_type);
            layoutDiscountRate = root.findViewById(R.id.layout_discount_rate);
            etDiscountRate = root.findViewById(R.id.et_discount_rate);
            layoutCardLevel = root.findViewById(R.id.layout_card_level);
            layoutVipOnCredit = root.findViewById(R.id.layout_vip_on_credit);
            layoutCreditLimit = root.findViewById(R.id.layout_credit_limit);
            etCreditLimit = root.findViewById(R.id.et_credit_limit);
        }

        /**
         * Lets holders of the binder, such as the listeners made in bind, get the page.
         */
        VipBasicInfoFragment getFragment() {
            return fragment;
        }

        /**
         * Values are shown before the listeners are attached, so showing them changes nothing.
         */
        void bind() {
            MemberDiscountSettings settings = fragment.memberSettings;
            etCardName.setText(settings.getCardName());
            layoutDiscountType.setLeftText(fragment.getString(R.string.member_basic_discount_type));
            // The right text follows the discount switch: the discount title when it is open, the
            // member price otherwise.
            layoutDiscountType.setRightText(fragment.getString(settings.getMemberDiscountOpen()
                    ? R.string.pos_vip_dicount_title : R.string.pos_vip_price));
            // The rate row is shown only in discount mode.
            showDiscountRate(settings.getMemberDiscountOpen());
            // The rate is kept as its complement where discounts are entered as the part taken off.
            etDiscountRate.setText(NumberFormatter.INSTANCE.formatWithConfiguredDecimals(
                    TaxCalculator.getDiscountComplement(settings.getDiscountRate())));
            layoutCardLevel.setLeftText(fragment.getString(R.string.member_basic_card_level));
            layoutCardLevel.setChecked(settings.getCardLevelEnabled());
            layoutVipOnCredit.setLeftText(fragment.getString(R.string.member_basic_on_credit));
            layoutVipOnCredit.setChecked(settings.getOnCredit());
            // The limit row is shown only when buying on credit is on.
            setCreditLimitVisibility(settings.getOnCredit() ? View.VISIBLE : View.GONE);
            // A negative limit leaves the field empty instead of showing the number.
            if (settings.getCreditLimit() >= 0) {
                etCreditLimit.setText(NumberFormatter.INSTANCE.formatWithConfiguredDecimals(settings.getCreditLimit()));
            }

            etCardName.addTextChangedListener(new CardNameTextWatcher(this));
            // Item 0 is the discount mode and item 1 the member price, the same pair the right
            // text is chosen from above.
            layoutDiscountType.setDialogItems(new String[]{fragment.getString(R.string.pos_vip_dicount_title),
                    fragment.getString(R.string.pos_vip_price)}, new DiscountTypeListener(this));
            etDiscountRate.addTextChangedListener(new DiscountRateTextWatcher(this));
            layoutCardLevel.setOnCheckedChangeListener(new CardLevelCheckedListener(this));
            layoutVipOnCredit.setOnCheckedChangeListener(new OnCreditCheckedListener(this));
            etCreditLimit.addTextChangedListener(new CreditLimitTextWatcher(this));
        }

        void showDiscountRate(boolean show) {
            layoutDiscountRate.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        void setCreditLimitVisibility(int visibility) {
            layoutCreditLimit.setVisibility(visibility);
        }
    }
}
