/*
 * Shows an agreement page in a WebView inside a dialog fragment, with a title bound through
 * LiveData and a close image. onCreateView reads the type argument, picks a title and a bundled
 * asset page for that type, lets a non-empty url argument replace the page, and loads the result.
 * AgreementClickListener routes taps on the close image to onDismissClick, and taps outside the
 * dialog also cancel it. Each method first runs a PatchProxy replacement when one is registered.
 */
package com.sankuai.erp.base.service.passport.dialog;

import android.app.Dialog;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.databinding.RegisterAgreementBinding;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;

public class AgreementDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor and observed by the layout binding, so each setValue in
     * onCreateView updates the title shown.
     */
    private MutableLiveData<String> title;
    /**
     * Page to load; it survives view recreation, so a later onCreateView with no matching type and
     * no url argument reuses the previous page.
     */
    private String url;

    /**
     * 1 selects the software service agreement and 2 the privacy policy; whenever arguments exist
     * this field is overwritten, and Bundle.getInt gives 0 if the type key is absent.
     */
    public int type;

    public AgreementDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9ae56d0fa0681e42568bbbd242899c7", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9ae56d0fa0681e42568bbbd242899c7", new Class[0], Void.TYPE);
            return;
        }
        this.title = new MutableLiveData<>();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "425c0446f6b124f99456995a71023153", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "425c0446f6b124f99456995a71023153", new Class[]{Bundle.class}, Dialog.class);
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Lets a tap outside the dialog window cancel it, as well as the close image.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager, s}, this, changeQuickRedirect, false, "4af451ea2eda15ce829b5fb277c8ab4e", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager, s}, this, changeQuickRedirect, false, "4af451ea2eda15ce829b5fb277c8ab4e", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
        } else {
            super.show(fragmentManager, s);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "9fcafc1ba8a555ffc09b0a663cc0cd3b", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "9fcafc1ba8a555ffc09b0a663cc0cd3b", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        if (this.getArguments() != null) {
            type = this.getArguments().getInt("type");
        }
        RegisterAgreementBinding binding = RegisterAgreementBinding.inflate(layoutInflater, viewGroup, false);
        // Without a lifecycle owner the binding would not observe title, and the LiveData text
        // would never reach the view.
        binding.setLifecycleOwner(this);
        binding.setTextLiveData(title);
        binding.imageView.setOnClickListener(new AgreementClickListener(this));
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setVerticalScrollBarEnabled(false);
        // Any other type, such as 0 from a missing key, leaves title unset and url unchanged.
        switch (this.type) {
            case 1: {
                this.title.setValue("软件服务协议");
                this.url = "file:///android_asset/eula.html";
                break;
            }
            case 2: {
                this.title.setValue("隐私政策");
                this.url = "file:///android_asset/privacy.html";
                break;
            }
        }
        // A non-empty url argument takes priority over the asset chosen above, while the title
        // still follows type. For example, type 2 with an empty url loads the privacy asset, and
        // type 1 with a url shows the service agreement title above that url's page.
        if (this.getArguments() != null) {
            String tempUrl = this.getArguments().getString("url");
            if (!TextUtils.isEmpty(tempUrl)) {
                url = tempUrl;
            }
        }
        // No page is loaded while url is still null or empty at this point.
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(this.url);
        }
        return binding.getRoot();
    }

    /**
     * Called by AgreementClickListener when the close image is tapped; the view argument is not
     * used.
     */
    public final void onDismissClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "deab82bf17461ca1149b10ab16fb3a9e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "deab82bf17461ca1149b10ab16fb3a9e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.dismiss();
    }
}
