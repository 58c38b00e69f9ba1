/*
 * Fragment that shows an introduction page in an embedded web view. It chooses the page address by
 * app edition when its view is created, and it forwards onDestroy to the web view.
 */
package com.ixsalia.pos.features;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.config.AppConfig;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.webview.SimplePosWebViewLinearLayout;

public class FunctionIntroduction extends FragmentRoot {
    String url = ServerUrls.INSTANCE.introductionMessage();
	public FunctionIntroduction() {}

	private SimplePosWebViewLinearLayout show_webview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function_introduction, container, false);
		show_webview = (SimplePosWebViewLinearLayout) view.findViewById(com.ixsalia.db.R.id.show_webview);
        // the introduction page depends on the edition
        if (AppConfig.getInstance().isPartnerEdition()) {
            // Appends the number and a type parameter straight onto the base URL. For a partner
            // edition the suffix is 3 followed by &type=linnuo.
            show_webview.loadUrl(url + 3 + "&type=linnuo");
        }else if (AppConfig.getInstance().isOemEdition()) {
            show_webview.loadUrl(url + 1 + "&type=CashCow");
        }else {
            // An edition that is neither partner nor OEM gets suffix 11 with no type parameter.
            // The partner check runs first, so it wins if both flags are true.
            show_webview.loadUrl(url + 11);
        }

        return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// show_webview is assigned only in onCreateView, so this call relies on the view having
		// been created before the fragment is destroyed.
		show_webview.onDestroy();
	}
}
