/*
 * Lets the user edit bill numbering: the numbering mode, plus the terminal number and the next
 * document number when pay types are enabled. onCreate loads the stored values into the views and
 * keeps copies in the last* fields. isChange compares the views with those copies, and
 * beforeCloseActivity uses it to decide whether to ask before leaving. save checks the document
 * number, writes only the values that differ from the copies through BillNumberGenerator and
 * PosSettings, then finishes the activity.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.models.BillNumberGenerator;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.StringCompareUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

public class SettingBillNumber extends ActivityRoot {

    EditText terminalNoTextView;
    EditText documentNoTextView;
    TextView modeTextView;
    ArrayChoiceDialog billNumberModeDialog;
    /**
     * Values as loaded in onCreate; a view counts as edited, and is saved, only when its text
     * differs from these. A null terminal number becomes an empty string so the comparison with
     * view text works.
     */
    String lastTerminalNo;
    int lastNumberNo;
    /**
     * 1 when number mode is enabled and 0 otherwise; the same number picks the label from the mode
     * array and is stored as the label's tag.
     */
    int lastModeCode;
    int mLastPositon;

    /**
     * Compares trimmed view text with the loaded copies; the terminal row is skipped when its
     * field was never looked up. The document number is compared as text, so "007" against a
     * stored 7 counts as a change. The mode is read from the label's tag.
     */
    private boolean isChange() {
        if (terminalNoTextView != null) {
            if (!terminalNoTextView.getText().toString().trim().equals(lastTerminalNo)) {
                return true;
            }
        }
        if (documentNoTextView != null) {
            if (!documentNoTextView.getText().toString().trim().equals("" + lastNumberNo)) {
                return true;
            }
        }
        return ((Number) modeTextView.getTag()).intValue() != lastModeCode;
    }

    /**
     * An empty or "0" document number shows a toast and returns with nothing written and the
     * screen left open. Otherwise each value is written only if it differs from its copy, and the
     * activity finishes.
     */
    final void save() {
        String inputTerminalNo = terminalNoTextView.getText().toString().trim();
        String inputDocumentNo = documentNoTextView.getText().toString().trim();
        if (TextUtils.isEmpty(inputDocumentNo) || StringCompareUtils.equals("0", inputDocumentNo)) {
            ToastUtils.INSTANCE.showToast(SettingBillNumber.this, getResources().getString(R.string.serial_number_not_null));
            return;
        }
        if (!inputTerminalNo.equals(lastTerminalNo)) {
            BillNumberGenerator.setTerminalNo(inputTerminalNo);
        }
        if (!(StringUtils.isNull(inputDocumentNo) || inputDocumentNo.equals("" + lastNumberNo))) {
            BillNumberGenerator.setNumber(StringUtils.parseInt(inputDocumentNo));
        }

        // The mode flag is stored before resetSequence(), so the reset follows the new mode.
        // The mode dialog stores its choice as a Long tag (SelectDialog2.selectPosition).
        final int currentModeCode = ((Number) modeTextView.getTag()).intValue();
        if (currentModeCode != lastModeCode) {
            // 保存序列生成模式
            PosSettings.getInstance().setNumberModeEnabled(currentModeCode == 1);
            BillNumberGenerator.resetSequence();
        }

        finish();
    }

    /**
     * When isChange reports an edit, shows a save-or-discard dialog handled by
     * BillNumberDialogListener and returns true; returns false with no dialog otherwise.
     */
    @Override
    public boolean beforeCloseActivity() {
        if (isChange()) {
            ConfirmDialog quitDialog = new ConfirmDialog(this, 1, new BillNumberDialogListener(this));
            quitDialog.setTitle(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
            quitDialog.setMessage(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
            quitDialog.setPositiveButton(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
            quitDialog.setNegativeButton(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
            quitDialog.show();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewSetCustomTitle(R.layout.pos_setting_bill_number);
        setTitleTextView(com.ixsalia.db.R.string.pos_bill_number_setting);
        setTitleTextViewRight(com.ixsalia.db.R.string.save, new SettingBillNumberSaveListener(this));

        //单据编号模式
        View modeLayout = findViewById(R.id.mode_l);
        modeTextView = (TextView) modeLayout.findViewById(R.id.mode_value);
        lastModeCode = PosSettings.getInstance().isNumberModeEnabled() ? 1 : 0;
        modeTextView.setText(this.getResources().getStringArray(com.ixsalia.db.R.array.pos_bill_number_setting_mode)[lastModeCode]);
        modeTextView.setTag(lastModeCode);
        modeLayout.setTag(modeTextView);
        mLastPositon = lastModeCode;

        modeLayout.setOnClickListener(new BillNumberModeClickListener(this));


        // The terminal and document rows are filled in only when pay types are enabled; otherwise
        // both are hidden and the mode row takes the rounded background.
        boolean hasTerminalAndDocumentNo = new IxsaliaPreferenceManager(this).isPayTypeEnabled();
        View terminalNoLayout = findViewById(R.id.terminal_no_l);
        View documentNoLayout = findViewById(R.id.document_no_l);
        documentNoTextView = (EditText) documentNoLayout.findViewById(R.id.document_no);
        ToastUtil.setInputLimit(documentNoTextView, 10, 0);
        if (hasTerminalAndDocumentNo) {
            terminalNoTextView = (EditText) terminalNoLayout.findViewById(R.id.terminal_no);
            lastTerminalNo = BillNumberGenerator.getTerminalNo();
            if (lastTerminalNo == null) {
                lastTerminalNo = "";
            }
            terminalNoTextView.setText(lastTerminalNo);

            // Both labels request focus in turn, the document label last, so focus ends on a label
            // rather than on either input field when the screen opens.
            View terminalNoLab = terminalNoLayout.findViewById(R.id.terminal_no_lab);
            terminalNoLab.setFocusable(true);
            terminalNoLab.setFocusableInTouchMode(true);
            terminalNoLab.requestFocus();

            lastNumberNo = BillNumberGenerator.getNumber(false);
            documentNoTextView.setText("" + lastNumberNo);

            View documentNoLab = documentNoLayout.findViewById(R.id.document_no_lab);
            documentNoLab.setFocusable(true);
            documentNoLab.setFocusableInTouchMode(true);
            documentNoLab.requestFocus();
        } else {
            modeLayout.setBackgroundResource(com.ixsalia.db.R.drawable.shape_rounded_rectangle);
            terminalNoLayout.setVisibility(View.GONE);
            documentNoLayout.setVisibility(View.GONE);
        }
    }
}
