/*
 * Hosts one web fragment. The activity builds its own FrameLayout container and, on first
 * creation, places a KNBFragment in it with the launching intent's extras passed through
 * unchanged.
 */
package com.sankuai.erp.base.service.knb.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.knb.fragment.KNBFragment;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StatePageConfig;

/**
 * Web container for /retail/web: shows a KNBFragment whose arguments are the intent's extras
 * ("url", "filter_enable").
 */
public class KNBActivity extends BaseActivity {

    @Override
    public StatePageConfig getBaseContentParams() {
        return new StatePageConfig().setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.fragment_content);
        setContentView(content);
        // After recreation the fragment manager has already restored the fragment into this
        // container, so replacing it again would throw away that restored instance.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, KNBFragment.class.getName(), getIntent().getExtras());
            // commitAllowingStateLoss lets the transaction run after state was saved instead of
            // throwing.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_content, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
