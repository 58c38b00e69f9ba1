/*
 * Binds an OrderInfoViewModel to six text views, two dividers and a click handler on the root. The
 * constructor pulls nine views out of the layout, wraps a click listener and calls invalidateAll.
 * setViewModel and onViewModelFieldChange then OR bits into dirtyFlags under synchronized(this).
 * executeBindings takes and clears those bits, recomputes only the values whose masks are hit and
 * writes only those views. A click on the root layout reaches handleClick, which forwards it to
 * the model's uiHandler.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.uihandler.ItemUiHandler;
import com.sankuai.erp.retail.business.utils.WaimaiOrderUtils;
import com.sankuai.erp.retail.business.viewmodel.OrderInfoViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class TextPanelBindingImpl extends TextPanelBinding implements ClickListener.ClickHandler {

    /**
     * Static redirect used by each PatchProxy check in this class, separate from the inherited
     * patchRedirect field.
     */
    public static ChangeQuickRedirect patchRedirect15;
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        // The dispatch here has no return, so the two static fields below are assigned whether or
        // not PatchProxy takes the call.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect15, true, "ca978f5ef80e68cecb72bbb32744e3c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect15, true, "ca978f5ef80e68cecb72bbb32744e3c4", new Class[0], Void.TYPE);
        }
        // With both tables null, mapBindings gets no included layouts and no id-to-index map for
        // this layout.
        includedLayouts = null;
        viewIdMap = null;
    }

    /**
     * Bit layout: 0x1 is a new model or an _all change, 0x2 through 0x800 are single model
     * properties, and 0x1000 is a full invalidate; apart from the constructor's -1, higher bits
     * appear only on the local copy in executeBindings.
     */
    private long dirtyFlags; // data binding 相关的标志位，用来判定绑定的数据是否修改
    private ConstraintLayout rootLayout;
    /**
     * Shown when the model is enabled; secondaryDivider is its opposite and is shown only when the
     * model is disabled.
     */
    private View primaryDivider;
    private View secondaryDivider;
    /**
     * Built once in the constructor with callback id 1, and attached to rootLayout only on passes
     * that carry the 0x1000 bit.
     */
    private android.view.View.OnClickListener clickListener;

    /**
     * Looks up nine views (indexes 0 to 8) under view and hands them to the array constructor; the
     * PatchProxy check below runs only after that delegation has finished.
     */
    public TextPanelBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 9, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{component, view}, this, patchRedirect15, false, "de8f6c36734807414653451c29ccb59f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, patchRedirect15, false, "de8f6c36734807414653451c29ccb59f", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

	public TextPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Array slots: 0 root layout, 1 primary divider, 2 colorText, 3 titleText, 4 amountText, 5
		// subtitleText, 6 countText, 7 noteText, 8 secondary divider; the 1 is the single
		// observed-field slot, which the view model uses.
		super(bindingComponent, root, 1
				, (TextView) bindings[3]
				, (TextView) bindings[5]
				, (TextView) bindings[4]
				, (TextView) bindings[2]
				, (TextView) bindings[7]
				, (TextView) bindings[6]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect15, false, "02e50a9c49ae936827e302d9083b1640", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect15, false, "02e50a9c49ae936827e302d9083b1640", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Setting every bit is short-lived, since invalidateAll at the end of the constructor
        // overwrites the flags with 0x1000.
        this.dirtyFlags = -1L;
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.primaryDivider = (View) bindings[1];
		this.primaryDivider.setTag(null);
		this.secondaryDivider = (View) bindings[8];
		this.secondaryDivider.setTag(null);
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
		this.amountText.setTag(null);
		this.colorText.setTag(null);
		this.noteText.setTag(null);
		this.countText.setTag(null);
		setRootTag(root);
		// listeners
		this.clickListener = new ClickListener(this, 1);
		// Must follow the listener's creation: the 0x1000 pass that this schedules is the one that
		// attaches clickListener to rootLayout.
		invalidateAll();
	}

	/**
	 * Assigns 0x1000 rather than ORing it, so pending bits are dropped; every mask in
	 * executeBindings includes 0x1000, so the next pass recomputes and rewrites all views and
	 * reattaches the click listener.
	 */
	@Override
	public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "5bc2706fdb38a595c8e649a153eb02e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "5bc2706fdb38a595c8e649a153eb02e3", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            this.dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set; executeBindings resets the flags to zero at its start.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "3b6b29c712cbd330d141d82a73b2f5d9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "3b6b29c712cbd330d141d82a73b2f5d9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR2.viewModel and returns false for any other id; a non-null value of another
     * type fails at the cast with ClassCastException.
     */
    @Override
	public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect15, false, "4fd5567b05d6fd4cd47331691c2014d2", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect15, false, "4fd5567b05d6fd4cd47331691c2014d2", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
		if (BR2.viewModel == variableId) {
			setViewModel((OrderInfoViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(OrderInfoViewModel variable) {
        if (PatchProxy.isSupport(new Object[]{variable}, this, patchRedirect15, false, "72d8ac60f10769eb29d3fbde7928456c", 4611686018427387904L, new Class[]{OrderInfoViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{variable}, this, patchRedirect15, false, "72d8ac60f10769eb29d3fbde7928456c", new Class[]{OrderInfoViewModel.class}, Void.TYPE);
            return;
        }
        // Registering first ties the model to observed slot 0, so its property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, variable);
        this.viewModel = variable;
        // Bit 0x1 is in every value mask, so replacing the model recomputes all texts, colors and
        // visibilities, but it does not reattach the click listener, which needs 0x1000.
        synchronized (this) {
            this.dirtyFlags |= 0x0001L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect15, false, "ccab9c2bd9a5708e1b8bff02e8f6f047", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect15, false, "ccab9c2bd9a5708e1b8bff02e8f6f047", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only slot 0, the view model, is observed; any other slot returns false.
        switch (localFieldId) {
			case 0 :
				return onViewModelFieldChange((OrderInfoViewModel)object, fieldId);
		}
		return false;
	}

	/**
	 * Maps a property id to one dirty bit and returns true, or returns false for unknown ids. The
	 * bit names do not match the getters read later: name (0x4) falls only in mask 0x1005, so it
	 * rewrites colorText with '#' plus the phone. Likewise address (0x8) drives titleText,
	 * selected (0x2) the enabled styling, and tempNote (0x200) countText.
	 */
	private boolean onViewModelFieldChange(OrderInfoViewModel viewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModel, new Integer(fieldId)}, this, patchRedirect15, false, "d0a6d9a5984e36a0f1a791b2f49aeb06", 4611686018427387904L, new Class[]{OrderInfoViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{viewModel, new Integer(fieldId)}, this, patchRedirect15, false, "d0a6d9a5984e36a0f1a791b2f49aeb06", new Class[]{OrderInfoViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x0001L;
            }
            return true;
        } else if (fieldId == BR2.selected) {
            synchronized (this) {
                this.dirtyFlags |= 0x0002L;
            }
            return true;
		}
		else if (fieldId == BR2.name) {
			synchronized (this) {
				this.dirtyFlags |= 0x0004L;
			}
			return true;
		}
		else if (fieldId == BR2.address) {
			synchronized (this) {
				this.dirtyFlags |= 0x0008L;
			}
			return true;
		}
		else if (fieldId == BR2.createTime) {
			synchronized (this) {
				this.dirtyFlags |= 0x0010L;
			}
			return true;
		}
		else if (fieldId == BR2.timeType) {
			synchronized (this) {
				this.dirtyFlags |= 0x0020L;
			}
			return true;
		}
		else if (fieldId == BR2.code) {
			synchronized (this) {
				this.dirtyFlags |= 0x0040L;
			}
			return true;
		}
		else if (fieldId == BR2.spec) {
			synchronized (this) {
				this.dirtyFlags |= 0x0080L;
			}
			return true;
		}
		else if (fieldId == BR2.unit) {
			synchronized (this) {
				this.dirtyFlags |= 0x0100L;
			}
			return true;
		}
		else if (fieldId == BR2.tempNote) {
			synchronized (this) {
				this.dirtyFlags |= 0x0200L;
			}
			return true;
		}
		else if (fieldId == BR2.note) {
			synchronized (this) {
				this.dirtyFlags |= 0x0400L;
			}
			return true;
		}
		else if (fieldId == BR2.noteDetail) {
			synchronized (this) {
				this.dirtyFlags |= 0x0800L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Each block below computes a value only if its mask meets the taken flags, and the writes at
	 * the end reuse the same masks. Example: after an address change the flags are 0x8, so only
	 * 0x1009 matches among the write masks and only titleText is rewritten, with getAddress().
	 */
	@Override
	public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "6bd5f795158e31879f456745373b2766", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "6bd5f795158e31879f456745373b2766", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change that lands during this pass
        // sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OrderInfoViewModel viewModel = this.viewModel;
        int secondaryDividerVisibility;
        int titleTextColor;
        String subtitleValue;
        String titleValue;
        String colorValue;
        String noteValue;
        String amountValue;
        int primaryDividerVisibility;
        int subtitleTextColor;
        int colorTextColor;
        int countTextColor;
        int amountTextColor;
        int noteTextColor;
        String countValue;

        // 0x1fff is the union of all masks; when none is set these defaults are never written,
        // because each write below is guarded by a subset of it.
        if ((dirtyFlags & 0x1fffL) != 0) {

			if ((dirtyFlags & 0x11c1L) != 0) {
					String viewModelCode;
					String viewModelSpec;
					String viewModelUnit;
					// A null model yields nulls, which string concatenation prints as "null"; e.g.
					// orderNo A1, couponCode null and payMethod cash give "A1 null cash".
					if (viewModel != null) {
						viewModelSpec = viewModel.getCouponCode();
						viewModelUnit = viewModel.getPayMethod();
						viewModelCode = viewModel.getOrderNo();
					} else {
						viewModelCode = null;
						viewModelSpec = null;
						viewModelUnit = null;
					}
					// read viewModel.orderNo + " " + viewModel.couponCode + " " + viewModel.payMethod
					subtitleValue = viewModelCode + " " + viewModelSpec + " " + viewModelUnit;
			} else {
					subtitleValue = null;
			}
			// Mask 0x1031 covers createTime and timeType; a null model still calls
			// formatDeliveryTime, with 0L and status 0.
			if ((dirtyFlags & 0x1031L) != 0) {
					long viewModelCreateTime;
					int viewModelTimeType;
					if (viewModel != null) {
						viewModelCreateTime = viewModel.getTimestamp();
						viewModelTimeType = viewModel.getStatus();
					} else {
						viewModelCreateTime = 0L;
						viewModelTimeType = 0;
					}
					amountValue = WaimaiOrderUtils.formatDeliveryTime(viewModelCreateTime, viewModelTimeType);
			} else {
					amountValue = null;
			}
			if ((dirtyFlags & 0x1003L) != 0) {

					// read viewModel.enabled
					boolean viewModelEnabled = (viewModel != null) ? viewModel.isEnabled() : false;
				if((dirtyFlags & 0x1003L) != 0) {
					if(viewModelEnabled) {
							dirtyFlags |= 0x4000L;
							dirtyFlags |= 0x10000L;
							dirtyFlags |= 0x40000L;
							dirtyFlags |= 0x100000L;
							dirtyFlags |= 0x400000L;
							dirtyFlags |= 0x1000000L;
							dirtyFlags |= 0x4000000L;
							dirtyFlags |= 0x10000000L;
					} else {
							dirtyFlags |= 0x2000L;
							dirtyFlags |= 0x8000L;
							dirtyFlags |= 0x20000L;
							dirtyFlags |= 0x80000L;
							dirtyFlags |= 0x200000L;
							dirtyFlags |= 0x800000L;
							dirtyFlags |= 0x2000000L;
							dirtyFlags |= 0x8000000L;
					}
				}
					// Enabled: all six texts take widgetBrandColor, primaryDivider shows and
					// secondaryDivider hides. Disabled: title, subtitle and note use
					// widgetAssistTextColor, color, count and amount use widgetTitleColor, and the
					// dividers swap. A null model counts as disabled.
					colorTextColor = ViewDataBinding.getColorFromResource(colorText, viewModelEnabled ? R.color.widgetBrandColor : R.color.widgetTitleColor);
					primaryDividerVisibility = viewModelEnabled ? View.VISIBLE : View.INVISIBLE;
					titleTextColor = ViewDataBinding.getColorFromResource(titleText, viewModelEnabled ? R.color.widgetBrandColor : R.color.widgetAssistTextColor);
					secondaryDividerVisibility = viewModelEnabled ? View.INVISIBLE : View.VISIBLE;
					countTextColor = ViewDataBinding.getColorFromResource(countText, viewModelEnabled ? R.color.widgetBrandColor : R.color.widgetTitleColor);
					subtitleTextColor = viewModelEnabled ? ViewDataBinding.getColorFromResource(subtitleText, R.color.widgetBrandColor) : ViewDataBinding.getColorFromResource(subtitleText, R.color.widgetAssistTextColor);
					amountTextColor = ViewDataBinding.getColorFromResource(amountText, viewModelEnabled ? R.color.widgetBrandColor : R.color.widgetTitleColor);
					noteTextColor = ViewDataBinding.getColorFromResource(noteText, viewModelEnabled ? R.color.widgetBrandColor : R.color.widgetAssistTextColor);
			} else {
					// These zeros are never written, because the color and visibility writes use
					// the same 0x1003 mask.
					primaryDividerVisibility = 0;
					subtitleTextColor = 0;
					colorTextColor = 0;
					countTextColor = 0;
					amountTextColor = 0;
					noteTextColor = 0;
					titleTextColor = 0;
					secondaryDividerVisibility = 0;
			}
			// read viewModel.deliveryTime
			if ((dirtyFlags & 0x1201L) != 0 && viewModel != null) {
					// countText shows getDeliveryTime() and is refreshed by the tempNote bit
					// 0x200; a null model leaves it null.
					countValue = viewModel.getDeliveryTime();
			} else {
					countValue = null;
			}
			// noteText gets the note, a space and the source; the note and noteDetail bits 0x400
			// and 0x800 trigger it, and a null model gives "null null".
			if ((dirtyFlags & 0x1c01L) != 0) {
					String viewModelNote;
					String viewModelNoteDetail;
					if (viewModel != null) {
						viewModelNote = viewModel.getNote();
						viewModelNoteDetail = viewModel.getSource();
					} else {
						viewModelNote = null;
						viewModelNoteDetail = null;
					}
					// read viewModel.note + " " + viewModel.source
					noteValue = viewModelNote + " " + viewModelNoteDetail;
			} else {
					noteValue = null;
			}
			// read viewModel.address
			titleValue = ((dirtyFlags & 0x1009L) != 0 && viewModel != null) ? viewModel.getAddress() : null;
			// The name bit 0x4 drives this; the model's phone follows '#', and a null model or
			// null phone yields "#null".
			if ((dirtyFlags & 0x1005L) != 0) {
					// read ("#") + (viewModel.phone)
					colorValue = "#" + (viewModel != null ? viewModel.getPhone() : null);
			} else {
					colorValue = null;
			}
        } else {
			secondaryDividerVisibility = 0;
			titleTextColor = 0;
			subtitleValue = null;
			titleValue = null;
			colorValue = null;
			noteValue = null;
			amountValue = null;
			primaryDividerVisibility = 0;
			subtitleTextColor = 0;
			colorTextColor = 0;
			countTextColor = 0;
			amountTextColor = 0;
			noteTextColor = 0;
			countValue = null;
        }
        // Besides the constructor's initial -1, only invalidateAll sets 0x1000, so the listener is
        // attached on the first pass and after later full invalidations.
        if ((dirtyFlags & 0x1000L) != 0) {
			ViewBindingAdapters.setOnClick(this.rootLayout, this.clickListener);
        }
        // Colors and visibilities are rewritten only when the selected bit 0x2 or the model bit
        // 0x1 has changed.
        if ((dirtyFlags & 0x1003L) != 0) {
				this.primaryDivider.setVisibility(primaryDividerVisibility);
				this.secondaryDivider.setVisibility(secondaryDividerVisibility);
				this.titleText.setTextColor(titleTextColor);
				this.subtitleText.setTextColor(subtitleTextColor);
				this.amountText.setTextColor(amountTextColor);
				this.colorText.setTextColor(colorTextColor);
				this.noteText.setTextColor(noteTextColor);
				this.countText.setTextColor(countTextColor);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
				TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0x11c1L) != 0) {
				TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
        }
        if ((dirtyFlags & 0x1031L) != 0) {
				TextViewBindingAdapter.setText(this.amountText, amountValue);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
				TextViewBindingAdapter.setText(this.colorText, colorValue);
        }
        if ((dirtyFlags & 0x1c01L) != 0) {
				TextViewBindingAdapter.setText(this.noteText, noteValue);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
				TextViewBindingAdapter.setText(this.countText, countValue);
        }
    }

	// callback impls
	@Override
	public final void handleClick(int userValue, android.view.View callbackArg_0) {
		// Reads the model's uiHandler field at click time, casts it to ItemUiHandler (another type
		// throws ClassCastException) and calls notifyListener; with no model or no handler the
		// click is ignored. userValue is not checked, since 1 is the only callback id created.
		OrderInfoViewModel viewModel = this.viewModel;
		if ((viewModel != null) ? true : false) {
			ItemUiHandler uiHandler = (ItemUiHandler) viewModel.uiHandler;
			if ((uiHandler != null) ? true : false) {
				uiHandler.notifyListener();
			}
		}
	}
}
