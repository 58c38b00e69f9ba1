/*
 * Shows an order screen made of two horizontal tab rows and a vertical, paged order list, all fed
 * from one OrderListViewModel. onCreate subscribes to a settings bus event, createView inflates
 * the layout, initView builds the layout managers and the three inner adapters, and onViewCreated
 * creates and starts the view model and wires each adapter, the load-more listener and the
 * OrderUiHandler callback to it. All three inner adapters read their rows from the fragment's
 * viewModel field when RecyclerView asks, so that field is shared state that must be set before
 * any list binds. onConfirm and onEnabledChanged switch paging, scroll and refresh rows,
 * onTextInput shows a toast, and onShow and onHide hide the keyboard or open the settings dialog.
 * onDestroyView finishes the view model and onDestroy drops the bus subscriptions.
 */
package com.sankuai.erp.retail.business.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.keyboard.CustomKeyboardHelper;
import com.sankuai.erp.base.service.ui.keyboard.KeyboardManager;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.OrderListAdapter;
import com.sankuai.erp.retail.business.databinding.SingleTextBinding;
import com.sankuai.erp.retail.business.ui.dialog.WaimaiSettingDialog;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;
import com.sankuai.erp.retail.business.uihandler.OrderUiHandler;
import com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2;
import com.sankuai.erp.retail.business.viewmodel.OrderInfoViewModel;
import com.sankuai.erp.retail.business.viewmodel.OrderListViewModel;
import com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

import rx.android.schedulers.AndroidSchedulers;

public class WaimaiOrderListFragment extends BaseFragment implements OrderUiHandler.OrderCallback {

    /**
     * Hook read by the PatchProxy.isSupport checks in this class. Most methods below open with
     * such a check; when it reports support, the call goes to PatchProxy.accessDispatch instead,
     * and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Static handler that lets a menu entry build this screen without holding an instance of it.
     */
    public final static MenuItem.MenuFragmentHandler menuFragmentFactory = new MenuItem.MenuFragmentHandler() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void attachFragmentAt(Fragment container, int index) {

        }

