package com.ixsalia.sapphire.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.ui.textView.IconFontTextView;
import com.ixsalia.ui.textView.RequiredTextView;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;

/**
 * Holds the views of the product edit layout as final fields, each assigned once by the
 * constructor. Numbered names such as editText1 or linearLayout20 say nothing of a view's role;
 * the declared type and the position are the only guides.
 */
public abstract class ActivityNewProductEditBinding extends ViewDataBinding {
  @NonNull
  public final IconFontTextView iconFontTextView;

  @NonNull
  public final IconFontToggleButton iconFontToggleButton1;

  @NonNull
  public final IconFontToggleButton iconFontToggleButton2;

  @NonNull
  public final IconFontToggleButton iconFontToggleButton3;

  @NonNull
  public final IconFontToggleButton iconFontToggleButton4;

  @NonNull
  public final IconFontToggleButton iconFontToggleButton5;

  @NonNull
  public final ImageCheckBox imageCheckBox;

  /**
   * The IconFontToggleButton fields are not contiguous. Number 6 follows imageCheckBox, and number
   * 7 sits between linearLayout31 and linearLayout32, so count positions rather than relying on
   * the numbers.
   */
  @NonNull
  public final IconFontToggleButton iconFontToggleButton6;

  /**
   * This is the only ScanClearEditText field; the other edit fields are plain EditText.
   */
  @NonNull
  public final ScanClearEditText scanClearEditText;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final EditText editText3;

  @NonNull
  public final EditText editText4;

  @NonNull
  public final EditText editText5;

  @NonNull
  public final EditText editText6;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final EditText editText7;

  @NonNull
  public final EditText editText8;

  @NonNull
  public final EditText editText9;

  @NonNull
  public final EditText editText10;

  @NonNull
  public final EditText editText11;

  @NonNull
  public final EditText editText12;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final EditText editText13;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final EditText editText14;

  @NonNull
  public final EditText editText15;

  /**
   * view1 to view4 are declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final LinearLayout llAttributeGroup;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout llKeyboard;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final LinearLayout linearLayout14;

  @NonNull
  public final LinearLayout linearLayout15;

  @NonNull
  public final LinearLayout linearLayout16;

  @NonNull
  public final LinearLayout linearLayout17;

  @NonNull
  public final LinearLayout linearLayout18;

  @NonNull
  public final LinearLayout linearLayout19;

  @NonNull
  public final LinearLayout linearLayout20;

  @NonNull
  public final LinearLayout linearLayout21;

  @NonNull
  public final LinearLayout linearLayout22;

  @NonNull
  public final LinearLayout linearLayout23;

  @NonNull
  public final LinearLayout linearLayout24;

  @NonNull
  public final LinearLayout linearLayout25;

  @NonNull
  public final LinearLayout linearLayout26;

  @NonNull
  public final LinearLayout linearLayout27;

  @NonNull
  public final LinearLayout linearLayout28;

  @NonNull
  public final LinearLayout linearLayout29;

  @NonNull
  public final LinearLayout linearLayout30;

  @NonNull
  public final LinearLayout linearLayout31;

  @NonNull
  public final IconFontToggleButton iconFontToggleButton7;

  @NonNull
  public final LinearLayout linearLayout32;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout linearLayout33;

  /**
   * progressBar1 and progressBar2 use the ProgressBarCircularIndeterminate type, not the platform
   * ProgressBar.
   */
  @NonNull
  public final ProgressBarCircularIndeterminate progressBar1;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ProgressBarCircularIndeterminate progressBar2;

  @NonNull
  public final LinearLayout linearLayout34;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linearLayout35;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final RelativeLayout relativeLayout5;

