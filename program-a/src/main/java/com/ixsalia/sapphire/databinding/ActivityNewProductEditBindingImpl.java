/*
 * Binds an inflated layout to typed view references and adds no expressions or variables of its
 * own. The public constructor has mapBindings collect the views into a 112-slot array, guided by
 * the static id-to-slot map. The private constructor casts every slot and hands it to
 * ActivityNewProductEditBinding by position. The only state this class keeps is mDirtyFlags,
 * guarded by the object's lock: invalidateAll sets it and requests a rebind, hasPendingBindings
 * reads it, and executeBindings clears it without touching any view.
 */
package com.ixsalia.sapphire.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.sapphire.R;

/**
 * The view fields are inherited from ActivityNewProductEditBinding and filled through its
 * constructor. This class adds the root reference, the slot map and the dirty-flag bookkeeping
 * that the data binding runtime calls into.
 */
public class ActivityNewProductEditBindingImpl extends ActivityNewProductEditBinding {

    /**
     * Null, so mapBindings has no included layouts to resolve and every slot is filled from this
     * layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps a resource id to a slot index: while walking the view tree, mapBindings places each
     * view whose id appears here at that index of the bindings array. Each index may be used once,
     * because the private constructor reads every slot back as exactly one view of one class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // Built once when the class loads and only read afterwards, so every instance shares the
        // same map.
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 2. Slot 0 is reserved for the root, and slot 1 has no id entry, so
        // mapBindings can only fill it from a binding tag on the view; the constructor later
        // clears the tags it relied on.
        sViewsWithIds.put(R.id.layout_keyboard, 2);
        sViewsWithIds.put(R.id.rl_group_ai, 3);
        sViewsWithIds.put(R.id.tv_ai_recognition_photo, 4);
        sViewsWithIds.put(R.id.product_upload_lay, 5);
        sViewsWithIds.put(R.id.product_upload_txt, 6);
        sViewsWithIds.put(R.id.product_img, 7);
        sViewsWithIds.put(R.id.product_loading, 8);
        sViewsWithIds.put(R.id.ll_upload_product_image_open, 9);
        sViewsWithIds.put(R.id.cb_upload_product_image_open, 10);
        sViewsWithIds.put(R.id.product_display_lay, 11);
        sViewsWithIds.put(R.id.product_display_txt, 12);
        sViewsWithIds.put(R.id.product_display_img, 13);
        sViewsWithIds.put(R.id.product_display_loading, 14);
        sViewsWithIds.put(R.id.rl_group_one_zh, 15);
        sViewsWithIds.put(R.id.ll_bar_code, 16);
        sViewsWithIds.put(R.id.ll_barcode_l, 17);
        sViewsWithIds.put(R.id.tv_bar_code, 18);
        sViewsWithIds.put(R.id.multi_barcode_check_l, 19);
        sViewsWithIds.put(R.id.multi_barcode_check, 20);
        sViewsWithIds.put(R.id.et_bar_code, 21);
        sViewsWithIds.put(R.id.v_auto_make_barcode, 22);
        sViewsWithIds.put(R.id.v_bar_code_product_type, 23);
        sViewsWithIds.put(R.id.ll_product_type, 24);
        sViewsWithIds.put(R.id.et_typename, 25);
        sViewsWithIds.put(R.id.btn_create_product_type, 26);
        sViewsWithIds.put(R.id.ll_product_name, 27);
        sViewsWithIds.put(R.id.et_name, 28);
        sViewsWithIds.put(R.id.ll_product_unit, 29);
        sViewsWithIds.put(R.id.tv_product_unit_name, 30);
        sViewsWithIds.put(R.id.ll_product_price, 31);
        sViewsWithIds.put(R.id.tv_price, 32);
        sViewsWithIds.put(R.id.et_price, 33);
        sViewsWithIds.put(R.id.tv_price_hint, 34);
        sViewsWithIds.put(R.id.ll_vip_price, 35);
        sViewsWithIds.put(R.id.et_vip_price, 36);
        sViewsWithIds.put(R.id.ll_cost_price, 37);
        sViewsWithIds.put(R.id.tv_cost_price, 38);
        sViewsWithIds.put(R.id.et_cost_price, 39);
        sViewsWithIds.put(R.id.tv_margin_rate, 40);
        sViewsWithIds.put(R.id.ll_product_stock_price, 41);
        sViewsWithIds.put(R.id.et_stock_price, 42);
        sViewsWithIds.put(R.id.tv_margin_rate2, 43);
        sViewsWithIds.put(R.id.ll_send_product_scale, 44);
        sViewsWithIds.put(R.id.cb_scale_send, 45);
        sViewsWithIds.put(R.id.ll_product_scale_code, 46);
        sViewsWithIds.put(R.id.et_product_scale_code, 47);
        sViewsWithIds.put(R.id.product_weight_extra, 48);
        sViewsWithIds.put(R.id.et_weight_extra, 49);
        sViewsWithIds.put(R.id.rl_barcode_scale_transmission, 50);
        sViewsWithIds.put(R.id.ll_barcode_scale_transmission, 51);
        sViewsWithIds.put(R.id.tv_barcode_scale_transmission, 52);
        sViewsWithIds.put(R.id.cb_barcode_scale_transmission, 53);
        sViewsWithIds.put(R.id.tv_barcode_scale_connection_and_settings, 54);
        sViewsWithIds.put(R.id.ll_product_plu, 55);
        sViewsWithIds.put(R.id.et_product_plu, 56);
        sViewsWithIds.put(R.id.ll_product_hot_key, 57);
        sViewsWithIds.put(R.id.et_hot_key, 58);
        sViewsWithIds.put(R.id.tv_show_more, 59);
        sViewsWithIds.put(R.id.tv_stock_setting, 60);
        sViewsWithIds.put(R.id.rl_stock_setting, 61);
        sViewsWithIds.put(R.id.ll_product_qty, 62);
        sViewsWithIds.put(R.id.et_qty, 63);
        sViewsWithIds.put(R.id.v_product_qty, 64);
        sViewsWithIds.put(R.id.ll_batch_total_amount, 65);
        sViewsWithIds.put(R.id.et_batch_total_amount, 66);
        sViewsWithIds.put(R.id.ll_batch_supplier, 67);
        sViewsWithIds.put(R.id.et_supplier_name, 68);
        sViewsWithIds.put(R.id.ll_pos_product_warn, 69);
        sViewsWithIds.put(R.id.cb_warn_open, 70);
        sViewsWithIds.put(R.id.ll_product_warn_stock, 71);
        sViewsWithIds.put(R.id.et_product_warn_stock, 72);
        sViewsWithIds.put(R.id.tv_expand_info, 73);
        sViewsWithIds.put(R.id.rl_expand_info, 74);
        sViewsWithIds.put(R.id.v_guarantee_period, 75);
        sViewsWithIds.put(R.id.llAttributeGroup, 76);
        sViewsWithIds.put(R.id.tvAttributeGroup, 77);
        sViewsWithIds.put(R.id.ll_product_origin, 78);
        sViewsWithIds.put(R.id.et_product_origin, 79);
        sViewsWithIds.put(R.id.ll_product_specification, 80);
        sViewsWithIds.put(R.id.et_product_specification, 81);
        sViewsWithIds.put(R.id.ll_product_ingredient_description, 82);
        sViewsWithIds.put(R.id.et_ingredient_description, 83);
        sViewsWithIds.put(R.id.ll_guarantee_period_open, 84);
        sViewsWithIds.put(R.id.cb_guarantee_period_open, 85);
        sViewsWithIds.put(R.id.ll_product_guarantee_period_pre, 86);
        sViewsWithIds.put(R.id.et_guarantee_period_pre, 87);
        sViewsWithIds.put(R.id.ll_product_produced_date, 88);
        sViewsWithIds.put(R.id.et_produced_date, 89);
        sViewsWithIds.put(R.id.ll_product_guarantee_period, 90);
        sViewsWithIds.put(R.id.et_guarantee_period, 91);
        sViewsWithIds.put(R.id.ll_product_extra_coupon, 92);
        sViewsWithIds.put(R.id.et_product_extra_coupon, 93);
        sViewsWithIds.put(R.id.ll_product_participate_in_member_points, 94);
        sViewsWithIds.put(R.id.cb_product_participate_in_member_points, 95);
        sViewsWithIds.put(R.id.ll_pos_product_allow_gift_amount_pay, 96);
        sViewsWithIds.put(R.id.cb_product_allow_gift_amount_pay, 97);
        sViewsWithIds.put(R.id.ll_product_status, 98);
        sViewsWithIds.put(R.id.sp_product_status, 99);
        sViewsWithIds.put(R.id.tv_underline_tip, 100);
        sViewsWithIds.put(R.id.tv_focus_target, 101);
        sViewsWithIds.put(R.id.tv_taste, 102);
        sViewsWithIds.put(R.id.et_description, 103);
        sViewsWithIds.put(R.id.et_unit, 104);
        sViewsWithIds.put(R.id.et_wholesale_price, 105);
        sViewsWithIds.put(R.id.et_guarantee_warn_days, 106);
        sViewsWithIds.put(R.id.et_brand, 107);
        sViewsWithIds.put(R.id.spinner_guarantee_unit, 108);
        sViewsWithIds.put(R.id.et_stock_lower_limit, 109);
        sViewsWithIds.put(R.id.et_stock_upper_limit, 110);
        // Highest index in use. The array passed to mapBindings has 112 slots, indices 0 to 111,
        // so a new view given index 112 also needs that count raised to 113.
        sViewsWithIds.put(R.id.et_member_price, 111);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Called when the layout is inflated; mapBindings walks the views under root once and returns
     * the array that the private constructor unpacks.
     */
    public ActivityNewProductEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 112 is the size of the bindings array, so valid slots are 0 to 111. A view added to the
        // map with slot 100 or above needs this count raised, or mapBindings has no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 112, includedLayouts, sViewsWithIds));
    }
    /**
     * Arguments are matched to the superclass parameters by position, so the order here must track
     * that constructor exactly. Each cast fixes the widget class expected in a slot; for example,
     * slot 21 must hold a ScanClearEditText and slot 99 a Spinner. If the layout places a
     * different class there, building the binding fails with ClassCastException. A slot
     * mapBindings did not fill is null, and the cast passes that null through.
     */
    private ActivityNewProductEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observable local fields; with none registered, nothing can route a
        // change to onFieldChange.
        super(bindingComponent, root, 0
            , (com.ixsalia.ui.textView.IconFontTextView) bindings[26]
            , (com.ixsalia.ui.togglebutton.IconFontToggleButton) bindings[53]
            , (com.ixsalia.ui.togglebutton.IconFontToggleButton) bindings[85]
            , (com.ixsalia.ui.togglebutton.IconFontToggleButton) bindings[97]
            , (com.ixsalia.ui.togglebutton.IconFontToggleButton) bindings[95]
            , (com.ixsalia.ui.togglebutton.IconFontToggleButton) bindings[45]
            , (com.ixsalia.ui.ImageCheckBox) bindings[10]
            , (com.ixsalia.ui.togglebutton.IconFontToggleButton) bindings[70]
            , (com.ixsalia.ui.edittext.ScanClearEditText) bindings[21]
            , (android.widget.EditText) bindings[66]
            , (android.widget.EditText) bindings[39]
            , (android.widget.EditText) bindings[91]
            , (android.widget.EditText) bindings[87]
            , (android.widget.EditText) bindings[58]
            , (android.widget.EditText) bindings[83]
            , (android.widget.EditText) bindings[28]
            , (android.widget.EditText) bindings[33]
            , (android.widget.TextView) bindings[89]
            , (android.widget.EditText) bindings[93]
            , (android.widget.EditText) bindings[79]
            , (android.widget.EditText) bindings[56]
            , (android.widget.EditText) bindings[47]
            , (android.widget.EditText) bindings[81]
            , (android.widget.EditText) bindings[72]
            , (android.widget.EditText) bindings[63]
            , (android.widget.EditText) bindings[42]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[25]
            , (android.widget.EditText) bindings[36]
            , (android.widget.EditText) bindings[49]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[84]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[96]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[92]
            , (android.widget.LinearLayout) bindings[90]
            , (android.widget.LinearLayout) bindings[86]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.LinearLayout) bindings[94]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[80]
            , (android.widget.LinearLayout) bindings[98]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[35]
            , (com.ixsalia.ui.togglebutton.IconFontToggleButton) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (com.ixsalia.ui.ProgressBarCircularIndeterminate) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (com.ixsalia.ui.ProgressBarCircularIndeterminate) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[74]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[61]
            , (android.widget.Spinner) bindings[99]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[52]
            , (com.ixsalia.ui.textView.RequiredTextView) bindings[38]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[43]
            , (com.ixsalia.ui.textView.RequiredTextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ToggleButton) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[75]
            , (android.view.View) bindings[64]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[102]
            , (android.widget.EditText) bindings[103]
            , (android.widget.EditText) bindings[104]
            , (android.widget.EditText) bindings[105]
            , (android.widget.EditText) bindings[106]
            , (android.widget.EditText) bindings[107]
            , (android.widget.Spinner) bindings[108]
            , (android.widget.EditText) bindings[109]
            , (android.widget.EditText) bindings[110]
            , (android.widget.EditText) bindings[111]
            );
        // Clears the binding tag that mapBindings used to identify this view, so the view's tag is
        // free for other code.
        this.llKeyboard.setTag(null);
        // Slot 0 is the outermost view of the layout; the cast requires that view to be a
        // RelativeLayout, and its tag is cleared for the same reason as above.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Runs last so the pass it schedules sees a fully built object with every field assigned.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x1L, the single bit this layout defines, rather than OR-ing it
     * in, then schedules a pass. The -1L from the field initializer is replaced here when the
     * constructor calls this, so from then on only bit 0 is ever set.
     */
    @Override
    public void invalidateAll() {
        // Uses the same lock as hasPendingBindings and executeBindings, so a value written here
        // cannot slip between the read and the reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several
        // invalidations before the next pass lead to one pass.
        requestRebind();
    }

    /**
     * True while any bit is set: -1L from the field initializer, then 0x1L once the constructor
     * has called invalidateAll. It turns false only after executeBindings resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and checks nothing: any variableId and any value, null included, give true,
     * and the binding's state is unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;

        return variableSet;
    }

    /**
     * Takes the flags and resets them to 0 under the lock. No view is updated, so the only visible
     * effect of a pass is that hasPendingBindings now returns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Always false: no observable field is registered (local field count 0), so no field change
     * ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
