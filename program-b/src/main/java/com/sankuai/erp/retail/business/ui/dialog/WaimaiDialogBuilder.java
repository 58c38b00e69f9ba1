/*
 * Configures and shows a centred dialog with a title, a text body, up to two drop-down choice
 * rows, and either two side-by-side buttons (type 1) or one confirm button (type 2). Setters store
 * values on the builder and return it for chaining; buildDialog then creates the Dialog, calls
 * inflateContent to apply those values to a freshly inflated layout, sizes the window and shows
 * it. inflateContent also keeps the inflated drop-downs and choice rows in fields, so
 * getSelectedIndex, setFirstItems and setSecondChooseVisibility act on the most recently built
 * dialog. Button clicks travel through the separate listener classes back to onFirstButtonClick,
 * onSecondButtonClick or onThirdButtonClick, which call the stored DialogInterface listeners.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.WaimaiDropDownListView;

import java.util.ArrayList;

/**
 * 外卖页二选一/单选对话框
 */
@SuppressWarnings("WeakerAccess")
public final class WaimaiDialogBuilder {
    /**
     * Static redirect hook: methods that begin with a PatchProxy.isSupport check hand the call to
     * accessDispatch and return its result when the check passes; the plain setters have no such
     * check.
     */
    public static ChangeQuickRedirect patchRedirect;
    private boolean canceledOnTouchOutside;
    private String title;
    /**
     * Chooses the buttons in inflateContent: 1 gives the left and right buttons, 2 the lone
     * confirm button, and any other value leaves the button views as the layout declares them,
     * with no click listeners attached.
     */
    private int type;
    private String content;
    private String leftText;
    private String rightText;
    private String confirmText;
    private boolean cancelable;

    private DialogInterface.OnClickListener firstClickListener;
    private DialogInterface.OnClickListener secondClickListener;
    private DialogInterface.OnClickListener thirdClickListener;

    // 对比色不能设置透明
    private int contentColor = 0x666666;
    // 左按钮文案颜色
    private int leftTextColor = 0xFF6E46;
    // 右按钮文案颜色
    private int rightTextColor = 0xFFFFFF;
    // 右按钮背景
    private int rightBackgroundColor = 0xFF6E46;
    // 确定文案颜色
    private int confirmTextColor = 0xFF6E46;
    // 确定按钮背景
    private int confirmBackgroundColor = 0xFFFFFF;
    /**
     * Entries for the first drop-down; read in inflateContent, and pushed straight into an already
     * inflated list by setFirstItems.
     */
    private ArrayList<String> items;
    private String firstChooseTitle;
    /**
     * Set each time inflateContent runs and null until the first build; getSelectedIndex returns
     * -1 while it is null.
     */
    private WaimaiDropDownListView firstChooseList;
    private DialogInterface.OnDismissListener dismissListener;
    private String secondChooseTitle;
    private WaimaiDropDownListView secondChooseList;

    /**
     * Both layouts are assigned only in inflateContent, and setSecondChooseVisibility needs
     * secondChooseLayout, so that call belongs after buildDialog.
     */
    private View firstChooseLayout;
    private View secondChooseLayout;

    private AdapterView.OnItemSelectedListener itemSelectedListener;

