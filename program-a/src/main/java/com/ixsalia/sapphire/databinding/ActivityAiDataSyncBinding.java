/*
 * Declares the views of the data-sync screen (a progress indicator, a loading row and two texts)
 * plus a bindable listener that an implementing subclass stores through setListener.
 */
package com.ixsalia.sapphire.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.setting.AIDataSyncActivity;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;

public abstract class ActivityAiDataSyncBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBarCircularIndeterminate ivProgress;

  @NonNull
  public final LinearLayout llProcessLoading;

  @NonNull
  public final TextView tvUploadData;

  @NonNull
  public final TextView tvDownloadData;

  /**
   * Null until setListener is called; the implementing subclass reads it when a click arrives.
   */
  @Bindable
  protected AIDataSyncActivity.DataSyncListener mListener;

  protected ActivityAiDataSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBarCircularIndeterminate ivProgress, LinearLayout llProcessLoading,
      TextView tvUploadData, TextView tvDownloadData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProgress = ivProgress;
    this.llProcessLoading = llProcessLoading;
    this.tvUploadData = tvUploadData;
    this.tvDownloadData = tvDownloadData;
  }

  /**
   * Implementations keep the listener and schedule a rebind; a null argument is allowed.
   */
  public abstract void setListener(@Nullable AIDataSyncActivity.DataSyncListener listener);
}
