/*
 * Builds one form row as a RelativeLayout whose children are chosen from XML attributes. Type 1
 * gives a left label plus an input field, types 2 and 3 a left label with optional center and
 * right text, and type 4 a left label, optional center text and an icon-font right view. The
 * constructor reads the attributes once and creates the children, tied together by the ids
 * rlv_tv_left, rlv_tv_center and rlv_tv_right used in RelativeLayout rules. The row is also
 * Checkable: a click toggles the state, and for type 3 the right text switches between on and off
 * strings after the listener has had a chance to veto. Getters and setters reach the child views
 * directly, so they only work for children the chosen type actually built.
 */
package com.ixsalia.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.ui.textView.SquareIconFontTextView;
import com.ixsalia.util.AppUtils;
import com.ixsalia.util.SelectableClickListener;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.device.DeviceUtil;

 /**
  * The checked state lives in isChecked; performClick flips it for every type, but only type 3
  * shows it on screen.
  */
 public class RowLayoutView extends RelativeLayout implements Checkable {

    public RowLayoutView(@NonNull Context context) {
        this(context, null);
    }

    public RowLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mContext must be set before readAttributes, because every create method builds its views
        // from it. Field initializers such as type = TYPE_TWO have already run once super
        // returned, so readAttributes overwrites them rather than the other way round.
        mContext = context;
        readAttributes(attrs);
    }

    /**
     * Values of the type attribute; readAttributes maps each one to a builder.
     */
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;
    private final int TYPE_THREE = 3;
    private final int TYPE_FOUR = 4;
    /**
     * 类型
     * 1为右边有edittext+左边的textView
     * 2或者不设置为左右textview
     */
    private int type = TYPE_TWO;

    /**
     * Listener used by dispatchCheckedChange; while it is null, changes are applied without being
     * reported or vetoed.
     */
    private OnCheckChangeListener callback;

    /**
     * Child views; each stays null when the row's type or attributes do not build it, and a setter
     * called on a null child throws NullPointerException.
     */
    private TextView mTvLeft;
    private EditText mEditText;
    private TextView mRightTextView;
    private TextView mCenterTextView;
    private TextView mExtraTextView;

    private Context mContext;

    /**
     * Marker appended after the left text when lt_text_has_prefix is set; an empty or missing
     * attribute falls back to "*".
     */
    private String prefix = "*";
    private int prefixColor = Color.RED;

    /**
     * Right-side text while checked; like offText it is only loaded for type 3 and stays null for
     * other types.
     */
    private String onText;
    /**
     * 开关关闭时的文字
     */
    private String offText;
    /**
     * 开关是否是开
     */
    private boolean isChecked = false;

    /**
     * 对齐方式
     */
    private final int ALIGN_START = 1, ALIGN_CENTER = 2, ALIGN_END = 3;

    /**
     * When true, onInterceptTouchEvent claims every touch, so children such as the edit text never
     * receive touches and the row handles the gesture itself.
     */
    private boolean interceptTouchEvent = false;

    private void readAttributes(AttributeSet attrs) {
        // Every create method reads from this TypedArray, so all of them run inside the switch,
        // before recycle; a recycled array must not be read again.
        TypedArray tArray = mContext.obtainStyledAttributes(attrs, R.styleable.RowLayoutView);

        // A missing type attribute gives TYPE_TWO; a value outside 1 to 4 matches no case, so the
        // row gets no children and every child field stays null.
        type = tArray.getInt(R.styleable.RowLayoutView_type, TYPE_TWO);
        interceptTouchEvent = tArray.getBoolean(R.styleable.RowLayoutView_is_intercept_touch_event_linear, false);

        // The type field must be stored before this switch because createRightView reads it: types
        // 2 and 3 share initTypeTwo and differ only inside createRightView, and type 4 goes to
        // initTypeOne.
        switch (type) {
            case TYPE_ONE:
                initTypeEdit(tArray);
                break;
            case TYPE_TWO:
                initTypeTwo(tArray);
                break;
            case TYPE_THREE:
                initTypeTwo(tArray);
                break;
            case TYPE_FOUR:
                initTypeOne(tArray);
                break;
        }
        tArray.recycle();

    }

    /**
     * Type 1 row: label, edit text and, when et_ut_show is true, a plain right text view kept in
     * mExtraTextView rather than mRightTextView, so getRightView and the right-side setters still
     * see null.
     */
    public void initTypeEdit(TypedArray tArray) {
        mTvLeft = createLeftView(tArray);
        addView(mTvLeft);
        mEditText = createEditText(tArray);
        addView(mEditText);
        // createEditText reads the same flag to add its LEFT_OF rlv_tv_right rule, so the extra
        // view exists exactly when that rule names it.
        boolean isShow = tArray.getBoolean(R.styleable.RowLayoutView_et_ut_show, false);
        if (isShow) {
            mExtraTextView = createRightView(tArray, false);
            addView(mExtraTextView);
        }
    }

    /**
     * Needs a type 1 row, since both calls use the edit text. A view keeps one click listener, so
     * a later setCallback replaces the SelectableClickListener installed here.
     */
    public void bindWindow(Context context, Window window) {
        AppUtils.hideKeyboardOnFocus(window, getEditText());
        setOnClickListener(new SelectableClickListener(context, getEditText(), false));
    }

    private final int INPUT_TYPE_TEXT = 0;
    private final int INPUT_TYPE_NUMBER = 1;
    private final int INPUT_TYPE_DECIMAL = 2;
    private final int INPUT_TYPE_PASSWORD = 3;
    private final int INPUT_TYPE_PASSWORD_NUMBER = 4;
    private final int INPUT_TYPE_DATE = 5;
    private final int INPUT_TYPE_MULTILINE = 6;
    private final int INPUT_TYPE_DEFAULT = INPUT_TYPE_DATE;

    /**
     * With is_use_scan_clear_edit_text the field is a ScanClearEditText instead of a plain
     * EditText; every setting after this is applied the same way to both.
     */
    public EditText createEditText(TypedArray tArray) {
        //加入ET
        EditText editText;
        if (tArray.getBoolean(R.styleable.RowLayoutView_is_use_scan_clear_edit_text, false)) {
            editText = new ScanClearEditText(mContext);
        } else {
            editText = new EditText(mContext);
        }

        // Reuses the center id; type 1 never builds a center text view, so the id stays unique
        // within the row.
        editText.setId(R.id.rlv_tv_center);
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time; the dimension resource is the fallback.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tArray.getDimensionPixelSize(R.styleable.RowLayoutView_ct_text_size, mContext.getResources().getDimensionPixelSize(R.dimen.main_large_text_dimen_retail)));
        // Focusing the field selects its whole content, so typing replaces the old value.
        editText.setSelectAllOnFocus(true);

        String text = tArray.getString(R.styleable.RowLayoutView_ct_text);
        editText.setText(text);
        String hint = tArray.getString(R.styleable.RowLayoutView_ct_text_hint);
        editText.setHint(hint);
        // Colors and the background are resource ids resolved through SkinHelper, not raw color
        // values.
        int textColor = tArray.getResourceId(R.styleable.RowLayoutView_et_text_color, R.color.brown_black_color);
        editText.setTextColor(SkinHelper.getSkinColorStates(mContext, textColor));
        int hintColor = tArray.getResourceId(R.styleable.RowLayoutView_et_hint_text_color, R.color.info_text_color_retail);
        editText.setHintTextColor(SkinHelper.getSkinColorStates(mContext, hintColor));

        int background = tArray.getResourceId(R.styleable.RowLayoutView_ct_text_background, R.drawable.small_edittext_shape);
        editText.setBackground(SkinHelper.getSkinDrawable(mContext, background));

        //右边的textView是否显示，默认不显示
        boolean isShow = tArray.getBoolean(R.styleable.RowLayoutView_et_ut_show, false);
        //对齐方式，默认靠右
        int align = tArray.getInt(R.styleable.RowLayoutView_ct_text_align, ALIGN_END);
        //宽高是否包裹
        boolean isWrapWidth = tArray.getBoolean(R.styleable.RowLayoutView_ct_text_width_wrap, false);
        boolean isWrapHeight = tArray.getBoolean(R.styleable.RowLayoutView_ct_text_height_wrap, false);

        // An unwrapped width or height is MATCH_PARENT, which the LEFT_OF, RIGHT_OF and
        // ALIGN_PARENT rules below then bound.
        int width = isWrapWidth ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        int height = isWrapHeight ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        int margin = DeviceUtil.INSTANCE.dpToPx(mContext, 5.0F);
        // Start alignment: the field sits right of the label. Its margin pattern is the reverse of
        // the other two branches: without an extra view it is pinned to the parent's right edge
        // with margins on every side, with one it stops left of rlv_tv_right and drops its right
        // margin.
        if (align == ALIGN_START) {
            // The default gravity differs per branch: vertical centre here, full centre for center
            // alignment, vertical centre plus right for end alignment.
            editText.setGravity(tArray.getInt(R.styleable.RowLayoutView_ct_text_gravity, Gravity.CENTER_VERTICAL));
            LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (!isShow) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(margin, margin, margin, margin);
            } else {
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rlv_tv_right);
                layoutParams.setMargins(margin, margin, 0, margin);
            }
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rlv_tv_left);
            editText.setLayoutParams(layoutParams);
        } else if (align == ALIGN_CENTER) {
            editText.setGravity(tArray.getInt(R.styleable.RowLayoutView_ct_text_gravity, Gravity.CENTER));
            LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rlv_tv_left);
            if (isShow) {
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rlv_tv_right);
                layoutParams.setMargins(margin, margin, margin, margin);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(margin, margin, 0, margin);
            }
            editText.setLayoutParams(layoutParams);
        } else {
            // End alignment, the default: with an extra view only LEFT_OF rlv_tv_right is set, so
            // no RIGHT_OF rule ties the field to the label; without one it spans from the label to
            // the parent's right edge.
            editText.setGravity(tArray.getInt(R.styleable.RowLayoutView_ct_text_gravity, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
            LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            if (isShow) {
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rlv_tv_right);
                layoutParams.setMargins(margin, margin, margin, margin);
            } else {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rlv_tv_left);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(margin, margin, 0, margin);
            }
            editText.setLayoutParams(layoutParams);

        }

        //输入类型
        int type = tArray.getInt(R.styleable.RowLayoutView_et_input_type, INPUT_TYPE_TEXT);
        // The local type shadows the row's type field here. Attribute values 0 to 6 map to the
        // branches below; any other value leaves the EditText's own default input type.
        if (type == INPUT_TYPE_TEXT) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (type == INPUT_TYPE_NUMBER) {
            //数字
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == INPUT_TYPE_DECIMAL) {
            //小数
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (type == INPUT_TYPE_PASSWORD) {
            //密码
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Both password variants also set PasswordTransformationMethod, so the characters are
            // masked on screen and not only flagged to the keyboard.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (type == INPUT_TYPE_PASSWORD_NUMBER) {
            //数字密码
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (type == INPUT_TYPE_DATE) {
            editText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        } else if (type == INPUT_TYPE_MULTILINE) {
            //带符号的小数
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

        // A positive et_max_length installs a LengthFilter, e.g. 11 rejects the twelfth character;
        // setFilters replaces the whole filter array. The default 0 or a negative value adds no
        // limit.
        int maxLength = tArray.getInt(R.styleable.RowLayoutView_et_max_length, 0);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        return editText;
    }

    /**
     * Center text for types 2, 3 and 4, built only when tv_ct_show is true; unlike the edit text
     * it gets no background unless ct_text_background is given.
     */
    public TextView createCenterView(TypedArray tArray) {
        //中间的TextView
        TextView centerText = new TextView(mContext);
        centerText.setId(R.id.rlv_tv_center);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tArray.getDimensionPixelSize(R.styleable.RowLayoutView_ct_text_size, mContext.getResources().getDimensionPixelSize(R.dimen.main_large_text_dimen_retail)));
        centerText.setText(tArray.getString(R.styleable.RowLayoutView_ct_text));
        int textColor = tArray.getResourceId(R.styleable.RowLayoutView_ct_text_color, R.color.main_text_color_retail);
        centerText.setTextColor(SkinHelper.getSkinColorStates(mContext, textColor));
        int background = tArray.getResourceId(R.styleable.RowLayoutView_ct_text_background, 0);
        if (background != 0) {
            centerText.setBackground(SkinHelper.getSkinDrawable(mContext, background));
        }
        // applyCommonStyle sets CENTER gravity, so it runs before the branch below, which sets the
        // gravity each alignment needs.
        applyCommonStyle(mContext, centerText);

        //对齐方式，默认靠右
        int align = tArray.getInt(R.styleable.RowLayoutView_ct_text_align, ALIGN_END);
        //宽高是否包裹
        boolean isWrapWidth = tArray.getBoolean(R.styleable.RowLayoutView_ct_text_width_wrap, false);
        boolean isWrapHeight = tArray.getBoolean(R.styleable.RowLayoutView_ct_text_height_wrap, false);
        int width = isWrapWidth ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        int height = isWrapHeight ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;

        // Start alignment anchors only to the label, center alignment to both the label and
        // rlv_tv_right, and end alignment only to rlv_tv_right.
        if (align == ALIGN_START) {
            centerText.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rlv_tv_left);
            centerText.setLayoutParams(layoutParams);
        } else if (align == ALIGN_CENTER) {
            centerText.setGravity(Gravity.CENTER);
            LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rlv_tv_left);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rlv_tv_right);
            centerText.setLayoutParams(layoutParams);
        } else {
            centerText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rlv_tv_right);
            centerText.setLayoutParams(layoutParams);
        }

        return centerText;
    }
    /**
     * Label for every type; its id rlv_tv_left is the anchor for the RIGHT_OF rules of the edit
     * text and the center view.
     */
    public TextView createLeftView(TypedArray tArray) {
        //初始化左边的TextView
        TextView leftView = new TextView(mContext);

        leftView.setId(R.id.rlv_tv_left);

        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tArray.getDimensionPixelSize(R.styleable.RowLayoutView_lt_text_size, mContext.getResources().getDimensionPixelSize(R.dimen.main_large_text_dimen_retail)));
        // Styles 1 and 2 both turn on fake bold; applyCommonStyle below sets the typeface again,
        // replacing the one chosen here.
        int textStyle = tArray.getInt(R.styleable.RowLayoutView_lt_text_style, 0);
        switch (textStyle) {
            case 1:
                leftView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                leftView.getPaint().setFakeBoldText(true);
                break;
            case 2:
                leftView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                leftView.getPaint().setFakeBoldText(true);
                break;
            default:
                leftView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                leftView.getPaint().setFakeBoldText(false);
                break;
        }

        int textColor = tArray.getResourceId(R.styleable.RowLayoutView_lt_text_color, R.color.main_text_color_retail);
        leftView.setTextColor(SkinHelper.getSkinColorStates(mContext, textColor));

        //左边的文字是否带前缀
        boolean hasPrefix = tArray.getBoolean(R.styleable.RowLayoutView_lt_text_has_prefix, false);
        String text = tArray.getString(R.styleable.RowLayoutView_lt_text);
        // With a prefix, the marker is appended after the label text in its own color, e.g. "Qty"
        // becomes "Qty*" with only the star colored; lt_text must then be present, since
        // buildPrefixedText takes its length.
        if (hasPrefix) {
            // prefixColor holds a color resource id at this point; SkinHelper turns it into a
            // color when the span is built.
            prefixColor = tArray.getResourceId(R.styleable.RowLayoutView_lt_text_prefix_color, R.color.caveat_text_color_retail);
            prefix = tArray.getString(R.styleable.RowLayoutView_lt_text_prefix);
            if (TextUtils.isEmpty(prefix)) {
                prefix = "*";
            }
            Spannable spannable = buildPrefixedText(text, prefix, SkinHelper.getSkinColor(mContext, prefixColor));
            leftView.setText(spannable);
        } else {
            leftView.setText(text);
        }

        applyCommonStyle(mContext, leftView);
        // Set after applyCommonStyle so it overrides that method's CENTER gravity.
        leftView.setGravity(Gravity.CENTER_VERTICAL);

        //左边TextView的宽高
        boolean isWrapWidth = tArray.getBoolean(R.styleable.RowLayoutView_lt_text_width_wrap, false);
        boolean isWrapHeight = tArray.getBoolean(R.styleable.RowLayoutView_lt_text_height_wrap, false);

        // Without wrap the width is a fixed dimension resource, so labels in stacked rows share
        // one width; the height fills the row unless wrapped.
        int width = (isWrapWidth) ? LayoutParams.WRAP_CONTENT : mContext.getResources().getDimensionPixelSize(R.dimen.line_left_width_dimen_retail);
        int height = isWrapHeight ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;

        LayoutParams lp = new LayoutParams(width, height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // A positive lt_text_margin becomes the same margin on all four sides; 0 leaves the layout
        // params without margins.
        int totalPadding = tArray.getDimensionPixelSize(R.styleable.RowLayoutView_lt_text_margin, 0);
        if (totalPadding > 0){
            lp.setMargins(totalPadding, totalPadding, totalPadding, totalPadding);
        }
        leftView.setLayoutParams(lp);
        return leftView;
    }

    /**
     * Right view for types 2 to 4 and the extra view of type 1. isIconFont selects
     * SquareIconFontTextView and, when rt_text_background is absent, a default pressed-state
     * background.
     */
    public TextView createRightView(TypedArray tArray, boolean isIconFont) {
        //初始化右边TextView
        TextView rightView;
        if (isIconFont) {
            rightView = new SquareIconFontTextView(mContext);
        } else {
            rightView = new TextView(mContext);
        }
        rightView.setId(R.id.rlv_tv_right);
        applyCommonStyle(mContext, rightView);
        rightView.setSingleLine(true);


        int background = tArray.getResourceId(R.styleable.RowLayoutView_rt_text_background, 0);
        if (background != 0) {
            rightView.setBackground(SkinHelper.getSkinDrawable(mContext, background));
        } else if (isIconFont) {
            rightView.setBackground(SkinHelper.getSkinDrawable(mContext, R.drawable.pos_updown_thirteenth_pressed_state_item_background_retail));
        }
        if (isIconFont){

            rightView.setGravity(Gravity.CENTER);
        }else {
            rightView.setGravity(Gravity.CENTER_VERTICAL);
        }
        //右边的TextView的宽高
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);



        int totalPadding = tArray.getDimensionPixelSize(R.styleable.RowLayoutView_rt_text_margin, 0);
        if (totalPadding > 0){
            lp.setMargins(totalPadding, totalPadding, totalPadding, totalPadding);
        }

        rightView.setLayoutParams(lp);
        // Local flag, set from rt_tg_check only for type 3; it shadows the field until copied
        // below.
        boolean isChecked = false;

        // This branch reads the type field set in readAttributes. Type 3 builds a toggle showing
        // the on or off string; every other type shows rt_text and rt_text_hint.
        if (type != TYPE_THREE) {
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tArray.getDimensionPixelSize(R.styleable.RowLayoutView_rt_text_size, mContext.getResources().getDimensionPixelSize(R.dimen.main_large_text_dimen_retail)));
            String text = tArray.getString(R.styleable.RowLayoutView_rt_text);
            rightView.setText(text);
            String hint = tArray.getString(R.styleable.RowLayoutView_rt_text_hint);
            rightView.setHint(hint);
            // Icon-font views fall back to a different default text color than plain ones.
            int rightColor = isIconFont ? tArray.getResourceId(R.styleable.RowLayoutView_rt_text_color, R.color.iconfont_arrow_two_color_retail) : tArray.getResourceId(R.styleable.RowLayoutView_rt_text_color, R.color.main_text_color_retail);
            rightView.setTextColor(SkinHelper.getSkinColorStates(mContext, rightColor));
            int hitColor = tArray.getResourceId(R.styleable.RowLayoutView_rt_text_hint_color, R.color.info_text_color_retail);
            rightView.setHintTextColor(SkinHelper.getSkinColorStates(mContext, hitColor));

        } else {
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tArray.getDimensionPixelSize(R.styleable.RowLayoutView_rt_text_size, mContext.getResources().getDimensionPixelSize(R.dimen.iconfont_second_size_retail)));
            isChecked = tArray.getBoolean(R.styleable.RowLayoutView_rt_tg_check, false);

            onText = tArray.getString(R.styleable.RowLayoutView_rt_tg_on_text);
            if (StringUtils.isNull(onText)) {
                onText = mContext.getResources().getString(R.string.iconfont_toggle_open);
            }
            offText = tArray.getString(R.styleable.RowLayoutView_rt_tg_off_text);

            if (StringUtils.isNull(offText)) {
                offText = mContext.getResources().getString(R.string.iconfont_toggle_close);
            }

            int thirdIconFont = tArray.getResourceId(R.styleable.RowLayoutView_rt_text_color, R.color.pos_third_iconfont_text_color_retail);
            rightView.setTextColor(SkinHelper.getSkinColorStates(mContext, thirdIconFont));

            rightView.setText(isChecked ? onText : offText);
        }


        // Copied to the field without going through dispatchCheckedChange, so no listener is asked
        // or told during construction; setSelected gives the view its checked look.
        if (isChecked) {
            //右边的TextView尚未赋值给字段，直接更新状态
            this.isChecked = true;
            rightView.setSelected(true);
        }

        return rightView;
    }

    /**
     * 右边是iconfont
     *
     * @param tArray
     */
    public void initTypeOne(TypedArray tArray) {
        // Used for type 4: unlike initTypeTwo, the right view is always built and is an icon-font
        // view.
        mTvLeft = createLeftView(tArray);
        addView(mTvLeft);
        boolean isCenterVisible = tArray.getBoolean(R.styleable.RowLayoutView_tv_ct_show, false);
        if (isCenterVisible) {
            mCenterTextView = createCenterView(tArray);
            addView(mCenterTextView);
        }

        mRightTextView = createRightView(tArray, true);
        addView(mRightTextView);
    }

    /**
     * Used for types 2 and 3; createRightView tells them apart by the type field.
     */
    public void initTypeTwo(TypedArray tArray) {
        //初始化左边的TextView
        mTvLeft = createLeftView(tArray);
        addView(mTvLeft);
        boolean isCenterVisible = tArray.getBoolean(R.styleable.RowLayoutView_tv_ct_show, false);
        if (isCenterVisible) {
            mCenterTextView = createCenterView(tArray);
            addView(mCenterTextView);
        }

        //右边TextView是否可见
        boolean isRightVisible = tArray.getBoolean(R.styleable.RowLayoutView_tv_rt_show, true);
        // tv_rt_show defaults to true; when it is false mRightTextView stays null, so getRightView
        // returns null and the right-side setters and check-state updates must not be called.
        if (isRightVisible) {
            mRightTextView = createRightView(tArray, false);
            addView(mRightTextView);

        }
    }

    /**
     * Appends prefix after raw and colors only the appended part: raw "Qty" with prefix "*" colors
     * index 3 to 4. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span uncolored;
     * raw must not be null, since its length is taken.
     */
    public Spannable buildPrefixedText(String raw, String prefix, int color) {
        Spannable spannable = new SpannableString(raw + prefix);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannable.setSpan(colorSpan, raw.length(), (raw + prefix).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * 获取输入框
     *
     * @return EditText输入框
     */
    public EditText getEditText() {
        // Null unless the row is type 1.
        return mEditText;
    }

    /**
     * 获取左边的TextView
     *
     * @return TextView左边的TextView
     */
    public TextView getLeftView() {
        return mTvLeft;
    }

    /**
     * 获取右边的TextView
     *
     * @return TextView右边的TextView
     */
    public TextView getRightView() {
        // Null for type 1, for unmatched types and when tv_rt_show is false.
        return mRightTextView;
    }

    /**
     * 获取右边的TextView
     *
     * @return TextView右边的TextView
     */
    public TextView getRightView2() {
        // Returns the same field as getRightView.
        return mRightTextView;
    }
    public void setLeftText(@StringRes int leftText) {
        mTvLeft.setText(leftText);
    }

    public void setRightText(@StringRes int rightText) {
        mRightTextView.setText(rightText);
    }


    public void setLeftText(String leftText) {
        mTvLeft.setText(leftText);
    }
    /**
     * Needs a center view, which exists only when tv_ct_show is true and the type is 2, 3 or 4.
     */
    public void setCenterText(String leftText) {
        mCenterTextView.setText(leftText);
    }

    public void setRightText(String rightText) {
        mRightTextView.setText(rightText);
    }



    /**
     * 设置中间显示的文字
     *
     * @param center 文本
     */
    public void setCenterText(CharSequence center) {
        mCenterTextView.setText(center);
    }
    public void setCenterText(@StringRes int center) {
        mCenterTextView.setText(center);
    }
    public void setEditText(String edit) {
        mEditText.setText(edit);
    }

    public void setEditFocusListener(OnFocusChangeListener listener) {
        getEditText().setOnFocusChangeListener(listener);
    }

    /**
     * 设置右边显示的文字
     *
     * @param right 文本
     */
    public void setRightText(CharSequence right) {
        mRightTextView.setText(right);
    }

    /**
     * Returns the EditText's live Editable, not a copy, so later edits show through it; type 1
     * only.
     */
    public CharSequence getEditTextValue() {
        return mEditText.getText();
    }
    public CharSequence getRightTextValue() {
        return mRightTextView.getText();
    }

    public void setCenterVisibility(@Nullable int visibility) {
        mCenterTextView.setVisibility(visibility);
    }

    public void requestEditFocus() {
        mEditText.requestFocus();
    }

    /**
     * 通用的TextView属性
     *
     * @param context Context
     * @param view    TextView
     */
    private void applyCommonStyle(final Context context, final TextView view) {
        // Sets the typeface from RootApplication and CENTER gravity on the given view; callers
        // that need another gravity set it afterwards.
        view.setTypeface(RootApplication.getIconFont());

        view.setGravity(Gravity.CENTER);
    }

    public void setCallback(OnCheckChangeListener listener) {
        // Passes null, which leaves the checked state unchanged.
        setCallback(null, listener);
    }

    /**
     * A null isCheck leaves the state as it is. A non-null one goes through setChecked before
     * callback is replaced, so any change it makes is reported to the previous listener, not to the new listener.
     */
    public void setCallback(@Nullable Boolean isCheck, OnCheckChangeListener listener) {
        if (isCheck != null) {
            setCheckedState(isCheck);
        }
        // Replaces any earlier click listener, including the one from bindWindow; setting a
        // listener also makes the row clickable, so taps reach performClick and toggle the state.
        this.setOnClickListener(view -> TrackViewHelper.trackViewOnClick(view));
        callback = listener;
    }

    @Override
    public boolean performClick() {
        // toggle runs before super.performClick, so the click listener already sees the new state;
        // this happens for every type, though only type 3 updates the right view.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value does nothing and fires no callback; toggle below has no such
        // check.
        if (isChecked == checked) {
            return;
        }
        isChecked = checked;
        dispatchCheckedChange(isChecked);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        isChecked = !isChecked;
        dispatchCheckedChange(isChecked);
    }

    private void dispatchCheckedChange(boolean checked) {
        // Only type 3 consults onCheckChanging. Example: isChecked is false, a click toggles it to
        // true and calls this with true; if the listener returns false, the state reverts and both
        // the right-text update and onCheckedChanged are skipped.
        if (type == 3) {
            if (callback != null && !callback.onCheckChanging(checked)) {
                //不允许切换时恢复原状态
                isChecked = !checked;
                return;
            }
            // An accepted change shows onText or offText and selects or deselects the right view,
            // matching what createRightView set up initially.
            setRightText(checked ? onText : offText);
            getRightView().setSelected(checked);
        }
        // For other types no veto is asked, and the listener is told about every flip.
        if (callback != null) {
            callback.onCheckedChanged(this, checked);
        }
    }

    public TextView getExtraTextView() {
        return mExtraTextView;
    }

    public TextView getCenterView() {
        return mCenterTextView;
    }

    public void setCenterClickListener(@Nullable View.OnClickListener listener) {
        mCenterTextView.setOnClickListener(listener);
    }

    /**
     * Goes through setChecked, so equal values are ignored and type 3 changes can be vetoed;
     * updateCheckedState below skips both.
     */
    public void setCheckedState(boolean isCheck) {
        setChecked(isCheck);
    }

    /**
     * Writes the state and the right view directly: no equality check, no onCheckChanging and no
     * onCheckedChanged. Needs a right view, and onText and offText are only loaded for type 3.
     */
    public void updateCheckedState(boolean isCheck) {
        this.isChecked = isCheck;
        setRightText(isCheck ? onText : offText);
        getRightView().setSelected(isCheck);
    }

    public boolean isCheckedFlag() {
        return isChecked();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With is_intercept_touch_event_linear set, the row takes every touch away from its
        // children; otherwise RelativeLayout's default decides.
        return interceptTouchEvent || super.onInterceptTouchEvent(event);
    }

    public void setRightClickListener(@Nullable View.OnClickListener listener) {
        mRightTextView.setOnClickListener(listener);
    }

    public void setCenterTag(Object tag) {
        mCenterTextView.setTag(tag);
    }
    public void setRightTag(Object tag) {
        mRightTextView.setTag(tag);
    }

    public void addRightTextWatcher(TextWatcher watcher) {
        // The watcher sees every later change of the right text, including those made by
        // dispatchCheckedChange and updateCheckedState for type 3.
        mRightTextView.addTextChangedListener(watcher);
    }

    /**
     * onCheckChanging runs before a type 3 change is applied and vetoes it by returning false;
     * onCheckedChanged runs after every change that is not vetoed, for any type.
     */
    public interface OnCheckChangeListener {
        void onCheckedChanged(RowLayoutView v, boolean checked);

        default boolean onCheckChanging(boolean checked) {
            // By default this defers to CheckChangeGuard, passing the requested state; the shown
            // guard returns true for every call.
            return CheckChangeGuard.canChange(this, checked);
        }
    }
}
