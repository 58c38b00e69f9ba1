/*
 * Lets the user edit one member rank inside an ordered list of ranks. setDiscounts must be called
 * first to supply the list and the index being edited, and it keeps cloned copies of the entries.
 * The setters parse view input, echo it to the view and store it on the edited entry. back()
 * compares the list with the copies to choose between leaving and asking to save, while save()
 * validates, caches, renames the type in the database, notifies the view and then syncs in the
 * background.
 */
package com.ixsalia.member.setting.rank;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import java.util.ArrayList;

public class RankEditPresenter implements MemberRankPresenter {
    private ArrayList<MemberRankDiscount> rankList;
    private ArrayList<MemberRankDiscount> originalRankList;
    private MemberRankView mView;
    private Context mContext;
    private int mIndex;
    /**
     * Read from a boolean resource; when true, an entered discount x is stored as 100 - x (typing
     * 15 stores 85), and the ordering error shows 100 minus the previous value.
     */
    private boolean isDiscountConvertion;

    public RankEditPresenter(Context context, MemberRankView view) {
        mContext = context;
        mView = view;
        isDiscountConvertion = context.getResources().getBoolean(R.bool.is_DiscountConvertion);
    }

    /**
     * The view's own check runs first, then the edited entry's discount must lie in (0, 100], so 0
     * is rejected and 100 accepted. Each entry is then compared with the one before it: the name
     * must differ, the discount must not exceed the previous one, and the amount must not fall
     * below the previous one. For example, discounts 95, 90, 90 with amounts 0, 500, 1000 pass.
     */
    private boolean checkValues() {
        if (!mView.checkValues()) {
            return false;
        }
        String rankName = rankList.get(mIndex).getRankName();
        double rankDiscount = rankList.get(mIndex).getRankDiscount();
        double rankAmount = rankList.get(mIndex).getRankAmount();

        // 折扣值在0到100之间
        if (rankDiscount <= 0 || rankDiscount > 100) {
            showMessage(mContext.getString(R.string.invalid_discount));
            return false;
        }

        // prevRank is null only on the first pass, so comparisons start at the second entry and
        // only neighbouring names are compared.
        MemberRankDiscount prevRank = null;
        for (int i = 0; i < rankList.size(); i++) {
            MemberRankDiscount rank = rankList.get(i);
            if (prevRank == null) {
                prevRank = rank;
                continue;
            }
            //判断会员等级名称是否与上一级别相同
            if (prevRank.getRankName().equals(rank.getRankName())) {
                mView.showMessage(mContext.getString(R.string.member_rank_name_not_fit));
                return false;
            }
            //判断折扣值是否按级别递增，当前级别应小于上一级别
            if (!isDiscountConvertion) {
                if (prevRank.getRankDiscount() < rank.getRankDiscount()) {
                    rank.setRankDiscount(rankDiscount);
                }
                if (prevRank.getRankDiscount() < rank.getRankDiscount()) {
                    mView.showMessage(mContext.getString(R.string.member_discount_not_fit, prevRank.getRankDiscount() + "%"));
                    return false;
                }
            } else {
                if (prevRank.getRankDiscount() < rank.getRankDiscount()) {
                    rank.setRankDiscount(rankDiscount);
                }
                if (prevRank.getRankDiscount() < rank.getRankDiscount()) {
                    mView.showMessage(mContext.getString(R.string.member_discount_not_max_fit, 100 - prevRank.getRankDiscount() + "%"));
                    return false;
                }
            }
            //判断累积金额是否按级别递增，当前级别应大于上一级别
            if (prevRank.getRankAmount() > rank.getRankAmount()) {
                rank.setRankAmount(rankAmount);
            }
            if (prevRank.getRankAmount() > rank.getRankAmount()) {
                mView.showMessage(mContext.getString(R.string.member_amount_not_fit, prevRank.getRankAmount() + ""));
                return false;
            }
            prevRank = rank;
        }

        return true;
    }

    /**
     * Empty or non-numeric input is dropped without feedback; the range is checked only later, in
     * checkValues.
     */
    @Override
    public void setDiscount(String discount) {
        if (TextUtils.isEmpty(discount)) {
            return;
        }
        double rankDiscount;
        try {
            rankDiscount = Double.valueOf(discount.trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (isDiscountConvertion) {
            rankDiscount = 100 - rankDiscount;
        }
        mView.showDiscount(rankDiscount);
        rankList.get(mIndex).setRankDiscount(rankDiscount);
    }

    @Override
    public void setAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        account = account.trim();
        double rankAmount;
        try {
            rankAmount = Double.valueOf(account);
        } catch (NumberFormatException e) {
            return;
        }
        mView.showAccount(rankAmount);
        rankList.get(mIndex).setRankAmount(rankAmount);
    }


    /**
     * Stops at the first entry that differs from its copy; the view closes directly only when
     * every entry matched, otherwise it is asked whether to save.
     */
    @Override
    public void back() {
        boolean saveOrNot = false; //保存还是直接退出
        for (int i = 0; i < rankList.size(); i++) {

            saveOrNot = rankList.get(i).equals(originalRankList.get(i));

            if (!saveOrNot) {
                break;
            }
        }
        if (saveOrNot) {
            mView.back();
        } else {
            mView.saveOrNot(rankList);
        }
    }

    /**
     * If validation fails nothing is saved, since the failing check has already shown a message.
     * The list is cached before the database rename and the view callback, and the server sync
     * starts last.
     */
    @Override
    public void save() {
        if (checkValues()) {
            MemberSettings.getInstance().cacheRankDiscounts(rankList);
            VipTableModel tableModel = null;
            try {
                tableModel = new VipTableModel(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tableModel.updateTypeName(rankList.get(mIndex)
                    .getId(), rankList.get(mIndex).getRankName());
            tableModel.close();
            showMessage(mContext.getString(R.string.save_success));
            mView.saveBack(rankList);
            new SaveRankTask().execute();
        }
    }

    @Override
    public void setRankName(String rankName) {
        if (TextUtils.isEmpty(rankName)) {
            return;
        }
        rankName = rankName.trim();
        mView.showRankName(rankName);
        rankList.get(mIndex).setRankName(rankName);
    }

    public void showMessage(String message) {
        ToastUtils.INSTANCE.showToast(mContext, message);
    }

    /**
     * All other methods read rankList and mIndex, so this must run first; the list is kept by
     * reference, so edits reach the caller's list, while originalRankList holds clones for back().
     */
    @Override
    public void setDiscounts(int index, ArrayList<MemberRankDiscount> discounts) {
        mIndex = index;
        rankList = discounts;
        originalRankList = new ArrayList<>(rankList.size());
        try {
            for (MemberRankDiscount member : rankList) {
                originalRankList.add(member.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls MemberSettings.syncRankDiscount off the UI thread, reading the presenter's mIndex and
     * rankList at the time it runs.
     */
    private class SaveRankTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return MemberSettings.getInstance().syncRankDiscount(mIndex, rankList);
        }

        @Override
        protected void onPostExecute(Boolean synced) {

        }
    }
}
