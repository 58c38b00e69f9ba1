/*
 * Hosts a KNB web page in a support Fragment through a KNBWebCompact delegate. onCreate builds the
 * title bar first, then creates and configures the delegate, registers this fragment as its
 * web-view listener and gives it TitleBarParams carrying that bar. Later lifecycle,
 * activity-result and permission callbacks are forwarded to the delegate when it is non-null.
 * After the view is created, a DeferredRefreshTask restyles the delegate's title-bar buttons 100
 * ms later, and page start and finish events hide and show the title text. Most methods first let
 * PatchProxy dispatch to a replacement registered in patchRedirect and then return without running
 * their own body.
 */
package com.sankuai.erp.base.service.knb.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;

import com.dianping.titans.ui.ComplexButton;
import com.dianping.titans.ui.TitleBarParams;
import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.knb.view.DefaultTitleBar;
import com.sankuai.erp.base.service.knb.view.FilterMeituanTitleBar;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompact;
import com.sankuai.meituan.android.knb.listener.OnWebViewClientListener;

/**
 * KNB Fragment
 */
public class KNBFragment extends Fragment implements OnWebViewClientListener {
    /**
     * Shared by all instances; when PatchProxy.isSupport reports a redirect here for a method's
     * key, that call goes through PatchProxy.accessDispatch instead of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays null until onCreate assigns it, so each forwarding method below tests it before use.
     */
    private KNBWebCompact knbDelegate;
    /**
     * The bar built by createTitleBar in onCreate and handed to the delegate through
     * TitleBarParams; the page callbacks toggle its text, and it is null before onCreate.
     */
    protected DefaultTitleBar titleBar;

