/*
 * Selection dialog over lists of ISelectItemEntity, one list per itemMode. The OnSelectListener
 * constructors leave row clicks to the base class. The DialogDataCallback constructors turn on
 * multi-select, create an empty id set, relabel the cancel button with the confirm string and
 * attach a confirm listener to it. In that mode a row click toggles the row's id in selectedIds
 * and redraws the list, rows count as selected when their id is in the set, and the confirm
 * listener reports the chosen items.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixsalia.db.inface.DialogDataCallback;
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;
import com.ixsalia.infrastructure.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MultiSelectDialog<entity extends ISelectItemEntity> extends SelectDialog2<entity> {
    /**
     * One list per mode; the list constructors wrap their single list at index 0.
     */
    private List<entity>[] mData;
    private boolean multiSelect;
    /**
     * Created by the DialogDataCallback constructors and left null by the others.
     */
    @Nullable
    HashSet<Long> selectedIds;
    @Nullable
    DialogDataCallback<entity> selectListener;


    public MultiSelectDialog(Context context, List<entity>[] data, OnSelectListener<entity> selectListener) {
        super(context, selectListener);
        mData = data;
        multiSelect = false;
    }

    @Override
    protected SelectAdapter createAdapter() {
        return new MultiSelectAdapter();
    }

    private class MultiSelectAdapter extends SelectAdapter {

        @Override
        public int getCount() {
            return mData[itemMode].size();
        }

        @Override
        protected long getRowId(int position) {
            // Row ids come from getIdOfItem, the same values that selectedIds holds.
            return getItem(position).getIdOfItem();
        }

        @Override
        protected CharSequence getItemLabel(int position) {
            return getItem(position).getTextOfDialogItem();
        }

        @Override
        protected CharSequence getSelectedLabel(int position) {
            return getItem(position).getTextOfTextView();
        }

        @Override
        protected boolean isPositionSelected(int position) {
            if (multiSelect && selectedIds != null) {
                return selectedIds.contains(getRowId(position));
            } else {
                return super.isPositionSelected(position);
            }
        }

        @Override
        public entity getItem(int position) {
            return mData[itemMode].get(position);
        }
    }

    public void setData(List<entity>[] data) {
        mData = data;
    }

    @Override
    protected boolean shouldIgnoreItem(entity item) {
        // Returning true marks the click as handled here; clicking the row with id 7 twice adds 7
        // and then removes it.
        if (multiSelect && selectedIds != null) {
            if (selectedIds.contains(item.getIdOfItem())) {
                selectedIds.remove(item.getIdOfItem());
            } else {
                selectedIds.add(item.getIdOfItem());
            }
            mAdapter.notifyDataSetChanged();
            return true;
        } else {
            return super.shouldIgnoreItem(item);
        }
    }

    public MultiSelectDialog(Activity context, List<entity> data, OnSelectListener<entity> selectListener) {
        super(context, selectListener);
        // A raw ArrayList array is used because Java cannot create an array of a generic type
        // directly.
        mData = new ArrayList[1];
        mData[0] = data;
        multiSelect = false;
    }

    public MultiSelectDialog(Context context, List<entity> data, OnSelectListener<entity> selectListener) {
        super(context, selectListener);
        mData = new ArrayList[1];
        mData[0] = data;
        multiSelect = false;
    }

    /**
     * Replaces the chosen ids and then shows the dialog; when selectedIds is null, the ids are
     * ignored but the dialog still shows.
     */
    public void setSelectedIds(long[] ids) {
        if (selectedIds != null) {
            selectedIds.clear();
            for (long id : ids) {
                selectedIds.add(id);
            }
        }
        super.show();
    }

    /**
     * Java picks this overload for a FragmentActivity and the Activity one for other activities;
     * the two differ only in which confirm listener class they attach.
     */
    public MultiSelectDialog(FragmentActivity context, List<entity> data, @NonNull final DialogDataCallback<entity> selectListener) {
        // No OnSelectListener is passed; results go through selectListener when the relabelled
        // button is pressed.
        super(context, null);
        mData = new ArrayList[1];
        mData[0] = data;
        multiSelect = true;
        this.selectListener = selectListener;
        selectedIds = new HashSet<>();
        ((TextView) cancelButton).setText(R.string.pos_product_dialog_sure);
        cancelButton.setOnClickListener(new FragmentConfirmClickListener(this));
    }

    public MultiSelectDialog(Activity context, List<entity> data, @NonNull final DialogDataCallback<entity> selectListener) {
        super(context, null);
        mData = new ArrayList[1];
        mData[0] = data;
        multiSelect = true;
        this.selectListener = selectListener;
        selectedIds = new HashSet<>();
        ((TextView) cancelButton).setText(R.string.pos_product_dialog_sure);
        cancelButton.setOnClickListener(new ActivityConfirmClickListener(this));
    }
}
