/*
 * Binds a KeyboardController to a group of edit texts. Both public constructors funnel into the
 * private one, which builds the controller and passes it the sound pool and two layout params.
 * Then, for each edit text, it records the input type, blocks the system soft keyboard and
 * installs a FocusChangeListener that carries that recorded type.
 */
package com.ixsalia.ui.keybord;

import android.app.Activity;
import android.os.Build;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixsalia.util.SoundPoolHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 键盘的输入控制器，它与UI有一定的关联性
 */
public class KeyboardBinder {
    final KeyboardController keyboard;

    public KeyboardBinder(Activity activity, EditText[] editTexts, KeyBoardLinearlayout keyboardLayout, SoundPoolHolder soundPoolHolder) {
        // Short form that leaves both layout params null.
        this(activity, editTexts, keyboardLayout, soundPoolHolder,null,null);
    }
    /**
     * Sets the window to keep the system soft keyboard hidden, then tells the edit text not to
     * show it on focus. It calls the method by reflection, using one name on API 16 and up and an
     * older name on API 14 and 15. Below API 14, or if the method is not found, it sets the input
     * type to TYPE_NULL instead. Other reflection errors are only printed and leave the edit text
     * as it was.
     */
    public void disableSoftInput(Activity activity, EditText editText){
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //根据系统版本选择隐藏软键盘的方法
        String methodName = null;
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    public KeyboardBinder(Activity activity, EditText[] editTexts, KeyBoardLinearlayout keyboardLayout, SoundPoolHolder soundPoolHolder, ViewGroup.LayoutParams keyboardExpandLayout, ViewGroup.LayoutParams keypadExpandLayout) {
        // Passes autoHide as false and hideRelative as null. This is the only caller of the
        // private constructor, so those two values are fixed here.
        this(activity, editTexts, keyboardLayout, soundPoolHolder,keyboardExpandLayout,keypadExpandLayout,false,null);
    }

    private KeyboardBinder(Activity activity, EditText[] editTexts, KeyBoardLinearlayout keyboardLayout, SoundPoolHolder soundPoolHolder, ViewGroup.LayoutParams keyboardExpandLayout, ViewGroup.LayoutParams keypadExpandLayout, boolean autoHide, EditText hideRelative) {
        keyboard = new KeyboardController(activity, editTexts, keyboardLayout, autoHide, hideRelative);
        keyboard.setSoundPoolHolder(soundPoolHolder);
        keyboard.setKeyboardExpandLayout(keyboardExpandLayout);
        keyboard.setKeypadExpandLayout(keypadExpandLayout);

        // The input type has to be read before disableSoftInput runs, because its fallback can
        // overwrite it with TYPE_NULL.
        for (EditText editText: editTexts) {
            //保存默认的输入属性
            int inputType = editText.getInputType();
            //去掉系统的输入法
            disableSoftInput(activity, editText);
            //如果该editText是键盘当前的编辑框，则设置键盘的输入类型
            if (keyboard.getCurrentEditText() == editText) {
                // Only the controller's current edit text gets its type now; the others pass
                // theirs on later through the focus listener.
                keyboard.setInputType(inputType);
            }

            //添加编辑框的焦点变化事件监听器，焦点变化时把该编辑框的输入类型交给键盘
            FocusChangeListener onFocusChangeListener = new FocusChangeListener(this, inputType);
            editText.setOnFocusChangeListener(onFocusChangeListener);
        }
    }
}
