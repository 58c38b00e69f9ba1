/*
 * Turns a click into a selection toggle on a target view and reports the resulting state. onClick
 * records the click with TrackViewHelper, reports the target's enabled state to onEnabledChecked,
 * and stops if the target is disabled or canHandleClick returns true. It then changes the target
 * by its type, calls onToggled, and passes the resulting state to the optional
 * OnSelectionChangedListener. Subclasses hook in through the three protected methods.
 */
package com.ixsalia.util;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.toast.InputMethodUtils;

/**
 * 支持选中状态切换的点击监听器；适用于，点击一个按钮，UI需要切换其选中/未选中状态的场景；
 */
public class SelectableClickListener implements View.OnClickListener {
    public interface OnSelectionChangedListener {
        /**
         * 状态已切换
         * @param view 控件
         * @param selected 目前的选中/未选中状态，true：选中， false：未选中
         */
        void onSelectionChanged(View view, boolean selected);
    }
    /**
     * May be null, in which case no selection callback is made.
     */
    private OnSelectionChangedListener mOnClickListener;
    private final View targetView;
    private Context mContext;
    /**
     * 单击EditText时，是否打开虚拟键盘
     */
    private boolean hideKeyboardOnClick;

    public SelectableClickListener(Context context, View targetView) {
        this(context, targetView, true);
    }

    /**
     * 准备该选中监听器；
     * @param context
     * @param targetView 控件可以点击部分所在的重点
     * @param hideKeyboardOnClick 单击EditText时，是否打开虚拟键盘
     */
    public SelectableClickListener(Context context, View targetView, boolean hideKeyboardOnClick) {
        mContext = context;
        this.targetView = targetView;
        this.hideKeyboardOnClick = hideKeyboardOnClick;
    }

    /**
     * UI状态已经切换，连带的其他操作可以在此处完成；
     * 当UI需要根据选中状态进行变化时，可以在此处完成；
     *
     * @param view 点击的控件
     * @param checkerView 检查用的控件
     */
    protected void onToggled(View view, View checkerView) { }

    /**
     * 是否可以处理点击；
     * <br>
     * 此处用于处理，某些情况下，选中/未选中状态不可以被切换的情况；返回true时不切换状态；
     *
     */
    protected boolean canHandleClick(View view, View checkerView) { return false; }

    /**
     *
     * @param enable 控件是否可用
     */
    protected void onEnabledChecked(boolean enable) {}

    /**
     * 设置选中状态切换监听器
     * @param listener 监听器，可为null
     */
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);

        // This runs before the enabled check, so subclasses are told about disabled targets too.
        onEnabledChecked(targetView.isEnabled());
        if (!targetView.isEnabled()) {
            return;
        }

        // A true result leaves the state untouched and skips onToggled and the listener.
        if (canHandleClick(view, targetView)) {
            return;
        }

        boolean selected;
        // An EditText is not toggled: it gets focus, the keyboard when the flag is true, and its
        // current selected state is reported unchanged.
        if (targetView instanceof EditText) {
            this.targetView.requestFocus();
            if (hideKeyboardOnClick) {
                InputMethodUtils.INSTANCE.showKeyboard(mContext, targetView);
            }
            selected = this.targetView.isSelected();
        } else if (targetView instanceof CheckBox) {
            ((CheckBox) this.targetView).toggle();
            selected = ((CheckBox) targetView).isChecked();
        } else if (targetView instanceof IconFontToggleButton) {
            ((IconFontToggleButton) this.targetView).toggle();
            selected = ((IconFontToggleButton) targetView).isChecked();
        } else {
            // Any other view flips its selected flag; for example, false becomes true and true is
            // reported.
            this.targetView.setSelected(!this.targetView.isSelected());
            selected = this.targetView.isSelected();
        }

        // onToggled runs after the state change and before the listener is told.
        onToggled(view, targetView);
        if (mOnClickListener != null) {
            mOnClickListener.onSelectionChanged(view, selected);
        }
    }
}
