/*
 * Builds a one-line summary of the consumption gift rules and pushes it, with the gift mode, to a
 * GiftSettingView. One preference flag decides where everything is read from. When the rules are
 * kept in preferences, both the mode and the rules come from there. Otherwise the mode comes from
 * PosSettings and the rules from BonusRuleDao. refreshView is the entry point: it resolves the
 * mode, shows its label, then builds and shows the summary.
 */
package com.ixsalia.member.setting.vipdiscounts;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.member.setting.bonususagerules.UsageRule;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftSettingPresenter {
    private Context mContext;
    private GiftSettingView mView;

    public GiftSettingPresenter(Context context, GiftSettingView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     *
     * mode:赠送规则
     * */
    private ArrayList<UsageRule> loadRules(int mode) {
        // Parses the stored JSON array, whose objects each hold "min" and "use", into UsageRule
        // entries. A null or empty string returns an empty list. Any parse error is caught, so the
        // list holds only the rules read before the bad entry.
        ArrayList<UsageRule> result = new ArrayList<>();
        try {
            //从本地sp中读取消费赠送规则
            String rulesJson = RootApplication.getIxsaliaPreferenceManager().getGiftRulesJson();
            if (TextUtils.isEmpty(rulesJson)) return result;
            JSONArray array = new JSONArray(rulesJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject rule = array.getJSONObject(i);
                double rechargeAmount = rule.getDouble("min");
                double giftAmount = rule.getDouble("use");
                // i + 1 gives each rule a 1-based position, so the first rule gets 1.
                result.add(new UsageRule(rechargeAmount, giftAmount, i + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     *
     * mode:赠送规则
     * */
    public String buildRulesSummary(int mode) {
        ArrayList<UsageRule> rules;
        // This uses the same flag as refreshView, so the rules come from the same source as the
        // mode.
        if (RootApplication.getIxsaliaPreferenceManager().isGiftRulesInPreferences()) {
            rules = loadRules(mode);
        } else {
            // 读取数据库中消费赠送规则
            BonusRuleDao dao = new BonusRuleDao(mContext);
            rules = dao.getUsageRules(mode);
            // The DAO is opened per call and closed right after reading.
            dao.close();
        }

        // With no rules the summary is empty, which clears the rules row in the view.
        if (rules.isEmpty()) {
            return "";
        }

        StringBuilder summary = new StringBuilder();
        for (UsageRule item : rules) {
            // Mode 0 uses the fixed-amount template; any other mode uses the ratio template and
            // appends "%" to the gift value. For example, mode 1 with min 100 and use 5 fills the
            // template with the formatted 100 and the formatted 5 followed by "%".
            summary.append(String.format(mContext.getResources().getString(mode == 0 ?R.string.spend_and_get:R.string.spend_and_get_ratio)
                    , ToastUtil.formatAmount(item.rechargeAmount)
                    , "" + ToastUtil.formatAmount(item.giftAmount)+(mode == 0? "":"%")));
            summary.append(";");
        }
        // Only the last separator is removed, so two rules give "A;B". The list is non-empty here,
        // so at least one ";" exists.
        summary.deleteCharAt(summary.lastIndexOf(";"));
        return summary.toString();
    }

    public void refreshView(){
        int giftMode;
        if (RootApplication.getIxsaliaPreferenceManager().isGiftRulesInPreferences()) {
            giftMode = RootApplication.getIxsaliaPreferenceManager().getGiftMode();
        }else{
            giftMode = PosSettings.getInstance().getGiftMode();// 0按固定金额 1按固定比例
        }
        // The mode label is set before the summary is built. Both use the same giftMode, so the
        // label and the templates always agree.
        mView.showModeLabel(giftMode);

        String result =buildRulesSummary(giftMode);
        mView.showUsageRules(result);
    }
}
