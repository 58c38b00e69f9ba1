/*
 * Shows barcode label scales in two grids, one of scales already in use and one of search results,
 * and opens child screens for goods and template management. The presenter loads the in-use list
 * and pushes it back through showQrBalance, which fills usedAdapter. Taking an entry from the
 * search grid asks ScaleManager to add that scale with a callback made for that one call. On
 * success the list reloads and the entry leaves the search grid. Editing an in-use entry swaps the
 * scale through replaceScale, and any device added or removed reported by the ScaleManager
 * listener also triggers a reload. The listener is registered in onActivityCreated and removed in
 * onDestroy.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.labelscale.Callback2;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.adapter.QrBalanceAdapter;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;
import com.sankuai.erp.retail.business.hardware.bean.QrBalanceItem;
import com.sankuai.erp.retail.business.hardware.contract.QrBalanceContract;
import com.sankuai.erp.retail.business.hardware.dialog.QrBalanceTipDialog;
import com.sankuai.erp.retail.business.hardware.presenter.QrBalancePresenterImpl;
import com.sankuai.erp.retail.business.hardware.utils.DeviceTypeHelper;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.labelscale.LabelScaleBeanFactory;
import com.sankuai.erp.retail.business.labelscale.ScaleDeviceListener;
import com.sankuai.erp.retail.business.labelscale.ScaleManager;
import com.sankuai.erp.retail.business.labelscale.result.LabelScaleResult;
import com.sankuai.erp.retail.business.labelscale.result.LsResultEnum;

import java.util.ArrayList;
import java.util.List;

public class QrBalanceFragment
        extends MvpFragment<QrBalanceContract.QrBalanceView, QrBalanceContract.QrBalancePresenter>
        implements View.OnClickListener, QrBalanceContract.QrBalanceView {
    /**
     * Creator handed to the hardware menu so it can build this page.
     */
    public static final HardwareMenuData.IFragmentCreator fragmentCreator = QrBalanceFragmentCreator.creator;

    /**
     * Main content that is hidden while a child screen covers it. hideLayout reads it without a
     * null check, so it must only be called after initView.
     */
    private View layoutView;
    /**
     * Header over the in-use grid, visible only while that grid has items (see adapterObserver).
     */
    private TextView mineBalanceView;
    private TextView instructionsView;

    private QrBalanceAdapter usedAdapter;
    private QrBalanceAdapter searchAdapter;
    /**
     * One instance is shared by every replaceScale call, unlike the per-call connect callbacks.
     */
    private Callback2<LabelScaleResult> printCallback = new LabelScaleCallback(this);

    /**
     * Callbacks of scales still connecting. ScaleManager holds them only weakly, so they are kept
     * here until their result arrives.
     */
    private final List<Callback2<LabelScaleResult>> connectCallbacks = new ArrayList<>();

    /**
     * Built lazily by showTipPopup and set back to null by dismissTip(true), so it is rebuilt the
     * next time it is needed.
     */
    private PopupWindow tipPopup;

    /**
     * Each child screen is created on its first click and reused on later clicks.
     */
    private LabelGoodsManageFragment goodsManageFragment;
    private LabelTemplateManageFragment templateManageFragment;
    /**
     * Stored in onAttach and used as the host for the instructions dialog.
     */
    private Activity activity;

    // 添加观察者，当mine中数据为空时，隐藏提示信息
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        // Only the whole-data change is overridden, so the header updates on
        // notifyDataSetChanged-style events and not on item-range events.
        @Override
        public void onChanged() {
            if(mineBalanceView != null){
                // A null adapter or zero items hides the header. For example, 0 items gives GONE
                // and 3 items gives VISIBLE.
                mineBalanceView.setVisibility(usedAdapter == null || usedAdapter.getItemCount() <= 0 ? View.GONE : View.VISIBLE);
            }
        }
    };

    @Override
    public QrBalanceContract.QrBalancePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Shows the connection toast but ignores its boolean result, so the list reloads whether or
     * not the scale connected.
     */
    public final void onLabelResult(LabelScaleResult result) {
        checkConnectResult(result);
        getPresenter().loadQrBalance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the page's statistics info and channel on each start, keyed by this fragment.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_bn3pdhdh");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Kept apart from createPresenter and not final, so a subclass can supply another presenter.
     */
    public QrBalanceContract.QrBalancePresenter newPresenter() {
        return new QrBalancePresenterImpl();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_fragment_qr_balance, container, false);
    }

    @Override
    public void initView(View parent) {
        layoutView = parent.findViewById(R.id.layout_qr_balance);
        mineBalanceView = parent.findViewById(R.id.tv_mine_qr_balance);
        instructionsView = parent.findViewById(R.id.tv_qr_instructions);
        TextView goodsBtn = parent.findViewById(R.id.tv_qr_goods_management);
        TextView templateBtn = parent.findViewById(R.id.tv_qr_template);

        instructionsView.setOnClickListener(this);
        goodsBtn.setOnClickListener(this);
        templateBtn.setOnClickListener(this);

        RecyclerView mineView = parent.findViewById(R.id.list_used_balance_hardware);
        usedAdapter = new QrBalanceAdapter(true);
        usedAdapter.registerAdapterDataObserver(adapterObserver);
        // For in-use entries, adding does nothing. An update replaces the old scale with the new
        // one in ScaleManager.
        usedAdapter.setListener(new QrBalanceAdapter.OnQrBalanceChangeListener() {
            @Override
            public void onItemAdded(QrBalanceItem addedItem) {
            }

            @Override
            public void onItemUpdated(QrBalanceItem oldItem, QrBalanceItem newItem) {
                ScaleManager.getInstance().replaceScale(LabelScaleBeanFactory.toScaleDevice(oldItem),
                        LabelScaleBeanFactory.toScaleDevice(newItem), printCallback);
            }
        });
        // The span count comes from DeviceTypeHelper.getPaperWidthType, and the search grid below
        // uses the same value.
        mineView.setLayoutManager(new GridLayoutManager(getContext(), DeviceTypeHelper.getPaperWidthType()));
        mineView.setAdapter(usedAdapter);

        RecyclerView searchView = parent.findViewById(R.id.list_search_qr_balance);
        searchAdapter = new QrBalanceAdapter(false);
        searchAdapter.setListener(new QrBalanceAdapter.OnQrBalanceChangeListener() {
            @Override
            public void onItemAdded(QrBalanceItem addedItem) {
                // An entry added from search reloads the in-use list, drops the entry from the
                // search grid, then shows the guidance tip.
                getPresenter().loadQrBalance();
                if(searchAdapter != null){
                    searchAdapter.removeItem(addedItem);
                }
                showTipPopup();
            }

            @Override
            public void onItemUpdated(QrBalanceItem oldItem, final QrBalanceItem newItem) {
                // The callback is made per call, so the entry it refreshes is the one that started
                // the connection.
                Callback2<LabelScaleResult> connectCallback = new Callback2<LabelScaleResult>() {
                    @Override
                    public void accept(LabelScaleResult input) {
                        // It removes itself before checking the result, so failed connections do
                        // not pile up in the list. Only a result that passes checkConnectResult
                        // reloads and prunes the search grid.
                        connectCallbacks.remove(this);
                        if (checkConnectResult(input)) {
                            getPresenter().loadQrBalance();
                            updateSearchAdapter(newItem);
                        }
                    }
                };
                // Added before addScale, so a result delivered during that call still finds the
                // callback and removes it. Adding it afterwards would leave a stale entry.
                connectCallbacks.add(connectCallback);
                ScaleManager.getInstance().addScale(LabelScaleBeanFactory.toScaleDevice(newItem), connectCallback);
            }
        });
        searchView.setLayoutManager(new GridLayoutManager(getContext(), DeviceTypeHelper.getPaperWidthType()));
        searchView.setAdapter(searchAdapter);
    }

    /**
     * Builds the popup only once. Its close button dismisses it and discards the instance.
     */
    private void showTipPopup() {
        if (tipPopup == null) {
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.business_pop_tip_bg, null, false);
            TextView tipView = popupView.findViewById(R.id.tv_content);
            tipView.setText("从这里查看更多说明，进行条码秤的商品及模版管理");
            ImageView closeView = popupView.findViewById(R.id.iv_close);
            tipPopup = new BasePopWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismissTip(true);
                }
            });
        }
        showTip();
    }

    private void showTip() {
        if (tipPopup != null && !tipPopup.isShowing()) {
            // Shown only if not already visible, below the instructions link and shifted left by
            // the dp_75 dimension.
            tipPopup.showAsDropDown(instructionsView, -(int) getResources().getDimension(R.dimen.dp_75), 0);
        }
    }

    /**
     * With false the popup instance is kept so it can be shown again when the fragment is
     * unhidden. With true it is dropped, but only if it was showing at that moment.
     */
    private void dismissTip(boolean isDestroy) {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
            if (isDestroy) {
                tipPopup = null;
            }
        }
    }

    private void updateSearchAdapter(QrBalanceItem item) {
        if (searchAdapter != null) {
            searchAdapter.removeItem(item);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must be paired with removeListener in onDestroy.
        ScaleManager.getInstance().addListener(labelScaleListener);

        getPresenter().loadQrBalance();
        // The search grid starts empty.
        updateSearchList(new ArrayList<QrBalanceItem>());
    }

    @Override
    public void showQrBalance(List<QrBalanceItem> items) {
        if (usedAdapter != null) {
            usedAdapter.setItems(items, true);
        }
    }

    public void updateSearchList(List<QrBalanceItem> items) {
        if (searchAdapter != null) {
            searchAdapter.setItems(items, true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The id picks the action. Every click, whatever the id, ends by discarding the tip popup.
        if (id == R.id.tv_qr_instructions) {
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_7kpzjziw", null, "c_bn3pdhdh");
            DialogUtils.showDialogIfActive(activity, new QrBalanceTipDialog(activity));
        } else if (id == R.id.tv_qr_goods_management) {
            if (goodsManageFragment == null) {
                PeripheralLogger.logQrBalance("进入条码秤商品管理");
                goodsManageFragment = new LabelGoodsManageFragment();
            }
            showChildFragment(goodsManageFragment);
        } else if (id == R.id.tv_qr_template) {
            if (templateManageFragment == null) {
                PeripheralLogger.logQrBalance("进入条码秤模版管理");
                templateManageFragment = new LabelTemplateManageFragment();
            }
            showChildFragment(templateManageFragment);
        }

        dismissTip(true);
    }

    private void showChildFragment(Fragment f) {
        if (f == null) {
            return;
        }
        // Child screens replace the contents of layout_container and go on the back stack under
        // "label", so Back returns to this page.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_container, f).addToBackStack("label").commit();
        // QrBalanceRefreshTask is posted on layoutView to run 500 ms after the transaction is
        // committed.
        layoutView.postDelayed(new QrBalanceRefreshTask(this), 500);
    }

    public final void hideLayout() {
        layoutView.setVisibility(View.GONE);
    }

    public void showLayout() {
        if (layoutView != null) {
            layoutView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null result and the IP and name conflicts return false, each after its own toast. Any
     * other result returns true, even when the scale is not connected. For example, a result whose
     * label info is null shows the failure toast but still returns true, so callers reload.
     */
    private boolean checkConnectResult(LabelScaleResult result) {
        if (result == null) {
            UiUtils.showFormattedToast(R.string.business_connecte_fail);
            return false;
        }

        if (result.getResult() == LsResultEnum.FAIL_IP_CONFLICT) {
            UiUtils.showFormattedToast(R.string.business_ip_address_conflict);
            return false;
        }

        if (result.getResult() == LsResultEnum.FAIL_NAME_CONFLICT) {
            UiUtils.showFormattedToast(R.string.business_qr_name_conflict);
            return false;
        }

        UiUtils.showFormattedToast(result.getLabelInfo() != null && result.getLabelInfo().isConnected()
                ? R.string.business_connecte_success : R.string.business_connecte_fail);
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On hide, the tip is dismissed but kept, and any child screen is asked to back out. On
        // show, a kept tip is displayed again.
        if (hidden) {
            dismissTip(false);

            if (goodsManageFragment != null) {
                goodsManageFragment.onBackPressed();
            }

            if (templateManageFragment != null) {
                templateManageFragment.onBackPressed();
            }
        } else {
            showTip();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the header observer, discards the tip and detaches from ScaleManager,
        // mirroring the setup in initView and onActivityCreated.
        if (usedAdapter != null) {
            usedAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        dismissTip(true);
        ScaleManager.getInstance().removeListener(labelScaleListener);
    }

    /**
     * Any device added or removed reloads the in-use list. Only an addition also reports a
     * statistics event.
     */
    private ScaleDeviceListener labelScaleListener = new ScaleDeviceListener() {
        @Override
        public void onDeviceAdded(ConnectionInfo deviceInfo) {
            getPresenter().loadQrBalance();
            Logger.logInfo("devuser", "onConnect: ");
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(QrBalanceFragment.this), "b_8agh16cs", null, "c_bn3pdhdh");
        }

        @Override
        public void onDeviceRemoved(ConnectionInfo deviceInfo) {
            getPresenter().loadQrBalance();
            Logger.logInfo("devuser", "onDisConnect: ");
        }
    };
}
