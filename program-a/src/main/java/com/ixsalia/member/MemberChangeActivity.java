/*
 * Form screen for one member: onCreate reads the "id" extra and, when it is positive, loads the
 * stored row into orgVip; otherwise the form adds a new member. The grade list comes from
 * SettingTableModel and the validity choices from a string array, each with its first entry as the
 * default. save checks the form and either adds the member through PosMemberAddModel or updates
 * the changed columns through VipTableModel. On success it broadcasts memberChangeAction, sets
 * RESULT_OK and finishes. Deleting goes through a ConfirmDialog whose listener depends on whether
 * members are online.
 */
package com.ixsalia.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.loader.content.AsyncTaskLoader;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.CustomerVipEntity;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.member.constants.MemberChangeAction;
import com.ixsalia.member.model.PosMemberAddModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.LayoutLeftTextRightTextWithDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adds a member (no "id" extra) or changes and deletes the member whose t_bpartner id is the
 * "id" extra: card number, name, mobile, birthday, grade, validity and remark.
 */
public class MemberChangeActivity extends ActivityRoot {

    /** What ChangeActivityHandler reports as a failed point change. */
    final int MODIFY_POINT_FAIL = 1;
    /** Days of the validity choices of list_member_effective_period after "permanent". */
    private static final int[] END_TIME_DAYS = {0, 365, 182, 30};

    /**
     * Gets the activity so that results posted to it can reach this screen.
     */
    final Handler handler = new ChangeActivityHandler(this);

    /** The member as stored; null while adding. */
    CustomerVipEntity orgVip;
    boolean isDeleteMember;

