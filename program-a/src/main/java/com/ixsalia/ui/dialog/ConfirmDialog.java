package com.ixsalia.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ixsalia.infrastructure.R;

/**
 * Prompt with a title, a message and up to three buttons (cancel on the left, confirm on the
 * right, neutral in the middle) plus a close icon.
 * <p>
 * buttonType: 0 cancel + confirm; 1 cancel + confirm + close icon; 2 cancel + neutral + confirm;
 * 3 confirm only (a cancel text set shows the cancel button too); 4 one button that only closes
 * (onConfirm is not called).
 */
public class ConfirmDialog extends DimmedDialog {

    /**
     * Callbacks of the dialog. Every method has a default, so a listener implements only what it
     * needs. The confirm, cancel, neutral and close slots also reach the other names the
     * listeners use for them.
     */
    public interface ConfirmDialogListener {
        /** The confirm (right) button. */
        default void onConfirm() {
            confirm();
            sure();
            onConfirmClick();
            onConfirmed();
            onPositive();
            onPositiveClick();
            onPrimaryClick();
            onSureClick();
            onRightButtonClick();
            onRightClick();
            onSave();
            onSaveConfirmed();
            onResetConfirmed();
            onRevokeConfirmed();
            onRetry();
        }

        /**
         * The cancel (left) button; after it the dialog reports onDiscard and onNegative, and in a
         * type-1 dialog onNeutral. The only button of a type-3 dialog without a cancel button
         * reports it too, after onConfirm and onClose.
         */
        default void onCancel() {
            cancel();
            onCancelClick();
            onCancelled();
            onNegativeClick();
            onSecondaryClick();
            onLeftButtonClick();
            onLeftClick();
            onDialogCancel();
            onDialogCanceled();
            onResetCancelled();
            onCashPaySelected();
            onSkipMember();
            onExitRequested();
        }

        /** The middle button of a three-button dialog; in a two-button dialog, after onConfirm. */
        default void onNeutral() {
            onNeutralClick();
            onExtra();
            onOther();
            onOtherClick();
            onSkip();
            onIgnore();
        }

        /** The close icon, and after the confirm button. */
        default void onClose() {
            onDismiss();
        }

        /** The dialog was closed without choosing. */
        default void onDismiss() {
            onDismissed();
            onCloseClick();
            onDialogClose();
            onDialogDismiss();
            onResetDismissed();
            onClickOutside();
            onIgnored();
            onStay();
            onExit();
        }

        default void confirm() {
        }

        default void sure() {
        }

        default void cancel() {
        }

        default void onConfirmClick() {
        }

        default void onConfirmed() {
        }

        default void onPositive() {
        }

        default void onPositiveClick() {
        }

        default void onPrimaryClick() {
        }

        default void onSureClick() {
        }

        default void onRightButtonClick() {
        }

        default void onRightClick() {
        }

        default void onSave() {
        }

        default void onSaveConfirmed() {
        }

        default void onResetConfirmed() {
        }

        default void onRevokeConfirmed() {
        }

        default void onRetry() {
        }

        default void onCancelClick() {
        }

        default void onCancelled() {
        }

        default void onNegative() {
        }

        default void onNegativeClick() {
        }

        default void onSecondaryClick() {
        }

        default void onLeftButtonClick() {
        }

        default void onLeftClick() {
        }

        default void onDiscard() {
        }

        default void onDiscardConfirmed() {
        }

        default void onDialogCancel() {
        }

        default void onDialogCanceled() {
        }

        default void onResetCancelled() {
        }

        default void onCashPaySelected() {
        }

        default void onSkipMember() {
        }

        default void onNeutralClick() {
        }

        default void onExtra() {
        }

        default void onOther() {
        }

        default void onOtherClick() {
        }

        default void onSkip() {
        }

        default void onIgnore() {
        }

        default void onDismissed() {
        }

        default void onCloseClick() {
        }

