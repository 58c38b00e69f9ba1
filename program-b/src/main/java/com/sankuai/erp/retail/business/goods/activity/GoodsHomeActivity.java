/*
 * Hosts a GoodsHomeFragment and passes its launch options on to it. The constructor sets defaults,
 * route parameters overwrite them during onCreate, and onCreate then copies the resulting values
 * into the fragment's arguments before swapping the fragment into its container. Any of these
 * methods can be replaced by a patch that PatchProxy reports, in which case its own body does not
 * run. The activity is reachable under the route path declared on the class.
 */
package com.sankuai.erp.retail.business.goods.activity;

import android.os.Bundle;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StatePageConfig;
import com.sankuai.erp.component.router.annotation.InjectParam;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.goods.fragment.GoodsHomeFragment;
import com.sankuai.routeinjector.annotation.RouteInjectParam;

@Route("/retail/goods/GoodsHomeActivity")
public class GoodsHomeActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The generated injector classes write each field directly, so the fields must stay
     * non-private and keep keys that match the strings used there.
     */
    @InjectParam(key = "EXTRA_GOODS_HOME_IS_CHOOSE_GOODS")
    @RouteInjectParam(key = "EXTRA_GOODS_HOME_IS_CHOOSE_GOODS")
    public boolean mIsChooseGoods;
    @InjectParam(key = "EXTRA_GOODS_HOME_GOODS_TYPE")
    @RouteInjectParam(key = "EXTRA_GOODS_HOME_GOODS_TYPE")
    public int mGoodsType;
    @InjectParam(key = "EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT")
    @RouteInjectParam(key = "EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT")
    public int mMaxChooseCount;

    /**
     * Sets the values used when the launch intent omits a key: false for choosing goods, 1 for the
     * count, 7 for the type.
     */
    public GoodsHomeActivity() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e1cf630833d355e99cd142896b3f80ab", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1cf630833d355e99cd142896b3f80ab", new Class[0], Void.TYPE);
            return;
        }
        this.mMaxChooseCount = 1;
        this.mGoodsType = 7;
    }

    @Override
    public StatePageConfig getBaseContentParams() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "188c5cd6a2e314d29778c427619bd3d4", 4611686018427387904L, new Class[0], StatePageConfig.class)) {
            return (StatePageConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "188c5cd6a2e314d29778c427619bd3d4", new Class[0], StatePageConfig.class);
        }
        // Takes the base class's page configuration and turns it off with setEnabled(false),
        // returning the result of that chained call.
        return super.getBaseContentParams().setEnabled(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fbdd564bb0cd9d4493c59f7d4bb36c2e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "fbdd564bb0cd9d4493c59f7d4bb36c2e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The layout must be set first because it provides the goods_fragment container that the
        // transaction below targets.
        setContentView(R.layout.business_goods_home_activity);
        // This must run before the arguments are built, or the fragment would receive the
        // constructor defaults instead of the caller's values.
        RouterFacade.injectParams(this);
        Bundle arguments = new Bundle();
        arguments.putBoolean("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", this.mIsChooseGoods);
        arguments.putInt("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", this.mMaxChooseCount);
        arguments.putInt("EXTRA_GOODS_HOME_GOODS_TYPE", this.mGoodsType);
        // Always false here, unlike the other three values, which come from the intent.
        arguments.putBoolean("EXTRA_GOODS_HIDE_ACTIONBAR", false);
        GoodsHomeFragment goodsHomeFragment = new GoodsHomeFragment();
        goodsHomeFragment.setArguments(arguments);
        // replace removes any fragment already in the container, such as one restored by
        // super.onCreate after recreation, so only one instance is shown. commitAllowingStateLoss
        // avoids an exception if state was already saved, but the transaction may then be lost on
        // restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.goods_fragment, goodsHomeFragment).commitAllowingStateLoss();
        // Both statistics calls use the page-info key generated from this activity, turning off
        // automatic page identification and page-view reporting for it.
        Statistics.disablePageIdentify(AppUtil.generatePageInfoKey(this));
        Statistics.disableAutoPV(AppUtil.generatePageInfoKey(this));
    }
}
