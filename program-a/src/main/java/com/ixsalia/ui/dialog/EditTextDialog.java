/*
 * Text-editing dialog shown at the top of the screen. show focuses the field, fills it with
 * whatever was given to setContent and selects it. After every edit, the trimmed text's length is
 * shown in a counter, the text is wrapped in a brown colour span and stored as the hint, and the
 * content listener gets the text and its length. Both the cancel and confirm buttons cancel the
 * dialog.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;

public class EditTextDialog extends BaseLayoutDialog implements TextWatcher, View.OnClickListener {

    private final Context mContext;

    private final TextView lengthView;

    private final EditText contentEdit;

    private final TextView cancelView;

    private final TextView sureView;

    /**
     * Must be set before show, because show's setText already triggers afterTextChanged, which
     * calls it without a null check.
     */
    private ContentChangedListener mListener;

    /**
     * Coloured copy of the latest trimmed text, set only in afterTextChanged.
     */
    private SpannableStringBuilder hint;

    /**
     * Text loaded into the field on show; when it is null, the field is left empty.
     */
    private SpannableStringBuilder content;

    public EditTextDialog(ActivityRoot context) {
        super(context, R.layout.dialog_edit);
        applyTopWindowStyle();
        mContext = context;
        lengthView = mView.findViewById(R.id.tv_content_length);
        contentEdit = mView.findViewById(R.id.ed_content);
        cancelView = mView.findViewById(R.id.tv_canal);
        sureView = mView.findViewById(R.id.tv_sure);
        setListener();
    }

    /**
     * 获取将要展示的内容
     *
     * @return 将要展示的内容
     */
    @Nullable
    private SpannableStringBuilder currentContent() {
        return getContent();
    }

    private void setHintText(SpannableStringBuilder ssb) {
        hint = ssb;
    }

    private SpannableStringBuilder getHint() {
        return hint;
    }

    private void setListener() {
        contentEdit.addTextChangedListener(this);
        lengthView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    public void setOnContentChangedListener(ContentChangedListener listener) {
        mListener = listener;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        currentContent();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so for "  ab " the counter shows 2 and the listener gets "ab" with
        // length 2.
        String text = contentEdit.getText().toString().trim();
        lengthView.setText(text.length() + "");
        SpannableStringBuilder builder = getSpannableStringBuilder(text);
        setHintText(builder);
        mListener.onContentChanged(getHint().toString(), builder.toString().length());
    }

    public EditTextDialog setContent(SpannableStringBuilder content) {
        this.content = content;
        return this;
    }

    public SpannableStringBuilder getContent() {
        return content;
    }

    @NonNull
    public SpannableStringBuilder getSpannableStringBuilder(String s) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.pos_text_brown));
        // The span covers the whole string; for an empty string it runs from 0 to 0.
        ssb.setSpan(fcs, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        int id = view.getId();
        if (id == R.id.tv_canal) {
            cancel();
        } else if (id == R.id.tv_sure) {
            cancel();
        }
    }

    @Override
    public void show() {
        // Because the text is set before super.show, the text watcher fires at once with the
        // loaded content.
        contentEdit.requestFocus();
        SpannableStringBuilder ssb = currentContent();
        contentEdit.setText(ssb);
        contentEdit.selectAll();
        super.show();
    }

    public interface ContentChangedListener {
        void onContentChanged(String content, int length);
    }
}
