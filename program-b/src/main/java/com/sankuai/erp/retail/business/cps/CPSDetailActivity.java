/*
 * Shows the web page named by the injected cps_url inside a KNB fragment, with its title bar
 * turned off, and adds a close button that finishes the screen. onCreate sets the layout, injects
 * the url, places the fragment and wires the button, in that order.
 */
package com.sankuai.erp.retail.business.cps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.erp.base.service.common.UrlBuilder;
import com.sankuai.erp.base.service.knb.fragment.KNBFragment;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StatePageConfig;
import com.sankuai.erp.component.router.annotation.InjectParam;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.business.R;
import com.sankuai.routeinjector.annotation.RouteInjectParam;

import java.util.HashMap;
import java.util.Map;

@Route("/retail/cps")
public class CPSDetailActivity extends BaseActivity {

    public static final String CPS_URL = "cps_url";

    @InjectParam(key = CPS_URL)
    @RouteInjectParam(key = CPS_URL)
    public String url;

    public CPSDetailActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_cps);

        // Injection has to run before the emptiness check below, or url would still hold its
        // default null and the screen would always close.
        RouterFacade.injectParams(this);

        // A null or empty url closes the screen at once, so no fragment is added and no click
        // listener is set.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        Fragment fragment = createKNBFragment(url);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment_content, fragment)
            .commitAllowingStateLoss();

        findViewById(R.id.close_button).setOnClickListener(new CloseClickListener(this));
    }

    public final void onCloseClicked(View view) {
        finish();
    }

    @Override
    public StatePageConfig getBaseContentParams() {
        // Turns the base class's state page off for this screen.
        return new StatePageConfig().setEnabled(false);
    }


    public Fragment createKNBFragment(String s) {
        Bundle bundle = new Bundle();
        Map<String, String> map = new HashMap<>();
        // Before the page URL is passed to KNBFragment under the "url" key, a "notitlebar"
        // parameter with the value "true" is appended to it.
        map.put("notitlebar", String.valueOf(true));
        bundle.putString("url", UrlBuilder.appendParams(s, map));
        Fragment fragment = Fragment.instantiate(this, KNBFragment.class.getName(), bundle);
        return fragment;
    }
}
