/*
 * Shows stock warning alarms in a RecyclerView, one data-bound row per alarm, and forwards taps to
 * a listener. setAlarms replaces the content by diffing the current alarms against the new ones by
 * id and by object equality, copying the new elements into the adapter's list and then dispatching
 * per-row notifications. Binding and tap handling read that one list, so both follow the last
 * setAlarms call. Every method with a body first lets PatchProxy take over the call and return its
 * result; otherwise the body runs.
 */
package com.sankuai.erp.retail.business.stock.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.StockHoardingAlarmBinding;
import com.sankuai.erp.retail.business.stock.data.StockHoardingAlarm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Description:超库预警
 */

public class StockCartAdapter extends RecyclerView.Adapter {
    /**
     * Patch redirect read by each PatchProxy.isSupport check in this class; a successful check
     * routes the call through PatchProxy.accessDispatch and skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called with the tapped alarm and the adapter position it had when the tap arrived.
     */
    public interface StockHoardingAlarmListener {
        void onAlarmClick(StockHoardingAlarm stockHoardingAlarm, int i);
    }

    /**
     * The adapter's own list; setAlarms copies elements into it, so changes to the caller's list
     * have no effect until setAlarms is called again.
     */
    private List<StockHoardingAlarm> alarms;
    /**
     * A weak reference, so the adapter never keeps the listener alive; after collection, taps do
     * nothing.
     */
    private WeakReference<StockHoardingAlarmListener> listener;

