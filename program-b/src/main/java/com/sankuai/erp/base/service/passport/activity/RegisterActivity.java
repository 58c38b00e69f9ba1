/*
 * Hosts the registration flow in a single fragment container and picks the step from the "reason"
 * intent extra. onCreate inflates the data-binding layout, fills launchType through
 * Router.injectParams, then shows BaseInfoRegisterFragment for 1 or PoiInfoRegisterFragment for 2.
 * onResume tags the page for Statistics. onBackPressed reports a click event whose id depends on
 * which fragment sits in the container, under the same page name. Every method first offers its
 * call to PatchProxy, as the other classes in this package do.
 */
package com.sankuai.erp.base.service.passport.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.databinding.ServiceRegisterBinding;
import com.sankuai.erp.base.service.passport.fragment.BaseInfoRegisterFragment;
import com.sankuai.erp.base.service.passport.fragment.PoiInfoRegisterFragment;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StatePageConfig;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.component.router.annotation.InjectParam;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.routeinjector.annotation.RouteInjectParam;

/**
 * Registered under the route path "/retail/register", so the router can open this screen by that
 * string.
 */
@Route("/retail/register")
public class RegisterActivity extends BaseActivity {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must match the key in both injection annotations on launchType and the string the two
     * injectors read.
     */
    public static final String EXTRA_TYPE = "reason";
    /**
     * The switch in onCreate uses the literals 1 and 2 rather than these constants, so changing a
     * constant alone would not change which fragment appears.
     */
    public static final int TYPE_BIND = 2;
    public static final int TYPE_REGISTER = 1;
    /**
     * Written only by Router.injectParams in onCreate. It stays 0 when the extra is absent,
     * because the injectors fall back to the field's current value.
     */
    @InjectParam(key = "reason")
    @RouteInjectParam(key = "reason")
    public int launchType;

    public RegisterActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d36db3bc333bb37cdf85e62394aeedf0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d36db3bc333bb37cdf85e62394aeedf0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "068d4612da01b82934e4c6e8546ae22e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "068d4612da01b82934e4c6e8546ae22e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        ServiceRegisterBinding inflate = ServiceRegisterBinding.inflate(getLayoutInflater(), null, false);
        // With a lifecycle owner set, LiveData bound in the layout can update the views while this
        // activity is active.
        inflate.setLifecycleOwner(this);
        setContentView(inflate.getRoot());
        inflate.imageView.setOnClickListener(new RegisterClickListener(this));
        // Must run before the switch: until it does, launchType holds its default of 0 and neither
        // case matches.
        Router.injectParams(this);
        // Any value other than 1 or 2 leaves the container empty. commitAllowingStateLoss does not
        // throw once state has been saved, but the replacement can then be lost on restore.
        switch (this.launchType) {
            case 1:
                getSupportFragmentManager().beginTransaction().replace(R.id.register_fragment_container, new BaseInfoRegisterFragment()).commitAllowingStateLoss();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction().replace(R.id.register_fragment_container, new PoiInfoRegisterFragment()).commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Closes the activity without any other step; final, so subclasses cannot change it.
     */
    public final void onCancelClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "09cb1c5ee1756a5fa913d4f059322e95", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "09cb1c5ee1756a5fa913d4f059322e95", new Class[]{View.class}, Void.TYPE);
        } else {
            finish();
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd3d1e62bcc5434afd43ebd40d7f581d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd3d1e62bcc5434afd43ebd40d7f581d", new Class[0], Void.TYPE);
            return;
        }
        // super.onBackPressed runs first, so the lookup below sees the container after the default
        // back handling. If the container then holds neither fragment type, or nothing at all, no
        // event is reported.
        super.onBackPressed();
        Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.register_fragment_container);
        if (findFragmentById instanceof BaseInfoRegisterFragment) {
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_9x8bp3d6", null, "c_4268wc3e");
        } else if (findFragmentById instanceof PoiInfoRegisterFragment) {
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_5cnxebll", null, "c_4268wc3e");
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ebe23faa54746fd4fd15ee2e9a6fef2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ebe23faa54746fd4fd15ee2e9a6fef2", new Class[0], Void.TYPE);
            return;
        }
        // Both Statistics calls build a fresh page info key and run before super.onResume, so the
        // channel and the page name are set before the superclass resume logic runs. onBackPressed
        // reports under the same page name.
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "c_4268wc3e");
        super.onResume();
    }

    @Override
    public StatePageConfig getBaseContentParams() {
        // Returns whatever setEnabled(false) returns on the configuration from the superclass.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfc5fba0694e35e9d513840dc9b7dd53", 4611686018427387904L, new Class[0], StatePageConfig.class) ? (StatePageConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfc5fba0694e35e9d513840dc9b7dd53", new Class[0], StatePageConfig.class) : super.getBaseContentParams().setEnabled(false);
    }
}
