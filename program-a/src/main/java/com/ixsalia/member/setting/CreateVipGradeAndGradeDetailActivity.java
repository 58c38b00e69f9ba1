/*
 * Builds the screen for one member grade and checks the values entered for it. onCreate first
 * settles the mode and the grade model in initGrade, because the title, the field prefill, the
 * upgrade rule row and the delete row all read the result. Edits are made on
 * mEditableMemberRankDiscount. mOriginalDiscount stays null for a new grade, so any new grade
 * counts as changed. The text watchers, the click listeners and MemberGradePresenter are all given
 * this activity. The presenter is built last, once both grade objects are set.
 */
package com.ixsalia.member.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.member.constants.MemberStringIds;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.LayoutLeftTextRightTextWithDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.StringArrayUtil;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Creates a member grade (enterType 0, from the grade list's footer) or shows and edits one
 * (enterType 1, "gradeData"). The grade list passes the numbers of the existing grades
 * ("grade_ids"), the previous grade's number ("last_level") and the row ("position_in_list").
 */
public class CreateVipGradeAndGradeDetailActivity extends ActivityRoot implements MemberGradeView {

    static final String EXTRA_ENTER_TYPE = "enterType";
    static final String EXTRA_GRADE_DATA = "gradeData";
    static final String EXTRA_GRADE_IDS = "grade_ids";
    static final String EXTRA_LAST_LEVEL = "last_level";
    static final String EXTRA_POSITION = "position_in_list";
    static final int ENTER_TYPE_CREATE = 0;
    static final int ENTER_TYPE_EDIT = 1;

    MemberGradePresenter mPresenter;
    ConfirmDialog mDeleteDialog;
    MemberRankDiscount mEditableMemberRankDiscount;
    /**
     * Null for a new grade; isChanged then reports a change without comparing fields.
     */
    private MemberRankDiscount mOriginalDiscount;
    /**
     * Read from the intent, then possibly reset to create by initGrade; every later branch in
     * onCreate reads the value after that reset.
     */
    private int enterType;

    private EditText etName;
    private EditText etDiscount;
    private EditText etAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_create_vip_grade);
        enterType = getIntent().getIntExtra(EXTRA_ENTER_TYPE, ENTER_TYPE_CREATE);
        // Must run before the title and the prefill below, since both depend on the grade and on
        // the mode it settles.
        initGrade();

        // A request for edit mode that carries no grade data has already been turned into create
        // mode here, so it gets the create title.
        setTitleTextView(enterType == ENTER_TYPE_EDIT ? R.string.member_grade_edit_title : R.string.member_grade_create_title);
        setTitleTextViewRight(getText(R.string.member_rank_save), true, new SaveGradeClickListener(this));

        etName = findViewById(R.id.et_grade_name);
        etDiscount = findViewById(R.id.et_grade_discount);
        etAmount = findViewById(R.id.et_grade_amount);
        if (enterType == ENTER_TYPE_EDIT) {
            etName.setText(mEditableMemberRankDiscount.getRankName());
            // Discount and amount are shown through NumberFormatter's configured decimals, not as
            // the raw double.
            etDiscount.setText(NumberFormatter.INSTANCE.formatWithConfiguredDecimals(mEditableMemberRankDiscount.getRankDiscount()));
            etAmount.setText(NumberFormatter.INSTANCE.formatWithConfiguredDecimals(mEditableMemberRankDiscount.getRankAmount()));
        }
        // The watchers are attached only after the prefill, so filling the fields in edit mode
        // does not pass through them.
        etName.addTextChangedListener(new RankNameWatcher(this));
        etDiscount.addTextChangedListener(new RankDiscountWatcher(this));
        etAmount.addTextChangedListener(new RankAmountWatcher(this));

        // Bound after initGrade, because it reads the grade's upgrade rule type for its right
        // text.
        new UpgradeRuleTypeHolder(this, findViewById(R.id.layout_grade_upgrade_rule)).bind();

        // Only an existing grade can be deleted.
        if (enterType == ENTER_TYPE_EDIT) {
            // Built only in edit mode, which is the only mode whose delete row is clickable.
            mDeleteDialog = new ConfirmDialog(this, new DeleteConfirmListener(this));
            mDeleteDialog.setMessage(R.string.member_grade_delete_confirm);
            findViewById(R.id.tv_delete_grade).setOnClickListener(new DeleteGradeClickListener(this));
        } else {
            findViewById(R.id.tv_delete_grade).setVisibility(android.view.View.GONE);
        }

        // Built last, so it gets the settled original (null on create) and the editable grade;
        // each screen gets its own new queue.
        mPresenter = new MemberGradePresenter(this, mOriginalDiscount, mEditableMemberRankDiscount, this,
                new LinkedBlockingQueue<Integer>());
    }

    /**
     * The edited grade is a copy, so the original stays for the change check. A new grade takes
     * the next number after the last one, and an id after the highest grade id and after every
     * id the grades' table holds (its settings take the next row id), so at least as long as the
     * shop's grade ids (shop id, 26, three digits): the checkout matches a member's grade by its
     * last three digits.
     */
    private void initGrade() {
        MemberRankDiscount grade = (MemberRankDiscount) getIntent().getSerializableExtra(EXTRA_GRADE_DATA);
        // Edit mode needs the grade data; without it the code falls through and builds a new grade
        // instead.
        if (enterType == ENTER_TYPE_EDIT && grade != null) {
            mOriginalDiscount = grade;
            try {
                mEditableMemberRankDiscount = grade.clone();
            } catch (CloneNotSupportedException e) {
                // Without a copy, edits go straight onto the grade object that was passed in.
                mEditableMemberRankDiscount = grade;
            }
            return;
        }
        enterType = ENTER_TYPE_CREATE;
        // Example: last_level 3 gives number 4; with no extra, 0 + 1 gives 1.
        int number = getIntent().getIntExtra(EXTRA_LAST_LEVEL, 0) + 1;
        com.ixsalia.db.tablemodel.SettingTableModel table = new com.ixsalia.db.tablemodel.SettingTableModel(this);
        // Example: number 4 and a next table id of 57 start gradeId at 57. Ids {10, 60, 58} then
        // raise it to 61 at 60, and 58 leaves it there because it is below 61.
        long gradeId = Math.max(number, table.getNextId());
        // The table is needed only for the next id and is closed right away.
        table.close();
        long[] ids = getIntent().getLongArrayExtra(EXTRA_GRADE_IDS);
        if (ids != null) {
            for (long id : ids) {
                // Each id at or above the running value lifts it past that id, so the final id is
                // above every id passed in, whatever their order.
                if (id >= gradeId) {
                    gradeId = id + 1;
                }
            }
        }
        mEditableMemberRankDiscount = new MemberRankDiscount(gradeId, number, 0, 100, "");
    }

    boolean checkValues() {
        // The name is trimmed, so a name made only of spaces is rejected. The amount field is not
        // checked here.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showMessage(getString(R.string.member_grade_name_empty));
            return false;
        }
        if (TextUtils.isEmpty(etDiscount.getText().toString().trim())) {
            showMessage(getString(R.string.member_discount_not_null));
            return false;
        }
        return true;
    }

    /**
     * Another kept grade (another id) under the same name.
     */
    boolean isLevelExisted(MemberRankDiscount discount) {
        // Only normal-status ranks from the kept list are compared, so a name used only by a rank
        // of another status stays free.
        for (MemberRankDiscount rank : MemberSettings.getInstance().getOfflineRankList()) {
            // Skipping the same id lets an edited grade keep its own name. The match is exact and
            // case-sensitive, and it is null-safe.
            if (rank.getId() != discount.getId() && TextUtils.equals(rank.getRankName(), discount.getRankName())) {
                showMessage(getString(R.string.member_rank_name_not_fit));
                return true;
            }
        }
        return false;
    }

    /**
     * The discount is a percentage above 0 and at most 100.
     */
    boolean isDiscountLegal() {
        // Reads the grade model, not the text field. Example: 0 and 100.5 are refused; 0.01 and
        // 100 pass.
        double discount = mEditableMemberRankDiscount.getRankDiscount();
        if (discount <= 0 || discount > 100) {
            showMessage(getString(R.string.invalid_discount));
            return false;
        }
        return true;
    }

    boolean isAmountLegal() {
        // Zero is allowed; only a negative amount fails.
        if (mEditableMemberRankDiscount.getRankAmount() < 0) {
            showMessage(getString(R.string.member_amount_not_fit, "0"));
            return false;
        }
        return true;
    }

    boolean isChanged() {
        if (mOriginalDiscount == null) {
            return true;
        }
        // Doubles are compared exactly, and the grade's point values take no part in the check.
        return !TextUtils.equals(mOriginalDiscount.getRankName(), mEditableMemberRankDiscount.getRankName())
                || mOriginalDiscount.getRankDiscount() != mEditableMemberRankDiscount.getRankDiscount()
                || mOriginalDiscount.getRankAmount() != mEditableMemberRankDiscount.getRankAmount()
                || mOriginalDiscount.getUpgradeRuleType() != mEditableMemberRankDiscount.getUpgradeRuleType();
    }

    void save() {
        mPresenter.save();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void resetSaveProgress() {
        resetSaveButtonProgress();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.INSTANCE.showToast(this, message);
    }

    /**
     * The grade's upgrade rule row. While automatic upgrade is on, a pick is stored as the grade's
     * upgrade rule type; otherwise picks are discarded.
     */
    static class UpgradeRuleTypeHolder {
        final CreateVipGradeAndGradeDetailActivity activity;
        final LayoutLeftTextRightTextWithDialog ruleView;

        UpgradeRuleTypeHolder(CreateVipGradeAndGradeDetailActivity activity, LayoutLeftTextRightTextWithDialog ruleView) {
            this.activity = activity;
            this.ruleView = ruleView;
        }

        void bind() {
            // Each array entry is a format string whose placeholder is filled with the amount
            // phrase.
            String[] items = StringArrayUtil.getStringListById(activity, MemberStringIds.MEMBER_AMOUNT_IDS).toArray(new String[0]);
            for (int i = 0; i < items.length; i++) {
                items[i] = String.format(items[i], activity.getString(R.string.member_grade_amount_phrase));
            }
            ruleView.setLeftText(activity.getString(R.string.member_grade_upgrade_rule));
            // The grade's current rule type is used as the index into the formatted items.
            ruleView.setRightText(StringArrayUtil.getStringByIndex(items, activity.mEditableMemberRankDiscount.getUpgradeRuleType()));
            // The listener is chosen once, when bind runs; changing the switch later does not
            // change this row.
            if (PosSettings.getInstance().isVipLevelOpen()) {
                ruleView.setDialogItems(items, new UpgradeRuleTypeListener(activity));
            } else {
                ruleView.setDialogItems(items, new EmptyUpgradeRuleTypeListener(this));
            }
        }
    }
}