  /**
   * The only Spinner field.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvAttributeGroup;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * requiredTextView1 and tvPrice are the two RequiredTextView fields; every other text field here
   * is a plain TextView.
   */
  @NonNull
  public final RequiredTextView requiredTextView1;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final RequiredTextView tvPrice;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  /**
   * This is the platform ToggleButton, unlike the seven IconFontToggleButton fields.
   */
  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Subclasses must pass views in exactly this parameter order. Many neighbours share a type, such
   * as the runs of EditText and LinearLayout, so a swapped pair still compiles and binds the wrong
   * view.
   */
  protected ActivityNewProductEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconFontTextView iconFontTextView,
      IconFontToggleButton iconFontToggleButton1, IconFontToggleButton iconFontToggleButton2,
      IconFontToggleButton iconFontToggleButton3, IconFontToggleButton iconFontToggleButton4,
      IconFontToggleButton iconFontToggleButton5, ImageCheckBox imageCheckBox,
      IconFontToggleButton iconFontToggleButton6, ScanClearEditText scanClearEditText,
      EditText editText1, EditText editText2, EditText editText3, EditText editText4,
      EditText editText5, EditText editText6, EditText etName, EditText etPrice, TextView textView1,
      EditText editText7, EditText editText8, EditText editText9, EditText editText10,
      EditText editText11, EditText editText12, EditText etQty, EditText editText13,
      TextView textView2, TextView textView3, EditText editText14, EditText editText15, View view1,
      LinearLayout llAttributeGroup, LinearLayout linearLayout1, LinearLayout linearLayout2,
      LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5,
      LinearLayout linearLayout6, LinearLayout linearLayout7, LinearLayout llKeyboard,
      LinearLayout linearLayout8, LinearLayout linearLayout9, LinearLayout linearLayout10,
      LinearLayout linearLayout11, LinearLayout linearLayout12, LinearLayout linearLayout13,
      LinearLayout linearLayout14, LinearLayout linearLayout15, LinearLayout linearLayout16,
      LinearLayout linearLayout17, LinearLayout linearLayout18, LinearLayout linearLayout19,
      LinearLayout linearLayout20, LinearLayout linearLayout21, LinearLayout linearLayout22,
      LinearLayout linearLayout23, LinearLayout linearLayout24, LinearLayout linearLayout25,
      LinearLayout linearLayout26, LinearLayout linearLayout27, LinearLayout linearLayout28,
      LinearLayout linearLayout29, LinearLayout linearLayout30, LinearLayout linearLayout31,
      IconFontToggleButton iconFontToggleButton7, LinearLayout linearLayout32, ImageView imageView1,
      LinearLayout linearLayout33, ProgressBarCircularIndeterminate progressBar1, TextView textView4,
      ImageView imageView2, ProgressBarCircularIndeterminate progressBar2, LinearLayout linearLayout34,
      ImageView imageView3, LinearLayout linearLayout35, RelativeLayout relativeLayout1,
      RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4,
      RelativeLayout relativeLayout5, Spinner spinner, TextView textView5, TextView tvAttributeGroup,
      TextView textView6, TextView textView7, TextView textView8, RequiredTextView requiredTextView1,
      TextView textView9, TextView textView10, TextView textView11, RequiredTextView tvPrice,
      TextView textView12, TextView textView13, ToggleButton toggleButton, TextView textView14,
      TextView textView15, View view2, View view3, View view4) {
    // Assignments follow the parameter order one to one. A new field needs a parameter, an
    // assignment and a matching argument in the subclass, all at the same position.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFontTextView = iconFontTextView;
    this.iconFontToggleButton1 = iconFontToggleButton1;
    this.iconFontToggleButton2 = iconFontToggleButton2;
    this.iconFontToggleButton3 = iconFontToggleButton3;
    this.iconFontToggleButton4 = iconFontToggleButton4;
    this.iconFontToggleButton5 = iconFontToggleButton5;
    this.imageCheckBox = imageCheckBox;
    this.iconFontToggleButton6 = iconFontToggleButton6;
    this.scanClearEditText = scanClearEditText;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.editText6 = editText6;
    this.etName = etName;
    this.etPrice = etPrice;
    this.textView1 = textView1;
    this.editText7 = editText7;
    this.editText8 = editText8;
    this.editText9 = editText9;
    this.editText10 = editText10;
    this.editText11 = editText11;
    this.editText12 = editText12;
    this.etQty = etQty;
    this.editText13 = editText13;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.editText14 = editText14;
    this.editText15 = editText15;
    this.view1 = view1;
    this.llAttributeGroup = llAttributeGroup;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.llKeyboard = llKeyboard;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.linearLayout10 = linearLayout10;
    this.linearLayout11 = linearLayout11;
    this.linearLayout12 = linearLayout12;
    this.linearLayout13 = linearLayout13;
    this.linearLayout14 = linearLayout14;
    this.linearLayout15 = linearLayout15;
    this.linearLayout16 = linearLayout16;
    this.linearLayout17 = linearLayout17;
    this.linearLayout18 = linearLayout18;
    this.linearLayout19 = linearLayout19;
    this.linearLayout20 = linearLayout20;
    this.linearLayout21 = linearLayout21;
    this.linearLayout22 = linearLayout22;
    this.linearLayout23 = linearLayout23;
    this.linearLayout24 = linearLayout24;
    this.linearLayout25 = linearLayout25;
    this.linearLayout26 = linearLayout26;
    this.linearLayout27 = linearLayout27;
    this.linearLayout28 = linearLayout28;
    this.linearLayout29 = linearLayout29;
    this.linearLayout30 = linearLayout30;
    this.linearLayout31 = linearLayout31;
    this.iconFontToggleButton7 = iconFontToggleButton7;
    this.linearLayout32 = linearLayout32;
    this.imageView1 = imageView1;
    this.linearLayout33 = linearLayout33;
    this.progressBar1 = progressBar1;
    this.textView4 = textView4;
    this.imageView2 = imageView2;
    this.progressBar2 = progressBar2;
    this.linearLayout34 = linearLayout34;
    this.imageView3 = imageView3;
    this.linearLayout35 = linearLayout35;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.relativeLayout4 = relativeLayout4;
    this.relativeLayout5 = relativeLayout5;
    this.spinner = spinner;
    this.textView5 = textView5;
    this.tvAttributeGroup = tvAttributeGroup;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.requiredTextView1 = requiredTextView1;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.tvPrice = tvPrice;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.toggleButton = toggleButton;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }
}
