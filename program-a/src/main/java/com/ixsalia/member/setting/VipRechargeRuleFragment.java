/*
 * Settings page for member recharge rules, with a row for the gift model and a row summarising the
 * gift scheme. onViewCreated builds the view holder, which reads the stored gift model and wires
 * both rows. onResume then rebuilds the summary text, so the holder must exist before it runs; the
 * lifecycle calls onViewCreated first. The save methods store nothing here; a model choice goes to
 * the listener created in the holder.
 */
package com.ixsalia.member.setting;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.member.constants.MemberStringIds;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.member.setting.discount.RechargePrivilegeActivity;
import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.container.LayoutLeftTextRightTextWithArrow;
import com.ixsalia.ui.container.LayoutLeftTextRightTextWithDialog;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.WindowPage;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * 会员充值规则设置
 * */
public class VipRechargeRuleFragment extends Fragment implements ChangeableSettings {

    /**
     * Set in onViewCreated and read by every later summary refresh.
     */
    private GiftViewHolder mContentView;

    /**
     * Fills the scheme row's right text with the stored rules joined by semicolons; in business
     * mode 1 the text stays empty.
     */
    private void refreshGiftSchemeSummary() {
        String strGiftSummary = "";
        if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() != 1) {
            BonusRuleDao bonusRuleDao = new BonusRuleDao(getActivity());
            // Passes 0 and 10 to the query; only the first column of each row is read below.
            Cursor cursor = bonusRuleDao.queryRules(0, 10);
            bonusRuleDao.close();
            StringBuilder strTotal = new StringBuilder();
            if (cursor != null) {
                while (cursor.moveToNext()) {// 遍历每一条列表子项值
                    String ruleText = cursor.getString(0);
                    strTotal.append(ruleText).append(";");
                }
                cursor.close();
            }
            // Each rule adds a trailing ";", so only the last one is dropped: rows "A" and "B"
            // give "A;B;" and then "A;B".
            if (strTotal.length() > 1) {
                strGiftSummary = strTotal.deleteCharAt(strTotal.lastIndexOf(";")).toString();
            }
        }
        // Keeps the row one line high, cutting long summaries at the end with an ellipsis.
        mContentView.giftSchemeLayout.getRightText().setSingleLine();
        mContentView.giftSchemeLayout.getRightText().setEllipsize(TextUtils.TruncateAt.END
        );
        mContentView.giftSchemeLayout.getRightText().setText("" + strGiftSummary);
    }

    /**
     * Attaches an empty argument bundle; nothing here reads it.
     */
    public static VipRechargeRuleFragment newInstance() {
        final Bundle bundle = new Bundle();
        final VipRechargeRuleFragment fragment = new VipRechargeRuleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_recharge_rule, container, false);
    }


    /**
     * Runs on each return to the page, so edits made in the scheme screen show up when it closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshGiftSchemeSummary();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The holder finds its rows through the host activity, not through the inflated view.
        mContentView = new GiftViewHolder(getActivity());
    }


    @Override
    public void save() {

    }

    @Override
    public void save(TitleBar2 titleBar) {

    }

    @Override
    public boolean isChanged() {
        return false;
    }

    /**
     * Finds the two setting rows by id and sets their text, options and click handling once, when
     * built.
     */
    static class GiftViewHolder {
        LayoutLeftTextRightTextWithDialog giftModelLayout;
        LayoutLeftTextRightTextWithArrow giftSchemeLayout;
        Context mContext;

        public GiftViewHolder(Activity context) {
            mContext = context;
            giftModelLayout = (LayoutLeftTextRightTextWithDialog) context.findViewById(R.id.layout_gift_model);
            giftSchemeLayout = (LayoutLeftTextRightTextWithArrow) context.findViewById(R.id.layout_gift_scheme);

            // Shows the stored model, or the first entry of the model id list if none is stored.
            String strGift = PosSettings.getInstance().getGiftModel();
            if (!TextUtils.isEmpty(strGift)) {
                giftModelLayout.setRightText(strGift);
            } else {
                giftModelLayout.setRightText(context.getString(MemberStringIds.giftModelIds[0]));
            }
            // The picker offers the same id list as the default, and its listener gets this
            // holder.
            giftModelLayout.setItems(ToastUtil.getStrings(context, MemberStringIds.giftModelIds).toArray(new String[0]), new VipRechargeRuleChangeListener(this));

            // Mode 1 keeps the row clickable but only shows a "cannot edit" message; other modes
            // open the recharge privilege screen.
            if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
                giftSchemeLayout.setOnClickListener(v -> {
                    TrackViewHelper.trackViewOnClick(v);
                    ToastUtils.INSTANCE.showStringRes(R.string.vip_setting_can_not_edit);
                });
            } else {
                giftSchemeLayout.setOnClickListener(new WindowPage(context, RechargePrivilegeActivity.class));
            }
            // Retail editions hide the scheme row, though its summary is still refreshed.
            giftSchemeLayout.setVisibility(LQKVersion.isRetailEdition() ? View.GONE : View.VISIBLE);
        }
    }

}