    /**
     * Only stores the type; every other setting keeps its field default until a setter changes it,
     * for example contentColor stays 0x666666.
     */
    public WaimaiDialogBuilder(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, patchRedirect, false, "0558793f43b1bb4ed4786b609da5b418", 6917529027641081856L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, patchRedirect, false, "0558793f43b1bb4ed4786b609da5b418", new Class[]{int.class}, void.class);
            return;
        }

        this.type = type;
    }

    /**
     * Static factory equal to the constructor, used to start a setter chain.
     */
    public static WaimaiDialogBuilder create(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, null, patchRedirect, true, "a063614bdf07cd3d3c7b91e31f8300d1", 4611686018427387904L, new Class[]{int.class}, WaimaiDialogBuilder.class)) {
            return (WaimaiDialogBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, patchRedirect, true, "a063614bdf07cd3d3c7b91e31f8300d1", new Class[]{int.class}, WaimaiDialogBuilder.class);
        }

        return new WaimaiDialogBuilder(type);
    }

    public Dialog buildDialog(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "7ffb51bf52943faa2db632ee73b7e507", 4611686018427387904L, new Class[]{Activity.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "7ffb51bf52943faa2db632ee73b7e507", new Class[]{Activity.class}, Dialog.class);
        }

        // Passing -1 for both sizes selects the defaults in the three-argument overload: 32% of
        // the screen width and wrap-content height.
        return buildDialog(activity, -1, -1);
    }

    public Dialog buildDialog(Activity activity, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(width), new Integer(height)}, this, patchRedirect, false, "3807a5991feadd4f572e48a20ef3dfd9", 4611686018427387904L, new Class[]{Activity.class, int.class, int.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{activity, new Integer(width), new Integer(height)}, this, patchRedirect, false, "3807a5991feadd4f572e48a20ef3dfd9", new Class[]{Activity.class, int.class, int.class}, Dialog.class);
        }

        // The content is inflated against this dialog so the close image and button listeners can
        // dismiss it or pass it to the caller's listeners.
        Dialog dialog = new Dialog(activity, R.style.Service_TransparentDialog);
        dialog.setContentView(inflateContent(dialog, activity));
        // Both flags default to false, so unless they are set neither the back key nor a touch
        // outside closes the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // 未指定宽度时取屏幕宽度的 32%
        width = (width <= 0) ? (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.32F) : width;
        // Any non-positive height means wrap content. Example: width -1 on a screen 1920 pixels
        // wide gives 1920 * 0.32 = 614.4, truncated to 614 pixels.
        height = (height <= 0) ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        Window window = dialog.getWindow();
        // The window's own LayoutParams are changed and then written back with setAttributes so
        // the window takes the new size and centred gravity.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = height;
        lp.width = width;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // The dialog is returned after being handed to DialogUtils.showDialogIfActive, so callers
        // can keep a reference to dismiss it or read its choices.
        DialogUtils.showDialogIfActive(activity, dialog);
        return dialog;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    private View inflateContent(Dialog dialog, Context context) {
        if (PatchProxy.isSupport(new Object[]{dialog, context}, this, patchRedirect, false, "f55161ffa85d6acd40236cf5cfbd767b", 4611686018427387904L, new Class[]{Dialog.class, Context.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{dialog, context}, this, patchRedirect, false, "f55161ffa85d6acd40236cf5cfbd767b", new Class[]{Dialog.class, Context.class}, View.class);
        }

        // Inflated with no parent; buildDialog sets the returned root as the content view. Every
        // call replaces the stored list and layout fields with views from this new layout.
        View root = View.inflate(context, R.layout.business_waimai_dialog, null);
        TextView tvTitle = (TextView) root.findViewById(R.id.dlg_title);
        TextView tvContent = (TextView) root.findViewById(R.id.dlg_content);
        TextView tvFirstChooseTitle = (TextView) root.findViewById(R.id.tv_first_choose_title);
        TextView tvSecondChooseTitle = (TextView) root.findViewById(R.id.tv_second_choose_title);
        firstChooseList = (WaimaiDropDownListView) root.findViewById(R.id.list_first_choose);
        secondChooseList = (WaimaiDropDownListView) root.findViewById(R.id.list_second_choose);
        // A null or empty list is skipped, leaving the drop-down as the layout created it;
        // setFirstItems, by contrast, passes even an empty list to an already built drop-down.
        if (items != null && !items.isEmpty()) {
            firstChooseList.setItemsData(items);
        }
        // The listener hears of the entries picked in the first drop-down, whose index
        // getSelectedIndex reads; the second drop-down is given no entries.
        firstChooseList.setOnItemSelectedListener(itemSelectedListener);

        firstChooseLayout = root.findViewById(R.id.layout_first_choose);
        secondChooseLayout = root.findViewById(R.id.layout_second_choose);

        ImageView imgClose = (ImageView) root.findViewById(R.id.img_close);
        // The close image dismisses whatever cancelable is set to.
        imgClose.setOnClickListener(new DismissClickListener(dialog));

        TextView btnLeft = (TextView) root.findViewById(R.id.dlg_left);
        TextView btnRight = (TextView) root.findViewById(R.id.dlg_right);
        TextView btnConfirm = (TextView) root.findViewById(R.id.dlg_confirm);
        View divider = root.findViewById(R.id.dlg_btn_divider);
        View dlgBtnLayout = root.findViewById(R.id.dlg_btn_layout);

        // With a title the body text uses the sp_8 dimension, without one sp_10; the size is given
        // in pixels because getDimension already converts the resource to pixels.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_8));
        } else {
            tvTitle.setVisibility(View.GONE);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_10));
        }
        // ORing in 0xFF000000 forces full opacity, so 0x666666 becomes 0xFF666666 and any alpha
        // the caller supplies is overridden; every colour below follows the same rule.
        tvContent.setTextColor(contentColor | 0xFF000000);
        tvContent.setText(content);


        // Choice titles are only ever made visible here; when empty, the label keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(firstChooseTitle)) {
            tvFirstChooseTitle.setVisibility(View.VISIBLE);
            tvFirstChooseTitle.setText(firstChooseTitle);
        }

        if (!TextUtils.isEmpty(secondChooseTitle)) {
            tvSecondChooseTitle.setVisibility(View.VISIBLE);
            tvSecondChooseTitle.setText(secondChooseTitle);
        }

        // A null or empty text leaves that button with the text from the layout rather than
        // clearing it.
        boolean leftHasText = !TextUtils.isEmpty(leftText);
        boolean rightHasText = !TextUtils.isEmpty(rightText);
        boolean confirmHasText = !TextUtils.isEmpty(confirmText);

        // Two-button mode: left goes to onFirstButtonClick, right to onSecondButtonClick; the left
        // button keeps its layout background, while the right gets a drawable rounded only at the
        // bottom-right corner.
        if (1 == type) {
            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            dlgBtnLayout.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
            if (leftHasText) {
                btnLeft.setText(leftText);
            }
            btnLeft.setTextColor(leftTextColor | 0xFF000000);

            if (rightHasText) {
                btnRight.setText(rightText);
            }
            btnRight.setTextColor(rightTextColor | 0xFF000000);
            btnRight.setBackgroundDrawable(createBackground(2, rightBackgroundColor | 0xFF000000));
            btnLeft.setOnClickListener(new FirstButtonClickListener(this, dialog));
            btnRight.setOnClickListener(new SecondButtonClickListener(this, dialog));
        } else if (2 == type) {
            dlgBtnLayout.setVisibility(View.GONE);
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.VISIBLE);
            if (confirmHasText) {
                btnConfirm.setText(confirmText);
            }
            btnConfirm.setTextColor(confirmTextColor | 0xFF000000);
            btnConfirm.setBackgroundDrawable(createBackground(3, confirmBackgroundColor | 0xFF000000));
            btnConfirm.setOnClickListener(new ThirdButtonClickListener(this, dialog));
        }

        // Applied before the dialog is shown, so the listener hears every dismissal, including
        // those from the close image and the first button's fallback.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        return root;
    }

    /**
     * Static so DismissClickListener can call it without a builder; only the dialog matters here.
     */
    public static final void dismiss(Dialog dialog, View it) {
        if (PatchProxy.isSupport(new Object[]{dialog, it}, null, patchRedirect, true, "1722d0f2c6c70e0b8fb60e9786cc68ef", 4611686018427387904L, new Class[]{Dialog.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, it}, null, patchRedirect, true, "1722d0f2c6c70e0b8fb60e9786cc68ef", new Class[]{Dialog.class, View.class}, void.class);
            return;
        }

        dialog.dismiss();
    }

    /**
     * Reports the left button with which = 1; with no first listener the click falls back to
     * dismissing, so the dialog closes either when the listener closes it or when none is set.
     */
    public final void onFirstButtonClick(Dialog dialog, View it) {
        if (PatchProxy.isSupport(new Object[]{dialog, it}, this, patchRedirect, false, "7a916bdf2455041aaa1f2b29270dd741", 4611686018427387904L, new Class[]{Dialog.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, it}, this, patchRedirect, false, "7a916bdf2455041aaa1f2b29270dd741", new Class[]{Dialog.class, View.class}, void.class);
            return;
        }

        if (firstClickListener != null) {
            firstClickListener.onClick(dialog, 1);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Calls the second listener with which = 2; unlike the first button there is no fallback, so
     * with no listener the click is ignored and the dialog stays open.
     */
    public final void onSecondButtonClick(Dialog dialog, View it) {
        if (PatchProxy.isSupport(new Object[]{dialog, it}, this, patchRedirect, false, "c58f12cb1a489b4a9e129c0e9009ea0e", 4611686018427387904L, new Class[]{Dialog.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, it}, this, patchRedirect, false, "c58f12cb1a489b4a9e129c0e9009ea0e", new Class[]{Dialog.class, View.class}, void.class);
            return;
        }

        if (secondClickListener != null) {
            secondClickListener.onClick(dialog, 2);
        }
    }

    /**
     * Calls the third listener with which = 3 for the confirm button, again without a dismiss
     * fallback.
     */
    public final void onThirdButtonClick(Dialog dialog, View it) {
        if (PatchProxy.isSupport(new Object[]{dialog, it}, this, patchRedirect, false, "3705314351408a2851a60448e8c26f83", 4611686018427387904L, new Class[]{Dialog.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, it}, this, patchRedirect, false, "3705314351408a2851a60448e8c26f83", new Class[]{Dialog.class, View.class}, void.class);
            return;
        }

        if (thirdClickListener != null) {
            thirdClickListener.onClick(dialog, 3);
        }
    }

    /**
     * Builds a filled rectangle whose radii follow setCornerRadii's order of four x/y pairs:
     * top-left, top-right, bottom-right, bottom-left. Indices 4 and 5 are bottom-right and 6 and 7
     * bottom-left, so type 1 rounds bottom-left, 2 bottom-right, 3 both bottom corners, and any
     * other type leaves all corners square.
     */
    private Drawable createBackground(int type, int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), new Integer(color)}, this, patchRedirect, false, "b750388f668f28433d69a9705dcef3b8", 4611686018427387904L, new Class[]{int.class, int.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(type), new Integer(color)}, this, patchRedirect, false, "b750388f668f28433d69a9705dcef3b8", new Class[]{int.class, int.class}, Drawable.class);
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float[] array = new float[8];
        // The radius comes from the top context's resources, not from the dialog's context.
        float radius = AppUtils.getTopContext().getResources().getDimension(R.dimen.business_conner);
        if (type == 3) {
            array[7] = radius;
            array[6] = radius;
            array[5] = radius;
            array[4] = radius;
        } else if (type == 1) {
            array[7] = radius;
            array[6] = radius;
        } else if (type == 2) {
            array[5] = radius;
            array[4] = radius;
        }
        drawable.setCornerRadii(array);
        drawable.setColor(color);
        return drawable;
    }

    public WaimaiDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * @param firstChooseTitle 第一个选项标题
     * @return 配置器
     */
    public WaimaiDialogBuilder setFirstChooseTitle(String firstChooseTitle) {
        this.firstChooseTitle = firstChooseTitle;
        return this;
    }

    /**
     * @param items 第一个选项的选项
     * @return 配置器
     */
    public WaimaiDialogBuilder setFirstItems(ArrayList<String> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, "225634c2298bdb498025a8064d73327b", 4611686018427387904L, new Class[]{ArrayList.class}, WaimaiDialogBuilder.class)) {
            return (WaimaiDialogBuilder) PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, "225634c2298bdb498025a8064d73327b", new Class[]{ArrayList.class}, WaimaiDialogBuilder.class);
        }

        // Storing the list lets a later build use it; when a dialog has already been built the
        // list also goes straight to its drop-down, so this works before or after buildDialog.
        this.items = items;
        if (firstChooseList != null) {
            firstChooseList.setItemsData(items);
        }
        return this;
    }

    /**
     * Unlike the setters, this acts on the built dialog rather than the configuration and returns
     * void, so it cannot be chained; before the first buildDialog secondChooseLayout is null and
     * the call throws a NullPointerException.
     */
    public void setSecondChooseVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "1f45cd86fe870ec5ac7b94d7febedc6f", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "1f45cd86fe870ec5ac7b94d7febedc6f", new Class[]{int.class}, void.class);
            return;
        }

        secondChooseLayout.setVisibility(visibility);
    }

    public WaimaiDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * The colour is taken as RGB, because inflateContent forces its alpha to opaque: 0x80FF0000
     * shows as 0xFFFF0000.
     */
    public WaimaiDialogBuilder setContentWithColor(String content, int color) {
        this.content = content;
        this.contentColor = color;
        return this;
    }

    public WaimaiDialogBuilder setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public WaimaiDialogBuilder setSecondClickListener(DialogInterface.OnClickListener listener) {
        this.secondClickListener = listener;
        return this;
    }

    public WaimaiDialogBuilder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Handed only to the first drop-down, and only in inflateContent, so it must be set before
     * buildDialog to take effect.
     */
    public WaimaiDialogBuilder setItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
        return this;
    }


    /**
     * Returns -1 until a dialog has been built; afterwards it delegates to the first drop-down of
     * the latest build.
     */
    public int getSelectedIndex() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d3bcef4c403dc1dbdc6bbc6ca35951b4", 4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d3bcef4c403dc1dbdc6bbc6ca35951b4", new Class[0], int.class);
        }

        return firstChooseList == null ? -1 : firstChooseList.getSelectedIndex();
    }
}
