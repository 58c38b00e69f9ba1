/*
 * Shows member levels in a RecyclerView sorted by experience threshold, followed by one extra row
 * that opens a dialog for adding a level. setData sorts the list and posts it into a LiveData the
 * adapter observes with the activity as lifecycle owner; the observer refreshes all rows and
 * recomputes the highest threshold, which the add row uses to suggest the next level's threshold.
 * Level rows open an edit dialog for their level. Each method first checks PatchProxy for a
 * registered patch and, if one applies, dispatches to it instead of its own body.
 */
package com.sankuai.erp.retail.member.adapter;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.databinding.MemberLevelAddItemBinding;
import com.sankuai.erp.retail.member.databinding.MemberLevelItemBinding;
import com.sankuai.erp.retail.member.ui.dialog.MemberLevelAddDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberLevelEditDialog;
import com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MemberLevelAdapter extends RecyclerView.Adapter<MemberLevelAdapter.MyHolder> {
    /**
     * These two values match the literals used by getItemViewType: 0 is a level row and 1 is the
     * trailing add row.
     */
    private static final int TYPE_ADD_ITEM = 1;
    private static final int TYPE_ITEM = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentActivity mActivity;
    /**
     * Highest expThreshold among the current levels, or 0 when there are none; onLevelsChanged
     * sets it, and a click on the add row reads it.
     */
    private int mCurrentMaxExp;
    /**
     * Holds the sorted levels. getItemCount and bindData read getValue directly, so rows reflect
     * whatever value the LiveData last delivered.
     */
    private MutableLiveData<List<MemberLevel>> mLevels;

    public MemberLevelAdapter(FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, "cd941c7b71955944fc89eb54f3c1c694", 6917529027641081856L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, "cd941c7b71955944fc89eb54f3c1c694", new Class[]{FragmentActivity.class}, Void.TYPE);
            return;
        }
        this.mLevels = new MutableLiveData<>();
        this.mCurrentMaxExp = 0;
        this.mActivity = fragmentActivity;
        // With the activity as owner, updates arrive only while it is at least started, the latest
        // value is delivered once it becomes active, and the observer is removed when it is
        // destroyed.
        this.mLevels.observe(this.mActivity, new Observer<List<MemberLevel>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.arch.lifecycle.Observer
            public void onChanged(List<MemberLevel> levels) {
                if (PatchProxy.isSupport(new Object[]{levels}, this, changeQuickRedirect, false, "82140e4e5383eb4968383dcfa0d9cbc5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{levels}, this, changeQuickRedirect, false, "82140e4e5383eb4968383dcfa0d9cbc5", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                MemberLevelAdapter.this.onLevelsChanged((List) levels);
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "85d85cb6fecfd5b37d777f742e818432", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "85d85cb6fecfd5b37d777f742e818432", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // The last position is always the add row. Example: three levels give a count of 4, so
        // positions 0–2 are level rows and 3 is the add row; with no levels the count is 1 and
        // position 0 is the add row.
        if (i < getItemCount() - 1) {
            return 0;
        }
        return 1;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "f95244c56fcf877ea79276b8710c43e5", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class)) {
            return (MyHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "f95244c56fcf877ea79276b8710c43e5", new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
        }
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Type 0 inflates a level row, and any other type inflates the add row.
        ViewDataBinding inflate = i == 0 ? MemberLevelItemBinding.inflate(from, viewGroup, false) : MemberLevelAddItemBinding.inflate(from, viewGroup, false);
        // Setting the activity as lifecycle owner lets LiveData values used in the row layouts
        // update the views.
        inflate.setLifecycleOwner(this.mActivity);
        return new MyHolder(inflate);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(MyHolder myHolder, int i) {
        if (PatchProxy.isSupport(new Object[]{myHolder, new Integer(i)}, this, changeQuickRedirect, false, "3733bec1592bf87c7f85e9e01d9a6d8f", 4611686018427387904L, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{myHolder, new Integer(i)}, this, changeQuickRedirect, false, "3733bec1592bf87c7f85e9e01d9a6d8f", new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            myHolder.bindData(i);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd040a1b66e630cabe18f386d6483183", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd040a1b66e630cabe18f386d6483183", new Class[0], Integer.TYPE)).intValue();
        }
        // A null or empty level list still yields one row, so the count is never below 1 and the
        // add row exists even with no levels.
        if (MemberCollectionsUtil.isEmpty(this.mLevels.getValue())) {
            return 1;
        }
        return this.mLevels.getValue().size() + 1;
    }

    /**
     * The list must be non-null and mutable, since it is sorted in place and that same instance is
     * stored. postValue hands it to the main thread, so rows change on a later frame; if several
     * lists are posted before delivery, only the last reaches the observer.
     */
    public void setData(List<MemberLevel> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "7fcd900afa6db0807039166561885ee9", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "7fcd900afa6db0807039166561885ee9", new Class[]{List.class}, Void.TYPE);
            return;
        }
        Collections.sort(list, new Comparator<MemberLevel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.util.Comparator
            public int compare(MemberLevel o, MemberLevel o1) {
                if (PatchProxy.isSupport(new Object[]{o, o1}, this, changeQuickRedirect, false, "2d1128a5b123a1c1f2d186bb1ce4c0ff", 4611686018427387904L, new Class[]{Object.class, Object.class}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{o, o1}, this, changeQuickRedirect, false, "2d1128a5b123a1c1f2d186bb1ce4c0ff", new Class[]{Object.class, Object.class}, Integer.TYPE)).intValue();
                }
                return MemberLevelAdapter.compareByExpThreshold(o, o1);
            }
        });
        this.mLevels.postValue(list);
    }

    /**
     * Orders levels by ascending expThreshold using subtraction. For example, thresholds 100 and
     * 300 give -200, so the first level sorts ahead of the second.
     */
    public static int compareByExpThreshold(MemberLevel memberLevel, MemberLevel memberLevel2) {
        if (PatchProxy.isSupport(new Object[]{memberLevel, memberLevel2}, null, changeQuickRedirect, true, "70e90c8a9bf6f78edc656f23a0c52aa8", 4611686018427387904L, new Class[]{MemberLevel.class, MemberLevel.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{memberLevel, memberLevel2}, null, changeQuickRedirect, true, "70e90c8a9bf6f78edc656f23a0c52aa8", new Class[]{MemberLevel.class, MemberLevel.class}, Integer.TYPE)).intValue();
        }
        return memberLevel.expThreshold - memberLevel2.expThreshold;
    }

    /**
     * Runs from the observer; it refreshes every row first and then recomputes mCurrentMaxExp.
     */
    public void onLevelsChanged(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "aa53301139d3fd5bb734176733f9c7a3", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "aa53301139d3fd5bb734176733f9c7a3", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A full refresh is needed because row positions shift when levels change, and the add row
        // moves to the new last position.
        notifyDataSetChanged();
        if (!MemberCollectionsUtil.isEmpty(list)) {
            // Scanning every entry keeps the maximum correct even for a list that did not pass
            // through setData's sort. Example: thresholds 0, 100 and 500 give 500, so the add
            // dialog is offered 600.
            this.mCurrentMaxExp = ((MemberLevel) list.get(0)).expThreshold;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                this.mCurrentMaxExp = Math.max(((MemberLevel) it.next()).expThreshold, this.mCurrentMaxExp);
            }
            return;
        }
        // With no levels the maximum falls back to 0, so the first added level is offered 100.
        this.mCurrentMaxExp = 0;
    }

    /**
     * This is an inner class rather than a static one, so each holder reads the adapter's current
     * levels, activity and maximum threshold.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ViewDataBinding mBinding;

        public MyHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            if (PatchProxy.isSupport(new Object[]{MemberLevelAdapter.this, viewDataBinding}, this, changeQuickRedirect, false, "859693db82742ef766d0f59448a85b40", 6917529027641081856L, new Class[]{MemberLevelAdapter.class, ViewDataBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MemberLevelAdapter.this, viewDataBinding}, this, changeQuickRedirect, false, "859693db82742ef766d0f59448a85b40", new Class[]{MemberLevelAdapter.class, ViewDataBinding.class}, Void.TYPE);
                return;
            }
            this.mBinding = viewDataBinding;
        }

        public void bindData(final int i) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "ecf27fe1fc0c605a97020d367cd61a8f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "ecf27fe1fc0c605a97020d367cd61a8f", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            View root = this.mBinding.getRoot();
            // This is the holder's own view type, fixed when onCreateViewHolder created the row.
            if (getItemViewType() == 0) {
                // The click listener captures list and i, so a click edits the level that was
                // bound; a data change rebinds every row through notifyDataSetChanged, which
                // replaces the listener.
                final List list = (List) MemberLevelAdapter.this.mLevels.getValue();
                if (!MemberCollectionsUtil.isEmpty(list)) {
                    // Positions 0 to size − 1 map directly to list indices because the add row
                    // comes after all levels.
                    this.mBinding.setVariable(BR.level, list.get(i));
                    root.setOnClickListener(new OnNoDoubleClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener
                        public void onNoDoubleClick(View view) {
                            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1b83df1d0cedf2868d03caf80e985bcd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1b83df1d0cedf2868d03caf80e985bcd", new Class[]{View.class}, Void.TYPE);
                                return;
                            }
                            MemberLevelEditDialog memberLevelEditDialog = new MemberLevelEditDialog();
                            memberLevelEditDialog.setLevel((MemberLevel) list.get(i));
                            // The dialog is shown through the activity's fragment manager, tagged
                            // with the dialog class's simple name.
                            memberLevelEditDialog.show(MemberLevelAdapter.this.mActivity.getSupportFragmentManager(), MemberLevelEditDialog.class.getSimpleName());
                        }
                    });
                }
            } else {
                root.setOnClickListener(new OnNoDoubleClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener
                    public void onNoDoubleClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a96849065e7a923a5f8476fbecbc009c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a96849065e7a923a5f8476fbecbc009c", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        MemberLevelAddDialog memberLevelAddDialog = new MemberLevelAddDialog();
                        // mCurrentMaxExp is read at click time, so the suggested threshold, 100
                        // above the highest, follows the latest list even if this row was bound
                        // earlier.
                        memberLevelAddDialog.setExp(MemberLevelAdapter.this.mCurrentMaxExp + 100);
                        memberLevelAddDialog.show(MemberLevelAdapter.this.mActivity.getSupportFragmentManager(), MemberLevelAddDialog.class.getSimpleName());
                    }
                });
                // the add item is hidden once 20 levels exist
                if (i >= 20) {
                    // The add row's position equals the number of levels. Both branches set
                    // visibility because a recycled row keeps its previous state.
                    root.setVisibility(View.GONE);
                } else {
                    root.setVisibility(View.VISIBLE);
                }
            }
            // Applies pending binding changes at once, so a recycled row shows its new level
            // before it is measured and drawn rather than on the next frame.
            this.mBinding.executePendingBindings();
        }
    }
}