    public StockCartAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7dc182d81c165ee0267935f818a0044", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7dc182d81c165ee0267935f818a0044", new Class[0], Void.TYPE);
        } else {
            // Begins empty, so the list shows no rows until setAlarms runs.
            this.alarms = new ArrayList();
        }
    }

    /**
     * A null list throws a NullPointerException from inside calculateDiff while the stored alarms
     * are still unchanged; the notifications sent at the end must reach RecyclerView on a thread
     * where it accepts them.
     */
    public void setAlarms(final List<StockHoardingAlarm> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "78c6054246066603878d74cbd7dbe9f1", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "78c6054246066603878d74cbd7dbe9f1", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The callback is evaluated during this call, so the old side still sees the current
        // alarms; clearing them first would make the diff treat every shown row as new and
        // desynchronize RecyclerView.
        final DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getOldListSize() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1ed1d66d4b4b8baaf7781c69e8d1607", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1ed1d66d4b4b8baaf7781c69e8d1607", new Class[0], Integer.TYPE)).intValue();
                }
                return StockCartAdapter.this.alarms.size();
            }

            @Override
            public int getNewListSize() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b60ba4c38f6521babd4ac3d089d806b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b60ba4c38f6521babd4ac3d089d806b", new Class[0], Integer.TYPE)).intValue();
                }
                return list.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                if (PatchProxy.isSupport(new Object[]{new Integer(oldItemPosition), new Integer(newItemPosition)}, this, changeQuickRedirect, false, "a2c2ad676ad543008febd5490aba572e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(oldItemPosition), new Integer(newItemPosition)}, this, changeQuickRedirect, false, "a2c2ad676ad543008febd5490aba572e", new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
                }
                // Two alarms are the same item when their id fields match; two null ids also count
                // as a match through Objects.equals.
                return Objects.equals(StockCartAdapter.this.alarms.get(oldItemPosition).id, list.get(newItemPosition).id);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                if (PatchProxy.isSupport(new Object[]{new Integer(oldItemPosition), new Integer(newItemPosition)}, this, changeQuickRedirect, false, "0c3e77971b72e37d9e18413b50c54869", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(oldItemPosition), new Integer(newItemPosition)}, this, changeQuickRedirect, false, "0c3e77971b72e37d9e18413b50c54869", new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
                }
                // Uses the alarm's equals; when it returns false the row is marked changed and
                // rebound with the new alarm.
                return Objects.equals(StockCartAdapter.this.alarms.get(oldItemPosition), list.get(newItemPosition));
            }
        });
        // Refill after diffing but before dispatching, because the dispatched notifications cause
        // RecyclerView to bind rows from this list at their new positions.
        this.alarms.clear();
        this.alarms.addAll(list);
        // Example: old ids [5, 6, 7] and new ids [7, 5] produce a removal for alarm 6 and a move
        // for alarm 7, with each kept alarm rebound only if equals found a difference.
        calculateDiff.dispatchUpdatesTo(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "9f0f6a167d2f8f81e15bddd40f2f5951", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "9f0f6a167d2f8f81e15bddd40f2f5951", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // Every row uses one layout regardless of the view type argument; RecyclerView attaches
        // the row itself, hence attachToRoot false, and the cast depends on the layout generating
        // StockHoardingAlarmBinding.
        return new AlarmViewHolder((StockHoardingAlarmBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.business_item_over_stock_warning_list, viewGroup, false));
    }

    /**
     * Reads the alarm at position i from the list getItemCount sizes; holders that are not
     * AlarmViewHolder are skipped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, "2773a6127a0899b17927aeadc06281f1", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, "2773a6127a0899b17927aeadc06281f1", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (viewHolder instanceof AlarmViewHolder) {
            ((AlarmViewHolder) viewHolder).bind(this.alarms.get(i));
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c8833f921bb3f0316c2fdfb82c2fe10", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c8833f921bb3f0316c2fdfb82c2fe10", new Class[0], Integer.TYPE)).intValue();
        }
        return this.alarms.size();
    }

    /**
     * A null result means no listener was set or the weakly held one was collected; every caller
     * has to handle that.
     */
    public StockHoardingAlarmListener getListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edf89f6284311a80cbfbf13cbaf73e17", 4611686018427387904L, new Class[0], StockHoardingAlarmListener.class)) {
            return (StockHoardingAlarmListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edf89f6284311a80cbfbf13cbaf73e17", new Class[0], StockHoardingAlarmListener.class);
        }
        if (this.listener == null) {
            return null;
        }
        return this.listener.get();
    }

    /**
     * Setting null leaves a reference that yields null, so taps are ignored as if no listener
     * existed.
     */
    public void setListener(StockHoardingAlarmListener stockHoardingAlarmListener) {
        if (PatchProxy.isSupport(new Object[]{stockHoardingAlarmListener}, this, changeQuickRedirect, false, "6f106d4b1d98c8b5eab0cc3fee9387e1", 4611686018427387904L, new Class[]{StockHoardingAlarmListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stockHoardingAlarmListener}, this, changeQuickRedirect, false, "6f106d4b1d98c8b5eab0cc3fee9387e1", new Class[]{StockHoardingAlarmListener.class}, Void.TYPE);
        } else {
            this.listener = new WeakReference<>(stockHoardingAlarmListener);
        }
    }

    /**
     * Creates its tap handler once per holder and resolves the position only when a tap happens,
     * because a recycled holder shows different alarms over time.
     */
    private class AlarmViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public StockHoardingAlarmBinding binding;

        public AlarmViewHolder(StockHoardingAlarmBinding stockHoardingAlarmBinding) {
            super(stockHoardingAlarmBinding.getRoot());
            if (PatchProxy.isSupport(new Object[]{StockCartAdapter.this, stockHoardingAlarmBinding}, this, changeQuickRedirect, false, "9860aeeb7db74e641f40cd7e67c9a596", 6917529027641081856L, new Class[]{StockCartAdapter.class, StockHoardingAlarmBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{StockCartAdapter.this, stockHoardingAlarmBinding}, this, changeQuickRedirect, false, "9860aeeb7db74e641f40cd7e67c9a596", new Class[]{StockCartAdapter.class, StockHoardingAlarmBinding.class}, Void.TYPE);
                return;
            }
            this.binding = stockHoardingAlarmBinding;
            // The click handler is handed to the layout as a binding variable rather than set on
            // the root view, so the layout decides which of its views uses it.
            this.binding.setCommonWidget(new com.sankuai.erp.base.service.ui.widget.common.SingleClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Taps are ignored without a listener or when getAdapterPosition falls outside the
                // list, which covers -1 for a holder that was removed or whose position is
                // pending, and indices past a list that got shorter.
                @Override
                public void onSingleClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5b6c77cab7c4cf1e063aa7ebcb0c8072", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5b6c77cab7c4cf1e063aa7ebcb0c8072", new Class[]{View.class}, Void.TYPE);
                    } else if (StockCartAdapter.this.getListener() == null || AlarmViewHolder.this.getAdapterPosition() < 0 || AlarmViewHolder.this.getAdapterPosition() >= StockCartAdapter.this.alarms.size()) {
                    } else {
                        // The alarm passed is read from the current list at the same position that
                        // is reported, keeping the two arguments consistent.
                        StockCartAdapter.this.getListener().onAlarmClick(StockCartAdapter.this.alarms.get(AlarmViewHolder.this.getAdapterPosition()), AlarmViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Sets the alarm as the layout's binding variable; what the row displays is defined by the
         * layout's expressions.
         */
        public void bind(StockHoardingAlarm stockHoardingAlarm) {
            if (PatchProxy.isSupport(new Object[]{stockHoardingAlarm}, this, changeQuickRedirect, false, "d92e77fbd06958a4e62b184c2b45940a", 4611686018427387904L, new Class[]{StockHoardingAlarm.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{stockHoardingAlarm}, this, changeQuickRedirect, false, "d92e77fbd06958a4e62b184c2b45940a", new Class[]{StockHoardingAlarm.class}, Void.TYPE);
            } else {
                this.binding.setStockHoardingAlarm(stockHoardingAlarm);
            }
        }
    }
}