    EditText etCard;
    EditText etName;
    EditText etPhone;
    EditText etRemark;
    TextView tvPosMemberBirthday;
    TextView memberRankTV;
    SelectDialog<String> memberRankDialog;
    /**
     * Parallel to mDiscounts: the name at index i belongs to mDiscounts.get(i).
     */
    String[] memberRankNames;
    String memberRankName = "";
    List<MemberRankDiscount> mDiscounts = new ArrayList<>();
    /**
     * Index into mDiscounts for the chosen grade; save reads the grade's discount through it.
     */
    int mCurrentMemberRankPosition;
    long memberRankID;
    /**
     * 0 means permanent, which matches the first validity choice shown at start, so no choice
     * leaves the member permanent.
     */
    private long endTime;
    private WaitingDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_member_change);
        // An absent extra gives 0, so the form opens for adding.
        long id = getIntent().getLongExtra("id", 0);
        if (id > 0) {
            VipTableModel model = new VipTableModel(this);
            orgVip = model.findCustomerVip(String.valueOf(id));
            // The table model is closed as soon as the lookup is done.
            model.close();
        }
        setTitleTextView(orgVip == null ? R.string.pos_member_add : R.string.pos_member_edit);

        etCard = findViewById(R.id.et_member_card);
        etName = findViewById(R.id.et_member_name);
        etPhone = findViewById(R.id.et_member_phone);
        etRemark = findViewById(R.id.et_member_remark);
        tvPosMemberBirthday = findViewById(R.id.tv_member_birthday);
        memberRankTV = findViewById(R.id.tv_member_rank);
        tvPosMemberBirthday.setOnClickListener(new BirthdayClickListener(this));

        SettingTableModel settingTable = new SettingTableModel(this);
        mDiscounts = settingTable.getMemberRankDiscountList();
        settingTable.close();
        memberRankNames = new String[mDiscounts.size()];
        for (int i = 0; i < memberRankNames.length; i++) {
            memberRankNames[i] = mDiscounts.get(i).getRankName();
        }
        // With no grades, the grade row gets no click listener and shows an empty name.
        if (!mDiscounts.isEmpty()) {
            memberRankID = mDiscounts.get(0).getId();
            memberRankName = memberRankNames[0];
            memberRankTV.setOnClickListener(new MemberRankClickListener(this));
        }

        LayoutLeftTextRightTextWithDialog endTimeRow = findViewById(R.id.layout_member_end_time);
        String[] periods = getResources().getStringArray(R.array.list_member_effective_period);
        // Shows the first choice without calling setEndTime; endTime already holds the matching 0.
        endTimeRow.setRightText(periods[0]);
        endTimeRow.setItems(periods, new EndTimeSelectListener(this));

        View delete = findViewById(R.id.tv_member_delete);
        if (orgVip != null) {
            etCard.setText(orgVip.card);
            etName.setText(orgVip.name);
            etPhone.setText(orgVip.phone);
            tvPosMemberBirthday.setText(orgVip.getBirthday());
            // A stored grade overrides the default; when no list entry has its id, the position
            // stays at 0.
            if (orgVip.levelNumber > 0) {
                memberRankID = orgVip.levelNumber;
                memberRankName = orgVip.levelName == null ? "" : orgVip.levelName;
                for (int i = 0; i < mDiscounts.size(); i++) {
                    if (mDiscounts.get(i).getId() == memberRankID) {
                        mCurrentMemberRankPosition = i;
                    }
                }
            }
            // Whether members are online is checked on each click, which picks the delete path at
            // that moment.
            delete.setOnClickListener(v -> {
                ConfirmDialog dialog = new ConfirmDialog(this, RootApplication.getIxsaliaPreferenceManager().isOnlineMember()
                        ? new ChainDeleteConfirmListener(this) : new DeleteMemberListener(this));
                dialog.setMessageText(getString(R.string.pos_member_delete_confirm));
                dialog.show();
            });
        } else {
            delete.setVisibility(View.GONE);
        }
        memberRankTV.setText(memberRankName);
        findViewById(R.id.tv_member_save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.tv_member_cancel).setOnClickListener(new BeforeQuitClickListener(this));
    }

    /**
     * Built on first use and reused afterwards.
     */
    WaitingDialog getWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        return waitingDialog;
    }

    /** The validity picked in list_member_effective_period: 0 permanent, else days from now. */
    void setEndTime(int position) {
        // Position 2 gives 182 days, so endTime = now + 182 × 86 400 000 ms; position 0, or one
        // outside the array, gives 0, which means permanent.
        int days = position >= 0 && position < END_TIME_DAYS.length ? END_TIME_DAYS[position] : 0;
        endTime = days == 0 ? 0 : System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days);
    }

    /**
     * Checks the form and writes the member: a new row through PosMemberAddModel, or the changed
     * columns of the stored one. A mobile or card number that another member holds is refused.
     */
    void save() {
        String card = etCard.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // The mobile number is required, and a blank card number falls back to the mobile number.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.INSTANCE.showToast(this, getString(R.string.pos_member_phone_empty));
            return;
        }
        if (TextUtils.isEmpty(card)) {
            card = phone;
        }
        boolean saved;
        if (orgVip == null) {
            CustomerVipEntity vip = new CustomerVipEntity();
            vip.card = card;
            vip.name = name;
            vip.phone = phone;
            vip.setBirthday(tvPosMemberBirthday.getText().toString());
            vip.levelNumber = memberRankID;
            vip.levelName = memberRankName;
            // With no grades the discount is 100; otherwise it is the chosen grade's rank
            // discount.
            vip.discount = mDiscounts.isEmpty() ? 100 : mDiscounts.get(mCurrentMemberRankPosition).getRankDiscount();
            vip.remark = etRemark.getText().toString();
            vip.endTime = String.valueOf(endTime);
            PosMemberAddModel model = new PosMemberAddModel(this);
            // The same timestamp is passed for both time arguments.
            String now = String.valueOf(System.currentTimeMillis());
            saved = model.addMember(vip, now, now, "0", "", "", "");
            if (!saved) {
                ToastUtils.INSTANCE.showToast(this, model.getErrorMessage());
            }
            model.close();
        } else {
            String id = String.valueOf(orgVip.ID);
            VipTableModel model = new VipTableModel(this);
            // The mobile check runs only when the card check passes, and a stored null card or
            // phone counts as "".
            saved = model.validateNumber(orgVip.card == null ? "" : orgVip.card, card, id)
                    && model.validateMobile(orgVip.phone == null ? "" : orgVip.phone, phone, id);
            if (saved) {
                model.setUpdateId(orgVip.ID);
                model.putValue("sNumber", card);
                model.putValue("sName", name);
                model.putValue("sContactPerson", name);
                model.putValue("sContactMobilePhone", phone);
                model.putValue("sSpareField1", tvPosMemberBirthday.getText().toString());
                model.putValue("sField1", etRemark.getText().toString());
                // Grade columns are written only when grades exist, so without them the stored
                // grade is kept.
                if (!mDiscounts.isEmpty()) {
                    model.putValue("nBPartnerType", memberRankID);
                    model.putValue("sBPartnerTypeName", memberRankName);
                    model.putValue("fDiscount", mDiscounts.get(mCurrentMemberRankPosition).getRankDiscount());
                }
                // These status columns and the operation time are written on every edit, along
                // with the form values.
                model.putValue("nUpdateFlag", "2");
                model.putValue("nIsUpdated", "0");
                model.putValue("nOperationTime", String.valueOf(System.currentTimeMillis()));
                saved = model.update();
            } else {
                ToastUtils.INSTANCE.showToast(this, model.getErrorMessage());
            }
            model.close();
        }
        // After a refused check or a failed write the form stays open, with the toast shown
        // earlier.
        if (saved) {
            sendBroadcast(new Intent(MemberChangeAction.memberChangeAction));
            ToastUtils.INSTANCE.showToast(this, getString(R.string.pos_save_success));
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Leaving a new member's form leaves it unsaved; leaving a registered member's asks whether to
     * save the changes or to show the member's details (MemberDialogCallback).
     */
    void beforeQuit() {
        // A new member's form has nothing stored, so it closes without asking.
        if (orgVip == null) {
            finish();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, 2, new MemberDialogCallback(this));
        dialog.setMessageText(getString(R.string.member_save_changes));
        dialog.setNeutralText(getString(R.string.member_details));
        dialog.show();
    }

    /** A chain member is deleted as a local one; the sync uploads the change. */
    void deleteNewChainTask() {
        // Runs the local delete's positive action directly, without showing its dialog.
        new DeleteMemberListener(this).onPositive();
    }

    /** Uploads the deleted member's row at once (the sync of changed rows). */
    class DeleteMemberLoader extends AsyncTaskLoader<Boolean> {
        DeleteMemberLoader(Context context, String shopId, String userId) {
            super(context);
        }

        @Override
        public Boolean loadInBackground() {
            // The loader's result is the Boolean that SyncManager.upload returns for the
            // t_bpartner table.
            return new com.ixsalia.sync.manager.SyncManager(getContext()).upload(true, "t_bpartner", 0, System.currentTimeMillis());
        }
    }
}
