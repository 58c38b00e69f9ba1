/*
 * Builds and shows a centered Android dialog from values stored through chained setters, in one of
 * three layouts: two buttons, a single confirm button, or two buttons plus a verification-code
 * row. The constructor or create picks the layout type, the set methods store text, colors and
 * listeners, and build or buildWithSize inflates the layout, applies those values, sizes the
 * window and hands the dialog off for display. Text, colors, visibility and cancel flags are read
 * once at build time, but the click, verify and dismiss listeners are read from the fields each
 * time an event fires. Every dismissal goes through DismissForwarder back into handleDismiss,
 * which releases the subscription and then calls the caller's dismiss listener.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.service.ui.widget.common.ViewClickListener;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.scangun.manager.ScanGunManager;

/**
 * 业务对话框
 */
public final class BusinessDialog {

    /**
     * Each method here first calls PatchProxy.isSupport with this field; when it reports support,
     * PatchProxy.accessDispatch runs instead and its result, if any, is returned in place of the
     * method body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Layout types compared against type in createContentView; a value outside 1 to 3 matches no
     * branch, so the button, confirm and verify views keep whatever visibility the layout file
     * gives them.
     */
    private static final int TYPE_BUTTON_2 = 1;
    private static final int TYPE_BUTTON_1 = 2;
    private static final int TYPE_BUTTON_2_VC = 3;

    /**
     * Selects which bottom corners createBackground rounds: left only, right only, or both.
     */
    private static final int TYPE_BTN_LEFT_DOWN = 1;
    private static final int TYPE_BTN_RIGHT_DOWN = 2;
    private static final int TYPE_BTN_ALL = 3;

    /**
     * Indexes into the eight-value array of GradientDrawable.setCornerRadii, which holds x and y
     * radius pairs in the order top-left, top-right, bottom-right, bottom-left, so 4 and 5 are the
     * bottom-right pair and 6 and 7 the bottom-left pair.
     */
    private static final int TEX_BOTTOM_R_X = 4;
    private static final int TEX_BOTTOM_R_Y = 5;
    private static final int TEX_BOTTOM_L_X = 6;
    private static final int TEX_BOTTOM_L_Y = 7;

    /**
     * Passed as the which argument of DialogInterface.OnClickListener.onClick so a listener shared
     * by several buttons can tell them apart; handleEnterKey passes the same codes.
     */
    private static final int OPC_BTN_LEFT = 1;
    private static final int OPC_BTN_RIGHT = 2;
    private static final int OPC_BTN_CONFIRM = 3;

    /**
     * 类型: 1- 两按钮 2- 单按钮 3- 两按钮+验证码
     */
    private int type;
    /**
     * 标题
     */
    private String title;
    /**
     * 文本内容
     */
    private String content;
    /**
     * 文本内容ID
     */
    private int contentResId;
    /**
     * 文本颜色
     */
    private int contentColor;
    /**
     * 左按钮
     */
    private String leftText;
    /**
     * 右按钮
     */
    private String rightText;
    /**
     * 确定
     */
    private String confirmText;
    /**
     * 左按钮字体颜色
     */
    private int leftTextColor;
    /**
     * 右按钮字体颜色
     */
    private int rightTextColor;
    /**
     * 右按钮背景色
     */
    private int rightBgColor;
    /**
     * 确定字体颜色
     */
    private int confirmTextColor;
    /**
     * 确定背景色
     */
    private int confirmBgColor;
    /**
     * 左按钮事件
     */
    private DialogInterface.OnClickListener leftListener;
    /**
     * 右按钮事件
     */
    private DialogInterface.OnClickListener rightListener;
    /**
     * 确定事件
     */
    private DialogInterface.OnClickListener confirmListener;
    /**
     * 关闭事件
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * 验证事件
     */
    private VerifyListener verifyListener;
    /**
     * 是否可取消
     */
    private boolean cancelable;
    /**
     * 触摸外部是否取消
     */
    private boolean canceledOnTouchOutside;
    /**
     * 订阅,关闭时自动取消
     */
    private rx.Subscription subscription;

