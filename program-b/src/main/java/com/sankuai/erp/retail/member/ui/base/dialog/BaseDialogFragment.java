/*
 * Base class for the member module's dialog fragments. It themes and centres the dialog, hides the
 * soft keyboard on pause and detach, and guards show and dismiss so that repeated or late calls
 * return quietly. A key listener attached in onViewCreated turns key-up events from an input
 * device into overridable hooks. processKeyEvent may consume an event first; otherwise printable
 * keys are collected until Enter hands the text to onSerializeInput, and Enter and F1 to F12 each
 * call their own hook. getNetworkUIHandler gives subclasses a loading dialog and an error toast
 * for requests.
 */
package com.sankuai.erp.retail.member.ui.base.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.utils.MemberDialogUtils;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;

/**
 * 会员 dialog fragment 基类
 */
public class BaseDialogFragment extends DialogFragment {
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        // Characters typed since the last Enter. The buffer lives as long as the fragment's
        // listener and is cleared only when Enter is released.
        private StringBuffer stringBuffer = new StringBuffer();
        //得到输入的字母或数字
        private char getInputCode(KeyEvent keyEvent) {
            // Maps a key to the character it adds to the buffer, or 0 if it adds nothing. Letters
            // come from getUnicodeChar, so their case follows the event's meta state. Digits are
            // computed from the key code, e.g. KEYCODE_7 gives '0' + 7 = '7'.
            int keyCode = keyEvent.getKeyCode();
            if (keyCode < KeyEvent.KEYCODE_A ||
                    keyCode > KeyEvent.KEYCODE_Z) {
                if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
                    // Every other key, including Enter and the function keys, yields 0, which
                    // dealStringBuffer ignores.
                    return keyCode == KeyEvent.KEYCODE_PERIOD ? '.' : (keyCode == KeyEvent.KEYCODE_SLASH ? '/' : (char) 0);
                } else {
                    return (char) ('0' + (keyCode - KeyEvent.KEYCODE_0));
                }
            } else {
                return (char) keyEvent.getUnicodeChar();
            }
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
            // Only key-up events are handled, so each press triggers its hook once.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                // A subclass returning true consumes the event: the buffer is left unchanged and
                // no hook runs.
                if (processKeyEvent(keyCode, keyEvent)) {
                    return true;
                }
                // The buffer is updated before the hooks run. Keys 1, 2, period, Enter therefore
                // call onSerializeInput("12.") first and then onEnterKeyUp.
                dealStringBuffer(keyCode, keyEvent);
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    onEnterKeyUp();
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_F1) {
                    onKeyF1Up();
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_F2) {
                    onKeyF2Up();
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_F3) {
                    onKeyF3Up();
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_F4) {
                    onKeyF4Up();
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_F5) {
                    onKeyF5Up();
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_F6) {
                    onKeyF6Up();
                } else {
                    // F7 to F12 are dispatched in onKey2; any other key calls no hook.
                    onKey2(keyEvent.getKeyCode());
                }
            }
            // False lets the dialog's own key handling continue even after a hook has run; only
            // processKeyEvent can stop it.
            return false;
        }

        private void onKey2(int keyCode) {
            if (keyCode == KeyEvent.KEYCODE_F7) {
                onKeyF7Up();
            } else if (keyCode == KeyEvent.KEYCODE_F8) {
                onKeyF8Up();
            } else if (keyCode == KeyEvent.KEYCODE_F9) {
                onKeyF9Up();
            } else if (keyCode == KeyEvent.KEYCODE_F10) {
                onKeyF10Up();
            } else if (keyCode == KeyEvent.KEYCODE_F11) {
                onKeyF11Up();
            } else if (keyCode == KeyEvent.KEYCODE_F12) {
                onKeyF12Up();
            }
        }

        // Enter passes the buffer on, as an empty string if nothing was typed, and then resets it.
        // Any other key appends its character unless getInputCode returned 0.
        private void dealStringBuffer(int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                onSerializeInput(stringBuffer.toString());
                stringBuffer.setLength(0);
            } else {
                char primaryCode = getInputCode(keyEvent);
                if (primaryCode != 0) {
                    stringBuffer.append(primaryCode);
                }
            }
        }
    };

    @Override
    public int getTheme() {
        return R.style.MemberTheme_ActivityDialogStyle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog() is null when the fragment is not shown as a dialog, and then neither the key
        // listener nor the centring is set.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(onKeyListener);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
            }
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // An already added fragment is not shown again, and -1 is returned instead of the commit
        // id that super.show gives.
        if (isAdded()) {
            return -1;
        }
        try {
            return super.show(transaction, tag);
        } catch (Throwable t) {
            // Any failure from super.show, such as committing after the activity saved its state,
            // is swallowed and reported as -1.
            return -1;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Same guard as the overload above, without a return value; failures are dropped silently.
        if (isAdded()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Throwable t) {
            //empty
        }
    }

    /**
     * 设备输入回车
     */
    public void onEnterKeyUp() {
    }

    /**
     * 设备输入F1
     */
    public void onKeyF1Up() {
    }

    /**
     * 设备输入F2
     */
    public void onKeyF2Up() {
    }

    /**
     * 设备输入F3
     */
    public void onKeyF3Up() {
    }

    /**
     * 设备输入F4
     */
    public void onKeyF4Up() {
    }

    /**
     * 设备输入F5
     */
    public void onKeyF5Up() {
    }

    /**
     * 设备输入F6
     */
    public void onKeyF6Up() {
    }

    /**
     * 设备输入F7
     */
    public void onKeyF7Up() {
    }

    /**
     * 设备输入F8
     */
    public void onKeyF8Up() {
    }

    /**
     * 设备输入F9
     */
    public void onKeyF9Up() {
    }

    /**
     * f10
     */
    public void onKeyF10Up() {
    }

    /**
     * f11
     */
    public void onKeyF11Up() {
    }

    /**
     * f12
     */
    public void onKeyF12Up() {
    }

    /**
     * 设备输入回车
     *
     * @param serializeInputNum 回车前累计的输入
     */
    public void onSerializeInput(String serializeInputNum) {
    }

    /**
     * 设备输入
     *
     * @param keyCode
     * @param event
     * @return true 表示已处理，不再继续分发
     */
    public boolean processKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Each call builds a new handler with its own loading dialog, so showLoading and
     * dismissLoading must be called on the same returned instance.
     */
    public MemberNetworkRequestUIHandler getNetworkUIHandler() {
        return new MemberNetworkRequestUIHandler() {

            private DataLoadingDialog mLoadingDialog;

            @Override
            public void showLoading() {
                // Loading is shown only while the fragment is added, since getContext() builds the
                // dialog. A call while this handler's dialog is already showing does nothing.
                if (isAdded()) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        return;
                    }
                    mLoadingDialog = new DataLoadingDialog(getContext());
                    MemberDialogUtils.showDialogOnActivity(mLoadingDialog);
                }
            }

            @Override
            public void showError(Throwable throwable) {
                // Toasts the message taken from the throwable, with 请求失败 as the fallback text.
                BusinessDelegate.longToast(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "请求失败"));
            }

            @Override
            public void showErrorCover() {
            }

            @Override
            public void dismissLoading() {
                // Only the dialog this handler created is dismissed; calling this before
                // showLoading or a second time does nothing.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }

        };
    }

    private void hideIme() {
        // Uses the activity's decor view, so no focused view is needed; this is skipped once the
        // fragment has no activity.
        if(getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null) {
            MemberAppUtil.hideSoftInputFromWindow(getActivity().getWindow().getDecorView());
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        hideIme();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideIme();
    }

    @Override
    public void dismiss() {
        try {
            //getFragmentManager() 在 onDetach  之后 fragment与activity脱离返回Null，增加异常
            if (getFragmentManager() == null) {
                return;
            }
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            if (fragmentTransaction == null) {
                return;
            }
            fragmentTransaction.commitAllowingStateLoss();
            // State loss is allowed so that dismissing after onSaveInstanceState does not throw.
            // Any other failure is swallowed, so callers never see an exception.
            super.dismissAllowingStateLoss();
        } catch (Throwable e) {
            //empty
        }
    }

    /**
     * 隐藏输入法
     */
    public void hideKeyboard() {
        FragmentActivity activity = getActivity();

        // An attached activity and a ViewGroup root are required to look up a focused child.
        if (activity == null || getView() == null || !(getView() instanceof ViewGroup)) {
            return;
        }

        final View focusedChild = ((ViewGroup) getView()).getFocusedChild();

        // With no focused child, a new View built from the activity is passed instead.
        MemberAppUtil.hideSoftInputFromWindow(focusedChild == null ? new View(activity) : focusedChild);
    }
}
