/*
 * Edits one rank of a member rank list. onCreate reads the list and index from the intent and
 * finishes at once if the list is missing or the index is out of range. Otherwise it creates a
 * RankEditPresenter, fills the three fields and then attaches their watchers. The presenter
 * answers through the view methods: showX echoes values, saveOrNot asks to save, back finishes
 * with no result and saveBack returns the list with RESULT_OK.
 */
package com.ixsalia.member.setting.rank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import java.util.ArrayList;

/**
 * Edits one member rank of the rank list: its name, discount and upgrade amount. Started with the
 * whole list (EXTRA_DISCOUNTS) and the rank's index (EXTRA_POSITION); the saved list comes back
 * under EXTRA_DISCOUNTS.
 */
public class MemberRankDetailActivity extends ActivityRoot implements MemberRankView {

    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_DISCOUNTS = "discounts";

    MemberRankPresenter mPresenter;
    private ConfirmDialog mSaveDialog;
    private EditText etRankName;
    private EditText etDiscount;
    private EditText etAccount;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_member_rank_detail);
        setTitleTextView(R.string.member_rank_detail_title);
        setTitleTextViewRight(R.string.member_rank_save, new SaveClickListener(this));
        findViewById(R.id.title_back).setOnClickListener(new BackClickListener(this));

        // A missing extra reads as index 0.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        ArrayList<MemberRankDiscount> discounts = (ArrayList<MemberRankDiscount>) getIntent().getSerializableExtra(EXTRA_DISCOUNTS);
        // For example, index 3 with 3 ranks finishes here. mPresenter then stays null, which
        // beforeCloseActivity allows for.
        if (discounts == null || position < 0 || position >= discounts.size()) {
            finish();
            return;
        }
        mPresenter = new RankEditPresenter(this, this);
        mPresenter.setDiscounts(position, discounts);

        etRankName = findViewById(R.id.et_rank_name);
        etDiscount = findViewById(R.id.et_rank_discount);
        etAccount = findViewById(R.id.et_rank_account);
        // The fields show the rank as it is before any watcher is attached. With the discount
        // conversion the part taken off is shown, as it is typed.
        MemberRankDiscount rank = discounts.get(position);
        double discount = rank.getRankDiscount();
        // With the conversion on, a stored discount of 85 is shown as 15.
        if (getResources().getBoolean(R.bool.is_DiscountConvertion)) {
            discount = 100 - discount;
        }
        etRankName.setText(rank.getRankName());
        etDiscount.setText(NumberFormatter.INSTANCE.formatWithConfiguredDecimals(discount));
        etAccount.setText(NumberFormatter.INSTANCE.formatWithConfiguredDecimals(rank.getRankAmount()));
        // The watchers are attached after setText, so filling the fields does not count as an
        // edit.
        etRankName.addTextChangedListener(new RankNameWatcher(this));
        etDiscount.addTextChangedListener(new DiscountWatcher(this));
        etAccount.addTextChangedListener(new AccountWatcher(this));
    }

    @Override
    public boolean beforeCloseActivity() {
        // Back goes through the presenter, which asks whether to save a changed rank.
        if (mPresenter == null) {
            // No presenter means onCreate finished early, so nothing is handed on.
            return false;
        }
        mPresenter.back();
        return true;
    }

    /**
     * The presenter echoes each edit back; a field that is being typed in keeps the user's text.
     */
    private static void showIfIdle(EditText editText, String text) {
        // For example, while the discount field has focus, the echoed value is dropped and the
        // typed text stays as it is.
        if (editText != null && !editText.hasFocus()) {
            editText.setText(text);
        }
    }

    @Override
    public void showAccount(double account) {
        showIfIdle(etAccount, NumberFormatter.INSTANCE.formatWithConfiguredDecimals(account));
    }

    @Override
    public void showDiscount(double discount) {
        showIfIdle(etDiscount, NumberFormatter.INSTANCE.formatWithConfiguredDecimals(discount));
    }

    @Override
    public void showRankName(String data) {
        showIfIdle(etRankName, data);
    }

    @Override
    public void saveOrNot(ArrayList<MemberRankDiscount> data) {
        // The dialog is created once, on first use, and reused after that.
        if (mSaveDialog == null) {
            mSaveDialog = new ConfirmDialog(this, new DialogCallback(this));
            mSaveDialog.setMessage(R.string.member_rank_save_or_not);
        }
        // Not shown once the activity is finishing.
        if (!isFinishing()) {
            mSaveDialog.show();
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void saveBack(ArrayList<MemberRankDiscount> data) {
        // The edited list replaces the caller's under the same key it was sent with.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DISCOUNTS, data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.INSTANCE.showToast(this, message);
    }

    @Override
    public boolean checkValues() {
        // The checks run in field order, and only the first empty field (after trimming) is
        // reported.
        if (TextUtils.isEmpty(etRankName.getText().toString().trim())) {
            showMessage(getString(R.string.member_grade_name_empty));
            return false;
        }
        if (TextUtils.isEmpty(etDiscount.getText().toString().trim())) {
            showMessage(getString(R.string.member_discount_not_null));
            return false;
        }
        if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
            // The amount message is formatted with "0".
            showMessage(getString(R.string.member_amount_not_fit, "0"));
            return false;
        }
        return true;
    }
}
