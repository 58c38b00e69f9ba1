/*
 * Shows stock hoarding rules in a RecyclerView, one data-bound row per rule, and reports row taps
 * to a listener. setRules is the only path that changes the content: it diffs the current list
 * against the new one by rule id and by rule equality, refills the adapter's own list, then sends
 * fine-grained insert, remove, move and change notifications. Binding and the tap handler both
 * read that same list, so rows and taps use the list as of the last setRules. Every method with a
 * body first asks PatchProxy whether a patch takes over the call, and if so returns that result
 * instead of running its own code.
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
import com.sankuai.erp.retail.business.databinding.StockHoardingRuleBinding;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Description:囤货规则配置
 */

public class OverStockAdapter extends RecyclerView.Adapter {
    /**
     * Patch redirect consulted by each PatchProxy.isSupport check in this class; when a check
     * succeeds, the method body below it is skipped in favor of PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the tapped rule together with its adapter position, both read at the moment of the
     * tap.
     */
    public interface StockHoardingRuleListener {
        void onRuleClick(StockHoardingRule rule, int position);
    }

    /**
     * Owned by the adapter: setRules copies the caller's elements into it, so later edits to the
     * caller's list reach the screen only through another setRules call.
     */
    private List<StockHoardingRule> rules;
    /**
     * Held weakly so the adapter does not keep the listener alive; once it is collected, taps are
     * silently dropped.
     */
    private WeakReference<StockHoardingRuleListener> listener;

