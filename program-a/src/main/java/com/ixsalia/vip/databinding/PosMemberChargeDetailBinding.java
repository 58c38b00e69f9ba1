/*
 * Holds typed handles to the views of a member charge detail screen: cancel and reprint buttons,
 * an icon and a circular progress indicator, an info area, six label and five value text views,
 * three detail containers and the member's mobile, name and number fields. It declares no bindable
 * variable, so it carries no data of its own, and code using it writes to these views directly.
 */
package com.ixsalia.vip.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.ui.ProgressBarCircularIndeterminate;

public abstract class PosMemberChargeDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnReprint;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as the app's own ProgressBarCircularIndeterminate, so callers reach its methods without
   * a cast.
   */
  @NonNull
  public final ProgressBarCircularIndeterminate ivProgress;

  @NonNull
  public final LinearLayout layoutInfo;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final TextView tvLabelOne;

  @NonNull
  public final TextView tvLabelTwo;

  @NonNull
  public final TextView tvLabelThree;

  @NonNull
  public final TextView tvLabelFour;

  @NonNull
  public final TextView tvLabelFive;

  @NonNull
  public final TextView tvLabelSix;

  @NonNull
  public final LinearLayout layoutDetailOne;

  /**
   * The second detail container is a RelativeLayout while the first and third are LinearLayouts,
   * so code that adds children or sets layout params must use the matching type.
   */
  @NonNull
  public final RelativeLayout layoutDetailTwo;

  @NonNull
  public final LinearLayout layoutDetailThree;

  @NonNull
  public final TextView tvValueOne;

  @NonNull
  public final TextView tvValueTwo;

  @NonNull
  public final TextView tvValueThree;

  @NonNull
  public final TextView tvValueFour;

  @NonNull
  public final TextView tvValueFive;

  @NonNull
  public final TextView tvPosMemberMobile;

  @NonNull
  public final TextView tvPosMemberName;

  @NonNull
  public final TextView tvPosMemberNumber;

  /**
   * Each argument is kept as given in a final field; there are six labels but five values, so
   * labels and values do not pair one to one by number.
   */
  protected PosMemberChargeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnReprint, ImageView ivIcon,
      ProgressBarCircularIndeterminate ivProgress, LinearLayout layoutInfo, View viewDivider,
      TextView tvLabelOne, TextView tvLabelTwo, TextView tvLabelThree, TextView tvLabelFour,
      TextView tvLabelFive, TextView tvLabelSix, LinearLayout layoutDetailOne,
      RelativeLayout layoutDetailTwo, LinearLayout layoutDetailThree, TextView tvValueOne,
      TextView tvValueTwo, TextView tvValueThree, TextView tvValueFour, TextView tvValueFive,
      TextView tvPosMemberMobile, TextView tvPosMemberName, TextView tvPosMemberNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnReprint = btnReprint;
    this.ivIcon = ivIcon;
    this.ivProgress = ivProgress;
    this.layoutInfo = layoutInfo;
    this.viewDivider = viewDivider;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelTwo = tvLabelTwo;
    this.tvLabelThree = tvLabelThree;
    this.tvLabelFour = tvLabelFour;
    this.tvLabelFive = tvLabelFive;
    this.tvLabelSix = tvLabelSix;
    this.layoutDetailOne = layoutDetailOne;
    this.layoutDetailTwo = layoutDetailTwo;
    this.layoutDetailThree = layoutDetailThree;
    this.tvValueOne = tvValueOne;
    this.tvValueTwo = tvValueTwo;
    this.tvValueThree = tvValueThree;
    this.tvValueFour = tvValueFour;
    this.tvValueFive = tvValueFive;
    this.tvPosMemberMobile = tvPosMemberMobile;
    this.tvPosMemberName = tvPosMemberName;
    this.tvPosMemberNumber = tvPosMemberNumber;
  }
}
