/*
 * Base dialog fragment that applies the service dialog theme, centers its window and turns
 * hardware key presses into overridable hooks. The constructor builds a key listener, and
 * onViewCreated attaches it to the dialog. On each key release the listener first offers the event
 * to onCustomKeyEvent. It then buffers typed letters, digits, '.' and '/' until Enter hands the
 * text to onInputSubmitted, and last it calls the matching Enter or F1 to F12 hook. The show and
 * dismiss overrides skip repeat adds and absorb exceptions from fragment transactions, and onPause
 * and onDetach hide the host activity's soft keyboard.
 */
package com.sankuai.erp.base.service.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.R;

/**
 * 基础弹框样式封装
 */
public class BaseDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created in the constructor and attached to the dialog in onViewCreated. It keeps its own
     * typed-text buffer for as long as the fragment lives.
     */
    private DialogInterface.OnKeyListener keyListener;

    public BaseDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "be8b57e636ea4752a8921e00a1be1983", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "be8b57e636ea4752a8921e00a1be1983", new Class[0], Void.TYPE);
        } else {
            keyListener = new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect quickRedirect;
                // Collects the characters typed since the last Enter; only releasing Enter empties
                // it.
                private StringBuffer keyBuffer = new StringBuffer();

                @Override // android.content.DialogInterface.OnKeyListener
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(keyCode), event}, this, quickRedirect, false, "0153b97be967ddf94c0c21ebcfa715c1", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{dialog, new Integer(keyCode), event}, this, quickRedirect, false, "0153b97be967ddf94c0c21ebcfa715c1", new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                    } else if (event.getAction() != 1) {
                        return false;
                    } else {
                        // When a subclass returns true from onCustomKeyEvent, the event is
                        // consumed and the buffering and every hook below are skipped.
                        if (BaseDialogFragment.this.onCustomKeyEvent(keyCode, event)) {
                            return true;
                        }
                        // Buffering runs before the switch, so on Enter onInputSubmitted receives
                        // the text before onEnterKey is called.
                        handleKeyInput(keyCode, event);
                        switch (event.getKeyCode()) {
                            // Enter and F1-F6 are handled here; F7-F12 go through dispatchFunctionKey.
                            case KeyEvent.KEYCODE_ENTER:
                                BaseDialogFragment.this.onEnterKey();
                                break;
                            case KeyEvent.KEYCODE_F1:
                                BaseDialogFragment.this.onF1Key();
                                break;
                            case KeyEvent.KEYCODE_F2:
                                BaseDialogFragment.this.onF2Key();
                                break;
                            case KeyEvent.KEYCODE_F3:
                                BaseDialogFragment.this.onF3Key();
                                break;
                            case KeyEvent.KEYCODE_F4:
                                BaseDialogFragment.this.onF4Key();
                                break;
                            case KeyEvent.KEYCODE_F5:
                                BaseDialogFragment.this.onF5Key();
                                break;
                            case KeyEvent.KEYCODE_F6:
                                BaseDialogFragment.this.onF6Key();
                                break;
                            default:
                                dispatchFunctionKey(event.getKeyCode());
                                break;
                        }
                        // False is returned even after a hook has run, so the dialog's own key
                        // handling still runs afterwards.
                        return false;
                    }
                }

                // On Enter, passes the buffered text to onInputSubmitted and then clears it; an
                // Enter with nothing typed submits an empty string. Any other key appends its
                // mapped character.
                private void handleKeyInput(int keyCode, KeyEvent event) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, quickRedirect, false, "6d5f9ac2acfbf59a39cf2eda1ebdc101", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, quickRedirect, false, "6d5f9ac2acfbf59a39cf2eda1ebdc101", new Class[]{Integer.TYPE, KeyEvent.class}, Void.TYPE);
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        BaseDialogFragment.this.onInputSubmitted(this.keyBuffer.toString());
                        this.keyBuffer.setLength(0);
                    } else {
                        char keyChar = keyEventToChar(event);
                        // Any other code falls back to 0, the skipped value, so function, arrow
                        // and modifier keys are not appended.
                        if (keyChar != 0) {
                            this.keyBuffer.append(keyChar);
                        }
                    }
                }

                // Handles only F7 through F12; any other key code that reaches the default branch
                // of onKey ends here with no effect.
                private void dispatchFunctionKey(int keyCode) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(keyCode)}, this, quickRedirect, false, "4c72d29d725a338eafdaaa1c336cf38d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(keyCode)}, this, quickRedirect, false, "4c72d29d725a338eafdaaa1c336cf38d", new Class[]{Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_F7:
                            BaseDialogFragment.this.onF7Key();
                            return;
                        case KeyEvent.KEYCODE_F8:
                            BaseDialogFragment.this.onF8Key();
                            return;
                        case KeyEvent.KEYCODE_F9:
                            BaseDialogFragment.this.onF9Key();
                            return;
                        case KeyEvent.KEYCODE_F10:
                            BaseDialogFragment.this.onF10Key();
                            return;
                        case KeyEvent.KEYCODE_F11:
                            BaseDialogFragment.this.onF11Key();
                            return;
                        case KeyEvent.KEYCODE_F12:
                            BaseDialogFragment.this.onF12Key();
                            return;
                        default:
                            return;
                    }
                }

                // Maps a key event to the character to buffer. Codes 29 to 54 are KEYCODE_A to
                // KEYCODE_Z and go through getUnicodeChar, so the meta state decides the case.
                // Codes 7 to 16 are KEYCODE_0 to KEYCODE_9, 56 is KEYCODE_PERIOD and 76 is
                // KEYCODE_SLASH.
                private char keyEventToChar(KeyEvent event) {
                    if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "ae362671ae4cebd02756640c29072f0b", 4611686018427387904L, new Class[]{KeyEvent.class}, Character.TYPE)) {
                        return ((Character) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "ae362671ae4cebd02756640c29072f0b", new Class[]{KeyEvent.class}, Character.TYPE)).charValue();
                    }
                    int code = event.getKeyCode();
                    if (code >= 29 && code <= 54) {
                        return (char) event.getUnicodeChar();
                    }
                    if (code >= 7 && code <= 16) {
                        // Digits are computed rather than looked up: KEYCODE_5 is 12, and 12 - 7 +
                        // 48 = 53, which is '5'.
                        return (char) ((code - 7) + 48);
                    }
                    if (code == 56) {
                        return '.';
                    }
                    if (code == 76) {
                        return '/';
                    }
                    return 0;
                }
            };
        }
    }

    /**
     * DialogFragment uses this style when it builds the dialog.
     */
    @Override // android.support.v4.app.DialogFragment
    public int getTheme() {
        return R.style.ServiceTheme_ActivityDialogStyle;
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "b42f0546a54c60935852a1d3d05b30a6", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "b42f0546a54c60935852a1d3d05b30a6", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The dialog and its window may be null, for example when the fragment is shown as an
        // embedded view rather than a dialog, so both are checked before use.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this.keyListener);
            if (getDialog().getWindow() != null) {
                // Gravity 17 is Gravity.CENTER, so the dialog window sits in the middle of the
                // screen.
                getDialog().getWindow().getAttributes().gravity = 17;
            }
        }
    }

    /**
     * Returns the commit id from the superclass. It returns -1 when the fragment is already added
     * or when the superclass throws; a thrown Throwable is logged rather than propagated.
     */
    @Override // android.support.v4.app.DialogFragment
    public int show(FragmentTransaction transaction, String tag) {
        if (PatchProxy.isSupport(new Object[]{transaction, tag}, this, quickRedirect, false, "88212b5fb54232ac8e3d1bf53568fb84", 4611686018427387904L, new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{transaction, tag}, this, quickRedirect, false, "88212b5fb54232ac8e3d1bf53568fb84", new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE)).intValue();
        } else if (isAdded()) {
            return -1;
        } else {
            try {
                return super.show(transaction, tag);
            } catch (Throwable e) {
                Logger.logError(e);
                return -1;
            }
        }
    }

    /**
     * Same guard as the transaction variant: a fragment that is already added is not shown again,
     * and any Throwable from the superclass is logged and swallowed.
     */
    @Override // android.support.v4.app.DialogFragment
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, quickRedirect, false, "cf6e6d20b15beb9d614f11dbc4334967", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, quickRedirect, false, "cf6e6d20b15beb9d614f11dbc4334967", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
        } else if (isAdded()) {
        } else {
            try {
                super.show(manager, tag);
            } catch (Throwable e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Hides the soft keyboard bound to the host activity's decor view. It returns quietly when the
     * activity, its window or the decor view is missing.
     */
    private void hideActivityKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a9bef485d2aa93a725044e37fa3ff73f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a9bef485d2aa93a725044e37fa3ff73f", new Class[0], Void.TYPE);
        } else if (getActivity() == null || getActivity().getWindow() == null || getActivity().getWindow().getDecorView() == null) {
        } else {
            AppUtils.hideSoftInput(getActivity().getWindow().getDecorView());
        }
    }

    @Override // android.support.v4.app.DialogFragment, android.support.v4.app.Fragment
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4bcb24ea0705b66a12f90eee0b5d702f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4bcb24ea0705b66a12f90eee0b5d702f", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        // Called from both onDetach and onPause, so the keyboard is hidden whenever the dialog
        // leaves the foreground or its activity.
        hideActivityKeyboard();
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "155d2959f19a8855741632e7c655b3e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "155d2959f19a8855741632e7c655b3e0", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        hideActivityKeyboard();
    }

    /**
     * Dismisses through the state-loss variants, so it can run after the host has saved its state.
     * With no fragment manager or no transaction it returns without dismissing, and any Throwable
     * is silently discarded.
     */
    @Override // android.support.v4.app.DialogFragment
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "cec6c348e657af93ccf9869b929e68ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "cec6c348e657af93ccf9869b929e68ba", new Class[0], Void.TYPE);
            return;
        }
        try {
            if (getFragmentManager() == null) {
                return;
            }
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (transaction == null) {
                return;
            }
            transaction.commitAllowingStateLoss();
            super.dismissAllowingStateLoss();
        } catch (Throwable e) {
        }
    }

    /**
     * Hides the soft keyboard for the focused direct child of this fragment's root view. It
     * returns when there is no activity or no view, or when the root is not a ViewGroup. With no
     * focused child, a new unattached View from the activity is passed instead, so hideSoftInput
     * always gets a non-null view.
     */
    public void hideFocusedKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1c111aef8b726157c34d7be313685c82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1c111aef8b726157c34d7be313685c82", new Class[0], Void.TYPE);
            return;
        }
        FragmentActivity mainActivity = getActivity();
        if (mainActivity == null || getView() == null) {
            return;
        }
        if (!(getView() instanceof ViewGroup)) {
            return;
        }
        View focusedView = ((ViewGroup) getView()).getFocusedChild();
        if (focusedView == null) {
            focusedView = new View(mainActivity);
        }
        AppUtils.hideSoftInput(focusedView);
    }

    /**
     * Returning true consumes the key-up event before the buffering and the Enter and function-key
     * hooks run; the default lets every key through.
     */
    public boolean onCustomKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public void onEnterKey() {
    }

    /**
     * Receives the characters typed since the previous Enter, which may be an empty string; it is
     * called just before onEnterKey.
     */
    public void onInputSubmitted(String input) {
    }

    /**
     * The F1 to F12 hooks run on key release and do nothing by default; whatever they do, the
     * listener still returns false.
     */
    public void onF1Key() {
    }

    public void onF2Key() {
    }

    public void onF3Key() {
    }

    public void onF4Key() {
    }

    public void onF5Key() {
    }

    public void onF6Key() {
    }

    public void onF7Key() {
    }

    public void onF8Key() {
    }

    public void onF9Key() {
    }

    public void onF10Key() {
    }

    public void onF11Key() {
    }

    public void onF12Key() {
    }
}
