/*
 * Binds the data-sync screen and turns clicks into listener calls. The constructor maps seven view
 * slots, gives the upload and download layouts each a PositionClickListener tagged 1 or 2, and
 * marks bit 0x2 so the first executeBindings attaches them. setListener stores the listener under
 * bit 0x1. A click reaches onPositionClick, which reads the current listener and calls its upload
 * or download method.
 */
package com.ixsalia.sapphire.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.sapphire.R;
import com.ixsalia.sapphire.listener.PositionClickListener;

/**
 * Acting as the callback lets both layouts share one handler that tells them apart by source id.
 */
public class ActivityAiDataSyncBindingImpl extends ActivityAiDataSyncBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 3 to 6; slot 0 (the root) and slots 1 and 2 (the two click layouts) have
        // no entry here.
        sViewsWithIds.put(R.id.tv_ai_upload_data, 3);
        sViewsWithIds.put(R.id.tv_ai_download_data, 4);
        sViewsWithIds.put(R.id.ll_ai_process_loading, 5);
        sViewsWithIds.put(R.id.ivProgress, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout uploadLayout;
    @Nullable
    private final android.view.View.OnClickListener uploadClickListener;
    @Nullable
    private final android.view.View.OnClickListener downloadClickListener;
    @NonNull
    private final android.widget.LinearLayout downloadLayout;

    public ActivityAiDataSyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the two click layouts and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAiDataSyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ixsalia.ui.ProgressBarCircularIndeterminate) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root and the two click layouts are held privately because the parent class exposes
        // no field for them.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.uploadLayout = (android.widget.LinearLayout) bindings[1];
        this.uploadLayout.setTag(null);
        this.downloadLayout = (android.widget.LinearLayout) bindings[2];
        this.downloadLayout.setTag(null);
        setRootTag(root);
        // click source 1 is the upload layout, 2 the download layout
        uploadClickListener = new PositionClickListener(this, 1);
        downloadClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for the click wiring, and only this method sets it, so the
                // layouts get their listeners again only after an invalidateAll.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the listener variable; any other id is left unset and reported as false.
        if (7 == variableId) {
            setListener((com.ixsalia.setting.AIDataSyncActivity.DataSyncListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.ixsalia.setting.AIDataSyncActivity.DataSyncListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 7 matches the id setVariable accepts, so observers of that property are told of the
        // change.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixsalia.setting.AIDataSyncActivity.DataSyncListener listener = mListener;

        // With only 0x1 set, for example after setListener alone, this block is skipped and the
        // existing click listeners stay attached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.uploadLayout.setOnClickListener(uploadClickListener);
            this.downloadLayout.setOnClickListener(downloadClickListener);
        }
    }

    @Override
    public final void onPositionClick(int sourceId , View view) {
        // Source ids other than 1 and 2 fall through the switch and do nothing; with a null
        // listener the click is dropped.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.ixsalia.setting.AIDataSyncActivity.DataSyncListener listener = mListener;
                if (listener != null) {
                    listener.onUploadClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.ixsalia.setting.AIDataSyncActivity.DataSyncListener listener = mListener;
                if (listener != null) {
                    listener.onDownloadClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
