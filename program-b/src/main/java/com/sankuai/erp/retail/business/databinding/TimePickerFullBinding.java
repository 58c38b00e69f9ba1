/*
 * Concrete binding for the time picker layout that turns the four bindable values into view state.
 * Each setter stores its value, ORs a dirty bit into pendingFlags (1 mode, 2 hidden, 4 click
 * handler, 8 display text), notifies listeners and requests a rebind. invalidateAll instead sets
 * bit 16, which every update group in executeBindings also tests, so a full rebind refreshes all
 * views. executeBindings takes and clears the bits under the lock, then updates only the groups
 * whose bits are set. Text typed into the display view flows back through textChangeListener into
 * setDisplayText, making that value two-way.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;

public class TimePickerFullBinding extends TimePickerBinding {
    public static ChangeQuickRedirect patchRedirect28;
    /**
     * Both stay null when the static block runs normally, so mapBindings gets no included layouts
     * and no id-to-slot map.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdIndexes;
    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect28, true, "061ccb52d9a49cdbd533df91098702e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect28, true, "061ccb52d9a49cdbd533df91098702e9", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdIndexes = null;
        }
    }
    /**
     * Gives the inverse text listener the private display view whose current text it reads.
     */
    public static TextView getDisplayTextView(TimePickerFullBinding binding) {
        return binding.displayTextView;
    }
    /**
     * Created in the constructor and attached to displayTextView only when executeBindings runs
     * with the full-rebind bit 16 set.
     */
    private InverseBindingListener textChangeListener;
    /**
     * Dirty bits; the setters, invalidateAll, hasPendingBindings and executeBindings read or write
     * it inside synchronized(this).
     */
    private long pendingFlags;
    private LinearLayout rootLayout;
    private LinearLayout actionLayout;
    private TextView displayTextView;
    private TextView optionOneText;
    private View indicatorOne;
    private TextView optionTwoText;
    private View indicatorTwo;
    private TextView optionThreeText;
    public TimePickerFullBinding(DataBindingComponent component, View view) {
        // Asks mapBindings for an 8-slot view array; the other constructor reads slots 0 to 7 and
        // casts each to its view type.
        this(component, view, mapBindings(component, view, 8, includedLayouts, viewIdIndexes));
        if (PatchProxy.isSupport(new Object[]{component, view}, this, patchRedirect28, false, "e64575a4a1e65983d35bbd5ad3ff69bd", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, patchRedirect28, false, "e64575a4a1e65983d35bbd5ad3ff69bd", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public TimePickerFullBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Passes 0 as the local field count, so no observable fields are tracked, which is why
        // onFieldChange returns false.
        super(component, view, 0
        );
        if (PatchProxy.isSupport(new Object[]{component, view, bindings}, this, patchRedirect28, false, "0b59877621cce82714c6f4d99b37c5cd", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view, bindings}, this, patchRedirect28, false, "0b59877621cce82714c6f4d99b37c5cd", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        this.textChangeListener = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f9cb89318bd0183ef34629eb6a5b7bba", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f9cb89318bd0183ef34629eb6a5b7bba", new Class[0], Void.TYPE);
                    return;
                }
                // Reads the view's current text and writes it into displayText through the setter,
                // which sets bit 8 and requests a rebind; going through the setter rather than a
                // direct field write is what gets the change notified.
                String callbackArg_0 = TextViewBindingAdapter.getTextString(TimePickerFullBinding.getDisplayTextView(TimePickerFullBinding.this));
                String displayText = TimePickerFullBinding.this.displayText;
                if (TimePickerFullBinding.this != null) {
                    TimePickerFullBinding.this.setDisplayText(callbackArg_0);
                }
            }
        };
        // All bits set until invalidateAll below replaces them with 16.
        this.pendingFlags = -1L;
        this.rootLayout = (LinearLayout)bindings[0];
        // Each mapped view's tag is cleared once the view has been picked up, leaving tags free
        // for the values executeBindings sets later.
        this.rootLayout.setTag(null);
        this.actionLayout = (LinearLayout)bindings[1];
        this.actionLayout.setTag(null);
        this.displayTextView = (TextView)bindings[2];
        this.displayTextView.setTag(null);
        this.optionOneText = (TextView)bindings[3];
        this.optionOneText.setTag(null);
        this.indicatorOne = (View)bindings[4];
        this.indicatorOne.setTag(null);
        this.optionTwoText = (TextView)bindings[5];
        this.optionTwoText.setTag(null);
        this.indicatorTwo = (View)bindings[6];
        this.indicatorTwo.setTag(null);
        this.optionThreeText = (TextView)bindings[7];
        this.optionThreeText.setTag(null);
        // Ties this binding to the root view so the binding can be looked up from it later.
        setRootTag(view);
        // Runs last, after every view field is assigned, because the rebind it schedules touches
        // the mapped views.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect28, false, "b1072c68ae640abfec608fc7f7989894", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect28, false, "b1072c68ae640abfec608fc7f7989894", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
            // Replaces rather than ORs the bits: since 16 lies inside every group mask in
            // executeBindings (0x11, 0x12, 0x14, 0x10, 0x18), no update is lost.
            this.pendingFlags = 16;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect28, false, "ef97a5fd45d82ae2e39d7d3df4c19ddc", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect28, false, "ef97a5fd45d82ae2e39d7d3df4c19ddc", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized(this) {
            // Stays true from any setter call or invalidateAll until executeBindings clears the
            // field.
            if (pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, patchRedirect28, false, "975fe6fb3944cd0aacbec04d081bbf42", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, patchRedirect28, false, "975fe6fb3944cd0aacbec04d081bbf42", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Routes a variable id to its typed setter. Unknown ids return false and change nothing. A
        // value of the wrong type fails the cast with ClassCastException, while null passes
        // through to the setter.
        boolean variableSet = true;
        if (BR.pickerMode == variableId) {
            setPickerMode((Integer) variable);
        }
        else if (BR.hidden == variableId) {
            setHidden((Boolean) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else if (BR.displayText == variableId) {
            setDisplayText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPickerMode(Integer pickerMode) {
        if (PatchProxy.isSupport(new Object[]{pickerMode}, this, patchRedirect28, false, "4def2f19c6893676b76e00e2122d268f", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickerMode}, this, patchRedirect28, false, "4def2f19c6893676b76e00e2122d268f", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        // Stored before the bit is set, so a rebind triggered by the bit sees the new value.
        this.pickerMode = pickerMode;
        synchronized(this) {
            // Bit 1 drives the selection colors, selected states and indicator colors in
            // executeBindings.
            pendingFlags |= 1;
        }
        notifyPropertyChanged(BR.pickerMode);
        super.requestRebind();
    }
    @Override
    public void setHidden(Boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{hidden}, this, patchRedirect28, false, "b171b2886719e7658aedd70d3c322c40", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hidden}, this, patchRedirect28, false, "b171b2886719e7658aedd70d3c322c40", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        this.hidden = hidden;
        synchronized(this) {
            // Bit 2 drives only the visibility of the three options and two indicators.
            pendingFlags |= 2;
        }
        notifyPropertyChanged(BR.hidden);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        if (PatchProxy.isSupport(new Object[]{clickHandler}, this, patchRedirect28, false, "034d265000c2aba046205cc30626fb19", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickHandler}, this, patchRedirect28, false, "034d265000c2aba046205cc30626fb19", new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        this.clickHandler = clickHandler;
        synchronized(this) {
            // Bit 4 drives only the click listeners.
            pendingFlags |= 4;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setDisplayText(String displayText) {
        if (PatchProxy.isSupport(new Object[]{displayText}, this, patchRedirect28, false, "87d91bcf9d40dcd86192537d7dd41975", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{displayText}, this, patchRedirect28, false, "87d91bcf9d40dcd86192537d7dd41975", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.displayText = displayText;
        synchronized(this) {
            // Bit 8 drives only the display view's text.
            pendingFlags |= 8;
        }
        notifyPropertyChanged(BR.displayText);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect28, false, "85df0bb8028171c165c2982beea33a20", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect28, false, "85df0bb8028171c165c2982beea33a20", new Class[0], Void.TYPE);
            return;
        }
        // Copies and zeroes the bits under the lock, so a setter running meanwhile marks its bit
        // for the next pass instead of being wiped out by this one.
        long pendingFlags = 0;
        synchronized(this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // Values are read after the lock is released, so a pass may already see a value whose bit
        // belongs to the next pass; that pass then applies it again.
        Integer pickerMode = this.pickerMode;
        Boolean hidden = this.hidden;
        View.OnClickListener clickHandler = this.clickHandler;
        String displayText = this.displayText;
        boolean optionOneSelected = false;
        boolean optionTwoSelected = false;
        boolean optionThreeSelected = false;
        int displayTextViewColor = 0;
        int optionOneTextColor = 0;
        int optionTwoTextColor = 0;
        int optionThreeTextColor = 0;
        int optionVisibility = 0;
        int indicatorOneColor = 0;
        int indicatorTwoColor = 0;
        // pickerMode 1, 2 and 3 select an option, 5 highlights the text field
        if ((pendingFlags & 0x11L) != 0) {
            // safeUnbox turns a null mode into 0, which selects nothing. For example, mode 2 sets
            // only optionTwoSelected, giving option two the brand color and the other texts the
            // title color.
            int mode = ViewDataBinding.safeUnbox(pickerMode);
            optionThreeSelected = mode == 3;
            optionTwoSelected = mode == 2;
            boolean displayTextSelected = mode == 5;
            optionOneSelected = mode == 1;
            if ((pendingFlags & 0x11L) != 0) {
                // The high bits ORed into the local copy only record which branch was taken; every
                // later test uses a mask of 0x1F or below and ignores them.
                pendingFlags = optionThreeSelected ? pendingFlags | 0x4000L : pendingFlags | 0x2000L;
            }
            if ((pendingFlags & 0x11L) != 0) {
                pendingFlags = optionTwoSelected ? pendingFlags | 0x1000L | 0x100000L : pendingFlags | 0x800L | 0x80000L;
            }
            if ((pendingFlags & 0x11L) != 0) {
                pendingFlags = displayTextSelected ? pendingFlags | 0x400000L : pendingFlags | 0x200000L;
            }
            if ((pendingFlags & 0x11L) != 0) {
                pendingFlags = optionOneSelected ? pendingFlags | 0x100L | 0x10000L : pendingFlags | 0x80L | 0x8000L;
            }
            // Colors are resolved through each view's own resources: brand color when selected,
            // title color otherwise.
            optionThreeTextColor = optionThreeSelected ? getColorFromResource(optionThreeText, R.color.widgetBrandColor) : getColorFromResource(optionThreeText, R.color.widgetTitleColor);
            optionTwoTextColor = optionTwoSelected ? getColorFromResource(optionTwoText, R.color.widgetBrandColor) : getColorFromResource(optionTwoText, R.color.widgetTitleColor);
            displayTextViewColor = displayTextSelected ? getColorFromResource(displayTextView, R.color.widgetBrandColor) : getColorFromResource(displayTextView, R.color.widgetTitleColor);
            optionOneTextColor = optionOneSelected ? getColorFromResource(optionOneText, R.color.widgetBrandColor) : getColorFromResource(optionOneText, R.color.widgetTitleColor);
        }
        if ((pendingFlags & 0x12L) != 0) {
            // A null hidden unboxes to false, keeping the options visible.
            boolean hiddenValue = ViewDataBinding.safeUnbox(hidden);
            if ((pendingFlags & 0x12L) != 0) {
                pendingFlags = hiddenValue ? pendingFlags | 0x400L : pendingFlags | 0x200L;
            }
            // 8 is View.GONE and 0 is View.VISIBLE.
            optionVisibility = hiddenValue ? 8 : 0;
        }
        if ((pendingFlags & 0x11L) != 0) {
            // Mode 1 lights indicator one, mode 2 lights both, mode 3 lights indicator two, and
            // modes 5 or 0 light neither, which then take the divider color.
            boolean indicatorTwoHighlighted = optionTwoSelected || optionThreeSelected;
            boolean indicatorOneHighlighted = optionOneSelected || optionTwoSelected;
            if ((pendingFlags & 0x11L) != 0) {
                pendingFlags = indicatorTwoHighlighted ? pendingFlags | 0x40000L : pendingFlags | 0x20000L;
            }
            if ((pendingFlags & 0x11L) != 0) {
                pendingFlags = indicatorOneHighlighted ? pendingFlags | 0x40L : pendingFlags | 0x20L;
            }
            indicatorTwoColor = indicatorTwoHighlighted ? getColorFromResource(indicatorTwo, R.color.widgetBrandColor) : getColorFromResource(indicatorTwo, R.color.widgetDivideLineColor);
            indicatorOneColor = indicatorOneHighlighted ? getColorFromResource(indicatorOne, R.color.widgetBrandColor) : getColorFromResource(indicatorOne, R.color.widgetDivideLineColor);
        }
        // Test 0x14 fires for a new handler (bit 4) or a full rebind (bit 16); one handler serves
        // four views, and a null handler clears their listeners.
        if ((pendingFlags & 0x14L) != 0) {
            actionLayout.setOnClickListener(clickHandler);
            optionOneText.setOnClickListener(clickHandler);
            optionTwoText.setOnClickListener(clickHandler);
            optionThreeText.setOnClickListener(clickHandler);
        }
        if ((pendingFlags & 0x10L) != 0) {
            // Tags 1, 2 and 3 on the options and 5 on the action row equal the mode values handled
            // above, so the shared click handler can tell the views apart by tag; the tags are
            // fixed, so only a full rebind sets them.
            actionLayout.setTag(5);
            // Attaching the inverse listener only on a full rebind registers it once per
            // invalidateAll rather than on every text change.
            TextViewBindingAdapter.setTextWatcher(displayTextView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textChangeListener);
            optionOneText.setTag(1);
            optionTwoText.setTag(2);
            optionThreeText.setTag(3);
        }
        if ((pendingFlags & 0x18L) != 0) {
            // Test 0x18 fires for bit 8 or a full rebind; a null text is passed to the adapter as
            // is.
            TextViewBindingAdapter.setText(displayTextView, displayText);
        }
        if ((pendingFlags & 0x11L) != 0) {
            // Applies the values computed above; a full rebind with no mode set leaves every
            // option unselected in the title color and both indicators in the divider color.
            displayTextView.setTextColor(displayTextViewColor);
            optionOneText.setTextColor(optionOneTextColor);
            optionOneText.setSelected(optionOneSelected);
            ViewBindingAdapter.setBackground(indicatorOne, Converters.convertColorToDrawable(indicatorOneColor));
            optionTwoText.setTextColor(optionTwoTextColor);
            optionTwoText.setSelected(optionTwoSelected);
            ViewBindingAdapter.setBackground(indicatorTwo, Converters.convertColorToDrawable(indicatorTwoColor));
            optionThreeText.setTextColor(optionThreeTextColor);
            optionThreeText.setSelected(optionThreeSelected);
        }
        if ((pendingFlags & 0x12L) != 0) {
            // One visibility value hides or shows all five option views together; the display view
            // and action row are not affected.
            optionOneText.setVisibility(optionVisibility);
            indicatorOne.setVisibility(optionVisibility);
            optionTwoText.setVisibility(optionVisibility);
            indicatorTwo.setVisibility(optionVisibility);
            optionThreeText.setVisibility(optionVisibility);
        }
    }
}
