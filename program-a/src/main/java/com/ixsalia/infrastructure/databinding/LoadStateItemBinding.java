/*
 * Wraps the views of the load_state_item layout so a paging list's footer row can reach its
 * progress bar, error text, retry button and no-more-data text without repeated lookups. inflate
 * creates the layout and hands it to bind, which casts the root and finds the four children by id.
 * getRoot returns that root for the adapter to attach.
 */
package com.ixsalia.infrastructure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;

/**
 * The views of load_state_item, the footer row of a paging list: progress, error text, retry
 * button and the no-more-data text.
 */
public final class LoadStateItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView noMoreDataText;

  private LoadStateItemBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView errorMessage, @NonNull Button retryButton, @NonNull TextView noMoreDataText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.errorMessage = errorMessage;
    this.retryButton = retryButton;
    this.noMoreDataText = noMoreDataText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while the flag
    // decides attachment. When attachToParent is true the parent must not be null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.load_state_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadStateItemBinding bind(@NonNull View rootView) {
    // The view passed in must be the layout's LinearLayout, or the cast throws ClassCastException.
    return new LoadStateItemBinding((LinearLayout) rootView,
        (ProgressBar) rootView.findViewById(R.id.progress_bar),
        (TextView) rootView.findViewById(R.id.error_message),
        (Button) rootView.findViewById(R.id.retry_button),
        (TextView) rootView.findViewById(R.id.no_more_data_text));
  }
}
