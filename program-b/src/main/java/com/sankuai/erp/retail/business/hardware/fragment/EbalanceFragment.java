/*
 * Shows the electronic balances as a horizontal list and reloads it whenever the balance manager
 * reports a change. The fragment registers itself with the EBalanceManager singleton in onCreate
 * and unregisters in onDestroy. Each resume and each balance update asks the presenter to load
 * again, and showEbalanceItems, the view-contract method, replaces the adapter's data. An
 * instructions link opens a tip dialog.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.serialport.ebalance.EBalance;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceListener;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceManager;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceReading;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.adapter.EbalanceAdapter;
import com.sankuai.erp.retail.business.hardware.bean.EbalanceItem;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;
import com.sankuai.erp.retail.business.hardware.contract.EbalanceContract;
import com.sankuai.erp.retail.business.hardware.dialog.EbalanceTipDialog;
import com.sankuai.erp.retail.business.hardware.presenter.EbalancePresenter;

import java.util.List;

public class EbalanceFragment extends MvpFragment implements EBalanceListener, EbalanceContract.EbalanceView {
    /**
     * Passed to HardwareMenuData in the hardware settings menu so this page is built through its
     * no-argument constructor.
     */
    public static final HardwareMenuData.IFragmentCreator fragmentCreator = EbalanceFragment::new;
    private RecyclerView recyclerView;
    private EbalanceAdapter adapter;

    public EbalanceFragment() {

    }

    /**
     * Later casts of getPresenter() to EbalanceContract.EbalancePresenter rely on this returning
     * the object built by createEbalancePresenter.
     */
    @Override
    public MvpPresenter createPresenter() {
        return createEbalancePresenter();
    }

    /**
     * Any override must still return an EbalanceContract.EbalancePresenter, or the casts in
     * onResume and onEBalanceUpdated fail.
     */
    public EbalanceContract.EbalancePresenter createEbalancePresenter() {
        return new EbalancePresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_fragment_ebalance, container, false);
    }

    @Override
    public void initView(View rootView) {
        // Reports the page view once per view creation, before any views are looked up.
        StatisticsReporter.reportView(AppUtil.generatePageInfoKey(this),null,null,"c_kp5nllf2");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_ebalance_hardware);
        adapter = new EbalanceAdapter();
        // The list scrolls horizontally and is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Tapping the instructions text reports a click for this page and opens a new tip dialog
        // each time.
        rootView.findViewById(R.id.tv_ebalance_instructions).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(EbalanceFragment.this),"b_7l7wzzlq",null,"c_kp5nllf2");
                new EbalanceTipDialog(EbalanceFragment.this.getContext()).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in initView keeps the listener for the whole fragment
        // lifetime; the removal in onDestroy is its pair.
        EBalanceManager.getInstance().addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the list catch up on balances that changed while the
        // screen was hidden.
        Logger.logInfo("devuser","onResume: ");
        ((EbalanceContract.EbalancePresenter) getPresenter()).loadEbalance();

    }

    @Override
    public void onDestroy() {
        EBalanceManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * The EBalance argument is ignored; any change triggers a full reload of the list through the
     * presenter.
     */
    @Override
    public void onEBalanceUpdated(EBalance eBalance) {
        ((EbalanceContract.EbalancePresenter) getPresenter()).loadEbalance();
    }

    @Override
    public void showEbalanceItems(List<EbalanceItem> items) {
        // The adapter is null until initView runs, so items delivered before then are dropped
        // instead of causing a crash.
        if (adapter != null) {
            adapter.updateData(items, true);
        }
    }

    @Override
    public void onReadingReceived(EBalanceReading reading) {

    }
}
