/*
 * Base activity for screens that use a custom keyboard view. It binds itself to the
 * KeyboardManager singleton in onCreate and again in onResume. Subclasses supply the keyboard view
 * and its container through the two abstract getters. bindEditText lazily builds one
 * SlideKeyboardHelper from those getters on first use and points it at the given EditText. The
 * other methods query, hide or read from that helper, and do nothing or return defaults until it
 * exists.
 */
package com.sankuai.erp.base.service.ui.keyboard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.BaseActivity;

public abstract class BaseKeyBoardActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first bindEditText call and reused afterwards; null before that.
     */
    private SlideKeyboardHelper mKeyboardUtil;

    public BaseKeyBoardActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41077f07a6264ae4402c95c5b1be0380", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41077f07a6264ae4402c95c5b1be0380", new Class[0], Void.TYPE);
        } else {
            this.mKeyboardUtil = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b6bdc74dd5b5f14f862b8a7c56f749e8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b6bdc74dd5b5f14f862b8a7c56f749e8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        KeyboardManager.getInstance().bindActivity(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6a6a4deef3c0c8cb2247f1bf71cfc83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6a6a4deef3c0c8cb2247f1bf71cfc83", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Repeated here so the activity is bound again each time it returns to the front, not only
        // when first created.
        KeyboardManager.getInstance().bindActivity(this);
    }

    public void bindEditText(EditText editText, CustomKeyboardHelper.OnDoneListener onDoneListener) {
        if (PatchProxy.isSupport(new Object[]{editText, onDoneListener}, this, changeQuickRedirect, false, "f747c9b7bd8e323eedec766e2b5a2a63", 4611686018427387904L, new Class[]{EditText.class, CustomKeyboardHelper.OnDoneListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText, onDoneListener}, this, changeQuickRedirect, false, "f747c9b7bd8e323eedec766e2b5a2a63", new Class[]{EditText.class, CustomKeyboardHelper.OnDoneListener.class}, Void.TYPE);
            return;
        }
        // The helper is built once, with the first EditText. Later calls reuse it, so
        // getKeyBordView and getKeyBordLayout are read only at that first call.
        if (this.mKeyboardUtil == null) {
            this.mKeyboardUtil = new SlideKeyboardHelper(getKeyBordView(), this, editText, getKeyBordLayout());
        }
        // Each call passes just this EditText, as a one-element array, and sets this
        // onDoneListener on the shared helper.
        this.mKeyboardUtil.bindEditTexts(new EditText[]{editText});
        this.mKeyboardUtil.setOnDoneListener(onDoneListener);
    }

    /**
     * Returns false until an edit text has been bound. After that, the helper's isShowing
     * result decides.
     */
    public boolean isKeyBoardOn() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3aac015cb5d4c7e627ccdcc8c92fa52", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3aac015cb5d4c7e627ccdcc8c92fa52", new Class[0], Boolean.TYPE)).booleanValue() : this.mKeyboardUtil != null && this.mKeyboardUtil.isShowing();
    }

    /**
     * Does nothing before the first bindEditText, since there is no helper to hide.
     */
    public void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b96e1a515bf08e1a5bf145d6dfdfbe7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b96e1a515bf08e1a5bf145d6dfdfbe7f", new Class[0], Void.TYPE);
        } else if (this.mKeyboardUtil != null) {
            this.mKeyboardUtil.hide();
        }
    }

    /**
     * Returns the helper's currentEditText field directly, or null if nothing has been bound yet.
     * Unlike the other public methods, it has no PatchProxy check.
     */
    public View getCurrentAttachView() {
        if (this.mKeyboardUtil == null) {
            return null;
        }
        return this.mKeyboardUtil.currentEditText;
    }

    /**
     * Supplies the keyboard view passed to SlideKeyboardHelper; it is called only when the helper
     * is first created.
     */
    public abstract MyKeyboardView getKeyBordView();

    /**
     * Passed with the view as the helper's last constructor argument, again only at creation.
     */
    public abstract ViewGroup getKeyBordLayout();
}
