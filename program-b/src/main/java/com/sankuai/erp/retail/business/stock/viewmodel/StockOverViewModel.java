/*
 * Holds the state for a stock-hoarding screen that lists alarms and rules page by page and lets
 * the user delete, add and edit them. Views observe the public LiveData fields: alarms and rules
 * carry the loaded rows, hasAlarms and hasRules are derived from them, and events and navigation
 * carry one-shot string commands that are set and then cleared. AlarmPaginator and RulePaginator
 * share the page counter kept by Paginator, and every request they send goes through
 * executeRequest, which brackets it with show_loading and dismiss_loading events before handing
 * the outcome to a per-operation callback. Successful deletes and adds reload page 1, which
 * replaces the list and resets the counter, while loading a further page appends to the current
 * list and advances the counter only when that page has rows.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.api.StockApiProvider;
import com.sankuai.erp.retail.business.stock.data.StockHoardingAlarm;
import com.sankuai.erp.retail.business.stock.data.StockHoardingAlarms;
import com.sankuai.erp.retail.business.stock.data.StockHoardingIdList;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRule;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRules;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Each public method, and each method of the nested and anonymous classes, runs its body only
 * after the PatchProxy check at its top has declined to take the call over.
 */
public class StockOverViewModel extends ViewModel {
    /**
     * Consulted by PatchProxy.isSupport at the start of this class's methods; when it reports
     * support, accessDispatch runs instead and the body is skipped. Each nested and anonymous
     * class declares its own redirect field for its own methods.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * One-shot UI commands: show_loading, dismiss_loading and the dialog requests. Each is set and
     * then followed by a posted null, so observers must skip null values.
     */
    public android.arch.lifecycle.MutableLiveData<String> events;
    /**
     * Name of the fragment to open, written by openSettings and openWarnings and cleared with a
     * posted null like events.
     */
    public android.arch.lifecycle.MutableLiveData<String> navigation;
    /**
     * Rows loaded so far, page 1 first. appendAlarms and deleteAlarm change the held list in place
     * and set the same object again, which still notifies observers because LiveData does not
     * compare values.
     */
    public android.arch.lifecycle.MutableLiveData<List<StockHoardingAlarm>> alarms;
    /**
     * True when alarms is non-empty. As a Transformations.map result it only recomputes while it
     * has an active observer, and it reads null until alarms has been set at least once.
     */
    public LiveData<Boolean> hasAlarms;
    /**
     * Owns the alarm page counter and all alarm requests; it writes results back into alarms
     * through StockOverViewModel.this.
     */
    public AlarmPaginator alarmPaginator;
    /**
     * Rule rows loaded so far; changed in place by appendRules, deleteRule and saveRule, then set
     * again to notify observers.
     */
    public android.arch.lifecycle.MutableLiveData<List<StockHoardingRule>> rules;
    /**
     * Owns the rule page counter and all rule requests, writing into rules.
     */
    public RulePaginator rulePaginator;
    /**
     * True when rules is non-empty; same observer and null rules as hasAlarms.
     */
    public LiveData<Boolean> hasRules;
    public android.arch.lifecycle.MutableLiveData<Boolean> busy;

