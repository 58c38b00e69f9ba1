/*
 * Custom FrameLayout for a row whose right text is the currency symbol, edited through a
 * SimpleEditDialog. showSymbolDialog has to be called first: it makes the whole row clickable and
 * creates the dialog with its confirm handler. A click then copies the trimmed right text into the
 * dialog's edit field and shows the dialog. Confirming writes the new symbol to the row and to
 * PosSettings, then sends the UPDATE_CURRENCY_SYMBOL broadcast.
 */
package com.ixsalia.ui.container;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.db.PosSettings;
import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SimpleEditDialog;

public class LayoutLeftTextRightTextWithEditDialog extends FrameLayout {

    private Context mContext;

    private View mRoot;
    private TextView mTvLeft;
    private TextView rightText;

    /**
     * Null until showSymbolDialog runs; the click listener does nothing while it is null.
     */
    private SimpleEditDialog editDialog;

    public LayoutLeftTextRightTextWithEditDialog(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightTextWithEditDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightTextWithEditDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);
        setLeftText(array.getString(R.styleable.LayoutContainer_left_text));
        setRightText(array.getString(R.styleable.LayoutContainer_right_text));
        array.recycle();
    }

    private void setListener() {
        setOnClickListener(new EditClickListener());
    }

    private class EditClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            if (editDialog != null) {
                // Prefills the field with the trimmed current text, so the dialog opens on the
                // symbol in use, or on the no_symbol text when that is what the row shows.
                editDialog.getEditText().setText(rightText.getText().toString().trim());
                editDialog.show();
            }
        }
    }

    private void initView() {
        // Reuses the layout of the list-selection row, including its left and right text ids.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_text_with_dialog, this);
        mTvLeft = mRoot.findViewById(R.id.item_layout_tv_left);
        rightText = mRoot.findViewById(R.id.item_layout_tv_right);
    }

    public void setLeftText(String res) {
        mTvLeft.setText(res);
    }

    public void setRightText(String res) {
        rightText.setText(res);
    }

    public void setRightTextRes(int res) {
        rightText.setText(res);
    }

    public void showSymbolDialog() {
        // The click listener is set again on every call and replaces the previous one, while the
        // dialog is built only on the first call.
        setListener();
        if (editDialog == null) {
            editDialog = new SimpleEditDialog(getContext());
            editDialog.getCancelView().setText(R.string.lqj_cancel);
            editDialog.getConfirmView().setText(R.string.lqj_ok);
            editDialog.getHeader().setText(R.string.symbol);
            editDialog.setOnConfirmListener(content -> {
                // Empty input and the no_symbol text itself both mean no symbol: the row shows
                // no_symbol and the stored symbol becomes the empty string. Any other content,
                // such as "$", is shown and stored as typed.
                if(TextUtils.isEmpty(content)
                || content.equals(getResources().getString(R.string.no_symbol))) {
                    rightText.setText(R.string.no_symbol);
                    PosSettings.getInstance().setCurrencySymbol("");
                } else {
                    rightText.setText(content);
                    PosSettings.getInstance().setCurrencySymbol(content);
                }
                // Sent after either branch, so every confirm is announced, including one that
                // leaves the symbol unchanged.
                getContext().sendBroadcast(new Intent("UPDATE_CURRENCY_SYMBOL"));
            });
        }
    }
}