        default void onDialogClose() {
        }

        default void onDialogDismiss() {
        }

        default void onResetDismissed() {
        }

        default void onClickOutside() {
        }

        default void onIgnored() {
        }

        default void onStay() {
        }

        default void onExit() {
        }

        default void onExitRequested() {
        }
    }

    @Nullable
    ConfirmDialogListener clickListeners;
    int buttonType;
    boolean dismissOnClick = true;

    private final Context mContext;
    private final View rootView;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView leftButton;
    private final TextView rightButton;
    private final TextView centerButton;
    private final View closeButton;

    public ConfirmDialog(Context context) {
        this(context, 0, null);
    }

    public ConfirmDialog(Context context, @Nullable ConfirmDialogListener listener) {
        this(context, 0, listener);
    }

    public ConfirmDialog(Context context, int buttonType, @Nullable ConfirmDialogListener listener) {
        this(context, buttonType, listener, true);
    }

    /**
     * @param cancelable false keeps the dialog open on back and on touches outside it
     */
    public ConfirmDialog(Context context, int buttonType, @Nullable ConfirmDialogListener listener, boolean cancelable) {
        super(context, R.style.dialog_fullscreenTranslucent);
        this.mContext = context;
        this.buttonType = buttonType;
        this.clickListeners = listener;
        setContentView(R.layout.confirm_dialog);
        rootView = findViewById(R.id.ll_root);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        leftButton = (TextView) findViewById(R.id.cancel);
        rightButton = (TextView) findViewById(R.id.confirm);
        centerButton = (TextView) findViewById(R.id.neutral);
        closeButton = findViewById(R.id.close);

        leftButton.setOnClickListener(v -> {
            // The cancel (second) button reports onCancel, then leaving without saving.
            new CallbackClickListener(this).onClick(v);
            if (clickListeners != null) {
                clickListeners.onDiscard();
                clickListeners.onDiscardConfirmed();
                clickListeners.onNegative();
                if (buttonType == 1) {
                    clickListeners.onNeutral();
                }
            }
        });
        closeButton.setOnClickListener(new CloseIconClickListener(this));
        centerButton.setOnClickListener(new NeutralClickListener(this));
        if (buttonType == 3 || buttonType == 4) {
            // One button: it sits in the middle and confirms (type 3) or only closes (type 4).
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            centerButton.setVisibility(View.VISIBLE);
            centerButton.setText(rightButton.getText());
            centerButton.setOnClickListener(v -> {
                new ButtonClickListener(this).onClick(v);
                // Without a cancel button the only button is also the way out (onCancel).
                if (buttonType == 3 && clickListeners != null && leftButton.getVisibility() != View.VISIBLE) {
                    clickListeners.onCancel();
                }
            });
        } else {
            rightButton.setOnClickListener(new DismissClickListener2(this));
            centerButton.setVisibility(buttonType == 2 ? View.VISIBLE : View.GONE);
        }
        closeButton.setVisibility(buttonType == 1 ? View.VISIBLE : View.GONE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * The close icon: closes and reports onClose.
     */
    static class CloseIconClickListener implements View.OnClickListener {
        final ConfirmDialog dialog;

        CloseIconClickListener(ConfirmDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            dialog.dismiss();
            if (dialog.clickListeners != null) {
                dialog.clickListeners.onClose();
            }
        }
    }

    /**
     * The middle button of a three-button dialog.
     */
    static class NeutralClickListener implements View.OnClickListener {
        final ConfirmDialog dialog;

        NeutralClickListener(ConfirmDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            if (dialog.dismissOnClick) {
                dialog.dismiss();
            }
            if (dialog.clickListeners != null) {
                dialog.clickListeners.onNeutral();
            }
        }
    }

    public void setListener(@Nullable ConfirmDialogListener listener) {
        this.clickListeners = listener;
    }

    /**
     * false keeps the dialog open after a button is pressed
     */
    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    /**
     * Same as {@link #setDismissOnClick(boolean)}.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        setDismissOnClick(autoDismiss);
    }

    public void setCancelVisible(boolean visible) {
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- title and message

    @Override
    public void setTitle(@Nullable CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(mContext.getText(titleId));
    }

    public void setTitleWithSize(CharSequence title, float textSizeSp) {
        setTitle(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    public void setTitleCentered() {
        titleView.setGravity(Gravity.CENTER);
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessage(@Nullable CharSequence message) {
        messageView.setText(message);
    }

    public void setMessageWithTextSize(@Nullable CharSequence message, float textSizeSp) {
        setMessage(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    public void setMessage(@StringRes int messageId) {
        setMessage(mContext.getText(messageId));
    }

    public void setTipMessage(@Nullable CharSequence message) {
        setMessage(message);
    }

    public void setMessageText(@Nullable CharSequence message) {
        setMessage(message);
    }

    public void setContent(@Nullable CharSequence message) {
        setMessage(message);
    }

    public void setContentText(@Nullable CharSequence message) {
        setMessage(message);
    }

    public void setMessageSpannable(Spannable message) {
        setMessage(message);
    }

    @SuppressWarnings("deprecation")
    public void setHtmlMessage(String html) {
        setMessage(Html.fromHtml(html));
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void setDetailMessage(@Nullable CharSequence message) {
        setMessage(message);
    }

    /**
     * Shows the drawable above the message.
     */
    public void setIconRes(int resId) {
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * A second, smaller text under the message; shown once set.
     */
    public void setDescription(@Nullable CharSequence description) {
        TextView descriptionView = (TextView) findViewById(R.id.description);
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    /**
     * Mode 3 shows the description and the check box under the message; other modes show the
     * message only.
     */
    public void setContentMode(int contentMode) {
        int visibility = contentMode == 3 ? View.VISIBLE : View.GONE;
        findViewById(R.id.description).setVisibility(visibility);
        findViewById(R.id.check_box).setVisibility(visibility);
    }

    public void setCheckBoxText(CharSequence text) {
        ((android.widget.CheckBox) findViewById(R.id.check_box)).setText(text);
    }

    public boolean isCheckBoxChecked() {
        return ((android.widget.CheckBox) findViewById(R.id.check_box)).isChecked();
    }

    /**
     * The text of the close control, which reports onClose.
     */
    public void setCloseText(CharSequence text) {
        ((TextView) closeButton).setText(text);
    }

    /**
     * Only the close control and the confirm button: the cancel button is hidden.
     */
    public void useSimpleStyle() {
        leftButton.setVisibility(View.GONE);
    }

    private final java.util.List<TextView> valueLines = new java.util.ArrayList<>();

    /**
     * Adds a line under the message and the lines added before it; the size is in pixels.
     */
    public void addValueLine(CharSequence text, float textSizePx, int color) {
        addValueLine(text, textSizePx, color, 0);
    }

    /**
     * @param paintFlags flags added to the line's paint, e.g. Paint.STRIKE_THRU_TEXT_FLAG
     */
    public void addValueLine(CharSequence text, float textSizePx, int color, int paintFlags) {
        TextView line = new TextView(mContext);
        line.setText(text);
        line.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        line.setTextColor(color);
        line.setPaintFlags(line.getPaintFlags() | paintFlags);
        ViewGroup parent = (ViewGroup) messageView.getParent();
        parent.addView(line, parent.indexOfChild(messageView) + 1 + valueLines.size(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        valueLines.add(line);
    }

    /**
     * Gravity of the first value line.
     */
    public void setValueGravity(int gravity) {
        if (valueLines.size() > 0) {
            valueLines.get(0).setGravity(gravity);
        }
    }

    /**
     * Gravity of the second value line, the original value.
     */
    public void setOriginalGravity(int gravity) {
        if (valueLines.size() > 1) {
            valueLines.get(1).setGravity(gravity);
        }
    }

    // ---------------------------------------------------------------- buttons

    /**
     * Text of the confirm button; a one-button dialog shows it on its only button.
     */
    public void setDimAmount(double amount) {
        setDimAmount((float) amount);
    }

    public void setConfirmText(CharSequence text) {
        rightButton.setText(text);
        if (buttonType == 3 || buttonType == 4) {
            centerButton.setText(text);
        }
    }

    public void setConfirmText(@StringRes int textId) {
        setConfirmText(mContext.getText(textId));
    }

    public void setPositiveText(CharSequence text) {
        setConfirmText(text);
    }

    public void setPositiveButton(CharSequence text) {
        setConfirmText(text);
    }

    public void setPositiveButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setConfirmButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setRightButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setRightText(CharSequence text) {
        setConfirmText(text);
    }

    public void setSureText(CharSequence text) {
        setConfirmText(text);
    }

    public void setSureButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setOkButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setPrimaryButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setActionText(CharSequence text) {
        setConfirmText(text);
    }

    public void setSingleButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setCancelText(CharSequence text) {
        leftButton.setText(text);
        if (buttonType == 3) {
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    public void setCancelText(@StringRes int textId) {
        setCancelText(mContext.getText(textId));
    }

    public void setNegativeText(CharSequence text) {
        setCancelText(text);
    }

    public void setNegativeButton(CharSequence text) {
        setCancelText(text);
    }

    public void setNegativeButtonText(CharSequence text) {
        setCancelText(text);
    }

    public void setCancelButtonText(CharSequence text) {
        setCancelText(text);
    }

    public void setLeftButtonText(CharSequence text) {
        setCancelText(text);
    }

    public void setLeftText(CharSequence text) {
        setCancelText(text);
    }

    public void setSecondaryButtonText(CharSequence text) {
        setCancelText(text);
    }

    public void setNeutralText(CharSequence text) {
        centerButton.setText(text);
    }

    public void setConfirmTextColor(@ColorRes int colorId) {
        int color = ContextCompat.getColor(mContext, colorId);
        rightButton.setTextColor(color);
        if (buttonType == 3 || buttonType == 4) {
            centerButton.setTextColor(color);
        }
    }

    public void setCancelTextColor(@ColorRes int colorId) {
        leftButton.setTextColor(ContextCompat.getColor(mContext, colorId));
    }

    /**
     * Shows the cancel and confirm buttons, whatever the button type.
     */
    public void showTwoButtons() {
        buttonType = 0;
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        centerButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(new DismissClickListener2(this));
    }

    /**
     * The button that confirms: the right one, or the only one of a one-button dialog.
     */
    public TextView getConfirmButton() {
        return (buttonType == 3 || buttonType == 4) ? centerButton : rightButton;
    }

    public TextView getRightButton() {
        return getConfirmButton();
    }

    public TextView getPositiveButton() {
        return getConfirmButton();
    }

    public TextView getOkButton() {
        return getConfirmButton();
    }

    public TextView getSureButton() {
        return getConfirmButton();
    }

    public TextView getCancelButton() {
        return leftButton;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getNegativeButton() {
        return leftButton;
    }

    public TextView getCenterButton() {
        return centerButton;
    }

    public TextView getThirdButton() {
        return centerButton;
    }

    public TextView getMiddleButton() {
        return centerButton;
    }

    // ---------------------------------------------------------------- size

    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = width;
        rootView.setLayoutParams(layoutParams);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = height;
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Ratios outside (0, 1] are ignored.
     */
    public void setWidthRatio(double ratio) {
        if (ratio > 0 && ratio <= 1) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            setWidth((int) (dm.widthPixels * ratio));
        }
    }

    public void setContentMaxWidth(int maxWidth) {
        messageView.setMaxWidth(maxWidth);
    }
}
