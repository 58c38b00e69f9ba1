/*
 * Ties the order list view model to its inputs: search text typed into a field, the custom
 * keyboard's done key, load-more events from the adapter, and selections from the item,
 * time-filter and status handlers. It also takes order-change notices from both the event bus and
 * WaimaiPollingService. Most inputs end in viewModel.onFilterChanged, onSearch or a selection
 * setter, and a few reach an optional OrderCallback to show or hide. onStart registers with the
 * bus and the polling service, and onStop removes both. setViewModel must come before any handler
 * call, since each one uses viewModel.
 */
package com.sankuai.erp.retail.business.uihandler;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.keyboard.CustomKeyboardHelper;
import com.sankuai.erp.retail.business.adapter.OrderListAdapter;
import com.sankuai.erp.retail.business.utils.EmptyTextWatcher;
import com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2;
import com.sankuai.erp.retail.business.viewmodel.OrderInfoViewModel;
import com.sankuai.erp.retail.business.viewmodel.OrderListViewModel;
import com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel;
import com.sankuai.erp.retail.business.waimai.WaimaiPollingService;

import rx.android.schedulers.AndroidSchedulers;

public class OrderUiHandler extends BaseUiHandler<OrderListViewModel> implements CustomKeyboardHelper.OnDoneListener,
        OrderListAdapter.OnLoadMoreListener,
        ItemUiHandler.ItemListener,
        SelectionUiHandler.SelectionListener,
        StatusUiHandler.StatusListener,
        WaimaiPollingService.OrderChangeListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Built in the constructor for the owner to attach to the search field; each edit stores the
     * trimmed text in the view model without starting a filter.
     */
    public TextWatcher textWatcher;

    public OrderUiHandler() {
        // If a patch handles construction, the method returns before the watcher is assigned and
        // textWatcher stays null.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "df2863ef29af40c3905af3b648d4db22", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "df2863ef29af40c3905af3b648d4db22", new Class[0], Void.TYPE);
            return;
        }
        textWatcher = new EmptyTextWatcher() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "63afdfeaa0b555530af6bdffefc756c1", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "63afdfeaa0b555530af6bdffefc756c1", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                // Trims surrounding spaces, so "  abc " is stored as "abc"; a null Editable stores
                // null. Filtering waits for onDone or another trigger.
                viewModel.setSearchText(s != null ? s.toString().trim() : null);
            }
        };
    }

    @Override
    public void onDone() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bbe084f0c8f7105405d82f9faba0ca12", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bbe084f0c8f7105405d82f9faba0ca12", new Class[0], Void.TYPE);
            return;
        }
        // The filter runs even when no callback is set; onShow is called only afterwards and only
        // if a callback exists.
        viewModel.onFilterChanged();
        if (callback == null) {
            return;
        }
        callback.onShow();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eef6b3a3ff383751b3d2cacd25fea58d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eef6b3a3ff383751b3d2cacd25fea58d", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Subscribes to the order-update bus key and moves deliveries to the Android main thread.
        // Each event goes through BusEventSubscriber to onOrderUpdate, and errors go to the shared
        // ErrorSubscriber.
        EventBus.register(this, "event_key_waimai_order_update")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(new BusEventSubscriber(this), ErrorSubscriber.ERROR_ACTION));
        // Registers for polling changes, which arrive through onOrdersChanged and also end in
        // syncState.
        WaimaiPollingService.getInstance().setListener(this);
    }

    /**
     * The event payload is ignored; any update just triggers syncState.
     */
    public final void onOrderUpdate(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "7ce76374d9f0a9de8ba2e350144348cb", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "7ce76374d9f0a9de8ba2e350144348cb", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        syncState();
    }

    @Override
    public void onOrdersChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "400fe901ebac1366a6114461a5ddeaf4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "400fe901ebac1366a6114461a5ddeaf4", new Class[0], Void.TYPE);
            return;
        }
        syncState();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea6f5f802549cbc10ef9c126ac5a5ad1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea6f5f802549cbc10ef9c126ac5a5ad1", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        EventBus.unregisterAll(this);
        WaimaiPollingService.getInstance().removeListener(this);
    }

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    public OrderCallback getCallback() {
        return callback;
    }

    /**
     * Public and also reachable through setCallback and getCallback; it may be null, and both uses
     * in this class check for that.
     */
    public OrderCallback callback;

    /**
     * Clears the orders and resets the list state with order type index 1, but does not reload.
     * clearAndRefresh uses index 0 and then syncs.
     */
    public void resetSelection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "99f28b342aec9bd9898abb95aedf81de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "99f28b342aec9bd9898abb95aedf81de", new Class[0], Void.TYPE);
            return;
        }
        viewModel.clearOrders();
        resetState(1);
    }

    public void clearAndRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b3dd2cbb5bd526d38ad3b583dfeac58b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b3dd2cbb5bd526d38ad3b583dfeac58b", new Class[0], Void.TYPE);
            return;
        }
        // Orders are cleared and filters reset before syncState, so if syncState reloads, it
        // starts from an empty list with index 0 and no search text.
        viewModel.clearOrders();
        resetState(0);
        syncState();
    }

    public void onCancelled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d40fba63dc482b9b04a70423f96d7a3e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d40fba63dc482b9b04a70423f96d7a3e", new Class[0], Void.TYPE);
            return;
        }
        // Only hides through the callback; no view model state changes.
        if (callback == null) {
            return;
        }
        callback.onHide();
    }

    public void syncState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ae188ec07dbc5fe33f86e109281f9d00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ae188ec07dbc5fe33f86e109281f9d00", new Class[0], Void.TYPE);
            return;
        }
        // Refreshes only when the view model reports it is not ready. When isReady is true nothing
        // happens, and the update is not kept for later.
        if (!isReady()) {
            viewModel.onFilterChanged();
        }
    }

    public void clearInputIfPresent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ef686929354207439666ec32fdc93aab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ef686929354207439666ec32fdc93aab", new Class[0], Void.TYPE);
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so with no search text nothing is cleared
        // and no filter runs. Otherwise the text is cleared and the list is filtered again.
        if (TextUtils.isEmpty(viewModel.getSearchText())) {
            return;
        }
        viewModel.setSearchText(null);
        viewModel.onFilterChanged();
    }

    /**
     * Clears the empty, error and refreshing flags, sets the order type index to status, and
     * clears the search text. It neither clears orders nor reloads; callers here pass 0 or 1.
     */
    private void resetState(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "d7c29bbb1d76c2918b7ec92f6dd06e6d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "d7c29bbb1d76c2918b7ec92f6dd06e6d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        viewModel.setEmptyVisible(false);
        viewModel.setErrorVisible(false);
        viewModel.setRefreshing(false);
        viewModel.setOrderTypeIndex(status);
        viewModel.setSearchText(null);
    }

    @Override
    public void onStatusSelected(ChooseGoodsCardViewModel2 status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "259eb0484df10bdae4a02cc672adfc10", 4611686018427387904L, new Class[]{ChooseGoodsCardViewModel2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "259eb0484df10bdae4a02cc672adfc10", new Class[]{ChooseGoodsCardViewModel2.class}, Void.TYPE);
            return;
        }
        // Makes the status card chosen in StatusUiHandler the active tab.
        viewModel.selectTab(status);
    }

    /**
     * Overload for SelectionUiHandler: the chosen item becomes the time filter. Java picks between
     * this and the OrderInfoViewModel overload by the static argument type.
     */
    @Override
    public void onItemSelected(SelectableItemViewModel item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "f75e65361d0b9901ffdc48639067bc0e", 4611686018427387904L, new Class[]{SelectableItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "f75e65361d0b9901ffdc48639067bc0e", new Class[]{SelectableItemViewModel.class}, Void.TYPE);
            return;
        }
        viewModel.selectTimeFilter(item);
    }

    @Override
    public void onItemSelected(OrderInfoViewModel item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "deb1ad93ff68959b3887df70bb413b31", 4611686018427387904L, new Class[]{OrderInfoViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "deb1ad93ff68959b3887df70bb413b31", new Class[]{OrderInfoViewModel.class}, Void.TYPE);
            return;
        }
        // Marks the order as selected, then posts the customer's name on the selection bus key.
        // item must be non-null, since getCustomerName is called on it.
        viewModel.setSelectedOrder(item);
        EventBus.post("event_key_select_waimai_item", (Object) item.getCustomerName());
    }

    @Override
    public void onLoadMore(OrderListAdapter.AdapterEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "23816d5ba4404cc933652efa16cc3ac0", 4611686018427387904L, new Class[]{OrderListAdapter.AdapterEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "23816d5ba4404cc933652efa16cc3ac0", new Class[]{OrderListAdapter.AdapterEvent.class}, Void.TYPE);
            return;
        }
        // Only load-more events start a search; other adapter events are ignored.
        if (event.isLoadMore()) {
            viewModel.onSearch();
        }
    }

    /**
     * Supplied by the owner through setCallback. In this class only onShow, after onDone, and
     * onHide, in onCancelled, are invoked.
     */
    public interface OrderCallback {
        void onConfirm();

        void onTextInput(String text);

        void onEnabledChanged(boolean enabled);

        void onShow();

        void onHide();
    }
}
