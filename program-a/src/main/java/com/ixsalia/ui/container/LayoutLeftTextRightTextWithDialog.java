/*
 * Custom FrameLayout for a selectable row: a left label plus a right TextView that shows the
 * current choice from a string array. setItems picks the behaviour by item count. With no items
 * the display is left unchanged; with one item it is written straight to the row; with two or
 * more, a click listener is attached and a SelectDialog is created whose pick callback writes the
 * chosen item and notifies the caller. The selected index is never stored and is found again each
 * time by matching the right text against the items.
 */
package com.ixsalia.ui.container;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

import org.jetbrains.annotations.NotNull;

public class LayoutLeftTextRightTextWithDialog extends FrameLayout {
    private int[] attrs = {R.styleable.LayoutContainer_left_text,
            R.styleable.LayoutContainer_right_text,
            R.styleable.LayoutContainer_background_resource,};

    private Context mContext;

    private View mRoot;
    private TextView mTvLeft;
    /**
     * Package-private; holds the displayed choice, which findSelectedIndex reads back to work out
     * the selected index.
     */
    TextView rightText;
    /**
     * Created on the first setItems call with two or more items; later calls keep the existing
     * dialog.
     */
    SelectDialog selectDialog;

    private Dialog mDialog;
    private String[] items;

    public LayoutLeftTextRightTextWithDialog(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightTextWithDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightTextWithDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);
        setLeftText(array.getString(R.styleable.LayoutContainer_left_text));
        setRightText(array.getString(R.styleable.LayoutContainer_right_text));
        setBackgroundResource(array.getResourceId
                (R.styleable.LayoutContainer_background_resource,
                        R.drawable.pos_round_sixteenth_state_item_background_retail));
        array.recycle();
    }

    private void setListener() {
        setOnClickListener(new DialogClickListener());
    }

    private class DialogClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            if (mDialog != null) {
                mDialog.show();
            }

            // Before the dialog is shown, it is given the entry that matches the current right
            // text, or -1 when none matches.
            if (selectDialog != null) {
                if (items != null) {
                    selectDialog.setSelect(findSelectedIndex());
                    selectDialog.show();
                }
            }
        }
    }

    private void initView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_text_with_dialog, this);
        mTvLeft = mRoot.findViewById(R.id.item_layout_tv_left);
        rightText = mRoot.findViewById(R.id.item_layout_tv_right);
    }

    /**
     * Linear search that compares each item to the right text with equals and returns the first
     * match, so with duplicate items the earliest wins. It returns -1 when there are no items or
     * no match. Example: items {"A", "B"} with right text "B" give 1.
     */
    private int findSelectedIndex() {
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(rightText.getText().toString())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setLeftText(String res) {
        mTvLeft.setText(res);
    }

    public void setRightText(String res) {
        rightText.setText(res);
    }

    /**
     * Worked out on each call from the displayed text, so it reflects setRightText calls as well
     * as dialog picks.
     */
    public int getSelectedPosition() {
        return findSelectedIndex();
    }

    /**
     * Receives the index and the string of the item picked in the dialog.
     */
    public interface OnItemSelectedListener {

        void onSelected(int position, String item);

    }

    /**
     * The size is applied in sp units.
     */
    public void setLeftTextSize(float textSize) {
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setRightTextSize(float textSize) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setRightTextRes(int res) {
        rightText.setText(res);
    }

    /**
     * Same as {@link #setItems(String[], OnItemSelectedListener)}.
     */
    public void setDialogItems(@NotNull String[] items, @Nullable OnItemSelectedListener listener) {
        setItems(items, listener);
    }

    public void setItems(@NotNull String[] items, @Nullable final OnItemSelectedListener listener) {
        this.items = items;
        // items is stored before this check, so an empty array still replaces the previous items
        // and makes findSelectedIndex return -1.
        if (items == null || items.length == 0) {
            return;
        } else if (items.length == 1) {
            rightText.setTextColor(getResources().getColor(R.color.label_text_color));
            rightText.setText(items[0]);
        } else {
            setListener();
            if (selectDialog == null) {
                // The callback uses the items parameter and the listener captured here; a later
                // setItems call with different items keeps this dialog and what it captured.
                selectDialog = new SelectDialog<>(mContext, items,
                        new SelectDialog.ChoiceListener() {
                            @Override
                            public void pick(int index, Object selectedItem) {
                                rightText.setTextColor(LayoutLeftTextRightTextWithDialog.this.getResources().getColor(R.color.label_text_color));
                                rightText.setText(items[index]);

                                if (listener != null) {
                                    listener.onSelected(index, items[index]);
                                }
                            }
                        });
            }
        }
    }
}