        // Returns a new fragment on every call, so no instance is reused across calls.
        @Override
        public Fragment createFragment() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eab9ca6b1cea32e0af959c27ff9ca7e4", 4611686018427387904L, new Class[0], Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eab9ca6b1cea32e0af959c27ff9ca7e4", new Class[0], Fragment.class);
            }
            return new WaimaiOrderListFragment();
        }
    };

    /**
     * Log tag taken from the simple class name.
     */
    private static final String logTag = WaimaiOrderListFragment.class.getSimpleName();
    /**
     * Binding of business_fragment_waimai_order_list, set in createView. initView, onViewCreated,
     * showKeyboard and onConfirm all dereference it, so they must run after createView.
     */
    public com.sankuai.erp.retail.business.databinding.TicketManageFragmentBinding binding;
    /**
     * Paging wrapper around orderItemAdapter, created in onViewCreated. It stays null until then,
     * which is why onEnabledChanged checks it before use.
     */
    private OrderListAdapter listAdapter;
    /**
     * Replaced with a new instance on each onViewCreated and finished in onDestroyView. The inner
     * adapters and handleSettingsUpdate read it. The latter checks for null because bus events can
     * arrive after onCreate but before any view exists.
     */
    public OrderListViewModel viewModel;
    /**
     * These three are built in initView and attached in onViewCreated, so initView must already
     * have run or the RecyclerViews receive null adapters.
     */
    public TabAdapter tabAdapter;
    public SubTabAdapter subTabAdapter;
    public OrderItemAdapter orderItemAdapter;

    /**
     * The constructor only prepares propertyCallback. That callback touches subTabAdapter only
     * when it fires, and by then initView has to have created the adapter.
     */
    public WaimaiOrderListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7197fd1ef808034bb31ed28b63ed609e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7197fd1ef808034bb31ed28b63ed609e", new Class[0], Void.TYPE);
            return;
        }
        propertyCallback = new Observable.OnPropertyChangedCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (PatchProxy.isSupport(new Object[]{sender, new Integer(propertyId)}, this, patchRedirect, false, "e24f2e5ff29bcdb612b8c2d193915b37", 4611686018427387904L, new Class[]{Observable.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{sender, new Integer(propertyId)}, this, patchRedirect, false, "e24f2e5ff29bcdb612b8c2d193915b37", new Class[]{Observable.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Any change to the current tab redraws the whole sub-tab row, because
                // SubTabAdapter takes its count and items from whichever tab is current when it is
                // asked.
                subTabAdapter.notifyDataSetChanged();
            }

        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "1041c5162ca99f52c1a344171e9102ca", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "1041c5162ca99f52c1a344171e9102ca", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The subscription is tied to the fragment, not the view, so setting updates keep arriving
        // across view recreation until onDestroy unregisters. Values are delivered on the Android
        // main thread; WaimaiOrderListToggleAction receives the Boolean and
        // ThrowableDumpAction.INSTANCE receives errors.
        com.sankuai.erp.base.service.bus.EventBus.register(this, "event_key_waimai_settings_update", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(com.sankuai.erp.base.service.bus.EventBus.subscribe(new WaimaiOrderListToggleAction(this), ThrowableDumpAction.INSTANCE));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "d6548b8f03a405ae2f1de070a56e6eba", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "d6548b8f03a405ae2f1de070a56e6eba", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflates with attachToRoot false, because the fragment manager adds the returned root to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_fragment_waimai_order_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "828548c5b6e5413b474537243eede0b5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "828548c5b6e5413b474537243eede0b5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both tab rows scroll horizontally. Each RecyclerView gets its own manager from
        // createLayoutManager, because one manager cannot serve two RecyclerViews.
        binding.resultList.setLayoutManager(createLayoutManager());
        binding.refreshLayout.setColorSchemeResources(R.color.widgetBrandColor);
        binding.selectedList.setLayoutManager(createLayoutManager());
        // The order list keeps LinearLayoutManager's default vertical orientation.
        binding.goodsList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapters are created here but attached only in onViewCreated, after the view model
        // they read from exists.
        tabAdapter = new TabAdapter();
        subTabAdapter = new SubTabAdapter();
        orderItemAdapter = new OrderItemAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "8acc23675e236ce738a0518cc4496500", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "8acc23675e236ce738a0518cc4496500", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // A new view model is made for each view and started before anything binds to it.
        // onDestroyView calls finish to balance this start.
        viewModel = new OrderListViewModel();
        viewModel.start();
        binding.setTicketViewModel(viewModel);

        // resultList shows the tabs and selectedList shows the items of the current tab. goodsList
        // shows orders through listAdapter, which wraps orderItemAdapter to add load-more paging.
        binding.resultList.setAdapter(tabAdapter);
        binding.selectedList.setAdapter(subTabAdapter);
        listAdapter = new OrderListAdapter(orderItemAdapter);
        binding.goodsList.setAdapter(listAdapter);
        // This cast requires uiHandler to implement OrderListAdapter.OnLoadMoreListener; otherwise
        // a ClassCastException is thrown here. The same handler is also cast to OrderUiHandler
        // below and to CustomKeyboardHelper.OnDoneListener in showKeyboard.
        listAdapter.setOnLoadMoreListener((OrderListAdapter.OnLoadMoreListener) viewModel.uiHandler);

        // Changes to the orders list are forwarded to orderItemAdapter, and changes to the current
        // tab fire propertyCallback, so both lists follow the view model without manual refreshes.
        // The following line registers this fragment as the handler's callback, which is how
        // OrderUiHandler reaches the callback methods below.
        viewModel.getOrders().addOnListChangedCallback(ViewBindingAdapters.createListChangedCallback(orderItemAdapter));
        viewModel.getCurrentTab().addOnPropertyChangedCallback(propertyCallback);
        ((OrderUiHandler) viewModel.uiHandler).setCallback(this);

        // The search field starts unfocusable, so a tap reaches the click listener instead of
        // focusing the field. showKeyboard is where it becomes focusable.
        binding.searchInput.setFocusable(false);
        binding.searchInput.setOnClickListener(new WaimaiOrderListClickListener(this));
    }

    /**
     * Public entry for setting changes. It forwards the flag to handleSettingsUpdate, which holds
     * the patch check and the null guard.
     */
    public final void onSettingsUpdate(boolean enabled) {
        handleSettingsUpdate(enabled);
    }

    /**
     * Binds the shared custom keyboard to binding.searchInput, with the view model's uiHandler as
     * the done listener. It then makes the field focusable, including in touch mode, and requests
     * focus, so typing lands in the search field.
     */
    public final void showKeyboard(View input) {
        if (PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "49d4a6fd303474e430d71e2fdfcd2254", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "49d4a6fd303474e430d71e2fdfcd2254", new Class[]{View.class}, Void.TYPE);
            return;
        }
        KeyboardManager.getInstance().bindEditText(binding.searchInput, (CustomKeyboardHelper.OnDoneListener) viewModel.uiHandler);
        binding.searchInput.setFocusable(true);
        binding.searchInput.setFocusableInTouchMode(true);
        binding.searchInput.requestFocus();
        binding.searchInput.findFocus();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e786c428c038370ed2b26f25bf27275", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e786c428c038370ed2b26f25bf27275", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // Ends the view model started in onViewCreated. The field keeps the finished instance
        // until the next onViewCreated replaces it.
        viewModel.finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c0baed5832f09ab6eb52b92766b080c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c0baed5832f09ab6eb52b92766b080c6", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Drops every bus subscription made with this fragment as owner, including the settings
        // subscription from onCreate.
        com.sankuai.erp.base.service.bus.EventBus.unregisterAll(this);
    }

    private void handleSettingsUpdate(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "42f48c9cc37dfbd7c5e2f6362444d5c8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "42f48c9cc37dfbd7c5e2f6362444d5c8", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Logs the flag at error level, then passes it to setAutoAccept. For an event that arrives
        // between onCreate and onViewCreated, viewModel is still null, so only the log line runs.
        Logger.logError(logTag, "onWaimaiSettingsUpdate: " + enabled);
        if (viewModel != null) {
            viewModel.setAutoAccept(enabled);
        }
    }

    /**
     * Builds a new horizontal LinearLayoutManager on each call, so every caller gets its own
     * instance.
     */
    private LinearLayoutManager createLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4f8cdeb2eb336409783afd46ff098277", 4611686018427387904L, new Class[0], LinearLayoutManager.class)) {
            return (LinearLayoutManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4f8cdeb2eb336409783afd46ff098277", new Class[0], LinearLayoutManager.class);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e400525f4d9951dcf7c2c48ec8ab9adc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e400525f4d9951dcf7c2c48ec8ab9adc", new Class[0], Void.TYPE);
            return;
        }
        // Turns paging off, jumps the order list back to its first row and rebinds every order
        // row. The list then shows the current orders from the top. In the code shown, load-more
        // stays off until onEnabledChanged(true) turns it back on.
        listAdapter.setLoadMoreEnabled(false);
        binding.goodsList.scrollToPosition(0);
        orderItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "2c0fb51eae7f513396a542e17c59a156", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "2c0fb51eae7f513396a542e17c59a156", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A callback may come before onViewCreated has built listAdapter; it is ignored in that
        // case. With enabled true, paging is only switched on. With false, it is switched off and
        // resetLoadMore is also called.
        if (listAdapter == null) {
            return;
        }
        listAdapter.setLoadMoreEnabled(enabled);
        if (!enabled) {
            listAdapter.resetLoadMore();
        }
    }

    @Override
    public void onTextInput(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, "ec79b24d2c25a4886db2e4a01578f539", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, "ec79b24d2c25a4886db2e4a01578f539", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Shows the received text as a toast; the text is used for nothing else.
        UiUtils.showToast(value);
    }

    @Override
    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dfac8d1d01c6c01d983f645c6f823525", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dfac8d1d01c6c01d983f645c6f823525", new Class[0], Void.TYPE);
            return;
        }

        // Hides the shared custom keyboard that showKeyboard may have bound to the search field.
        KeyboardManager.getInstance().hideKeyboard();
    }

    @Override
    public void onHide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "696096f05dc07c87fcfb941597ef0af7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "696096f05dc07c87fcfb941597ef0af7", new Class[0], Void.TYPE);
            return;
        }
        // With no attached activity there is nothing to host the dialog, so the dialog and the
        // statistics report are both skipped.
        if (getActivity() == null) {
            return;
        }
        // A new WaimaiSettingDialog is built on each call, and showDialogIfActive receives the
        // activity alongside it. The view report that follows uses a page key made from this
        // fragment, plus two fixed string arguments.
        DialogUtils.showDialogIfActive(getActivity(), new WaimaiSettingDialog(getActivity()));
        StatisticsReporter.reportView(AppUtil.generatePageInfoKey(this), "b_ve4ks1zz", null, "c_jlb3yc9i");
    }

    /**
     * Set in the constructor, so the same instance is registered on each new view model's current
     * tab in onViewCreated.
     */
    private Observable.OnPropertyChangedCallback propertyCallback;

    /**
     * Adapter for the top tab row. It holds no data of its own: its count and rows come from
     * viewModel.getTabs() on each call, so it reflects that list as it stands when RecyclerView
     * asks.
     */
    private class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {
        public static ChangeQuickRedirect patchRedirect;

        public TabAdapter() {
            if (PatchProxy.isSupport(new Object[]{WaimaiOrderListFragment.this}, this, patchRedirect, false, "a2fde1a39f2161cc8b8e1cff020dfb92", 6917529027641081856L, new Class[]{WaimaiOrderListFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WaimaiOrderListFragment.this}, this, patchRedirect, false, "a2fde1a39f2161cc8b8e1cff020dfb92", new Class[]{WaimaiOrderListFragment.class}, Void.TYPE);
            }
        }

        /**
         * RecyclerView's two callbacks delegate to the public create and bind methods, which carry
         * the patch checks.
         */
        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            bindTabViewHolder(holder, position);
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTabViewHolder(parent, viewType);
        }

        public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "9fa76ba9f177c6fb7849995c54123bad", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, TabViewHolder.class)) {
                return (TabViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "9fa76ba9f177c6fb7849995c54123bad", new Class[]{ViewGroup.class, Integer.TYPE}, TabViewHolder.class);
            }
            // This local binding shadows the fragment's binding field. Each row inflates
            // business_item_waimai_tab without attaching, because RecyclerView adds the row view
            // itself.
            final com.sankuai.erp.retail.business.databinding.TitleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.business_item_waimai_tab, parent, false);
            return new TabViewHolder(binding);
        }

        public void bindTabViewHolder(TabViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "d9c7bbd2eaa54fa38df49347efdc3828", 4611686018427387904L, new Class[]{TabViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "d9c7bbd2eaa54fa38df49347efdc3828", new Class[]{TabViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // position is below getTabs().size(), which getItemCount returns, so the lookup stays
            // in range as long as the list does not change between count and bind.
            ChooseGoodsCardViewModel2 cardViewModel = viewModel.getTabs().get(position);
            holder.bind(cardViewModel);
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "707f0a002a6b612e4ba283f5ec73d2a6", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "707f0a002a6b612e4ba283f5ec73d2a6", new Class[0], Integer.TYPE);
            }
            return viewModel.getTabs().size();
        }
    }

    /**
     * Keeps the row's TitleBinding so that bind can swap in a different card view model when the
     * row is reused.
     */
    private class TabViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private com.sankuai.erp.retail.business.databinding.TitleBinding binding;

        public TabViewHolder(com.sankuai.erp.retail.business.databinding.TitleBinding binding) {
            // super must be the first statement and needs the root view, so the patch check can
            // only come after it.
            super(binding.getRoot());
            if (PatchProxy.isSupport(new Object[]{WaimaiOrderListFragment.this, binding}, this, patchRedirect, false, "ab7c927ef2e61c9783e510c7408041ea", 6917529027641081856L, new Class[]{WaimaiOrderListFragment.class, com.sankuai.erp.retail.business.databinding.TitleBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WaimaiOrderListFragment.this, binding}, this, patchRedirect, false, "ab7c927ef2e61c9783e510c7408041ea", new Class[]{WaimaiOrderListFragment.class, com.sankuai.erp.retail.business.databinding.TitleBinding.class}, Void.TYPE);
                return;
            }
            this.binding = binding;
        }

        public void bind(ChooseGoodsCardViewModel2 viewModel) {
            if (PatchProxy.isSupport(new Object[]{viewModel}, this, patchRedirect, false, "bdfd1e43d1ce80908b7f10c944649fa9", 4611686018427387904L, new Class[]{ChooseGoodsCardViewModel2.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewModel}, this, patchRedirect, false, "bdfd1e43d1ce80908b7f10c944649fa9", new Class[]{ChooseGoodsCardViewModel2.class}, Void.TYPE);
                return;
            }
            // executePendingBindings applies the new view model immediately instead of on the next
            // frame, so a recycled row does not draw the previous tab's data.
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }

    /**
     * Adapter for the second row. It reads the items of whichever tab viewModel.getCurrentTab()
     * holds at call time, so a tab switch changes its content and propertyCallback's
     * notifyDataSetChanged redraws it. It expects a current tab to be set whenever the row is
     * measured or bound.
     */
    private class SubTabAdapter extends RecyclerView.Adapter<SubTabViewHolder> {
        public static ChangeQuickRedirect patchRedirect;

        public SubTabAdapter() {
            if (PatchProxy.isSupport(new Object[]{WaimaiOrderListFragment.this}, this, patchRedirect, false, "8191c5976e41350ded701192f57166e0", 6917529027641081856L, new Class[]{WaimaiOrderListFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WaimaiOrderListFragment.this}, this, patchRedirect, false, "8191c5976e41350ded701192f57166e0", new Class[]{WaimaiOrderListFragment.class}, Void.TYPE);
            }
        }

        @Override
        public void onBindViewHolder(SubTabViewHolder holder, int position) {
            bindSubTabViewHolder(holder, position);
        }

        @Override
        public SubTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createSubTabViewHolder(parent, viewType);
        }

        public SubTabViewHolder createSubTabViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "82592cd35a8a29958172d6ed8fc9a100", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, SubTabViewHolder.class)) {
                return (SubTabViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "82592cd35a8a29958172d6ed8fc9a100", new Class[]{ViewGroup.class, Integer.TYPE}, SubTabViewHolder.class);
            }
            // Each row inflates business_item_waimai_sub_tab into a SingleTextBinding, without
            // attaching it to the parent.
            final SingleTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.business_item_waimai_sub_tab, parent, false);
            return new SubTabViewHolder(binding);
        }

        public void bindSubTabViewHolder(SubTabViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "d6b88bdb89aae0b2dba5f4afd5ce78e2", 4611686018427387904L, new Class[]{SubTabViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "d6b88bdb89aae0b2dba5f4afd5ce78e2", new Class[]{SubTabViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Count and bind both go through getCurrentTab().get(). For example, with a current
            // tab of 3 items, positions 0 to 2 are bound. When the tab changes, the count changes
            // with it, and the notify from propertyCallback keeps count and bind in agreement.
            SelectableItemViewModel itemViewModel = viewModel.getCurrentTab().get().getItems().get(position);
            holder.bind(itemViewModel);
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a354805beb0673775087b90fc5bc01d7", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a354805beb0673775087b90fc5bc01d7", new Class[0], Integer.TYPE);
            }
            return viewModel.getCurrentTab().get().getItems().size();
        }
    }

    /**
     * Keeps the row's SingleTextBinding so bind can swap the item view model on reuse.
     */
    private class SubTabViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private SingleTextBinding binding;

        public SubTabViewHolder(SingleTextBinding binding) {
            super(binding.getRoot());
            if (PatchProxy.isSupport(new Object[]{WaimaiOrderListFragment.this, binding}, this, patchRedirect, false, "b3192cad40ceae2ea03035b22e57ff36", 6917529027641081856L, new Class[]{WaimaiOrderListFragment.class, SingleTextBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WaimaiOrderListFragment.this, binding}, this, patchRedirect, false, "b3192cad40ceae2ea03035b22e57ff36", new Class[]{WaimaiOrderListFragment.class, SingleTextBinding.class}, Void.TYPE);
                return;
            }
            this.binding = binding;
        }

        public void bind(SelectableItemViewModel viewModel) {
            if (PatchProxy.isSupport(new Object[]{viewModel}, this, patchRedirect, false, "796b0385be1f404cf4babb39c1d2b335", 4611686018427387904L, new Class[]{SelectableItemViewModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewModel}, this, patchRedirect, false, "796b0385be1f404cf4babb39c1d2b335", new Class[]{SelectableItemViewModel.class}, Void.TYPE);
                return;
            }
            // Same immediate rebind as in TabViewHolder, here for a SelectableItemViewModel.
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }

    /**
     * Renders orders from viewModel.getOrders(). It is not set on a RecyclerView directly:
     * onViewCreated wraps it in OrderListAdapter, and the list-changed callback from
     * ViewBindingAdapters drives its update notifications.
     */
    private class OrderItemAdapter extends RecyclerView.Adapter<OrderItemViewHolder> {
        public static ChangeQuickRedirect patchRedirect;

        public OrderItemAdapter() {
            if (PatchProxy.isSupport(new Object[]{WaimaiOrderListFragment.this}, this, patchRedirect, false, "3bac8bfa90a75a07915a0e28ca0a7dc3", 6917529027641081856L, new Class[]{WaimaiOrderListFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WaimaiOrderListFragment.this}, this, patchRedirect, false, "3bac8bfa90a75a07915a0e28ca0a7dc3", new Class[]{WaimaiOrderListFragment.class}, Void.TYPE);
            }
        }

        @Override
        public void onBindViewHolder(OrderItemViewHolder holder, int position) {
            bindOrderItemViewHolder(holder, position);
        }

        @Override
        public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createOrderItemViewHolder(parent, viewType);
        }

        public OrderItemViewHolder createOrderItemViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "434d31957922e62d5900f494b4d55dbf", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, OrderItemViewHolder.class)) {
                return (OrderItemViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "434d31957922e62d5900f494b4d55dbf", new Class[]{ViewGroup.class, Integer.TYPE}, OrderItemViewHolder.class);
            }
            // Each order row inflates business_item_waimai_order_list into a TextPanelBinding,
            // without attaching it to the parent.
            final com.sankuai.erp.retail.business.databinding.TextPanelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.business_item_waimai_order_list, parent, false);
            return new OrderItemViewHolder(binding);
        }

        public void bindOrderItemViewHolder(OrderItemViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "e1ab3fd930f544a968202d226df1451f", 4611686018427387904L, new Class[]{OrderItemViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "e1ab3fd930f544a968202d226df1451f", new Class[]{OrderItemViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Named viewModel2 because viewModel already refers to the fragment's field. position
            // indexes the same orders list whose size getItemCount returns.
            OrderInfoViewModel viewModel2 = viewModel.getOrders().get(position);
            holder.bind(viewModel2);
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2860c52b873ce0150ee44a68fa8aa0a8", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2860c52b873ce0150ee44a68fa8aa0a8", new Class[0], Integer.TYPE);
            }
            return viewModel.getOrders().size();
        }
    }

    /**
     * Keeps the row's TextPanelBinding so a recycled row can be pointed at another order.
     */
    private class OrderItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private com.sankuai.erp.retail.business.databinding.TextPanelBinding binding;

        public OrderItemViewHolder(com.sankuai.erp.retail.business.databinding.TextPanelBinding binding) {
            super(binding.getRoot());
            if (PatchProxy.isSupport(new Object[]{WaimaiOrderListFragment.this, binding}, this, patchRedirect, false, "e6d2428ef7b539abcd4ce76aba76477c", 6917529027641081856L, new Class[]{WaimaiOrderListFragment.class, com.sankuai.erp.retail.business.databinding.TextPanelBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WaimaiOrderListFragment.this, binding}, this, patchRedirect, false, "e6d2428ef7b539abcd4ce76aba76477c", new Class[]{WaimaiOrderListFragment.class, com.sankuai.erp.retail.business.databinding.TextPanelBinding.class}, Void.TYPE);
                return;
            }
            this.binding = binding;
        }

        public void bind(OrderInfoViewModel viewModel) {
            if (PatchProxy.isSupport(new Object[]{viewModel}, this, patchRedirect, false, "ebece1981d57156e647322475573acc6", 4611686018427387904L, new Class[]{OrderInfoViewModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewModel}, this, patchRedirect, false, "ebece1981d57156e647322475573acc6", new Class[]{OrderInfoViewModel.class}, Void.TYPE);
                return;
            }
            // As in the other holders, binding at once keeps a reused row from showing the
            // previous order until the next frame.
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }
}
