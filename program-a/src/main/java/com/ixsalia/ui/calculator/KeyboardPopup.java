/*
 * Shows a numeric keypad in a bottom-anchored PopupWindow for one target EditText, and can open a
 * calculator popup seeded with that field's text. show() inflates the keypad layout once, sizes
 * the popup and a placeholder container to a third of the screen height, shows the container,
 * selects any existing text and wires every key to one shared click listener. dismiss() closes
 * whichever popup mPopupWindow holds, hides the container and drops the window, so the next show()
 * builds a new one. The listener objects are built with this instance, and the package-private
 * fields (isFirst, inputStarted, result, calcEditText, resultIsZero) are the state shared with
 * them. The context passed in must be an Activity, because show() casts it to read the display
 * size.
 */
package com.ixsalia.ui.calculator;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.edittext.EditText;
import com.ixsalia.util.device.DeviceUtil;

public class KeyboardPopup {
    /**
     * Null while no popup exists. show() reuses it if set, showCalculator() replaces it with a new
     * window, and dismiss() clears it.
     */
    PopupWindow mPopupWindow;
    EditText targetEditText;
    Context mContext;
    /** 键盘整体的布局 */
    private View qwertyView;
    /**
     * Back on the keypad root closes the popup and returns true so the key is consumed. Every
     * other key returns false and passes on.
     */
    View.OnKeyListener rootKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                dismiss();
                return true;
            }
            return false;
        }
    };

    /**
     * Built with this instance, so the listener can reach the package-private state below.
     */
    View.OnClickListener numberClickListener = new KeypadClickListener(this);
    /**
     * Placeholder that show() sizes to the popup height and makes visible, and that dismiss()
     * hides again.
     */
    View containerView;


    /**
     * 目标输入框有选中文字时重置输入状态
     */
    final void resetIfSelected() {
        // show() selects all existing text, so a selection here returns the input flags to their
        // start values through init().
        if (targetEditText.hasSelection()) {
            init();
        }
    }

    /**
     * Copies the target text into result before building the window, so the calculator starts from
     * the field's current value. The calculator layout is inflated once and reused, but a new
     * focusable, outside-touchable PopupWindow is created on each call.
     */
    protected void showCalculator() {
        result = targetEditText.getText().toString();
        if (calcView == null) {
            calcView = View.inflate(mContext, R.layout.lq_keyboard_calculator, null);
        }
        mPopupWindow = new PopupWindow(calcView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets a PopupWindow react to outside touches and dismiss on
        // older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(targetEditText.getRootView(), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupResetListener(this));

        ((Button) calcView.findViewById(R.id.bt_zero)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_one)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_two)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_three)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_four)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_five)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_six)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_seven)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_eight)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_nine)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_dot)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_delete)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_clear)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_ok)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_add)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_plus)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_divide)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_ride)).setOnClickListener(calcClickListener);
        ((Button) calcView.findViewById(R.id.bt_equal)).setOnClickListener(calcClickListener);
        calcEditText = (EditText) calcView.findViewById(R.id.et_calc);
        // TYPE_NULL keeps the soft keyboard closed, so this field only changes through the
        // calculator buttons.
        calcEditText.setInputType(InputType.TYPE_NULL);
        calcEditText.setText(result);
        resultIsZero = true;
        // The target text must be empty or parse as a double, or parseDouble throws. Empty text or
        // "0.00" leaves resultIsZero true, while "12.5" sets it to false.
        if (!"".equals(result) && 0.0 != Double.parseDouble(result)) {
            resultIsZero = false;
        }
    }

    /**
     * Only stores references. Nothing is inflated or shown until show() or showCalculator() runs.
     */
    public KeyboardPopup(final Context pContext, final EditText pTargetEditText, final View containerView) {
        targetEditText = pTargetEditText;
        mContext = pContext;
        this.containerView = containerView;

    }

    /**
     * Does nothing when no window is held. Setting the field to null makes isShow() return false
     * and forces show() to create a fresh window.
     */
    public void dismiss() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            // Collapses the space the placeholder reserved for the keypad.
            if (containerView.getVisibility() == View.VISIBLE) {
                containerView.setVisibility(View.GONE);
            }
            mPopupWindow = null;
        }
    }

    /**
     * Puts both input flags back to the values they are declared with.
     */
    public void init() {
        isFirst = true;
        inputStarted = false;
    }

    /**
     * Set back to true by init() and by a long press on delete.
     */
    boolean isFirst = true;
    /**
     * 当进入编辑模式时，inputStarted置为false；当进行键盘输入时，inputStarted置为true
     */
    boolean inputStarted = false;


    /**
     * False both when no window exists and when the held window has been closed.
     */
    public boolean isShow() {

        if (null != mPopupWindow) {
            return mPopupWindow.isShowing();
        }
        return false;
    }

    Handler handler;
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns at once if the keypad is already showing. The keypad height is a third of the screen
     * height: a 1920-pixel-tall screen gives 640.
     */
    public void show() {

        if ((null != mPopupWindow)
                && (mPopupWindow.isShowing())) {
            return;
        }

        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;

        if (null == qwertyView) {
            qwertyView = View.inflate(mContext, R.layout.normal_qwerty, null);
        }

        // The window is created once per show/dismiss cycle. It is not focusable, so the target
        // EditText keeps focus.
        if (null == mPopupWindow) {
            mPopupWindow = new PopupWindow(qwertyView, ViewGroup.LayoutParams.MATCH_PARENT, height / 3);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setFocusable(false);
        }

        // Set again on every show, including when an existing window is reused.
        mPopupWindow.setOnDismissListener(new KeypadDismissListener(this));
        // The placeholder gets the same height as the popup, so the layout reserves the space the
        // keypad covers.
        ViewGroup.LayoutParams params = containerView.getLayoutParams();
        params.height = height / 3;
        params.width = qwertyView.getWidth();
        containerView.setLayoutParams(params);
        containerView.setVisibility(View.VISIBLE);
        mPopupWindow.showAtLocation((targetEditText).getRootView(), Gravity.BOTTOM, 0,
                0);

        // Selects all non-empty text. resetIfSelected() later detects this selection through
        // hasSelection().
        if(targetEditText.getText().length()>0){
            targetEditText.selectAll();//设置获取焦点文字默认高亮选择
        }

        ((LinearLayout) qwertyView.findViewById(R.id.llRoot))
                .setOnKeyListener(rootKeyListener);

        ((Button) qwertyView.findViewById(R.id.one)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.two)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.three)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.four)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.five)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.six)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.seven)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.eight)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.nine)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.zero)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.dot)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.calc)).setOnClickListener(numberClickListener);
        ((Button) qwertyView.findViewById(R.id.ok)).setOnClickListener(
                numberClickListener);

        // Key listeners are reattached on every show. The inflated view is reused, so each call
        // simply replaces the previous listener.
        ImageButton deleteButton = (ImageButton) qwertyView
                .findViewById(R.id.delete);
        deleteButton.setOnClickListener(numberClickListener);
        // A long press on delete clears the input state when text is selected, then forces isFirst
        // to true. It returns true, which consumes the long press so no normal click follows it.
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                resetIfSelected();
                return isFirst = true;
            }
        });
    }

    /**
     * Holds the target text captured when the calculator opens, and starts out empty.
     */
    String result = "";
    EditText calcEditText;
    private View calcView;
    /**
     * True when result is empty or numerically zero, as computed in showCalculator().
     */
    boolean resultIsZero = true;

    /**
     * Attached to every calculator button in showCalculator(), and given this instance like the
     * keypad listener.
     */
    View.OnClickListener calcClickListener = new CalcClickListener(this);
}