    public OverStockAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5097b416aa32c3d100e8b37c53d63e8a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5097b416aa32c3d100e8b37c53d63e8a", new Class[0], Void.TYPE);
        } else {
            // Starting empty makes getItemCount return 0 before the first setRules.
            this.rules = new ArrayList();
        }
    }

    /**
     * A null argument fails with a NullPointerException inside calculateDiff, before the stored
     * list is touched; the call must run where RecyclerView accepts change notifications.
     */
    public void setRules(final List<StockHoardingRule> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "0cb53a23dd9711225e4e68ce9489f989", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "0cb53a23dd9711225e4e68ce9489f989", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // calculateDiff runs this callback synchronously, so the old side reads this.rules before
        // it is cleared below; clearing first would give the diff an empty old list and report
        // only insertions, out of step with the rows already shown.
        final DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getOldListSize() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "006f4ac7b7500c3cd81194a3d163cb32", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "006f4ac7b7500c3cd81194a3d163cb32", new Class[0], Integer.TYPE)).intValue();
                }
                return OverStockAdapter.this.rules.size();
            }

            @Override
            public int getNewListSize() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20bda125cb970a3f1855f695d1a3d795", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20bda125cb970a3f1855f695d1a3d795", new Class[0], Integer.TYPE)).intValue();
                }
                return list.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                if (PatchProxy.isSupport(new Object[]{new Integer(oldItemPosition), new Integer(newItemPosition)}, this, changeQuickRedirect, false, "f0eee47ac6cf626215e8454d7a47d4dd", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(oldItemPosition), new Integer(newItemPosition)}, this, changeQuickRedirect, false, "f0eee47ac6cf626215e8454d7a47d4dd", new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
                }
                // Identity is the id field alone; Objects.equals counts two null ids as the same
                // item, so rules without ids match one another.
                return Objects.equals(OverStockAdapter.this.rules.get(oldItemPosition).id, list.get(newItemPosition).id);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                if (PatchProxy.isSupport(new Object[]{new Integer(oldItemPosition), new Integer(newItemPosition)}, this, changeQuickRedirect, false, "1eb2f4d3eb80614a11dd1730a4225b60", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(oldItemPosition), new Integer(newItemPosition)}, this, changeQuickRedirect, false, "1eb2f4d3eb80614a11dd1730a4225b60", new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
                }
                // Content equality goes through the rule's own equals; a false result makes
                // DiffUtil report a change so that row is rebound.
                return Objects.equals(OverStockAdapter.this.rules.get(oldItemPosition), list.get(newItemPosition));
            }
        });
        // The list is replaced after the diff and before dispatch, because the notifications make
        // RecyclerView bind rows from this list at their new positions.
        this.rules.clear();
        this.rules.addAll(list);
        // Example: old ids [1, 2] and new ids [2, 3] yield a removal for rule 1 and an insertion
        // for rule 3, while rule 2 stays in place and is rebound only if equals reported a
        // difference.
        calculateDiff.dispatchUpdatesTo(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "5e4c41500e16f68cb8645692a12a8f10", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "5e4c41500e16f68cb8645692a12a8f10", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // The view type argument is ignored, so every row inflates the same layout; attachToRoot
        // is false because RecyclerView adds the row itself, and the cast relies on that layout
        // producing StockHoardingRuleBinding.
        return new RuleViewHolder((StockHoardingRuleBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.business_item_over_stock_rules_config_list, viewGroup, false));
    }

    /**
     * Position i indexes the same list that getItemCount measures; a holder of another type is
     * left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, "fa7351d9b96294279efd9f8a0b1e98fb", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, "fa7351d9b96294279efd9f8a0b1e98fb", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (viewHolder instanceof RuleViewHolder) {
            ((RuleViewHolder) viewHolder).bind(this.rules.get(i));
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf20bffc6df7805e1dc4c0ab4803c2d0", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf20bffc6df7805e1dc4c0ab4803c2d0", new Class[0], Integer.TYPE)).intValue();
        }
        return this.rules.size();
    }

    /**
     * Returns null both when setListener was never called and when the weakly held listener has
     * been collected, so callers must check on each use.
     */
    public StockHoardingRuleListener getListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cdc71e8b9d9ad5769025655c55e7593", 4611686018427387904L, new Class[0], StockHoardingRuleListener.class)) {
            return (StockHoardingRuleListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cdc71e8b9d9ad5769025655c55e7593", new Class[0], StockHoardingRuleListener.class);
        }
        if (this.listener == null) {
            return null;
        }
        return this.listener.get();
    }

    /**
     * Passing null stores a reference that yields null, which mutes taps the same way as having no
     * listener.
     */
    public void setListener(StockHoardingRuleListener stockHoardingRuleListener) {
        if (PatchProxy.isSupport(new Object[]{stockHoardingRuleListener}, this, changeQuickRedirect, false, "60c2eadc14649f52428b0dec7ca56211", 4611686018427387904L, new Class[]{StockHoardingRuleListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stockHoardingRuleListener}, this, changeQuickRedirect, false, "60c2eadc14649f52428b0dec7ca56211", new Class[]{StockHoardingRuleListener.class}, Void.TYPE);
        } else {
            this.listener = new WeakReference<>(stockHoardingRuleListener);
        }
    }

    /**
     * Wires its tap handler once, at creation, and looks up the position at tap time rather than
     * at bind time, because the same holder is reused for different rules as rows scroll or the
     * list changes.
     */
    private class RuleViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public StockHoardingRuleBinding binding;

        public RuleViewHolder(final StockHoardingRuleBinding stockHoardingRuleBinding) {
            super(stockHoardingRuleBinding.getRoot());
            if (PatchProxy.isSupport(new Object[]{OverStockAdapter.this, stockHoardingRuleBinding}, this, changeQuickRedirect, false, "880e7a70f8165e88fdcaabcff94bf0be", 6917529027641081856L, new Class[]{OverStockAdapter.class, StockHoardingRuleBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{OverStockAdapter.this, stockHoardingRuleBinding}, this, changeQuickRedirect, false, "880e7a70f8165e88fdcaabcff94bf0be", new Class[]{OverStockAdapter.class, StockHoardingRuleBinding.class}, Void.TYPE);
                return;
            }
            this.binding = stockHoardingRuleBinding;
            this.binding.getRoot().setOnClickListener(new com.sankuai.erp.base.service.ui.widget.common.SingleClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // The tap is dropped when there is no listener or the position is out of range;
                // getAdapterPosition gives -1 while the holder is removed or its position is
                // pending an update, and the upper bound guards against a list that has shrunk.
                @Override
                public void onSingleClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7499d94025fa0651ca60e47de7c1660d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7499d94025fa0651ca60e47de7c1660d", new Class[]{View.class}, Void.TYPE);
                    } else if (OverStockAdapter.this.getListener() == null || RuleViewHolder.this.getAdapterPosition() < 0 || RuleViewHolder.this.getAdapterPosition() >= OverStockAdapter.this.rules.size()) {
                    } else {
                        // The rule passed is the one at the reported position in the current list,
                        // so the listener receives a matching pair.
                        OverStockAdapter.this.getListener().onRuleClick(OverStockAdapter.this.rules.get(RuleViewHolder.this.getAdapterPosition()), RuleViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Hands the rule to the layout as its binding variable; the layout's own expressions
         * decide which fields are shown.
         */
        public void bind(StockHoardingRule stockHoardingRule) {
            if (PatchProxy.isSupport(new Object[]{stockHoardingRule}, this, changeQuickRedirect, false, "343c6bcf1f88cd00ac409c1f7cda1440", 4611686018427387904L, new Class[]{StockHoardingRule.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{stockHoardingRule}, this, changeQuickRedirect, false, "343c6bcf1f88cd00ac409c1f7cda1440", new Class[]{StockHoardingRule.class}, Void.TYPE);
            } else {
                this.binding.setStockHoardingRule(stockHoardingRule);
            }
        }
    }
}
