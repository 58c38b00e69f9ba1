/*
 * Concrete binding for the confirm dialog layout. It pushes three observable strings into the
 * title, subtitle and content TextViews and routes taps on the subtitle and content views to the
 * ConfirmDialog2 handler. Setters and change callbacks only set bits in dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates just the
 * views whose bits are set. Bits 0x1, 0x2 and 0x4 stand for content, subtitle and title, 0x8 for
 * the handler, and 0x10 for a full refresh. Each method first offers the call to PatchProxy and
 * skips its own body when PatchProxy accepts.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.goods.dialog.ConfirmDialog2;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class GoodsDialogBindingImpl2 extends GoodsDialogBinding2 implements ClickListener.ClickHandler {
    /**
     * Every PatchProxy check in this class consults this redirect; whenever isSupport returns
     * true, accessDispatch runs instead of the method's own body.
     */
    public static ChangeQuickRedirect patchRedirect22 ;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;
    /**
     * Bit set of pending view updates, read and written only inside synchronized(this): 0x1
     * content, 0x2 subtitle, 0x4 title, 0x8 handler, 0x10 full refresh. Zero means nothing is
     * pending.
     */
    private long dirtyFlags;
    private TextView contentView;
    /**
     * These listeners carry ClickListener ids 1 and 2, which select the two cases in handleClick.
     */
    private View.OnClickListener dismissListener;
    private View.OnClickListener confirmListener;
    private TextView subtitleView;

    static {
        // Unless a patch takes over, both stay null, so mapBindings is given no included layouts
        // and no resource-id lookup table.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect22, true, "e9a8103c92a650d81f799686b06f153e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect22, true, "e9a8103c92a650d81f799686b06f153e", new Class[0], void.class);
        } else {
            includedLayouts = null;
            viewIdMap = null;
        }
    }

    public GoodsDialogBindingImpl2(DataBindingComponent component, View view) {
        // mapBindings collects the layout's four bound views into the array that the
        // three-argument constructor unpacks. The patch check only comes after that constructor
        // has fully run.
        this(component, view, mapBindings(component, view, 4, includedLayouts
                , viewIdMap));if (PatchProxy.isSupport(new Object[]{component, view}, this, patchRedirect22, false, "8a64ea5c501760a5ae146c18c5f4e635", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, patchRedirect22, false, "8a64ea5c501760a5ae146c18c5f4e635", new Class[]{DataBindingComponent.class, View.class}, void.class);
            return;
        }

    }

    public GoodsDialogBindingImpl2(DataBindingComponent component, View view, Object[] objects) {
        // localFieldCount 3 reserves one observable registration slot each for content, subtitle
        // and title, matching slots 0 to 2 in the setters. objects[0] and objects[1] become
        // container and titleView.
        super(component, view, 3, (LinearLayout) objects[0], (TextView) objects[1]);
        if (PatchProxy.isSupport(new Object[]{component, view, objects}, this, patchRedirect22, false, "6a59dca9609e381b02a454162b079797", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{component, view, objects}, this, patchRedirect22, false, "6a59dca9609e381b02a454162b079797", new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class);
            return;
        }
        // -1 marks every bit dirty until invalidateAll narrows it to 0x10. If a patch takes over
        // invalidateAll, the -1 stays and the first executeBindings runs every branch.
        this.dirtyFlags = -1L;
        // Each bound view's tag is reset to null once it has been mapped, and setRootTag then
        // gives the root the binding's own tag.
        this.container.setTag(null);
        this.subtitleView = (TextView) objects[2];
        this.subtitleView.setTag(null);
        this.contentView = (TextView) objects[3];
        this.contentView.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(view);
        // In executeBindings, id 1 is attached to the subtitle view and id 2 to the content view.
        this.dismissListener = new ClickListener(this, 1);
        this.confirmListener = new ClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect22, false, "3473bc089999a3c2a6f0c8577be900d2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect22, false, "3473bc089999a3c2a6f0c8577be900d2", new Class[0], void.class);
            return;
        }
        synchronized (this) {
            // Earlier bits are replaced rather than ORed. Nothing is lost, because 0x10 falls
            // inside each of the masks 0x11, 0x12 and 0x14 in executeBindings. For example, 0x10 &
            // 0x12 = 0x10, so the subtitle is read and set along with the other texts and the
            // click setup.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect22, false, "27eff17ce3cca9769995c9a8f6c487ab", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect22, false, "27eff17ce3cca9769995c9a8f6c487ab", new Class[0], boolean.class);
        }
        synchronized (this) {
            // This is true from construction until the first executeBindings, and again after any
            // setter or observed change until the next pass.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        Object[] objects = new Object[2];
        objects[0] = variableId;
        objects[1] = variable;
        if (PatchProxy.isSupport(objects, this, patchRedirect22, false, "4fb8897ce262033b9a35dfeb3a689430", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, patchRedirect22, false, "4fb8897ce262033b9a35dfeb3a689430", new Class[]{int.class, Object.class}, boolean.class);
        }
        // An id outside the four variables returns false, telling the caller the variable was not
        // taken. A value of the wrong type for a matched id fails the cast in the setter call with
        // ClassCastException.
        boolean variableSet = true;
        if (BR2.contentText == variableId) {
            setContentText((ObservableField<String>) variable);
        } else if (BR2.subtitleText == variableId) {
            setSubtitleText((ObservableField<String>) variable);
        } else if (BR2.titleText == variableId) {
            setTitleText((ObservableField<String>) variable);
        } else if (BR2.dialogHandler == variableId) {
            setDialogHandler((ConfirmDialog2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContentText(ObservableField<String> contentText) {
        if (PatchProxy.isSupport(new Object[]{contentText}, this, patchRedirect22, false, "1ddb5eccc9383cb8526e691f12ccc28d", 4611686018427387904L, new Class[]{ObservableField.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{contentText}, this, patchRedirect22, false, "1ddb5eccc9383cb8526e691f12ccc28d", new Class[]{ObservableField.class}, void.class);
            return;
        }
        // This moves registration slot 0 to the new field, so later changes to this field come
        // back through onFieldChange with fieldId 0.
        updateRegistration(0, contentText);
        this.contentText = contentText;
        synchronized (this) {
            // Only the content bit is added, so the next executeBindings touches just contentView
            // unless other bits are already pending.
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.contentText);
        super.requestRebind();
    }

    @Override
    public void setSubtitleText(ObservableField<String> subtitleText) {
        if (PatchProxy.isSupport(new Object[]{subtitleText}, this, patchRedirect22, false, "e38a178ff5418c51c173ae96c0d9930b", 4611686018427387904L, new Class[]{ObservableField.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{subtitleText}, this, patchRedirect22, false, "e38a178ff5418c51c173ae96c0d9930b", new Class[]{ObservableField.class}, void.class);
            return;
        }
        // Same pattern as the content setter, with slot 1 and bit 0x2; the title setter uses slot
        // 2 and bit 0x4.
        updateRegistration(1, subtitleText);
        this.subtitleText = subtitleText;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.subtitleText);
        super.requestRebind();
    }

    @Override
    public void setTitleText(ObservableField<String> titleText) {
        if (PatchProxy.isSupport(new Object[]{titleText}, this, patchRedirect22, false, "e4ac4234e3b871d02320cedc34d4718a", 4611686018427387904L, new Class[]{ObservableField.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{titleText}, this, patchRedirect22, false, "e4ac4234e3b871d02320cedc34d4718a", new Class[]{ObservableField.class}, void.class);
            return;
        }
        updateRegistration(2, titleText);
        this.titleText = titleText;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.titleText);
        super.requestRebind();
    }

    @Override
    public void setDialogHandler(ConfirmDialog2 dialogHandler) {
        if (PatchProxy.isSupport(new Object[]{dialogHandler}, this, patchRedirect22, false, "693344ea000292650fe9f81dfaea0771", 4611686018427387904L, new Class[]{ConfirmDialog2.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialogHandler}, this, patchRedirect22, false, "693344ea000292650fe9f81dfaea0771", new Class[]{ConfirmDialog2.class}, void.class);
            return;
        }
        // The handler is not registered as an observable because handleClick reads it at click
        // time. Bit 0x8 matches none of the masks in executeBindings.
        this.goodsDialog = dialogHandler;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR2.dialogHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object observable, int fieldId2) {
        if (PatchProxy.isSupport(new Object[]{fieldId, observable, fieldId2}, this, patchRedirect22, false, "c2eab33e0b5b1a256db1849782969a9f", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{fieldId, observable, fieldId2}, this, patchRedirect22, false, "c2eab33e0b5b1a256db1849782969a9f", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        // fieldId is the registration slot from updateRegistration, and fieldId2 is the property
        // id the observable reported. A true result leads the base class to request a rebind;
        // false leaves the views as they are.
        switch (fieldId) {
            case 0:
                return onContentChanged((ObservableField<String>) observable, fieldId2);
            case 1:
                return onSubtitleChanged((ObservableField<String>) observable, fieldId2);
            case 2:
                return onTitleChanged((ObservableField<String>) observable, fieldId2);
            default:
                return false;

        }
    }

    private boolean onContentChanged(ObservableField<String> observableField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{observableField, fieldId}, this, patchRedirect22, false, "421d2e6c50883f993a4e3a3d09b36616", 4611686018427387904L, new Class[]{ObservableField.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{observableField, fieldId}, this, patchRedirect22, false, "421d2e6c50883f993a4e3a3d09b36616", new Class[]{ObservableField.class, int.class}, boolean.class);
        }
        // Only notifications whose property id equals BR2._all mark the content bit; any other id
        // returns false and triggers nothing.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableField<String> observableField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{observableField, fieldId}, this, patchRedirect22, false, "e397ea0d8c34778cf7664110ce5ef310", 4611686018427387904L, new Class[]{ObservableField.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{observableField, fieldId}, this, patchRedirect22, false, "e397ea0d8c34778cf7664110ce5ef310", new Class[]{ObservableField.class, int.class}, boolean.class);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> observableField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{observableField, fieldId}, this, patchRedirect22, false, "1912cee1cf1fe7711f4537ab5b862232", 4611686018427387904L, new Class[]{ObservableField.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{observableField, fieldId}, this, patchRedirect22, false, "1912cee1cf1fe7711f4537ab5b862232", new Class[]{ObservableField.class, int.class}, boolean.class);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect22, false, "20b42e240ccb5fc323ed32cd41a49a4e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect22, false, "20b42e240ccb5fc323ed32cd41a49a4e", new Class[0], void.class);
            return;
        }
        // Flags are copied and zeroed in one locked step. A setter that runs during the view
        // updates therefore sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        String stringGetContent = null;
        String stringGetTitle = null;
        String stringGetSubtitle = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are read after the lock is released. A null field leaves its string null, and
        // that null is what the matching setText call receives.
        ObservableField<String> content = this.contentText;
        ObservableField<String> subtitle = this.subtitleText;
        ObservableField<String> title = this.titleText;
        ConfirmDialog2 dialogHandler = this.goodsDialog;

        // Mask 0x11 is the content bit plus the full-refresh bit. For example, dirtyFlags 0x1
        // after setContentText gives 0x1 & 0x11 = 0x1, so only the content is read, while 0x2
        // alone skips this block.
        if ((dirtyFlags & 0x11L) != 0) {
            if (content != null) {
                stringGetContent = content.get();
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            if (subtitle != null) {
                stringGetSubtitle = subtitle.get();
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            if (title != null) {
                stringGetTitle = title.get();
            }
        }
        // 0x10 is only set by invalidateAll: one-time setup of press alpha and click listeners
        if ((dirtyFlags & 0x10L) != 0) {
            // Subtitle taps go to dismissListener (id 1) and content taps to confirmListener (id
            // 2). Both views get the same 0.5 alpha and 0 argument.
            ViewBindingAdapters.setPressAlpha(this.subtitleView, 0.5f);
            ViewBindingAdapters.setOnNoDoubleClick(this.subtitleView, this.dismissListener, 0);
            ViewBindingAdapters.setPressAlpha(this.contentView, 0.5f);
            ViewBindingAdapters.setOnNoDoubleClick(this.contentView, this.confirmListener, 0);
        }
        // Text updates run after the listener setup. Each uses the same mask as its read above, so
        // a view is written only when its string was read in this pass.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, stringGetSubtitle);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.contentView, stringGetContent);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, stringGetTitle);

        }
    }

    @Override
    public final void handleClick(int i, View view) {
        boolean goodsDialogNull = false;
        // Id 1, from taps on subtitleView, calls onOverLimit; id 2, from taps on contentView,
        // calls onCancel. Either does nothing when no handler has been set, and any other id is
        // ignored.
        switch (i) {
            case 1:
                ConfirmDialog2 goodsDialog = this.goodsDialog;
                goodsDialogNull = goodsDialog != null;
                if (goodsDialogNull) {
                    goodsDialogNull = true;
                    goodsDialog.onOverLimit();
                }
                break;
            case 2:
                ConfirmDialog2 dialog = this.goodsDialog;
                goodsDialogNull = dialog != null;
                if (goodsDialogNull) {
                    goodsDialogNull = true;
                    dialog.onCancel();
                }
                break;
        }
    }
}
