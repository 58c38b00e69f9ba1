/*
 * Builds a small centred message dialog with an optional title and content, plus either one
 * confirm button or a left and right button pair. Callers set texts, visibility flags and click
 * listeners through plain setters that only store values. onCreate inflates the layout once and
 * initView reads those stored values into the views, so they must be set before the first show().
 * Each button click calls the matching DialogInterface listener if one is set, and otherwise just
 * dismisses. show and dismiss swallow any Throwable thrown by the base dialog.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialog;
import com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener;

public class MemberMessageDialog extends BaseDialog {

    /**
     * Patch hook checked at the top of each method: when PatchProxy.isSupport reports a patch,
     * accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View references found in initView; they are null until onCreate has run, and the private
     * set* helpers depend on them.
     */
    private TextView mDlgTitle, mDlgContent, mDlgLeftBtn, mDlgRightBtn, mDlgConfirmBtn;
    private LinearLayout mDlgBtnLayout;
    /**
     * Both default to true in the constructors; false hides that button even when it has text.
     */
    private boolean isLeftBtnVisible, isRightBtnVisible;
    /**
     * Read only once in initView, so a change after the dialog is created does not reach the
     * views.
     */
    private String leftBtnText, rightBtnText, confirmBtnText, titleText, contentText;

    /**
     * When a listener is null, its button simply dismisses the dialog; when set, the listener must
     * dismiss the dialog itself if it should close.
     */
    private DialogInterface.OnClickListener leftBtnClickListener, rightBtnClickListener, confirmBtnClickListener;

    public MemberMessageDialog(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "436915577066ba07633e6110e3ffdeb9", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "436915577066ba07633e6110e3ffdeb9", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Both buttons of the pair start visible, and only setLeftBtnVisible or
            // setRightBtnVisible turns them off.
            isLeftBtnVisible = true;
            isRightBtnVisible = true;
        }
    }

    public MemberMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "98963a206cb0e8bfd085f80c5ee6f83a", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "98963a206cb0e8bfd085f80c5ee6f83a", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            isLeftBtnVisible = true;
            isRightBtnVisible = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c94b7fcfa08c025ce33a5a85e633a495", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c94b7fcfa08c025ce33a5a85e633a495", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_msg_dlg);
        // Must follow setContentView, since initView looks up the views in that layout.
        initView();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5d7696262c3df4812adfb9dbdc4d8b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5d7696262c3df4812adfb9dbdc4d8b0", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Sizing happens in onStart because the window must exist and the base setup must have
            // run before its attributes can be changed.
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width is 32 percent of the screen width in pixels, cut to an int: on a 1280 px wide
            // display 1280 * 0.32 = 409.6, giving 409 px.
            attributes.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.32f);
            attributes.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(attributes);
            // A transparent background means only the layout's own background is drawn around
            // the content.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Copies the stored texts and flags into the views, then wires the three buttons.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5528554a1e689433a09b43aa4df9c98a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5528554a1e689433a09b43aa4df9c98a", new Class[0], Void.TYPE);
            return;
        }
        mDlgTitle = findViewById(R.id.dlg_title);
        mDlgContent = findViewById(R.id.dlg_content);
        mDlgConfirmBtn = findViewById(R.id.dlg_confirm);
        mDlgBtnLayout = findViewById(R.id.dlg_btn_layout);
        mDlgLeftBtn = findViewById(R.id.dlg_left);
        mDlgRightBtn = findViewById(R.id.dlg_right);
        // Title and content start hidden and become visible only if setTitle or setContent finds
        // text.
        mDlgTitle.setVisibility(View.GONE);
        mDlgContent.setVisibility(View.GONE);
        // Order matters: setConfirmBtn runs first, so if both confirm text and left or right text
        // are given, the left or right call hides the confirm button again and the pair wins. With
        // no button text at all, the confirm button and the button row keep their visibility as
        // inflated.
        setConfirmBtn(confirmBtnText);
        setLeftBtn(leftBtnText);
        setRightBtn(rightBtnText);
        setTitle(titleText);
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it twice; content without a title uses the larger sp_10 size, and with a
        // title the smaller sp_8.
        if (TextUtils.isEmpty(titleText)) {
            mDlgContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_10));
        } else {
            mDlgContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_8));
        }
        setContent(contentText);
        mDlgLeftBtn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "727b04ece9532565f4f54aade9c97b7f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "727b04ece9532565f4f54aade9c97b7f", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (leftBtnClickListener != null) {
                    // The view id is passed as the "which" argument of
                    // DialogInterface.OnClickListener, so listeners can tell the buttons apart by
                    // id.
                    leftBtnClickListener.onClick(MemberMessageDialog.this, v.getId());
                } else {
                    dismiss();
                }
            }
        });
        mDlgRightBtn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "87c9d4149b04ca3a30a3cc6cdce2fd18", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "87c9d4149b04ca3a30a3cc6cdce2fd18", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (rightBtnClickListener != null) {
                    rightBtnClickListener.onClick(MemberMessageDialog.this, v.getId());
                } else {
                    dismiss();
                }
            }
        });
        mDlgConfirmBtn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4c09a77117a839ea57bf938abedd203b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4c09a77117a839ea57bf938abedd203b", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (confirmBtnClickListener != null) {
                    confirmBtnClickListener.onClick(MemberMessageDialog.this, v.getId());
                } else {
                    dismiss();
                }
            }
        });
    }

    private void setLeftBtn(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "aeedbf20e170ae7cfcaa95200f8f6ce4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "aeedbf20e170ae7cfcaa95200f8f6ce4", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Visibility follows the flag even when the text is empty, so with no text the button
        // keeps its inflated label.
        mDlgLeftBtn.setVisibility(isLeftBtnVisible ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Any left text switches the dialog to the two-button row and hides the single confirm
        // button.
        mDlgConfirmBtn.setVisibility(View.GONE);
        mDlgBtnLayout.setVisibility(View.VISIBLE);
        mDlgLeftBtn.setText(text);
    }

    private void setRightBtn(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "80589532cb7e1d8ad72c61e4ff839c3c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "80589532cb7e1d8ad72c61e4ff839c3c", new Class[]{String.class}, Void.TYPE);
            return;
        }
        mDlgRightBtn.setVisibility(isRightBtnVisible ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Same switch as in setLeftBtn, so text on either side is enough to show the pair.
        mDlgConfirmBtn.setVisibility(View.GONE);
        mDlgBtnLayout.setVisibility(View.VISIBLE);
        mDlgRightBtn.setText(text);
    }

    private void setConfirmBtn(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "814835def88e2a1407b26a0a911c1bdb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "814835def88e2a1407b26a0a911c1bdb", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // An empty or null confirm text leaves both the confirm button and the button row as they
        // are.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mDlgConfirmBtn.setVisibility(View.VISIBLE);
        // Hides the pair row; a later setLeftBtn or setRightBtn with text can reverse this.
        mDlgBtnLayout.setVisibility(View.GONE);
        mDlgConfirmBtn.setText(text);
    }

    private void setTitle(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "c54253cf86b2da0b5028b8acc91925ca", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "c54253cf86b2da0b5028b8acc91925ca", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so an unset title hides the title view.
        if (TextUtils.isEmpty(text)) {
            mDlgTitle.setVisibility(View.GONE);
            return;
        }
        mDlgTitle.setVisibility(View.VISIBLE);
        mDlgTitle.setText(text);
    }

    private void setContent(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "fd2d938f253f2a6540d53b6053b97b18", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "fd2d938f253f2a6540d53b6053b97b18", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Same rule as setTitle: no text means the content view stays hidden.
        if (TextUtils.isEmpty(text)) {
            mDlgContent.setVisibility(View.GONE);
            return;
        }
        mDlgContent.setVisibility(View.VISIBLE);
        mDlgContent.setText(text);
    }

    /**
     * Like the other public setters, this only stores the value for initView, so it has to be
     * called before the first show().
     */
    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    /**
     * Takes effect in setLeftBtn during initView; hiding one button leaves the row visible if
     * either side has text.
     */
    public void setLeftBtnVisible(boolean leftBtnVisible) {
        isLeftBtnVisible = leftBtnVisible;
    }

    public void setRightBtnVisible(boolean rightBtnVisible) {
        isRightBtnVisible = rightBtnVisible;
    }

    public void setConfirmBtnText(String confirmBtnText) {
        this.confirmBtnText = confirmBtnText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * Used only when the left button is clicked; when null, the click dismisses the dialog.
     */
    public void setLeftBtnClickListener(DialogInterface.OnClickListener leftBtnClickListener) {
        this.leftBtnClickListener = leftBtnClickListener;
    }

    public void setRightBtnClickListener(DialogInterface.OnClickListener rightBtnClickListener) {
        this.rightBtnClickListener = rightBtnClickListener;
    }

    public void setConfirmBtnClickListener(DialogInterface.OnClickListener confirmBtnClickListener) {
        this.confirmBtnClickListener = confirmBtnClickListener;
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "607f22592811f007c6601140adffc207", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "607f22592811f007c6601140adffc207", new Class[0], Void.TYPE);
        } else {
            // Any Throwable from the base show is caught and ignored, so a failure to open the
            // window does not reach the caller, and the caller cannot tell whether the dialog
            // appeared.
            try {
                super.show();
            } catch (Throwable e) {
                //不做任何处理
            }
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f30ab68c4efb3e801391b4b020312f6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f30ab68c4efb3e801391b4b020312f6d", new Class[0], Void.TYPE);
        } else {
            // As in show, a failure while closing is swallowed, so the button handlers and
            // listeners can call dismiss without their own guard.
            try {
                super.dismiss();
            } catch (Throwable e) {
                //不做任何处理
            }
        }
    }
}
