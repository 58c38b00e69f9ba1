/*
 * Shows one of two guarantee-period warning fragments in a single container and marks the matching
 * tab selected. onCreate inflates the layout through ContentHolder, sets up the title bar, wires
 * the tabs and back button, then opens the warning-info fragment. Each tab click calls
 * replaceFragment, which builds a new fragment, adds or replaces it in one transaction, and then
 * records it through onFragmentReplaced, which also updates both tabs.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixsalia.product.fragment.AutomaticWarningSettingFragment;
import com.ixsalia.product.fragment.GuaranteePeriodWaringInfoFragment;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.util.log.AppLogger;

public class GuaranteePeriodWarnActivity extends ActivityRoot {
    /**
     * current always holds one of these three codes; FRAGMENT_NONE means no fragment has been
     * added yet.
     */
    private static final int FRAGMENT_NONE = 0;
    private static final int FRAGMENT_WARNING_INFO = 1;
    int current = FRAGMENT_NONE;
    Fragment currentFragment = null;

    ContentHolder content;

    TitleBar2 titleBar;
    FragmentManager fragmentManager;

    private static final int FRAGMENT_AUTOMATIC_WARNING = 2;

    /**
     * Runs only after a transaction was queued. Both tabs are set again, so only the target tab
     * stays selected.
     */
    private void onFragmentReplaced(int target, Fragment fragment) {
        current = target;
        currentFragment = fragment;
        findViewById(R.id.ll_automatic_warning_setting).setSelected(target == FRAGMENT_AUTOMATIC_WARNING);
        content.ll_warning_info.setSelected(current == FRAGMENT_WARNING_INFO);

        if (current == FRAGMENT_WARNING_INFO) {
            content.ll_warning_info.setSelected(true);
        }
    }

    private void replaceFragment(int target) {
        // Tapping the tab already shown does nothing, so no duplicate fragment is created.
        if (target == current) {
            return;
        }

        boolean replaced = false;
        Fragment fragment = null;

        switch (target) {
            case FRAGMENT_WARNING_INFO:
                fragment = new GuaranteePeriodWaringInfoFragment();
                break;
            case FRAGMENT_AUTOMATIC_WARNING:
                fragment = AutomaticWarningSettingFragment.newInstance("guarantee");
                break;
        }

        // An unknown target builds no fragment and returns before any transaction starts.
        if (fragment == null) {
            AppLogger.INSTANCE.errorMessage("create fragment failed?");
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first fragment is added to the empty container and later ones replace it, so the
        // container holds one fragment at a time.
        switch (current) {
            case FRAGMENT_NONE:
                transaction.add(content.fragmentContainer.getId(), fragment);
                replaced = true;
                break;
            case FRAGMENT_WARNING_INFO:
            case FRAGMENT_AUTOMATIC_WARNING:
                transaction.replace(content.fragmentContainer.getId(), fragment);
                replaced = true;
                break;
            default:
                AppLogger.INSTANCE.debugLong("Wrong argument: %d", target, new Object[0]);
        }
        // commit only schedules the transaction, so the new fragment appears later, while current
        // changes at once.
        transaction.commit();

        if (replaced) {
            onFragmentReplaced(target, fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        content = ContentHolder.attach(this);
        titleBar = TitleBar2.create(this);
        fragmentManager = getSupportFragmentManager();

        setupViews();
        setListeners();

        // current starts as FRAGMENT_NONE, so this first call takes the add path.
        replaceFragment(FRAGMENT_WARNING_INFO);
    }

    public void setListeners() {
        content.ll_warning_info.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            replaceFragment(FRAGMENT_WARNING_INFO);
        });

        findViewById(R.id.ll_automatic_warning_setting).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            replaceFragment(FRAGMENT_AUTOMATIC_WARNING);
        });

        titleBar.btnBack.setOnClickListener(new GuaranteePeriodBackListener(this));
    }

    public void setupViews() {
        titleBar.tvTitle.setText(getString(R.string.pos_product_guarantee_period_warn));
        titleBar.rightView.setVisibility(View.GONE);
    }

    /**
     * Holds the inflated root and the views looked up once from it.
     */
    public static class ContentHolder {
        public View root;
        public ViewGroup ll_warning_info;
        public ViewGroup fragmentContainer;

        public ContentHolder(View root) {
            this.root = root;
            ll_warning_info = ViewUtils.findViewInView(root, R.id.ll_warning_info);
            fragmentContainer = ViewUtils.findViewInView(root, com.ixsalia.meituan.R.id.fragment_container);
        }

        /**
         * Inflates with no parent and sets the result as the activity's content. It must run
         * before findViewById calls such as those in setListeners.
         */
        public static ContentHolder attach(Activity activity) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.activity_guarantee_period_warn, null);
            activity.setContentView(contentView);
            return new ContentHolder(contentView);
        }
    }
}
