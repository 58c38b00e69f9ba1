/*
 * Single-field input dialog with left and right buttons that starts with the soft keyboard hidden.
 * show loads the field from the tag stored on the EditText and selects it. ConfirmOnEnterListener
 * handles Enter in the field, and the right and left buttons get ConfirmCodeClickListener and
 * CloseClickListener, each built with this dialog.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.keybord.WindowKeyboard;
import com.ixsalia.util.StringUtil;

public class SoftInputDialog extends BaseLayoutDialog {
    Context mContext;
    EditText mNumber ;

    private Button leftButton;
    private Button rightButton;

    /**
     * The Enter handler calls this without a null check, so it must be set before the user can
     * press Enter.
     */
    InputListener mListener;
    public SoftInputDialog(Context context) {
        super(context, R.layout.dialog_base_soft_input);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mContext = context;

        initView();
        initListener();
    }

    private void initListener() {
        rightButton.setOnClickListener(new ConfirmCodeClickListener(this));
        leftButton.setOnClickListener(new CloseClickListener(this));
    }

    private void initView() {
        mNumber = mView.findViewById(R.id.et_input);
        leftButton = mView.findViewById(R.id.btn_left);
        rightButton = mView.findViewById(R.id.btn_right);
        WindowKeyboard.create(getWindow());
        mNumber.setOnEditorActionListener(new ConfirmOnEnterListener(this));
    }

    public void setHint(int hintResId) {
        mNumber.setHint(hintResId);
    }

    public void setLeftButtonText(int textId) {
        leftButton.setText(textId);
    }

    public void setRightButtonText(int textId) {
        rightButton.setText(textId);
    }

    @Override
    public void show(){
        // Joining with "" turns a null tag into the text "null", which the next line maps back to
        // an empty field; a tag of 42 shows 42.
        String preNum = "" + mNumber.getTag();
        String curNum = StringUtil.equals(preNum, "null") ? "" : preNum;
        mNumber.setText(curNum);
        mNumber.selectAll();
        super.show();
    }

    public void setListener(InputListener listener) {
        mListener = listener;
    }

    public interface InputListener {
        public boolean onInputConfirm(View view, String codeNum);
    }
}
