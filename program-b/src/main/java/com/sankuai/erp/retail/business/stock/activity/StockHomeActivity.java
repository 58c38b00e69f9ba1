/*
 * Hosts one of four stock pages in the fragment_content container and switches between them from a
 * tab row, from the routed EXTRA_STOCK_TYPE value, or from a new intent. Each path ends in
 * showFragment, which maps a tag to a fragment and reuses the one on screen if it already matches.
 * Otherwise it replaces that fragment, highlights the matching tab and reports a page view.
 * mStockType starts as the info tag, may be overwritten from intent extras, and chooses the first
 * page shown.
 */
package com.sankuai.erp.retail.business.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StatePageConfig;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.component.router.annotation.InjectParam;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.stock.fragment.OverStockFragment;
import com.sankuai.erp.retail.business.stock.fragment.StockConversionFragment;
import com.sankuai.erp.retail.business.stock.fragment.StockInfoFragment;
import com.sankuai.erp.retail.business.stock.fragment.StockWaringFragment;
import com.sankuai.routeinjector.annotation.RouteInjectParam;

/**
 * 库存首页
 */
@Route("/retail/stock/StockHomeActivity")
public class StockHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public so the injector classes can write it. Any string other than the four
     * EXTRA_STOCK_TYPE_* tags falls back to the info page.
     */
    @InjectParam(key = "EXTRA_STOCK_TYPE")
    @RouteInjectParam(key = "EXTRA_STOCK_TYPE")
    public String mStockType;

    public StockHomeActivity() {
        // This is the value used when no extra is supplied, and the injectors pass it back as
        // their fallback.
        mStockType = "EXTRA_STOCK_TYPE_INFO";
    }

    @Override
    public StatePageConfig getBaseContentParams() {
        return super.getBaseContentParams().setEnabled(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a present key overwrites the tag. The new intent is read directly because getIntent
        // still returns the launching intent here.
        if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_STOCK_TYPE")) {
            mStockType = intent.getExtras().getString("EXTRA_STOCK_TYPE");
        }
        // This runs even when the tag is unchanged; showFragment then finds the same fragment and
        // returns without a transaction.
        showFragment(mStockType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_stock_home_activity);
        // Must run before initView, which reads mStockType to pick the first page.
        RouterFacade.injectParams(this);
        initView();
        //屏蔽主动上报_pageview_
        Statistics.disablePageIdentify(AppUtil.generatePageInfoKey(this));
        // Automatic page views are turned off so that uploadPV reports them per page, using the
        // same page key.
        Statistics.disableAutoPV(AppUtil.generatePageInfoKey(this));
    }

    private void initView() {
        findViewById(R.id.toolbar).setOnClickListener(new ToolbarClickListener(this));
        findViewById(R.id.infoButton).setOnClickListener(this);
        findViewById(R.id.goods_conversion).setOnClickListener(this);
        findViewById(R.id.waringButton).setOnClickListener(this);
        findViewById(R.id.overStockButton).setOnClickListener(this);
        showFragment(mStockType);
    }

    public final void onBackClicked(View target) {
        finish();
    }

    private void showFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment oldFragment = fragmentManager.findFragmentById(R.id.fragment_content);
        Fragment newFragment = createFragmentByTag(tag, oldFragment);
        // The same instance means the page is already shown, so there is no reselection,
        // transaction or page view. For example, tapping infoButton while StockInfoFragment is
        // displayed stops here.
        if (newFragment == null || newFragment == oldFragment) {
            return;
        }
        updateSelectedStatus(tag);
        // commitAllowingStateLoss lets this run from onNewIntent or a click after state is saved,
        // at the cost of losing the change if that state is later restored.
        fragmentTransaction.replace(R.id.fragment_content, newFragment, tag).commitAllowingStateLoss();
        uploadPV(newFragment);
    }

    private void uploadPV(Fragment fragment) {
        // Each fragment class reports its own page id string; any other fragment type reports
        // nothing.
        if (fragment instanceof StockInfoFragment) {
            StatisticsReporter.reportPageView(AppUtil.generatePageInfoKey(this), "c_uih5rw3g", null);
        } else if (fragment instanceof StockConversionFragment) {
            StatisticsReporter.reportPageView(AppUtil.generatePageInfoKey(this), "c_gzcz4r5r", null);
        } else if (fragment instanceof StockWaringFragment) {
            StatisticsReporter.reportPageView(AppUtil.generatePageInfoKey(this), "c_3un8lizx", null);
        } else if (fragment instanceof OverStockFragment) {
            StatisticsReporter.reportPageView(AppUtil.generatePageInfoKey(this), "c_y5flqv8a", null);
        }
    }

    private Fragment createFragmentByTag(String tag, Fragment oldFragment) {
        if (TextUtils.equals(tag, "EXTRA_STOCK_TYPE_ALARM")) {
            if (oldFragment instanceof StockWaringFragment) {
                return oldFragment;
            } else {
                return new StockWaringFragment();
            }
        } else if (TextUtils.equals(tag, "EXTRA_STOCK_TYPE_INFO")) {
            if (oldFragment instanceof StockInfoFragment) {
                return oldFragment;
            } else {
                return new StockInfoFragment();
            }
        } else if (TextUtils.equals(tag, "EXTRA_STOCK_TYPE_CONVERSION")) {
            if (oldFragment instanceof StockConversionFragment) {
                return oldFragment;
            } else {
                return new StockConversionFragment();
            }
        }else if (TextUtils.equals(tag, "EXTRA_STOCK_TYPE_OVER_WARNING")) {
            if (oldFragment instanceof OverStockFragment) {
                return oldFragment;
            } else {
                return new OverStockFragment();
            }
        }
        // Any other tag, including null, gets a fresh StockInfoFragment on each call, so the reuse
        // check in showFragment never matches it.
        return new StockInfoFragment();
    }

    private void updateSelectedStatus(String tag) {
        // At most one flag is true. For EXTRA_STOCK_TYPE_ALARM only waring_text is bold and only
        // waringButton is selected, and an unknown tag leaves every tab plain.
        boolean showInfo = TextUtils.equals(tag, "EXTRA_STOCK_TYPE_INFO");
        boolean showAlarm = TextUtils.equals(tag, "EXTRA_STOCK_TYPE_ALARM");
        boolean showConversion = TextUtils.equals(tag, "EXTRA_STOCK_TYPE_CONVERSION");
        boolean showOverWarning = TextUtils.equals(tag, "EXTRA_STOCK_TYPE_OVER_WARNING");
        ((TextView) findViewById(R.id.info_text)).getPaint().setFakeBoldText(showInfo);
        ((TextView) findViewById(R.id.waring_text)).getPaint().setFakeBoldText(showAlarm);
        ((TextView) findViewById(R.id.conversion_text)).getPaint().setFakeBoldText(showConversion);
        ((TextView) findViewById(R.id.stock_over_warning_text)).getPaint().setFakeBoldText(showOverWarning);
        findViewById(R.id.infoButton).setSelected(showInfo);
        findViewById(R.id.waringButton).setSelected(showAlarm);
        findViewById(R.id.goods_conversion).setSelected(showConversion);
        findViewById(R.id.overStockButton).setSelected(showOverWarning);
    }

    @Override
    public void onClick(View v) {
        // Each tab passes the tag that createFragmentByTag and updateSelectedStatus compare
        // against.
        if (v.getId() == R.id.infoButton) {
            showFragment("EXTRA_STOCK_TYPE_INFO");
        } else if (v.getId() == R.id.goods_conversion) {
            showFragment("EXTRA_STOCK_TYPE_CONVERSION");
        } else if (v.getId() == R.id.waringButton) {
            showFragment("EXTRA_STOCK_TYPE_ALARM");
        } else if (v.getId() == R.id.overStockButton) {
            showFragment("EXTRA_STOCK_TYPE_OVER_WARNING");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded unchanged to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
