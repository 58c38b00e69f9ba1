/*
 * A list-selection dialog over entities that each supply an id, a title and a subtitle, with the
 * mode fixed by the constructor. The two constructors taking an OnSelectedListener enable
 * multi-select. In that mode, clicks toggle ids in selectedIds, the adapter draws checks from that
 * set, and the action button sends the checked entities of the visible list to onConfirm. The
 * other constructors leave selection to ListSelectDialog. Data is an array of lists, and the
 * adapter reads the list at the parent's currentListIndex.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixsalia.infrastructure.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class EntitySelectDialog<entity extends EntitySelectDialog.ISelectItemEntity> extends ListSelectDialog<entity> {

    private boolean multiSelect;
    /**
     * Ids of checked entities. It is created only in multi-select mode and stays null otherwise,
     * which is why every use checks for null.
     */
    @Nullable
    HashSet<Long> selectedIds;
    @Nullable
    OnSelectedListener<entity> listener;

    /**
     * Single-list constructors wrap their list in a one-element array, so currentListIndex has to
     * be 0 for them.
     */
    private List<entity>[] mData;

    public EntitySelectDialog(FragmentActivity activity, List<entity> data, @NonNull OnSelectedListener<entity> listener) {
        // The parent gets no item listener; in this mode handleItemClick consumes every click
        // itself.
        super(activity, null);
        mData = new List[]{data};
        multiSelect = true;
        this.listener = listener;
        selectedIds = new HashSet<>();

        ((TextView) actionButton).setText(R.string.pos_product_dialog_sure);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collect the checked items of the current list
                ArrayList<entity> selected = new ArrayList<>();
                // Walks the current list in order, so the result follows list order rather than
                // click order. Checked ids not present in this list are left out.
                for (entity item : mData[currentListIndex]) {
                    if (selectedIds.contains(item.getIdOfItem())) {
                        selected.add(item);
                    }
                }
                listener.onConfirm(EntitySelectDialog.this, selected);
            }
        });
    }

    /**
     * Same multi-select setup as the FragmentActivity constructor, for a plain Activity.
     */
    public EntitySelectDialog(Activity activity, List<entity> data, @NonNull OnSelectedListener<entity> listener) {
        super(activity, null);
        mData = new List[]{data};
        multiSelect = true;
        this.listener = listener;
        selectedIds = new HashSet<>();

        ((TextView) actionButton).setText(R.string.pos_product_dialog_sure);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collect the checked items of the current list
                ArrayList<entity> selected = new ArrayList<>();
                for (entity item : mData[currentListIndex]) {
                    if (selectedIds.contains(item.getIdOfItem())) {
                        selected.add(item);
                    }
                }
                listener.onConfirm(EntitySelectDialog.this, selected);
            }
        });
    }

    /**
     * Single-select over several lists; selectedIds stays null, so clicks and checks fall through
     * to ListSelectDialog.
     */
    public EntitySelectDialog(Context context, List<entity>[] data, ListSelectDialog.OnItemSelectedListener<entity> listener) {
        super(context, listener);
        this.mData = data;
        multiSelect = false;
    }

    public EntitySelectDialog(Activity activity, List<entity> data, ListSelectDialog.OnItemSelectedListener<entity> listener) {
        super(activity, listener);

        mData = new List[]{data};
        multiSelect = false;
    }

    public EntitySelectDialog(Context context, List<entity> data, ListSelectDialog.OnItemSelectedListener<entity> listener) {
        super(context, listener);

        mData = new List[]{data};
        multiSelect = false;
    }

    /**
     * Does not notify the adapter, and the new array still needs an entry at currentListIndex.
     */
    public void setData(List<entity>[] data) {
        this.mData = data;
    }

    @Override
    protected ListSelectDialog<entity>.BaseItemAdapter createAdapter() {
        return new ItemAdapter();
    }

    @Override
    protected boolean handleItemClick(entity item) {
        if (multiSelect && selectedIds != null) {
            // Toggle, then redraw and return without calling the parent. Example: with ids {3, 7},
            // clicking item 7 leaves {3}, and clicking item 5 gives {3, 5}.
            if (selectedIds.contains(item.getIdOfItem())) {
                selectedIds.remove(item.getIdOfItem());
            } else {
                selectedIds.add(item.getIdOfItem());
            }
            mAdapter.notifyDataSetChanged();
            return true;
        }
        return super.handleItemClick(item);
    }

    /**
     * Replaces the checked set, with duplicates collapsing in the HashSet, then shows the dialog.
     * In single-select mode the ids are ignored but the dialog still shows.
     */
    public void setSelectedIds(long[] selectedIds) {
        if (this.selectedIds != null) {
            this.selectedIds.clear();
            for (long selectedId : selectedIds) {
                this.selectedIds.add(selectedId);
            }
        }
        super.show();
    }

    private class ItemAdapter extends ListSelectDialog<entity>.BaseItemAdapter {
        @Override
        protected long getItemIdAt(int position) {
            return getItem(position).getIdOfItem();
        }

        @Override
        protected CharSequence getItemTitle(int position) {
            return getItem(position).getTextOfDialogItem();
        }

        @Override
        protected CharSequence getItemSubtitle(int position) {
            return getItem(position).getTextOfTextView();
        }

        @Override
        protected boolean isItemChecked(int position) {
            // In multi-select mode the check mark comes from the set, looked up by the entity's
            // id.
            if (multiSelect && selectedIds != null) {
                return selectedIds.contains(getItemIdAt(position));
            }
            return super.isItemChecked(position);
        }

        @Override
        public int getCount() {
            // Both size and items come from the list at currentListIndex, so changing that index
            // changes what the next refresh shows.
            return mData[currentListIndex].size();
        }

        @Override
        public entity getItem(int position) {
            return mData[currentListIndex].get(position);
        }
    }

    /**
     * The adapter takes the id for selection, the dialog-item text as title and the text-view text
     * as subtitle.
     */
    public interface ISelectItemEntity extends Serializable {
        long getIdOfItem();

        CharSequence getTextOfDialogItem();

        CharSequence getTextOfTextView();
    }

    public interface OnSelectedListener<T> {
        /**
         * Called from the action button with the dialog and the checked entities of the current
         * list. The list is empty when nothing is checked.
         */
        void onConfirm(ListSelectDialog dialog, ArrayList<T> selected);
    }
}
