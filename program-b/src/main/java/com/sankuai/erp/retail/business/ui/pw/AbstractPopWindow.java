/*
 * Base for popup windows built from a layout resource. The constructor inflates the layout and
 * passes it to BasePopWindow. It then wires back-key handling and a transparent background, and
 * runs the subclass hooks initViews, bindListeners and loadData in that order. Key events on the
 * content view reach handleKey through PopWindowKeyListener. Subclasses find child views with
 * findView and handle their clicks in onClick. Each concrete method first asks PatchProxy whether
 * a replacement is registered; if so, it dispatches there and skips its own body.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.BasePopWindow;

/**
 * 弹出框基类
 */
public abstract class AbstractPopWindow extends BasePopWindow implements View.OnClickListener {
    //robust rewrite code
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 宿主Activity
     */
    protected Activity activity;
    /**
     * 基准视图
     */
    protected View anchorView;
    /**
     * 窗口的DecorView
     */
    protected View decorView;

    public AbstractPopWindow(Activity activity, @LayoutRes int layoutManager, View anchorView, int width, int height) {
        // The layout is inflated with no parent, so the layout params on its root element are not
        // applied from a container.
        super(View.inflate(activity, layoutManager, null), width, height, true);
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(layoutManager), anchorView, new Integer(width), new Integer(height)}, this, patchRedirect, false, "79cee638059a89ad5f3ad47576eacf72", 6917529027641081856L, new Class[]{Activity.class, Integer.TYPE, View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(layoutManager), anchorView, new Integer(width), new Integer(height)}, this, patchRedirect, false, "79cee638059a89ad5f3ad47576eacf72", new Class[]{Activity.class, Integer.TYPE, View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Runs before the hooks so that activity, anchorView and decorView are set when they read
        // them. All three hooks run inside this superclass constructor, before the subclass
        // constructor body and its field initializers. A subclass field set in a hook must
        // therefore have no initializer, or the initializer would overwrite it.
        initialize(activity, anchorView);

        initViews();
        bindListeners();
        loadData();
    }

    private void initialize(Activity activity, View anchorView) {
        if (PatchProxy.isSupport(new Object[]{activity, anchorView}, this, patchRedirect, false, "38d53a80edacec9ebc86dcdca597b69e", 4611686018427387904L, new Class[]{Activity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, anchorView}, this, patchRedirect, false, "38d53a80edacec9ebc86dcdca597b69e", new Class[]{Activity.class, View.class}, Void.TYPE);
            return;
        }
        // Routes every key event on the content view to handleKey.
        getContentView().setOnKeyListener(new PopWindowKeyListener(this));
        // Fully transparent colour (alpha 0) used as the window background.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.anchorView = anchorView;
        this.activity = activity;
        // peekDecorView returns null if the window has not created its decor yet, so decorView may
        // be null.
        decorView = activity.getWindow().peekDecorView();
    }

    /**
     * Dismisses on any back key event, down or up alike since the action is not checked, and
     * consumes it. Other keys return false so normal dispatch continues.
     */
    public final boolean handleKey(View v, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, patchRedirect, false, "0561cf5bd1c1f942b03995451bb75f3d", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, patchRedirect, false, "0561cf5bd1c1f942b03995451bb75f3d", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * VT is inferred from the assignment target and the cast is unchecked, so a wrong target type
     * throws ClassCastException at the caller. An id absent from the content view yields null.
     */
    public <VT extends View> VT findView(@IdRes int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, patchRedirect, false, "a3de78dd6224b244bdb7ca9e0b57db68", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (VT) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, patchRedirect, false, "a3de78dd6224b244bdb7ca9e0b57db68", new Class[]{Integer.TYPE}, View.class);
        } else {
            return getContentView().findViewById(id);
        }
    }

    /**
     * 初始化内部view
     */
    public abstract void initViews();

    /**
     * 绑定内部view事件
     */
    public abstract void bindListeners();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * Has no behaviour beyond the patch check; subclasses that register the window as a click
     * listener override it.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "cf355f747be5f62a54cbed0df8f0c2cd", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "cf355f747be5f62a54cbed0df8f0c2cd", new Class[]{View.class}, Void.TYPE);
            return;
        }
    }
}