    public StockOverViewModel() {
        // If PatchProxy takes over construction, the else branch is skipped and every field stays
        // null.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "9985021874c8b61127f7d489f902a016", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "9985021874c8b61127f7d489f902a016", new Class[0], Void.TYPE);
        } else {
            this.events = new android.arch.lifecycle.MutableLiveData<>();
            this.navigation = new android.arch.lifecycle.MutableLiveData<>();
            // alarms must be assigned before the map call below, because Transformations.map is
            // given the field's current value as its source.
            this.alarms = new android.arch.lifecycle.MutableLiveData<>();
            // hasAlarmItems is applied to each new alarms value to produce hasAlarms.
            this.hasAlarms = android.arch.lifecycle.Transformations.map(this.alarms, StockOverViewModel::hasAlarmItems);
            // The paginators are inner classes, so each holds a reference to this model; creating
            // them here ties them to this instance for its whole life.
            this.alarmPaginator = new AlarmPaginator();
            // Assigned before the map call for hasRules for the same reason as alarms.
            this.rules = new android.arch.lifecycle.MutableLiveData<>();
            this.rulePaginator = new RulePaginator();
            this.hasRules = android.arch.lifecycle.Transformations.map(this.rules, StockOverViewModel::hasRuleItems);
            this.busy = new android.arch.lifecycle.MutableLiveData<>();
        }
    }

    /**
     * Forwards to the private instance postEvent of the given model; the request callbacks use it
     * to post dismiss_loading.
     */
    public static void postEvent(StockOverViewModel model, String event) {
        model.postEvent(event);
    }

    /**
     * Forwards to executeRequest with raw types, so the callback's result type is not checked
     * against source here; each caller pairs an API call with a callback of the matching type,
     * String for deletes, adds and saves, and the list wrappers for queries.
     */
    public static void runRequest(StockOverViewModel model, rx.Observable source, ApiRequest.ResultCallback callback) {
        model.executeRequest(source, callback);
    }

    /**
     * Mapping function behind hasAlarms: the result follows CollectionUtils.isNoneEmpty on the
     * list, so setting alarms to a new empty ArrayList, as deleteAllAlarms does on success, turns
     * hasAlarms false.
     */
    public static final Boolean hasAlarmItems(List<StockHoardingAlarm> alarms) {
        if (PatchProxy.isSupport(new Object[]{alarms}, null, redirect, true, "a026c9f231962bf7a0318a46c11ec790", 4611686018427387904L, new Class[]{List.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{alarms}, null, redirect, true, "a026c9f231962bf7a0318a46c11ec790", new Class[]{List.class}, Boolean.class);
        }
        return Boolean.valueOf(CollectionUtils.isNoneEmpty(alarms));
    }

    /**
     * Mapping function behind hasRules, working the same way as hasAlarmItems.
     */
    public static final Boolean hasRuleItems(List<StockHoardingRule> rules) {
        if (PatchProxy.isSupport(new Object[]{rules}, null, redirect, true, "5a878fddb12a06b246a848bc8c80a142", 4611686018427387904L, new Class[]{List.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{rules}, null, redirect, true, "5a878fddb12a06b246a848bc8c80a142", new Class[]{List.class}, Boolean.class);
        }
        return Boolean.valueOf(CollectionUtils.isNoneEmpty(rules));
    }

    /**
     * Only asks the view to show the dialog through events; no request is sent here, and adding
     * rules happens in RulePaginator.addRules.
     */
    public void openAddRuleDialog() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "f7e86c49e2b98e5866cdd013be1db34e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "f7e86c49e2b98e5866cdd013be1db34e", new Class[0], Void.TYPE);
        } else {
            postEvent("show_add_rule_dialog");
        }
    }

    /**
     * Navigation only; nothing is loaded or saved here.
     */
    public void openSettings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "be224d0b6b6266348d6909a6726440fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "be224d0b6b6266348d6909a6726440fb", new Class[0], Void.TYPE);
        } else {
            // navigation is set and then cleared, like events, so the last destination is not
            // seen again by a later observer.
            this.navigation.setValue("over_stock_setting_fragment");
            // setValue delivers the destination to active observers at once, while postValue
            // queues the null for a later main-thread pass, so the clear always lands after the
            // destination.
            this.navigation.postValue(null);
        }
    }

    /**
     * Same set-then-clear pattern as openSettings, with the warning fragment as the destination.
     */
    public void openWarnings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "4625ac5bb9bcd180e00efdb55b0d8faa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "4625ac5bb9bcd180e00efdb55b0d8faa", new Class[0], Void.TYPE);
        } else {
            this.navigation.setValue("over_stock_warning_fragment");
            this.navigation.postValue(null);
        }
    }

    /**
     * Page counter shared by both paginators. The counter holds how many pages have been shown:
     * resetPage sets it to 0 before a reload, and nextPage raises it only after a page's rows have
     * reached the LiveData.
     */
    private abstract class Paginator {
        public static ChangeQuickRedirect redirect;
        /**
         * Set from pageSize(), that is 1, in the constructor; a reload sets it to 0 and the
         * first-page callback raises it back to 1.
         */
        private int pageNumber;

        // Index of the first page; also the initial page number.
        public int pageSize() {
            return 1;
        }

        /**
         * Calls the overridable pageSize() during construction; neither subclass overrides it, so
         * the counter starts at 1.
         */
        public Paginator() {
            if (PatchProxy.isSupport(new Object[]{StockOverViewModel.this}, this, redirect, false, "2cf3362364bb686da5694795ae222ea9", 6917529027641081856L, new Class[]{StockOverViewModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{StockOverViewModel.this}, this, redirect, false, "2cf3362364bb686da5694795ae222ea9", new Class[]{StockOverViewModel.class}, Void.TYPE);
            } else {
                this.pageNumber = pageSize();
            }
        }

        public int getPageNumber() {
            return this.pageNumber;
        }

        /**
         * Sets 0 rather than pageSize(); the first-page callback then calls nextPage to reach 1.
         * If that first query fails, no callback runs, the counter stays 0, and the next load-more
         * call asks for page 0 + 1 = 1 again.
         */
        public void resetPage() {
            this.pageNumber = 0;
        }

        /**
         * Called only from the result callbacks, never before a request is sent, so the counter
         * counts pages actually shown.
         */
        public void nextPage() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "86e72d4f66e41547fcc9d6747bb2be48", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "86e72d4f66e41547fcc9d6747bb2be48", new Class[0], Void.TYPE);
            } else {
                this.pageNumber++;
            }
        }
    }

    /**
     * Loads, appends and deletes alarm rows 20 at a time, writing every result into the outer
     * model's alarms.
     */
    public class AlarmPaginator extends Paginator {
        public static ChangeQuickRedirect redirect;

        public AlarmPaginator() {
            // Paginator's constructor runs first and has already set the counter to 1 before this
            // class's PatchProxy check.
            super();
            if (PatchProxy.isSupport(new Object[]{StockOverViewModel.this}, this, redirect, false, "4550382398e84ed1b8de95ad9e5bacee", 6917529027641081856L, new Class[]{StockOverViewModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{StockOverViewModel.this}, this, redirect, false, "4550382398e84ed1b8de95ad9e5bacee", new Class[]{StockOverViewModel.class}, Void.TYPE);
            }
        }

        /**
         * Sends deleteHoardingWarnings with the id list that StockHoardingIdList.Alarms.create()
         * builds when called with no ids.
         */
        public void deleteAllAlarms() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "deb19f20df59a97dd7837f7582c0c5a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "deb19f20df59a97dd7837f7582c0c5a1", new Class[0], Void.TYPE);
                return;
            }
            StockOverViewModel.runRequest(StockOverViewModel.this, StockApiProvider.getInstance().getStockApi().deleteHoardingWarnings(StockHoardingIdList.Alarms.create()), new ApiRequest.ResultCallback<String>() {
                public static ChangeQuickRedirect redirect;

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onSuccess(String result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, redirect, false, "26d084a06b0488a3a1117d2dee780a00", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, redirect, false, "26d084a06b0488a3a1117d2dee780a00", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // Clearing first makes hasAlarms false at once, before the reload answers; the
                    // reload then fills page 1 from the server and resets the counter.
                    StockOverViewModel.this.alarms.setValue(new ArrayList<>());
                    StockOverViewModel.AlarmPaginator.this.reloadAlarms();
                }

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "ce86c10955d87a6661c937803fc01573", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "ce86c10955d87a6661c937803fc01573", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // Both failure paths only toast, one message for the plain failure and another
                    // for the coded one; alarms keep their rows and no reload happens.
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_network_exception_empty_failed, new Object[0]));
                }

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "2ae37e5f30cc41d0858174bffac049fb", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "2ae37e5f30cc41d0858174bffac049fb", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_emptying_failure, new Object[0]));
                }
            });
        }

        /**
         * index is the row where the caller shows stockHoardingAlarm; it is used only to drop that
         * row locally once the server confirms the delete.
         */
        public void deleteAlarm(StockHoardingAlarm stockHoardingAlarm, int index) {
            if (PatchProxy.isSupport(new Object[]{stockHoardingAlarm, Integer.valueOf(index)}, this, redirect, false, "9d8864394299289dbb6c86e2ecdf4e65", 4611686018427387904L, new Class[]{StockHoardingAlarm.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{stockHoardingAlarm, Integer.valueOf(index)}, this, redirect, false, "9d8864394299289dbb6c86e2ecdf4e65", new Class[]{StockHoardingAlarm.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The id list carries just this alarm's id.
            StockHoardingIdList.Alarms alarmIds = StockHoardingIdList.Alarms.create(stockHoardingAlarm.id);
            StockOverViewModel stockOverViewModel = StockOverViewModel.this;
            StockOverViewModel.runRequest(stockOverViewModel, StockApiProvider.getInstance().getStockApi().deleteHoardingWarnings(alarmIds), new ApiRequest.ResultCallback<String>() {
                public static ChangeQuickRedirect redirect;

                public void onSuccess(String result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, redirect, false, "36a84ecd026852c767fbda7fde4c60e8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, redirect, false, "36a84ecd026852c767fbda7fde4c60e8", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    List<StockHoardingAlarm> value = StockOverViewModel.this.alarms.getValue();
                    // The local removal applies only when row index still holds this alarm by
                    // Objects.equals. Example: with 5 rows, index 3 and the same alarm at row 3,
                    // the row is removed and 4 remain; with index 5, a negative index or a
                    // different alarm at row 3, the list is left alone.
                    if (CollectionUtils.isNoneEmpty(value) && index < value.size() && index >= 0) {
                        StockHoardingAlarm alarm = value.get(index);
                        if (Objects.equals(stockHoardingAlarm, alarm)) {
                            // Removes from the list object that alarms holds, then sets that same
                            // object so observers and hasAlarms are refreshed.
                            value.remove(index);
                            StockOverViewModel.this.alarms.setValue(value);
                        }
                    }
                    // Reload runs whether or not the row was removed locally, so page 1 is fetched
                    // again and replaces the whole list, dropping any further pages that were
                    // loaded before.
                    StockOverViewModel.AlarmPaginator.this.reloadAlarms();
                }

                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "8d55097701d2c0d9ddad15dd7293d243", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "8d55097701d2c0d9ddad15dd7293d243", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // Failures leave the list untouched; only a toast tells the user the delete
                    // did not happen.
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_network_exception_deletion_failed, new Object[0]));
                }

                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "d9e0ff06a17a9b214a24c6b04a270a42", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "d9e0ff06a17a9b214a24c6b04a270a42", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_delete_failed, new Object[0]));
                }
            });
        }

        /**
         * Starts over from page pageSize(), which is 1, with 20 rows per page; showFirstAlarmPage
         * replaces the list rather than appending to it.
         */
        public void reloadAlarms() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "7e1fe8246dd84235efefaf8449509051", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "7e1fe8246dd84235efefaf8449509051", new Class[0], Void.TYPE);
                return;
            }
            resetPage();
            // Trace: the counter goes to 0 here, page 1 is requested, and on success
            // showFirstAlarmPage sets the rows and raises the counter to 1.
            queryAlarms(pageSize(), 20, this::showFirstAlarmPage);
        }

        /**
         * Sets even an empty page, so hasAlarms turns false when the server has no alarms; the
         * counter still goes from 0 to 1.
         */
        public final void showFirstAlarmPage(List<StockHoardingAlarm> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, redirect, false, "adc0e81fd2565d5d14dfe43c1ee6948b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, redirect, false, "adc0e81fd2565d5d14dfe43c1ee6948b", new Class[]{List.class}, Void.TYPE);
                return;
            }
            StockOverViewModel.this.alarms.setValue(list);
            nextPage();
        }

        /**
         * Asks for page counter + 1: right after a reload the counter is 1, so page 2 is
         * requested; after pages 2 and 3 were appended it is 3, so page 4 is requested.
         */
        public void loadNextAlarmPage() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "faa75899a227d868cc0241647b90bcec", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "faa75899a227d868cc0241647b90bcec", new Class[0], Void.TYPE);
                return;
            }
            queryAlarms(getPageNumber() + 1, 20, this::appendAlarms);
        }

        /**
         * An empty page leaves both the list and the counter unchanged and only toasts that there
         * is no more data, so calling loadNextAlarmPage again requests the same page number.
         */
        public final void appendAlarms(List<StockHoardingAlarm> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, redirect, false, "95cb6c7da22aac816a93559bae9c2fcc", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, redirect, false, "95cb6c7da22aac816a93559bae9c2fcc", new Class[]{List.class}, Void.TYPE);
            } else if (CollectionUtils.isAnyEmpty(list)) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_stock_over_no_more_data, new Object[0]));
            } else {
                List<StockHoardingAlarm> value = StockOverViewModel.this.alarms.getValue();
                // alarms can still be null here when no page has been set yet, so a fresh list is
                // started.
                if (value == null) {
                    value = new ArrayList<>();
                }
                // Appends to the list object alarms already holds, in place.
                value.addAll(list);
                // Here the counter advances before observers are notified; appendRules does the
                // two steps in the opposite order.
                nextPage();
                StockOverViewModel.this.alarms.setValue(value);
            }
        }

        /**
         * Shared by reload and load-more, which differ only in listCallback. On failure it toasts
         * and never calls listCallback, so neither the list nor the counter changes.
         */
        private void queryAlarms(int page, int size, ListCallback<StockHoardingAlarm> listCallback) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(page), Integer.valueOf(size), listCallback}, this, redirect, false, "cbbd7302fcd38ab1c1fd8742bfd97a4e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, ListCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(page), Integer.valueOf(size), listCallback}, this, redirect, false, "cbbd7302fcd38ab1c1fd8742bfd97a4e", new Class[]{Integer.TYPE, Integer.TYPE, ListCallback.class}, Void.TYPE);
                return;
            }
            StockOverViewModel.runRequest(StockOverViewModel.this, StockApiProvider.getInstance().getStockApi().queryHoardingWarnings(Integer.valueOf(page), Integer.valueOf(size)), new ApiRequest.ResultCallback<StockHoardingAlarms>() {
                public static ChangeQuickRedirect redirect;

                public void onSuccess(StockHoardingAlarms stockHoardingAlarms) {
                    if (PatchProxy.isSupport(new Object[]{stockHoardingAlarms}, this, redirect, false, "0d801467397355c4e042d2b953be444a", 4611686018427387904L, new Class[]{StockHoardingAlarms.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{stockHoardingAlarms}, this, redirect, false, "0d801467397355c4e042d2b953be444a", new Class[]{StockHoardingAlarms.class}, Void.TYPE);
                        return;
                    }
                    // A null stockAlarms becomes an empty list, so listCallback never receives
                    // null from here.
                    List<StockHoardingAlarm> list = stockHoardingAlarms.stockAlarms;
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // A null listCallback is allowed; the rows are then dropped, though the
                    // loading events are still posted.
                    if (listCallback != null) {
                        listCallback.onResult(list);
                    }
                }

                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "80fc1f4d53a3a54872112cb924fa037c", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "80fc1f4d53a3a54872112cb924fa037c", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // Pull failures show one toast for the plain path and another for the coded
                    // path; a load-more that fails can simply be called again for the same page.
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_network_exception_data_pull_failure, new Object[0]));
                }

                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "75b864b5c18bc440accbb5e8c4caad12", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "75b864b5c18bc440accbb5e8c4caad12", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_data_pull_failure, new Object[0]));
                }
            });
        }
    }

    /**
     * Mirrors AlarmPaginator for rules, 20 rows per page, and adds addRules and saveRule.
     */
    public class RulePaginator extends Paginator {
        public static ChangeQuickRedirect redirect;

        public RulePaginator() {
            super();
            if (PatchProxy.isSupport(new Object[]{StockOverViewModel.this}, this, redirect, false, "a012214bb84affbc8967c791a14a8a2e", 6917529027641081856L, new Class[]{StockOverViewModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{StockOverViewModel.this}, this, redirect, false, "a012214bb84affbc8967c791a14a8a2e", new Class[]{StockOverViewModel.class}, Void.TYPE);
            }
        }

        /**
         * Sends deleteRule with the id list that StockHoardingIdList.Rules.create() builds when
         * called with no ids.
         */
        public void deleteAllRules() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "3103e375a340eca321dc6f8c577cb2bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "3103e375a340eca321dc6f8c577cb2bb", new Class[0], Void.TYPE);
                return;
            }
            StockOverViewModel.runRequest(StockOverViewModel.this, StockApiProvider.getInstance().getStockApi().deleteRule(StockHoardingIdList.Rules.create()), new ApiRequest.ResultCallback<String>() {
                public static ChangeQuickRedirect redirect;

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onSuccess(String result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, redirect, false, "20667b883695d7b221d46e46164ff597", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, redirect, false, "20667b883695d7b221d46e46164ff597", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // Clearing first turns hasRules false at once; the reload then refills page 1
                    // and resets the counter.
                    StockOverViewModel.this.rules.setValue(new ArrayList<>());
                    StockOverViewModel.RulePaginator.this.reloadRules();
                }

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "57bf852b8bf2925f73753338c59b5c49", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "57bf852b8bf2925f73753338c59b5c49", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // Failures only toast; rules keep their rows and nothing is reloaded.
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_network_exception_empty_failed, new Object[0]));
                }

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "a9d6ca94a64ad71cd5c9ad7ace9f005d", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "a9d6ca94a64ad71cd5c9ad7ace9f005d", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_emptying_failure, new Object[0]));
                }
            });
        }

        /**
         * Sends the whole list in one StockHoardingRules body. On success nothing is inserted
         * locally; the new rows appear only through the reload of page 1.
         */
        public void addRules(List<StockHoardingRule> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, redirect, false, "7d12ed928c1be88cc2140d254475d5f1", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, redirect, false, "7d12ed928c1be88cc2140d254475d5f1", new Class[]{List.class}, Void.TYPE);
                return;
            }
            StockHoardingRules stockHoardingRules = new StockHoardingRules();
            // The request body holds the caller's list object as given.
            stockHoardingRules.stockHoardingRuleVOs = list;
            StockOverViewModel.runRequest(StockOverViewModel.this, StockApiProvider.getInstance().getStockApi().addRules(stockHoardingRules), new ApiRequest.ResultCallback<String>() {
                public static ChangeQuickRedirect redirect;

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onSuccess(String result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, redirect, false, "ad51d0ebfff9616173e6c7ac0bd81063", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, redirect, false, "ad51d0ebfff9616173e6c7ac0bd81063", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // Reloading replaces any further rule pages that were loaded, leaving only
                    // page 1 and a counter of 1.
                    StockOverViewModel.RulePaginator.this.reloadRules();
                }

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "ab0db61c1c57cfcd2402a6c112ee0478", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "ab0db61c1c57cfcd2402a6c112ee0478", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // On failure the local list is unchanged and no reload runs.
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_network_exception_add_failure, new Object[0]));
                }

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "16531992d0814e81d21cd87ddf043681", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "16531992d0814e81d21cd87ddf043681", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_add_failure, new Object[0]));
                }
            });
        }

        /**
         * Same flow as deleteAlarm: the server delete comes first, then a guarded local removal,
         * then a reload of page 1.
         */
        public void deleteRule(StockHoardingRule stockHoardingRule, int index) {
            if (PatchProxy.isSupport(new Object[]{stockHoardingRule, Integer.valueOf(index)}, this, redirect, false, "21bbf894a2f523c47f9240a569992fcf", 4611686018427387904L, new Class[]{StockHoardingRule.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{stockHoardingRule, Integer.valueOf(index)}, this, redirect, false, "21bbf894a2f523c47f9240a569992fcf", new Class[]{StockHoardingRule.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The id list carries just this rule's id.
            StockHoardingIdList.Rules ruleIds = StockHoardingIdList.Rules.create(stockHoardingRule.id);
            StockOverViewModel stockOverViewModel = StockOverViewModel.this;
            StockOverViewModel.runRequest(stockOverViewModel, StockApiProvider.getInstance().getStockApi().deleteRule(ruleIds), new ApiRequest.ResultCallback<String>() {
                public static ChangeQuickRedirect redirect;

                public void onSuccess(String result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, redirect, false, "7cdfe2e1e3e52b0658fd74bb5ce37b16", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, redirect, false, "7cdfe2e1e3e52b0658fd74bb5ce37b16", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    List<StockHoardingRule> value = StockOverViewModel.this.rules.getValue();
                    // Same guard as in deleteAlarm folded into one condition: index must lie in 0
                    // to size - 1 and the row there must equal stockHoardingRule, otherwise
                    // nothing is removed locally.
                    if (CollectionUtils.isNoneEmpty(value) && index < value.size() && index >= 0 && Objects.equals(value.get(index), stockHoardingRule)) {
                        value.remove(index);
                        StockOverViewModel.this.rules.setValue(value);
                    }
                    // Runs even when the guard failed, so the server's page 1 always replaces the
                    // list.
                    StockOverViewModel.RulePaginator.this.reloadRules();
                }

                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "fd3afec07a27bf8c947fcb36f7f39005", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "fd3afec07a27bf8c947fcb36f7f39005", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // Failures leave the list untouched; only a toast is shown.
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_network_exception_deletion_failed, new Object[0]));
                }

                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "29846baf87f500fc5982f019548964a7", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "29846baf87f500fc5982f019548964a7", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_delete_failed, new Object[0]));
                }
            });
        }

        /**
         * Sends updateRule with the rule's id and the rule itself. Unlike add and delete, success
         * does not reload; it only patches the row at index.
         */
        public void saveRule(StockHoardingRule stockHoardingRule, int index) {
            if (PatchProxy.isSupport(new Object[]{stockHoardingRule, Integer.valueOf(index)}, this, redirect, false, "76f797e9f56a714f5e0ea9d2fbb66691", 4611686018427387904L, new Class[]{StockHoardingRule.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{stockHoardingRule, Integer.valueOf(index)}, this, redirect, false, "76f797e9f56a714f5e0ea9d2fbb66691", new Class[]{StockHoardingRule.class, Integer.TYPE}, Void.TYPE);
            } else {
                StockOverViewModel.runRequest(StockOverViewModel.this, StockApiProvider.getInstance().getStockApi().updateRule(stockHoardingRule.id, stockHoardingRule), new ApiRequest.ResultCallback<String>() {
                    public static ChangeQuickRedirect redirect;

                    public void onSuccess(String result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, redirect, false, "8ed95758fd2e5074cd5bc8d56d6da611", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, redirect, false, "8ed95758fd2e5074cd5bc8d56d6da611", new Class[]{String.class}, Void.TYPE);
                            return;
                        }
                        List<StockHoardingRule> value = StockOverViewModel.this.rules.getValue();
                        // The row is replaced only when it differs from stockHoardingRule by
                        // Objects.equals. If stockHoardingRule is the very object already stored
                        // at index, it equals itself, so nothing is set and observers are not
                        // notified by this path.
                        if (CollectionUtils.isNoneEmpty(value) && index < value.size() && index >= 0 && !Objects.equals(value.get(index), stockHoardingRule)) {
                            // Two setValue calls on the same list object: observers first see the
                            // list without the row, then with the new rule back at the same index.
                            value.remove(index);
                            StockOverViewModel.this.rules.setValue(value);
                            value.add(index, stockHoardingRule);
                            StockOverViewModel.this.rules.setValue(value);
                        }
                    }

                    public void onFailure(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "f348157fea0aadf6b97286f6c8deedd9", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "f348157fea0aadf6b97286f6c8deedd9", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        // On failure the local row keeps its previous value and no reload runs.
                        UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_network_exception_save_failed, new Object[0]));
                    }

                    public void onFailureWithCode(Throwable throwable, int code, String message) {
                        if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "a462edf4f5f36dc0d1c30d60e73cb288", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "a462edf4f5f36dc0d1c30d60e73cb288", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                            return;
                        }
                        UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_save_failed, new Object[0]));
                    }
                });
            }
        }

        /**
         * Starts over from page pageSize(), which is 1, with 20 rows; showFirstRulePage replaces
         * the list and raises the counter from 0 to 1.
         */
        public void reloadRules() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "4a9a71eb60d2964fa4f0307eea77e3d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "4a9a71eb60d2964fa4f0307eea77e3d1", new Class[0], Void.TYPE);
                return;
            }
            resetPage();
            queryRules(pageSize(), 20, this::showFirstRulePage);
        }

        /**
         * Sets even an empty page, so hasRules turns false when the server has no rules.
         */
        public final void showFirstRulePage(List<StockHoardingRule> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, redirect, false, "9027ad21fc79a5123ab7de4536297c84", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, redirect, false, "9027ad21fc79a5123ab7de4536297c84", new Class[]{List.class}, Void.TYPE);
                return;
            }
            StockOverViewModel.this.rules.setValue(list);
            nextPage();
        }

        /**
         * Requests page counter + 1, for example page 2 right after a reload.
         */
        public void loadNextRulePage() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "88a413135ebd2ad67571a19a97dd3772", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "88a413135ebd2ad67571a19a97dd3772", new Class[0], Void.TYPE);
                return;
            }
            queryRules(getPageNumber() + 1, 20, this::appendRules);
        }

        /**
         * An empty page leaves the list and the counter unchanged and only toasts, so the next
         * call requests the same page number.
         */
        public final void appendRules(List<StockHoardingRule> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, redirect, false, "69cd95f8426e67d4a890dc40948cd03d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, redirect, false, "69cd95f8426e67d4a890dc40948cd03d", new Class[]{List.class}, Void.TYPE);
            } else if (CollectionUtils.isAnyEmpty(list)) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_stock_over_no_more_data, new Object[0]));
            } else {
                List<StockHoardingRule> value = StockOverViewModel.this.rules.getValue();
                // rules can still be null here when no page has been set yet.
                if (value == null) {
                    value = new ArrayList<>();
                }
                value.addAll(list);
                // Observers are notified before the counter advances, so an observer that reads
                // the counter during this call still sees the old page count.
                StockOverViewModel.this.rules.setValue(value);
                nextPage();
            }
        }

        /**
         * Shared by reload and load-more; on failure it toasts and skips listCallback, leaving the
         * list and the counter as they were.
         */
        private void queryRules(int page, int size, ListCallback<StockHoardingRule> listCallback) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(page), Integer.valueOf(size), listCallback}, this, redirect, false, "379e14ceadf3c7e05a6e354cb001b4f6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, ListCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(page), Integer.valueOf(size), listCallback}, this, redirect, false, "379e14ceadf3c7e05a6e354cb001b4f6", new Class[]{Integer.TYPE, Integer.TYPE, ListCallback.class}, Void.TYPE);
                return;
            }
            StockOverViewModel.runRequest(StockOverViewModel.this, StockApiProvider.getInstance().getStockApi().queryRules(Integer.valueOf(page), Integer.valueOf(size)), new ApiRequest.ResultCallback<StockHoardingRules>() {
                public static ChangeQuickRedirect redirect;

                public void onSuccess(StockHoardingRules stockHoardingRules) {
                    if (PatchProxy.isSupport(new Object[]{stockHoardingRules}, this, redirect, false, "54213e9183c7f40dfd78f6cbe1cf604d", 4611686018427387904L, new Class[]{StockHoardingRules.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{stockHoardingRules}, this, redirect, false, "54213e9183c7f40dfd78f6cbe1cf604d", new Class[]{StockHoardingRules.class}, Void.TYPE);
                        return;
                    }
                    // A null stockHoardingRuleVOs becomes an empty list, so listCallback never
                    // receives null from here.
                    List<StockHoardingRule> list = stockHoardingRules.stockHoardingRuleVOs;
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // A null listCallback is allowed; the rows are then dropped.
                    if (listCallback != null) {
                        listCallback.onResult(list);
                    }
                }

                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "c1630b8ba351d752553c7415b18d37b7", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "c1630b8ba351d752553c7415b18d37b7", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // Pull failures show one toast for the plain path and another for the coded
                    // path.
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_network_exception_data_pull_failure, new Object[0]));
                }

                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "983ada53b1bc425948a847c9c9517550", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "983ada53b1bc425948a847c9c9517550", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    UiUtils.showToast(AppUtils.getString2(R.string.business_over_stock_data_pull_failure, new Object[0]));
                }
            });
        }
    }

    /**
     * Only posts the confirm-dialog event when hasAlarms reads true; null, which is what it reads
     * before alarms is set or while nothing observes hasAlarms, counts as false. No request is
     * sent here.
     */
    public void confirmDeleteAlarms() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "a607c36506995f2ed8894f9cade37470", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "a607c36506995f2ed8894f9cade37470", new Class[0], Void.TYPE);
            return;
        }
        Boolean value = this.hasAlarms.getValue();
        if (value != null && value.booleanValue()) {
            postEvent("show_delete_all_warning_dialog");
        }
    }

    /**
     * Only posts the confirm-dialog event when hasRules reads true, with null counted as false; no
     * request is sent here.
     */
    public void confirmDeleteRules() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "8e402c898886927a48c6d0116415567d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8e402c898886927a48c6d0116415567d", new Class[0], Void.TYPE);
            return;
        }
        Boolean value = this.hasRules.getValue();
        if (value != null && value.booleanValue()) {
            postEvent("show_delete_all_rules_dialog");
        }
    }

    /**
     * Receives one page's rows from queryAlarms or queryRules, never null; the show-first and
     * append methods implement it through method references.
     */
    interface ListCallback<T> {
        void onResult(List<T> list);
    }

    // Emits a one-shot event, then clears it so it is not redelivered to new observers.
    private void postEvent(String event) {
        // setValue must run on the main thread, as LiveData requires, so every caller of this
        // method, including the request callbacks that post dismiss_loading, has to run there too.
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "baea6e42cd80b46af79c77d9f221992c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "baea6e42cd80b46af79c77d9f221992c", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.events.setValue(event);
        this.events.postValue(null);
    }

    /**
     * Every paginator request passes through here. Each of the three outcomes posts
     * dismiss_loading before it calls resultCallback, so a failure toast appears after loading is
     * dismissed. Overlapping requests each post their own show and dismiss pair.
     */
    private <H> void executeRequest(rx.Observable<H> source, ApiRequest.ResultCallback<H> resultCallback) {
        if (PatchProxy.isSupport(new Object[]{source, resultCallback}, this, redirect, false, "a5aef975f89c5ab4df1417ffbd9e5db6", 4611686018427387904L, new Class[]{rx.Observable.class, ApiRequest.ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source, resultCallback}, this, redirect, false, "a5aef975f89c5ab4df1417ffbd9e5db6", new Class[]{rx.Observable.class, ApiRequest.ResultCallback.class}, Void.TYPE);
            return;
        }
        // Posted before the request is built, so the view shows loading even if the request ends
        // at once.
        postEvent("show_loading");
        // The wrapper callback is handed to a new ApiRequest over source, and execute starts it;
        // the outcome arrives through one of the three methods below.
        new ApiRequest<>(source).setCallback(new ApiRequest.ResultCallback<H>() {
            public static ChangeQuickRedirect redirect;

            @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
            public void onSuccess(H h) {
                if (PatchProxy.isSupport(new Object[]{h}, this, redirect, false, "a77d9b143bf96ac4d0d5d016070178bc", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{h}, this, redirect, false, "a77d9b143bf96ac4d0d5d016070178bc", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                StockOverViewModel.postEvent(StockOverViewModel.this, "dismiss_loading");
                // A null resultCallback is allowed; the request then only toggles the loading
                // events.
                if (resultCallback != null) {
                    resultCallback.onSuccess(h);
                }
            }

            @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "198d0d806061b5c911b487b4926e1eab", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "198d0d806061b5c911b487b4926e1eab", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                StockOverViewModel.postEvent(StockOverViewModel.this, "dismiss_loading");
                // Plain failures are passed on without logging.
                if (resultCallback != null) {
                    resultCallback.onFailure(throwable);
                }
            }

            @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
            public void onFailureWithCode(Throwable throwable, int code, String message) {
                if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "4563f896a0114258fe41a7d2dcfa64ec", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(code), message}, this, redirect, false, "4563f896a0114258fe41a7d2dcfa64ec", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                StockOverViewModel.postEvent(StockOverViewModel.this, "dismiss_loading");
                if (resultCallback != null) {
                    // Coded failures pass the code and message on unchanged to the caller's
                    // callback.
                    resultCallback.onFailureWithCode(throwable, code, message);
                }
                // Only the coded failure path logs, after the caller's callback has run. The char
                // ' ' is appended to a String, so it adds a space: code 500 and message "error"
                // give "request failed: 500 error".
                LogUtils.logVerbose("StockOverViewModel", "request failed: " + code + ' ' + message, throwable);
            }
        }).execute();
    }
}
