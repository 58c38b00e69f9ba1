/*
 * Builds and shows a centered confirmation dialog fragment with a title, a message and up to two
 * buttons. A Builder gathers the texts and a style number into a serializable DialogStyle, stores
 * it in the fragment's arguments under the key "DialogStyle", and returns a new
 * NormalConfirmDialog. When the view is created, onViewCreated reads that style back, fills the
 * four text views and may hide one button depending on the style number. The caller registers a
 * Callback2 with setCallback, and the click handlers dismiss the dialog, report the choice to it
 * and then drop it. Most constructors and methods first ask PatchProxy whether the call should be
 * redirected and, if so, dispatch through it instead of running their own body.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

import java.io.Serializable;

/**
 * Meant to be created through Builder, because onViewCreated needs the arguments Bundle that only
 * build fills in.
 */
public class NormalConfirmDialog extends DialogFragment {
    /**
     * Static redirect hook passed to every PatchProxy check in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept only in memory, not in the arguments Bundle, so a fragment the system recreates starts
     * with a null callback and its buttons then do nothing.
     */
    private Callback2 callback;

    public NormalConfirmDialog() {
        // The constructor's own body is empty, so the redirect check is all it runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b40cc1945e6dc97ad74dcee4e09b348", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b40cc1945e6dc97ad74dcee4e09b348", new Class[0], Void.TYPE);
        }
    }

    /**
     * Plain assignment with no redirect check; passing null disables both buttons, which is also
     * how the click handlers clear it after use.
     */
    public void setCallback(Callback2 callback2) {
        this.callback = callback2;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e809931a7d601f868466587df6790a50", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e809931a7d601f868466587df6790a50", new Class[]{Bundle.class}, Dialog.class);
        }
        // Starts from the default DialogFragment dialog and only adjusts placement and
        // outside-touch behaviour.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window can be null, so gravity is set only when one exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // Taps outside do not close the dialog, but the back key is not blocked here and would
        // close it without calling either Callback2 method.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4e3d26a7b0b7fa265e1e731c22de9d6f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4e3d26a7b0b7fa265e1e731c22de9d6f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        getDialog().requestWindowFeature(1);
        // Inflates the shared confirm layout whose four text views are looked up by id in
        // onViewCreated.
        return inflater.inflate(R.layout.business_confirm_dailog, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "fa831dcf9cf7aa4ca010f61357ce26d7", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "fa831dcf9cf7aa4ca010f61357ce26d7", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Dereferences getArguments() directly, so the fragment must carry the Bundle from build;
        // a missing key only yields a null style, leaving the layout's own texts in place.
        DialogStyle style = (DialogStyle) getArguments().getSerializable("DialogStyle");
        TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView content = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        if (style != null) {
            title.setText(style.getTitle());
            content.setText(style.getContent());
            cancel.setText(style.getCancelText());
            confirm.setText(style.getConfirmText());
            // style 1 shows only the cancel button, style 2 only the confirm button
            if (style.getStyle() == 1) {
                // GONE removes the button from the layout rather than leaving a blank gap; any
                // other value, such as 0 when withStyle was never called, reaches neither branch
                // and keeps both buttons.
                confirm.setVisibility(View.GONE);
            } else if (style.getStyle() == 2) {
                cancel.setVisibility(View.GONE);
            }
        }
        // Both listeners are attached even when no style was found, and each receives this dialog.
        cancel.setOnClickListener(new ConfirmDialogCancelClickListener(this));
        confirm.setOnClickListener(new ConfirmDialogConfirmClickListener(this));
    }

    /**
     * Does nothing at all, not even dismiss, when no callback is registered; otherwise it closes
     * the dialog, calls onConfirm and clears the callback.
     */
    public final void onConfirmClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1d045a6ae786b9b4cb6132e7dbe454c1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1d045a6ae786b9b4cb6132e7dbe454c1", new Class[]{View.class}, Void.TYPE);
        } else if (this.callback != null) {
            // Allowing state loss lets the dismissal go through even if the click arrives after
            // the host has saved its instance state.
            dismissAllowingStateLoss();
            this.callback.onConfirm();
            // Clearing the callback makes a second click, arriving before the dismissal takes
            // effect, find null and do nothing, so onConfirm runs at most once per registration.
            setCallback(null);
        }
    }

    /**
     * Mirrors onConfirmClick but reports onCancel; a click with no registered callback leaves the
     * dialog open.
     */
    public final void onCancelClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dc240df3ec6a18330106571a05a4c167", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dc240df3ec6a18330106571a05a4c167", new Class[]{View.class}, Void.TYPE);
        } else if (this.callback != null) {
            dismissAllowingStateLoss();
            this.callback.onCancel();
            setCallback(null);
        }
    }

    /**
     * Receives exactly one of its two methods per registration, since whichever handler runs first
     * clears it.
     */
    public interface Callback2 {
        void onCancel();

        void onConfirm();
    }

    /**
     * Serializable so the whole style can be stored in the fragment's arguments Bundle and read
     * back by onViewCreated; being private, it is filled only through Builder.
     */
    private static class DialogStyle implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String cancelText;
        private String confirmText;
        private String content;
        /**
         * Read in onViewCreated: 1 hides the confirm button, 2 hides the cancel button, anything
         * else shows both.
         */
        private int style;
        private String title;

        /**
         * No fields are initialised, so the texts start as null and style as 0.
         */
        public DialogStyle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89a785cf82c7d5c189c121e4b214a0b0", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89a785cf82c7d5c189c121e4b214a0b0", new Class[0], Void.TYPE);
            }
        }

        public int getStyle() {
            return this.style;
        }

        public void setStyle(int style2) {
            this.style = style2;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title2) {
            this.title = title2;
        }

        public String getContent() {
            return this.content;
        }

        public void setContent(String content2) {
            this.content = content2;
        }

        public String getCancelText() {
            return this.cancelText;
        }

        public void setCancelText(String cancelText2) {
            this.cancelText = cancelText2;
        }

        public String getConfirmText() {
            return this.confirmText;
        }

        public void setConfirmText(String confirmText2) {
            this.confirmText = confirmText2;
        }
    }

    /**
     * Collects dialog settings through chained with* calls and turns them into a configured
     * fragment with build; the callback is not part of it and must be set on the built dialog.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DialogStyle dialogStyle;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "519eadfbd2eff2004f11077a6e99e30e", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "519eadfbd2eff2004f11077a6e99e30e", new Class[0], Void.TYPE);
                // Returning here skips creating the style object, so only the redirected path can
                // leave it unset.
                return;
            }
            // One DialogStyle per Builder; every with* call writes into this same object, so
            // calling a setter twice keeps the last value.
            this.dialogStyle = new DialogStyle();
        }

        public Builder withTitle(String title) {
            if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "1054f72279bcf43685f0f9917841365f", 4611686018427387904L, new Class[]{String.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "1054f72279bcf43685f0f9917841365f", new Class[]{String.class}, Builder.class);
            }
            // Each with* method returns this, so calls chain, for example withTitle then
            // withStyle(2) then build.
            this.dialogStyle.setTitle(title);
            return this;
        }

        public Builder withContent(String content) {
            if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "7eb8c8117824cac3450c7af48ff9ebdb", 4611686018427387904L, new Class[]{String.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "7eb8c8117824cac3450c7af48ff9ebdb", new Class[]{String.class}, Builder.class);
            }
            this.dialogStyle.setContent(content);
            return this;
        }

        public Builder withCancelText(String cancelText) {
            if (PatchProxy.isSupport(new Object[]{cancelText}, this, changeQuickRedirect, false, "10fdd02aef46b0955e437269bc69f899", 4611686018427387904L, new Class[]{String.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{cancelText}, this, changeQuickRedirect, false, "10fdd02aef46b0955e437269bc69f899", new Class[]{String.class}, Builder.class);
            }
            this.dialogStyle.setCancelText(cancelText);
            return this;
        }

        public Builder withConfirmText(String confirmText) {
            if (PatchProxy.isSupport(new Object[]{confirmText}, this, changeQuickRedirect, false, "c22e77a72a3c740a643e5953d435f7ae", 4611686018427387904L, new Class[]{String.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{confirmText}, this, changeQuickRedirect, false, "c22e77a72a3c740a643e5953d435f7ae", new Class[]{String.class}, Builder.class);
            }
            this.dialogStyle.setConfirmText(confirmText);
            return this;
        }

        public Builder withStyle(int style) {
            // The int argument is boxed into an Integer so it fits the Object array that
            // PatchProxy takes, while Integer.TYPE still describes the parameter as a primitive
            // int.
            if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "cdf7dd5e80dce9f12c4e3eda22191112", 4611686018427387904L, new Class[]{Integer.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "cdf7dd5e80dce9f12c4e3eda22191112", new Class[]{Integer.TYPE}, Builder.class);
            }
            this.dialogStyle.setStyle(style);
            return this;
        }

        /**
         * Creates a fresh fragment on each call; the builder's style object goes into its
         * arguments.
         */
        public NormalConfirmDialog build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d23f217c15b84ef77ccb13cf6ea4ff82", 4611686018427387904L, new Class[0], NormalConfirmDialog.class)) {
                return (NormalConfirmDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d23f217c15b84ef77ccb13cf6ea4ff82", new Class[0], NormalConfirmDialog.class);
            }
            Bundle arguments = new Bundle();
            // The key must match the one onViewCreated reads, or the dialog shows the layout's
            // default texts and both buttons.
            arguments.putSerializable("DialogStyle", this.dialogStyle);
            NormalConfirmDialog dialog = new NormalConfirmDialog();
            dialog.setArguments(arguments);
            return dialog;
        }
    }
}
