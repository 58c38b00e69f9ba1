/*
 * Edits one threshold/reduction pair as a horizontal row with two amount inputs and a delete icon.
 * initViews inflates the row and limits both inputs; the delete icon's listener calls back into
 * onDeleteClicked, which passes this row to the OnDeleteListener the owner set. A level given to
 * setReduceLevel is shown only when the row is attached, and getReduceLevel writes the typed
 * amounts back into that same object. validate checks the inputs and marks the bad ones, and every
 * method first asks PatchProxy whether a patch replaces its body.
 */
package com.sankuai.erp.retail.business.ui.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.promotion.ReduceLevel;
import com.sankuai.erp.retail.business.ui.widget.NumberEditText;

public class FullReduceGradientView extends LinearLayout {
    /**
     * Checked by every method through PatchProxy.isSupport; when it reports a patch,
     * accessDispatch runs instead of the body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Kept from the three-argument constructor for the inflate call in initViews.
     */
    private Context context;
    private NumberEditText thresholdInput;
    private NumberEditText valueInput;
    private ImageView deleteButton;
    /**
     * Shown by onAttachedToWindow and filled by getReduceLevel; stays null until setReduceLevel or
     * the first getReduceLevel call.
     */
    private ReduceLevel reduceLevel;
    /**
     * While null, delete clicks do nothing.
     */
    private OnDeleteListener deleteListener;

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    public FullReduceGradientView(Context context) {
        // Chains to the three-argument constructor, so the views are already inflated before this
        // PatchProxy check runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "424a7a07ce88c6abf4be8e16ac6c7f51", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "424a7a07ce88c6abf4be8e16ac6c7f51", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FullReduceGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "34320684105f76818ea87dd09d7be6bb", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "34320684105f76818ea87dd09d7be6bb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Only this constructor inflates the row; if a patch takes it over, context and the child
     * views stay unset.
     */
    public FullReduceGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, patchRedirect, false, "017ce124fc3bfe18fcdfba2d694b9044", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, patchRedirect, false, "017ce124fc3bfe18fcdfba2d694b9044", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a88577d435fa72110f6d00ddcaea56fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a88577d435fa72110f6d00ddcaea56fa", new Class[0], Void.TYPE);
            return;
        }
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.business_full_reduce_item, this);
        thresholdInput = findViewById(R.id.et_activity_monetary_full_content);
        // Both inputs get the same limits: two decimal places and a range of 0.01 to 9,999,999.99.
        thresholdInput.setDecimalFilter(2);
        thresholdInput.setRangeFilter(0.01, 9_999_999.99, 2);
        valueInput = findViewById(R.id.et_input_discount_value);
        valueInput.setDecimalFilter(2);
        valueInput.setRangeFilter(0.01, 9_999_999.99, 2);
        deleteButton = findViewById(R.id.iv_delete_full_reduce_item);
        // A separate listener object forwards the click to onDeleteClicked.
        deleteButton.setOnClickListener(new FullReduceDeleteClickListener(this));
    }

    /**
     * Passes the row itself, not the clicked icon, so the owner can remove the whole row.
     */
    public final void onDeleteClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "daf65c137f8af2f75414d3f5b4ede438", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "daf65c137f8af2f75414d3f5b4ede438", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (deleteListener != null) {
            deleteListener.onDelete(this);
        }
    }

    /**
     * Only stores the level; the inputs show it on the next onAttachedToWindow, not at once.
     */
    public void setReduceLevel(ReduceLevel level) {
        reduceLevel = level;
    }

    /**
     * Refills both inputs from reduceLevel on every attach, formatting the amounts with
     * MoneyUtils.formatCents, so text typed earlier is overwritten if the row is detached and
     * attached again.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "10d5f0168f47a2ef0473bef899d0ba08", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "10d5f0168f47a2ef0473bef899d0ba08", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        if (reduceLevel != null) {
            thresholdInput.setText(String.valueOf(MoneyUtils.formatCents(reduceLevel.threshold, true)));
            valueInput.setText(String.valueOf(MoneyUtils.formatCents(reduceLevel.value, true)));
        }
    }

    /**
     * Reuses the object given to setReduceLevel, so the caller's level is changed in place; a new
     * ReduceLevel is made only when none was set.
     */
    public ReduceLevel getReduceLevel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "06be49596e781391ce198d0560dc2289", 4611686018427387904L, new Class[0], ReduceLevel.class)) {
            return (ReduceLevel) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "06be49596e781391ce198d0560dc2289", new Class[0], ReduceLevel.class);
        }
        // get data
        if (reduceLevel == null) {
            reduceLevel = new ReduceLevel();
        }
        // parseCents returns a long that is narrowed to int here; if it yields cents, the largest
        // allowed entry 9,999,999.99 gives 999,999,999, below the int maximum of 2,147,483,647.
        reduceLevel.threshold = (int) MoneyUtils.parseCents(thresholdInput.getText().toString());
        reduceLevel.value = (int) MoneyUtils.parseCents(valueInput.getText().toString());
        return reduceLevel;
    }

    private boolean hasText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, "c9d41774d3db95d1f55b65004ff6a30f", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, "c9d41774d3db95d1f55b65004ff6a30f", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return !TextUtils.isEmpty(text);
    }

    /**
     * Returns true only when both inputs have text and the reduction is strictly below the
     * threshold. Each failing field is cleared and its hint recolored with widgetBrandColor so the
     * user sees which one to fix.
     */
    public boolean validate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1faf6a20a9316e474bc315fa8a4f391d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1faf6a20a9316e474bc315fa8a4f391d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean thresholdValid = true;
        boolean valueValid = true;
        // Both fields are checked, not only the first, so both can be marked in one pass.
        if (!hasText(thresholdInput.getText().toString())) {
            thresholdInput.setText("");
            thresholdInput.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            thresholdValid = false;
        }
        if (!hasText(valueInput.getText().toString())) {
            valueInput.setText("");
            valueInput.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            valueValid = false;
        }
        // Example: threshold 100.00 and reduction 100.00 parse to equal values, so value >=
        // threshold holds and only the reduction input is cleared.
        if (thresholdValid && valueValid) {
            long threshold = MoneyUtils.parseCents(thresholdInput.getText().toString());
            long value = MoneyUtils.parseCents(valueInput.getText().toString());
            if (value >= threshold) {
                valueInput.setText("");
                valueInput.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
                return false;
            }
        }

        // At this point the result is false only if a field was empty.
        return thresholdValid && valueValid;
    }

    /**
     * Delete listener.
     */
    public interface OnDeleteListener {

        /**
         * Triggers on delete gradient view.
         *
         * @param view to be deleted
         */
        void onDelete(FullReduceGradientView view);
    }
}