    /**
     * Sets defaults before any setter runs: gray content 0x666666, white right-button text, white
     * confirm background, and the brand color for left text, right background and confirm text.
     * These RGB values carry no alpha byte; each place that applies a color ORs in 0xff000000, so
     * 0x666666 is drawn as opaque 0xff666666. The dialog is cancelable by back and by touching
     * outside unless the setters change it.
     */
    public BusinessDialog(final int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, patchRedirect, false, "3c45acd1c7e0810c96e5134ff53e97b1", 6917529027641081856L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, patchRedirect, false, "3c45acd1c7e0810c96e5134ff53e97b1", new Class[]{int.class}, void.class);
            return;
        }
        contentColor = 0x666666;
        rightTextColor = 0xffffff;
        confirmBgColor = 0xffffff;
        cancelable = true;
        canceledOnTouchOutside = true;
        this.type = type;
        leftTextColor = AppUtils.getColor(R.color.widgetBrandColor);
        rightBgColor = AppUtils.getColor(R.color.widgetBrandColor);
        confirmTextColor = AppUtils.getColor(R.color.widgetBrandColor);
    }

    /**
     * 创建对话框
     */
    public static BusinessDialog create(final int dlgType) {
        // Same as calling the constructor with dlgType; the setters then chain on the returned
        // object.
        if (PatchProxy.isSupport(new Object[]{new Integer(dlgType)}, null, patchRedirect, true, "58d63257ee72d8ed67c4281074ca9e67", 4611686018427387904L, new Class[]{int.class}, BusinessDialog.class)) {
            return (BusinessDialog) PatchProxy.accessDispatch(new Object[]{new Integer(dlgType)}, null, patchRedirect, true, "58d63257ee72d8ed67c4281074ca9e67", new Class[]{int.class}, BusinessDialog.class);
        }
        return new BusinessDialog(dlgType);
    }

    /**
     * 构建
     */
    public Dialog build(final Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "afdd798aa3b4f9ff70ef103507542358", 4611686018427387904L, new Class[]{Activity.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "afdd798aa3b4f9ff70ef103507542358", new Class[]{Activity.class}, Dialog.class);
        }
        //如果未知参数 没有宽和高,则 传负值,内部使用默认值
        if (context == null) {
            // A null activity yields no dialog at all, so callers must check the result before
            // using it.
            return null;
        }
        // Passing -1 for both sizes makes buildWithSize fall back to 32% of the screen width and a
        // wrap-content height.
        return buildWithSize(context, -1, -1);
    }

    /**
     * 构建指定宽高
     */
    public Dialog buildWithSize(final Activity context, final int width, final int height) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(width), new Integer(height)}, this, patchRedirect, false, "8a8f4f460c048f597440ce823317eb63", 4611686018427387904L, new Class[]{Activity.class, int.class, int.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{context, new Integer(width), new Integer(height)}, this, patchRedirect, false, "8a8f4f460c048f597440ce823317eb63", new Class[]{Activity.class, int.class, int.class}, Dialog.class);
        }
        // The subclass adds scan-gun key interception, Enter-key handling, and show and dismiss
        // calls that swallow exceptions.
        Dialog dialog = new TransparentDialog(context, R.style.Service_TransparentDialog);

        // createContentView needs the dialog itself so its click handlers can dismiss it and hand
        // it to listeners; it also installs the dismiss forwarder, so it has to run before the
        // dialog can be shown or dismissed.
        dialog.setContentView(createContentView(dialog, context));
        // Cancel flags are copied from the fields at this moment; calling the setters after build
        // does not change this dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //如果未知参数 没有宽和高,则 传负值,内部使用默认值
        if (width <= 0) {
            // 默认宽度为屏幕宽度的 32%
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.32f);
        } else {
            // A positive width is used as pixels; zero or negative takes the default branch, e.g.
            // a display 1920 pixels wide gives (int)(1920 × 0.32) = 614.
            params.width = width;
        }

        // Zero or negative height lets the window wrap its content; a positive value is used as
        // pixels.
        if (height <= 0) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = height;
        }
        // Gravity is forced to center here and again in TransparentDialog.onCreate.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        // Display is left to DialogUtils.showDialogIfActive rather than to the caller; a Throwable
        // from the platform show inside TransparentDialog is swallowed, so the caller gets no
        // signal if showing fails.
        DialogUtils.showDialogIfActive(context, dialog);

        return dialog;
    }

    /**
     * 创建视图
     */
    private View createContentView(final Dialog dialog, final Context context) {
        if (PatchProxy.isSupport(new Object[]{dialog, context}, this, patchRedirect, false, "067b658e0c648bdc8134674c4df23972", 4611686018427387904L, new Class[]{Dialog.class, Context.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{dialog, context}, this, patchRedirect, false, "067b658e0c648bdc8134674c4df23972", new Class[]{Dialog.class, Context.class}, View.class);
        }
        // The business_dialog layout must contain every id looked up below; dlg_send_verify and
        // dlg_send_et are searched only inside dlg_verify_layout, so they must be its descendants
        // even for types that hide that row.
        View view = View.inflate(context, R.layout.business_dialog, null);
        //标题
        TextView dlgTitle = (TextView) view.findViewById(R.id.dlg_title);
        //内容
        TextView dlgContent = (TextView) view.findViewById(R.id.dlg_content);
        //左按钮
        TextView dlgLeft = (TextView) view.findViewById(R.id.dlg_left);
        //右按钮
        TextView dlgRight = (TextView) view.findViewById(R.id.dlg_right);
        //确定
        TextView dlgConfirm = (TextView) view.findViewById(R.id.dlg_confirm);
        //分割线
        View dlgDivider = view.findViewById(R.id.dlg_btn_divider);
        //底部按钮布局
        View dlgBtnLayout = view.findViewById(R.id.dlg_btn_layout);
        //验证码布局
        RelativeLayout dlgVerifyLayout = (RelativeLayout) view.findViewById(R.id.dlg_verify_layout);
        //发送验证码
        final Button dlgSend = (Button) dlgVerifyLayout.findViewById(R.id.dlg_send_verify);
        //输入验证码
        final EditText dlgSendET = (EditText) dlgVerifyLayout.findViewById(R.id.dlg_send_et);

        // A title switches the content text to the sp_8 dimension, while no title hides the title
        // view and uses sp_10; getDimension returns pixels, hence COMPLEX_UNIT_PX.
        if (!TextUtils.isEmpty(title)) {
            dlgTitle.setVisibility(View.VISIBLE);
            dlgTitle.setText(title);
            dlgContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_8));
        } else {
            dlgTitle.setVisibility(View.GONE);
            dlgContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_10));
        }

        // A positive resource id wins over the content string: its text is parsed as HTML and
        // contentColor is not applied, so the color comes from the layout or the markup. Otherwise
        // the plain content string is shown in contentColor with full alpha.
        if (contentResId > 0) {
            dlgContent.setText(Html.fromHtml(context.getResources().getString(contentResId)));
        } else {
            dlgContent.setTextColor(0xff000000 | contentColor);
            dlgContent.setText(content);
        }

        // The content view is hidden whenever the chosen source gives empty text, for example when
        // neither content nor contentResId was set.
        if (TextUtils.isEmpty(dlgContent.getText())) {
            dlgContent.setVisibility(View.GONE);
        } else {
            dlgContent.setVisibility(View.VISIBLE);
        }

        // An empty label keeps the layout's default button text instead of clearing it; colors and
        // backgrounds are applied whether or not a label was given.
        final boolean hasLeft = !TextUtils.isEmpty(leftText);
        final boolean hasRight = !TextUtils.isEmpty(rightText);
        final boolean hasConfirm = !TextUtils.isEmpty(confirmText);

        //两按钮,无验证码
        if (TYPE_BUTTON_2 == type) {
            dlgLeft.setVisibility(View.VISIBLE);
            dlgRight.setVisibility(View.VISIBLE);
            dlgDivider.setVisibility(View.VISIBLE);
            dlgBtnLayout.setVisibility(View.VISIBLE);

            dlgConfirm.setVisibility(View.GONE);
            dlgVerifyLayout.setVisibility(View.GONE);

            if (hasLeft) {
                dlgLeft.setText(leftText);
            }
            // OR with 0xff000000 forces full alpha, so any alpha byte a caller put in the color is
            // overridden.
            dlgLeft.setTextColor(0xff000000 | leftTextColor);

            if (hasRight) {
                dlgRight.setText(rightText);
            }
            dlgRight.setTextColor(0xff000000 | rightTextColor);
            // The right button gets a filled background rounded only at its bottom-right corner.
            dlgRight.setBackgroundDrawable(createBackground(
                    TYPE_BTN_RIGHT_DOWN, 0xff000000 | rightBgColor));

            // With no left listener the button just dismisses; with one, closing is left to that
            // listener, which receives the dialog and OPC_BTN_LEFT. The field is read at click
            // time, so setLeftListener after build still takes effect.
            dlgLeft.setOnClickListener(new ViewClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onViewClick(final View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "c0926fb6fb3198a7792319cb5a399ecb", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "c0926fb6fb3198a7792319cb5a399ecb", new Class[]{View.class}, void.class);
                        return;
                    }
                    if (leftListener != null) {
                        leftListener.onClick(dialog, OPC_BTN_LEFT);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            // The right button never dismisses by itself: without a listener the click does
            // nothing, and a listener that wants the dialog closed must dismiss it.
            dlgRight.setOnClickListener(new ViewClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onViewClick(final View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "71b1f9fde3b0f36d0454adabf4927de3", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "71b1f9fde3b0f36d0454adabf4927de3", new Class[]{View.class}, void.class);
                        return;
                    }
                    if (rightListener != null) {
                        rightListener.onClick(dialog, OPC_BTN_RIGHT);
                    }
                }
            });
        } else if (TYPE_BUTTON_1 == type) {//一按钮,无验证码
            // Single-button layout: the whole two-button row is hidden and only the confirm view
            // is shown.
            dlgBtnLayout.setVisibility(View.GONE);
            dlgLeft.setVisibility(View.GONE);
            dlgRight.setVisibility(View.GONE);
            dlgDivider.setVisibility(View.GONE);

            dlgConfirm.setVisibility(View.VISIBLE);
            dlgVerifyLayout.setVisibility(View.GONE);

            if (hasConfirm) {
                dlgConfirm.setText(confirmText);
            }
            dlgConfirm.setTextColor(0xff000000 | confirmTextColor);
            // The confirm background rounds both bottom corners.
            dlgConfirm.setBackgroundDrawable(createBackground(TYPE_BTN_ALL, 0xff000000 | confirmBgColor));

            dlgConfirm.setOnClickListener(new ViewClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onViewClick(final View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "49a1b32ffcee3832e473f7d1b6a4025c", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "49a1b32ffcee3832e473f7d1b6a4025c", new Class[]{View.class}, void.class);
                        return;
                    }
                    // Dismiss is requested before the listener runs; the listener still receives
                    // the dialog and OPC_BTN_CONFIRM.
                    dialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick(dialog, OPC_BTN_CONFIRM);
                    }
                }
            });
        } else if (TYPE_BUTTON_2_VC == type) {//两按钮,有验证码
            // Same two-button wiring as TYPE_BUTTON_2, with the verification row shown as well.
            dlgBtnLayout.setVisibility(View.VISIBLE);
            dlgLeft.setVisibility(View.VISIBLE);
            dlgRight.setVisibility(View.VISIBLE);
            dlgDivider.setVisibility(View.VISIBLE);

            dlgConfirm.setVisibility(View.GONE);
            dlgVerifyLayout.setVisibility(View.VISIBLE);

            if (hasLeft) {
                dlgLeft.setText(leftText);
            }
            dlgLeft.setTextColor(0xff000000 | leftTextColor);

            if (hasRight) {
                dlgRight.setText(rightText);
            }
            dlgRight.setTextColor(0xff000000 | rightTextColor);
            dlgRight.setBackgroundDrawable(createBackground(TYPE_BTN_RIGHT_DOWN, 0xff000000 | rightBgColor));

            dlgLeft.setOnClickListener(new ViewClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onViewClick(final View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "68cb34ea01a798b5a3575c148ea3c32f", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "68cb34ea01a798b5a3575c148ea3c32f", new Class[]{View.class}, void.class);
                        return;
                    }
                    if (leftListener != null) {
                        leftListener.onClick(dialog, OPC_BTN_LEFT);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            dlgRight.setOnClickListener(new ViewClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onViewClick(final View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "d774a8942d6ea7fc38910668ae3aa517", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "d774a8942d6ea7fc38910668ae3aa517", new Class[]{View.class}, void.class);
                        return;
                    }
                    if (rightListener != null) {
                        rightListener.onClick(dialog, OPC_BTN_RIGHT);
                    }
                }
            });

            dlgSend.setOnClickListener(new ViewClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onViewClick(final View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "279ca8d53fdf812954814c27473b2f8c", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "279ca8d53fdf812954814c27473b2f8c", new Class[]{View.class}, void.class);
                        return;
                    }
                    Button btn = (Button) v;
                    String btnText = btn.getText().toString();
                    // The click acts only while the button shows exactly 发送验证码; any other label
                    // makes it do nothing. The button is disabled before onSend is called, and it
                    // is disabled even when no verifyListener is set.
                    if ("发送验证码".equals(btnText)) {
                        v.setEnabled(false);
                        if (null != verifyListener) {
                            final SendCallback callback = new SendCallback() {
                            };
                            verifyListener.onSend(callback);
                        }
                    }
                }
            });
            //验证码变化监听
            dlgSendET.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "a6fed66ae3db578444ecfda4d59d4855", 4611686018427387904L, new Class[]{Editable.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "a6fed66ae3db578444ecfda4d59d4855", new Class[]{Editable.class}, void.class);
                        return;
                    }
                    // Forwards the full current text after every edit, so onInputChanged sees each
                    // intermediate value, e.g. "1", "12", "123" while three digits are typed.
                    if (null != s && null != verifyListener) {
                        verifyListener.onInputChanged(s.toString());
                    }
                }
            });
        }
        // Installed for every type, including one that matches no branch; it replaces any dismiss
        // listener already on the Dialog, and a later setOnDismissListener call on the returned
        // dialog would replace it in turn and bypass handleDismiss.
        dialog.setOnDismissListener(new DismissForwarder(this));
        return view;
    }

    /**
     * 取消订阅,同时触发关闭事件
     */
    public final void handleDismiss(final DialogInterface dialog) {
        // Unsubscribes and clears the subscription before forwarding, so a later dismiss finds it
        // null and does not unsubscribe twice; the caller's dismiss listener is called on every
        // dismiss, read from the field at that moment.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "d620b82f2285b6d2099d81f30bc79a96", 4611686018427387904L, new Class[]{DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "d620b82f2285b6d2099d81f30bc79a96", new Class[]{DialogInterface.class}, void.class);
            return;
        }
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * 创建背景
     */
    private Drawable createBackground(final int type, final int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), new Integer(color)}, this, patchRedirect, false, "d4acd2816b23ab99eba86d3410d81ad4", 4611686018427387904L, new Class[]{int.class, int.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(type), new Integer(color)}, this, patchRedirect, false, "d4acd2816b23ab99eba86d3410d81ad4", new Class[]{int.class, int.class}, Drawable.class);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // All eight radii start at zero, so corners not set below stay square, and a type other
        // than the three listed leaves every corner square. The radius comes from the
        // business_conner dimension of AppUtils.getTopContext, not the dialog's context. Example:
        // TYPE_BTN_RIGHT_DOWN fills only radius[4] and radius[5].
        float[] radius = new float[8];
        float conner = AppUtils.getTopContext().getResources().getDimension(R.dimen.business_conner);
        if (type == TYPE_BTN_ALL) {
            radius[TEX_BOTTOM_R_X] = conner;
            radius[TEX_BOTTOM_R_Y] = conner;
            radius[TEX_BOTTOM_L_X] = conner;
            radius[TEX_BOTTOM_L_Y] = conner;
        } else if (type == TYPE_BTN_LEFT_DOWN) {
            radius[TEX_BOTTOM_L_X] = conner;
            radius[TEX_BOTTOM_L_Y] = conner;
        } else if (type == TYPE_BTN_RIGHT_DOWN) {
            radius[TEX_BOTTOM_R_X] = conner;
            radius[TEX_BOTTOM_R_Y] = conner;
        }

        gradientDrawable.setCornerRadii(radius);
        // Callers pass the color already ORed with 0xff000000, so the fill is opaque.
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Setters store a value and return this for chaining; text, colors and cancel flags take
     * effect only when build or buildWithSize runs, while the listener setters also affect an
     * already built dialog because its handlers read the fields when events fire.
     */
    public BusinessDialog setTitle(final String title) {
        this.title = title;
        return this;
    }

    public BusinessDialog setContent(final String content) {
        this.content = content;
        return this;
    }

    /**
     * A positive id overrides any content string at build time; zero or a negative id falls back
     * to content.
     */
    public BusinessDialog setContentResId(final int contentId) {
        this.contentResId = contentId;
        return this;
    }

    /**
     * color is taken as RGB: its alpha byte is replaced with ff when applied, and it is ignored
     * when contentResId is positive.
     */
    public BusinessDialog setContentWithColor(final String content, final int color) {
        this.content = content;
        this.contentColor = color;
        return this;
    }

    public BusinessDialog setLeftText(final String text) {
        this.leftText = text;
        return this;
    }

    public BusinessDialog setRightText(final String text) {
        this.rightText = text;
        return this;
    }

    public BusinessDialog setConfirmText(final String text) {
        this.confirmText = text;
        return this;
    }

    public BusinessDialog setLeftListener(final DialogInterface.OnClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public BusinessDialog setRightListener(final DialogInterface.OnClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public BusinessDialog setConfirmListener(final DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public BusinessDialog setDismissListener(final DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public BusinessDialog setCancelable(final boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BusinessDialog setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * An inner, non-static class, so handleEnterKey can read the outer instance's listeners.
     */
    private class TransparentDialog extends Dialog {
        public static ChangeQuickRedirect patchRedirect;

        public TransparentDialog(Context context, int style) {
            super(context, style);
            if (PatchProxy.isSupport(new Object[]{BusinessDialog.this, context, new Integer(style)}, this, patchRedirect, false, "5645d9d9fb8aba8eb10c13ee70dd962f", 6917529027641081856L, new Class[]{BusinessDialog.class, Context.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{BusinessDialog.this, context, new Integer(style)}, this, patchRedirect, false, "5645d9d9fb8aba8eb10c13ee70dd962f", new Class[]{BusinessDialog.class, Context.class, int.class}, void.class);
            }
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "decdb1651fd71752dc2536b1721a21c9", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "decdb1651fd71752dc2536b1721a21c9", new Class[]{Bundle.class}, void.class);
                return;
            }
            super.onCreate(savedInstanceState);
            // Center gravity is set only when both the window and its attributes exist.
            if (null == getWindow() || null == getWindow().getAttributes()) {
                return;
            }
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }

        @Override
        public void show() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "723a361fd8f128c1704ed988bc0aa8c6", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "723a361fd8f128c1704ed988bc0aa8c6", new Class[0], void.class);
                return;
            }
            try {
                // Any Throwable from the platform show is swallowed, so a failed show neither
                // crashes nor reports back to the caller.
                super.show();
            } catch (Throwable t) {
                // 忽略异常
            }
        }

        @Override
        public void dismiss() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "40da04cc2c95f45ecd5cc1e612d594da", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "40da04cc2c95f45ecd5cc1e612d594da", new Class[0], void.class);
                return;
            }
            try {
                // Any Throwable from the platform dismiss is swallowed, so the button handlers and
                // listeners that call dismiss never see it throw.
                super.dismiss();
            } catch (Throwable t) {
                // 忽略异常
            }
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "3f5258df9be2778e25bbfcdedfc9ecfd", 4611686018427387904L, new Class[]{KeyEvent.class}, boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "3f5258df9be2778e25bbfcdedfc9ecfd", new Class[]{KeyEvent.class}, boolean.class);
            }
            //钩子拦截
            if (ScanGunManager.getInstance().onKeyEvent(event)) {
                // When the scan-gun manager consumes the event, the dialog never sees it, so
                // onKeyUp and handleEnterKey do not run for that key.
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, "53e79cc4291191d5a8f2057b9c8aea54", 4611686018427387904L, new Class[]{int.class, KeyEvent.class}, boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, "53e79cc4291191d5a8f2057b9c8aea54", new Class[]{int.class, KeyEvent.class}, boolean.class);
            }
            // Enter is consumed on key-up and not passed to super.
            if (KeyEvent.KEYCODE_ENTER == keyCode) {
                handleEnterKey();
                return true;
            }
            return super.onKeyUp(keyCode, event);
        }

        public void handleEnterKey() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "906eb83f0cedbd0c8410ad99c0bb021a", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "906eb83f0cedbd0c8410ad99c0bb021a", new Class[0], void.class);
                return;
            }
            // Picks by which listener is set, not by dialog type: rightListener wins,
            // confirmListener runs only when rightListener is null, and with neither set Enter
            // does nothing. Unlike the confirm button, this path does not dismiss, and it passes
            // this TransparentDialog as the dialog.
            if (null != rightListener) {
                rightListener.onClick(this, OPC_BTN_RIGHT);
            } else if (null != confirmListener) {
                confirmListener.onClick(this, OPC_BTN_CONFIRM);
            }
        }
    }

    //发送验证码回调
    public static interface SendCallback {
    }

    //有验证码事件
    public static interface VerifyListener {
        /**
         * 当用户输入验证码变化时回调
         */
        void onInputChanged(String code);

        /**
         * 当用户点击发送验证码时回调
         */
        void onSend(SendCallback callback);
    }
}