    /**
     * The public no-argument constructor lets Android recreate the fragment from saved state; its
     * only work is the PatchProxy dispatch.
     */
    public KNBFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d5ed60ee3a88e40d0fbdac947273b3d0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d5ed60ee3a88e40d0fbdac947273b3d0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When patchRedirect supplies a replacement, PatchProxy.accessDispatch runs it with these
        // arguments and the method returns; the same pattern opens most methods below.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "ee5710c72d1bea36367e6114b1a9bc59", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "ee5710c72d1bea36367e6114b1a9bc59", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        titleBar = createTitleBar();
        knbDelegate = KNBWebCompactFactory.getKNBCompact(1);
        // The fragment's arguments go to the delegate here as well, so the same Bundle feeds both
        // the delegate and applyFilterSetting.
        knbDelegate.onCreate(getContext(), getArguments());//初始化
        knbDelegate.setOnWebViewClientListener(this);//注册监听器
        knbDelegate.setShowProgressBar(false);
        knbDelegate.setShowTitleBar(false);
        // The config is built only after the delegate is set up and registered, and it is applied
        // through knbDelegate.setTitleBarParams.
        TitleBarParams buttonParams = buildTitleBarConfig();
        knbDelegate.setTitleBarParams(buttonParams);
    }

    /**
     * Public and typed as DefaultTitleBar, so a subclass can override it to supply another bar;
     * this version builds a FilterMeituanTitleBar and sets its filter flag from the arguments.
     */
    public DefaultTitleBar createTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "23b087c57f527285e293049f8ebb673c", 4611686018427387904L, new Class[0], DefaultTitleBar.class)) {
            return (DefaultTitleBar) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "23b087c57f527285e293049f8ebb673c", new Class[0], DefaultTitleBar.class);
        }
        FilterMeituanTitleBar titleBar = new FilterMeituanTitleBar(getContext());
        applyFilterSetting(titleBar);
        return titleBar;
    }

    private void applyFilterSetting(FilterMeituanTitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, patchRedirect, false, "d4754a781fe5f5960c06142cf587d222", 4611686018427387904L, new Class[]{FilterMeituanTitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, patchRedirect, false, "d4754a781fe5f5960c06142cf587d222", new Class[]{FilterMeituanTitleBar.class}, Void.TYPE);
            return;
        }
        // Without arguments the bar keeps whatever filter state its constructor gave it.
        if (getArguments() == null) {
            return;
        }
        // The "filter_enable" key defaults to false, so arguments lacking it turn filtering off.
        titleBar.setFilterEnable(getArguments().getBoolean("filter_enable", false));
    }

    /**
     * Reads the titleBar field, so it must run after createTitleBar has assigned it. The same
     * back-arrow selector is passed to both setBackIconRes(int) and setCloseIconRes(int).
     */
    public TitleBarParams buildTitleBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7698ba7db190d5393bc959da4e8f3c57", 4611686018427387904L, new Class[0], TitleBarParams.class)) {
            return (TitleBarParams) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7698ba7db190d5393bc959da4e8f3c57", new Class[0], TitleBarParams.class);
        }
        TitleBarParams buttonParams = new TitleBarParams();
        // getResources() needs the fragment attached to a host, which holds here because this runs
        // from onCreate.
        buttonParams.setBackground(new ColorDrawable(getResources().getColor(R.color.color_primary_dark)));
        buttonParams.setBackIconRes(R.drawable.service_selector_arrow_back);
        buttonParams.setCloseIconRes(R.drawable.service_selector_arrow_back);
        buttonParams.setShadowHeight(0);
        buttonParams.setTitleBar(titleBar);
        return buttonParams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "425d2f0edf931457e82fe0258b5eeed4", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "425d2f0edf931457e82fe0258b5eeed4", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // A null container leaves nowhere to attach the web content, and a null delegate means
        // onCreate did not set one up; either way the page cannot be shown.
        if (container == null || knbDelegate == null) {
            // Shows "页面初始化失败" (page initialization failed) and finishes the host activity when
            // there is one.
            UiUtils.showToast("页面初始化失败");
            if (getActivity() != null) {
                getActivity().finish();
            }
            // A blank View is still returned so the fragment has a non-null root while the
            // activity finishes.
            return new View(getContext());
        }
        // The delegate inflates the web content into the container, and the view it returns
        // becomes this fragment's root.
        return knbDelegate.onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "f2ec94af99feecf7f058b86cdb76c851", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "f2ec94af99feecf7f058b86cdb76c851", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The restyle runs 100 ms later on the UI thread, after view creation has finished rather
        // than inside it; the task keeps a reference to this fragment until it runs.
        AppUtils.postToUiThreadDelayed(new DeferredRefreshTask(this), 100L);
    }

    /**
     * Called by DeferredRefreshTask; final, so subclasses cannot change it.
     */
    public final void refreshTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "33eea1ed542e4bc376fecb8b1c263890", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "33eea1ed542e4bc376fecb8b1c263890", new Class[0], Void.TYPE);
            return;
        }
        // The fragment may have been removed during the 100 ms delay; without a host,
        // getResources() in styleButton would throw IllegalStateException, so it returns early.
        if (!isAdded()) {
            return;
        }
        if (knbDelegate == null) {
            return;
        }
        // Styles the bar the delegate returns, not the titleBar field.
        styleTitleBar(knbDelegate.getTitleBar());
    }

    private void styleTitleBar(BaseTitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, patchRedirect, false, "49994e07fd1d76737c5e368ba0a4525f", 4611686018427387904L, new Class[]{BaseTitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, patchRedirect, false, "49994e07fd1d76737c5e368ba0a4525f", new Class[]{BaseTitleBar.class}, Void.TYPE);
            return;
        }
        // The same text color and size go to each of the four ComplexButton fields of the given
        // bar.
        styleButton(titleBar.buttonLL);
        styleButton(titleBar.buttonLR);
        styleButton(titleBar.buttonRL);
        styleButton(titleBar.buttonRR);
    }

    private void styleButton(ComplexButton button) {
        if (PatchProxy.isSupport(new Object[]{button}, this, patchRedirect, false, "25fd5c47dde8928b03d3b525ff667bd0", 4611686018427387904L, new Class[]{ComplexButton.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{button}, this, patchRedirect, false, "25fd5c47dde8928b03d3b525ff667bd0", new Class[]{ComplexButton.class}, Void.TYPE);
            return;
        }
        // Both values come from resources; passing COMPLEX_UNIT_PX with getDimensionPixelSize
        // keeps the already-converted pixel size from being scaled by density a second time.
        button.setTextColor(getResources().getColor(R.color.widgetMainBackgroundColor));
        // 文字大小以像素为单位，取自尺寸资源
        button.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.service_titlebar_left_right_text_size));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "6d33c32939478dd495c24ab5a46dc47a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "6d33c32939478dd495c24ab5a46dc47a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // super runs before the delegate is told, the same order used by onStart, onResume,
        // onPause, onStop and onDestroy.
        super.onActivityCreated(savedInstanceState);
        if (knbDelegate == null) {
            return;
        }
        knbDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ae2e64379b74d15a6f0b10003eaa2f0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ae2e64379b74d15a6f0b10003eaa2f0e", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        if (knbDelegate != null) {
            knbDelegate.onStart();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "001d5b5aafa5f1ca6398beef5495e1f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "001d5b5aafa5f1ca6398beef5495e1f3", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (knbDelegate != null) {
            knbDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "81b70780e697844a8aee7dd14e271a43", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "81b70780e697844a8aee7dd14e271a43", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (knbDelegate != null) {
            knbDelegate.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3a19a0f5e1f469c4758607ef8778ca20", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3a19a0f5e1f469c4758607ef8778ca20", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (knbDelegate != null) {
            knbDelegate.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "23f4e4cc9810287874a3029b31b0a1b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "23f4e4cc9810287874a3029b31b0a1b0", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (knbDelegate != null) {
            knbDelegate.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "7f48c8237d58245d9913cd9c0eb00367", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "7f48c8237d58245d9913cd9c0eb00367", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // super.onActivityResult is not called here, so results go only to the delegate and are
        // dropped when it is null.
        if (knbDelegate != null) {
            knbDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, "04736b3728f90c9745fd19686377c391", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, "04736b3728f90c9745fd19686377c391", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // Permission results are likewise dropped when there is no delegate.
        if (knbDelegate == null) {
            return;
        }
        knbDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Asks the delegate to release its WebView. No method in this class calls it, so the owner
     * must, and it does nothing without a delegate.
     */
    public void releaseResources() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "09e94d804c4d1856c18b815bdb2a95ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "09e94d804c4d1856c18b815bdb2a95ff", new Class[0], Void.TYPE);
            return;
        }
        if (knbDelegate == null) {
            return;
        }
        knbDelegate.releaseWebView();
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Returns false for every URL without inspecting it.
        return false;
    }

    @Override
    public void onReceivedSslError(SslErrorHandler sslErrorHandler, SslError sslError) {

    }

    @Override
    public void onPageStarted(String url, Bitmap bitmap) {
        // Reaches this fragment because onCreate registered it with setOnWebViewClientListener.
        if (PatchProxy.isSupport(new Object[]{url, bitmap}, this, patchRedirect, false, "024ccbe0a55462638d48008409e17164", 4611686018427387904L, new Class[]{String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, bitmap}, this, patchRedirect, false, "024ccbe0a55462638d48008409e17164", new Class[]{String.class, Bitmap.class}, Void.TYPE);
            return;
        }
        // Hides the title text with INVISIBLE rather than GONE, so the bar keeps its layout while
        // the text is hidden. onPageFinished(String) makes it visible again.
        if (titleBar == null) {
            return;
        }
        titleBar.setTextVisibility(View.INVISIBLE);
    }


    @Override
    public void onPageFinished(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "aad51e2fc8116e110c9b97b515262959", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "aad51e2fc8116e110c9b97b515262959", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Restores the text hidden by onPageStarted(String, Bitmap). With no title bar yet, nothing happens.
        if (titleBar == null) {
            return;
        }
        // Any finished page makes the text visible, so a start followed by a finish always leaves
        // the title shown.
        titleBar.setTextVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(int i, String s1, String s2) {

    }
}
