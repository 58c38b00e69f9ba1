/*
 * Shows a dialog listing the seven weekdays, Monday first, where the user toggles days and, on
 * confirm, gets them reported to a listener as 1-based numbers plus a display label. The static
 * list of weekday string resource ids is also the adapter's data, so a row's position, that id's
 * index in the list and the slot in selectedDays all name the same day. showPicker is the entry
 * point: it shows the dialog so the layout exists, runs the selection indices and the caller's
 * days through rx actions, then wires the buttons and the list. Every method first lets the patch
 * proxy take the call when a patch is installed.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.promotion.fragment.PromotionLabels;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WeekPickDialog extends KeyAwareDialog {
    /**
     * Monday-first string resource ids shared by every dialog instance; a day's index here is its
     * slot in selectedDays and its row in the list.
     */
    public static final List<Integer> weekNameResIds;
    /**
     * Patch hook checked at the start of each method; when it handles a call, the method's own
     * body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    // One flag per weekday, Monday first; 1 means selected.
    private int[] selectedDays;
    private Context context;
    private OnWeeksPickedListener listener;
    private RecyclerView recyclerView;
    private WeekPickAdapter adapter;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "172388d5e756ab55cfb72c06e3c7f413", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "172388d5e756ab55cfb72c06e3c7f413", new Class[0], Void.TYPE);
            // When a patch handles class initialization, the list is left null.
            weekNameResIds = null;
        } else {
            weekNameResIds = new ArrayList();
            weekNameResIds.add(Integer.valueOf(R.string.business_monday));
            weekNameResIds.add(Integer.valueOf(R.string.business_tuesday));
            weekNameResIds.add(Integer.valueOf(R.string.business_wednesday));
            weekNameResIds.add(Integer.valueOf(R.string.business_thursday));
            weekNameResIds.add(Integer.valueOf(R.string.business_friday));
            weekNameResIds.add(Integer.valueOf(R.string.business_saturday));
            weekNameResIds.add(Integer.valueOf(R.string.business_sunday));
        }
    }

    public WeekPickDialog(Context context, OnWeeksPickedListener onWeeksPickedListener) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, onWeeksPickedListener}, this, patchRedirect, false, "7894c0deca606146c2654b4d8ec3b219", 6917529027641081856L, new Class[]{Context.class, OnWeeksPickedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, onWeeksPickedListener}, this, patchRedirect, false, "7894c0deca606146c2654b4d8ec3b219", new Class[]{Context.class, OnWeeksPickedListener.class}, Void.TYPE);
            return;
        }
        // A fresh array of zeros, so a new dialog starts with no day selected; its length of seven
        // matches weekNameResIds.
        this.selectedDays = new int[7];
        this.context = context;
        this.listener = onWeeksPickedListener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "945ae4db759e41a6e321a54c79ed4ddb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "945ae4db759e41a6e321a54c79ed4ddb", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The layout is inflated here, and the platform runs this on the first show(); the views
        // showPicker looks up only exist after that.
        setContentView(R.layout.business_list_picker_dialog);
    }

    private boolean isDaySelected(Integer num) {
        if (PatchProxy.isSupport(new Object[]{num}, this, patchRedirect, false, "b252d67ff03c171f839b4a7b397acf7e", 4611686018427387904L, new Class[]{Integer.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{num}, this, patchRedirect, false, "b252d67ff03c171f839b4a7b397acf7e", new Class[]{Integer.class}, Boolean.TYPE)).booleanValue();
        }
        // Maps a resource id to its weekday slot through its position in weekNameResIds, e.g. the
        // Wednesday id sits at index 2, so selectedDays[2] decides; an id not in the list gives
        // index -1 and an ArrayIndexOutOfBoundsException.
        return this.selectedDays[weekNameResIds.indexOf(num)] == 1;
    }

    public void showPicker(List<Integer> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "ee8ed5625fc47d428a2d1736dd4d64a2", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "ee8ed5625fc47d428a2d1736dd4d64a2", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Both branches show the dialog; only an Activity context also gets the fixed 220 by 296
        // dp centred window, set after show().
        if (this.context == null || !(this.context instanceof Activity)) {
            show();
        } else {
            show();
            if (getWindow() != null) {
                // Elevation is cleared only on API 22 and above; older devices keep the default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    getWindow().setElevation(0.0f);
                }
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // getDimension returns pixels for the device density, and the cast drops any
                // fraction.
                attributes.width = (int) this.context.getResources().getDimension(R.dimen.dp_220);
                attributes.height = (int) this.context.getResources().getDimension(R.dimen.dp_296);
                getWindow().setGravity(Gravity.CENTER);
                getWindow().setAttributes(attributes);
            }
        }
        // Each index 0 to 6 of the selection array is handed in turn to WeekPickSelectAction, with
        // errors going to the logging action, before the caller's days are applied.
        rx.Observable.range(0, this.selectedDays.length).subscribe(new WeekPickSelectAction(this), ThrowableLogAction.instance);
        if (list != null) {
            // The caller's values are filtered by WeekPickMapFunc and the remaining ones are
            // passed to WeekPickSetAction; a null list skips this step.
            rx.Observable.from(list).filter(new WeekPickMapFunc(this)).subscribe(new WeekPickSetAction(this), ThrowableReportAction.instance);
        }
        // These lookups depend on show() having already run onCreate.
        this.recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(AppUtils.getString2(R.string.business_select_week, new Object[0]));
        findViewById(R.id.cancel).setOnClickListener(new WeekPickCancelClickListener(this));
        findViewById(R.id.ok).setOnClickListener(new WeekPickConfirmClickListener(this));
        // A new adapter is built on each call, reading the shared weekday list and the current
        // selection array.
        this.adapter = new WeekPickAdapter();
        this.adapter.setNewData(weekNameResIds);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (PatchProxy.isSupport(new Object[]{baseQuickAdapter, view, new Integer(i)}, this, patchRedirect, false, "75153c4a7c1bbbd0346f329570750163", 4611686018427387904L, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{baseQuickAdapter, view, new Integer(i)}, this, patchRedirect, false, "75153c4a7c1bbbd0346f329570750163", new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Row position i equals the weekday slot because the adapter's data is
                // weekNameResIds in order; the click flips between 0 and 1 and rebinds only that
                // row so its check icon follows.
                if (WeekPickDialog.this.selectedDays[i] == 0) {
                    WeekPickDialog.this.selectedDays[i] = 1;
                } else {
                    WeekPickDialog.this.selectedDays[i] = 0;
                }
                WeekPickDialog.this.adapter.notifyItemChanged(i);
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Takes a 0-based slot, unlike selectDay and isValidDay, which take 1-based day numbers; there
     * is no bounds check, so a value outside 0 to 6 throws.
     */
    public final void clearDay(Integer num) {
        if (PatchProxy.isSupport(new Object[]{num}, this, patchRedirect, false, "18be3ff769401715eab00b54c791f120", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{num}, this, patchRedirect, false, "18be3ff769401715eab00b54c791f120", new Class[]{Integer.class}, Void.TYPE);
        } else {
            this.selectedDays[num.intValue()] = 0;
        }
    }

    /**
     * Accepts 1 to 7: e.g. 7 gives slot 6 and true, while 0 gives -1 and false; a null argument
     * throws on unboxing.
     */
    public final Boolean isValidDay(Integer num) {
        boolean valid = false;
        if (PatchProxy.isSupport(new Object[]{num}, this, patchRedirect, false, "e71256329a9285ca18352b64adf41a55", 4611686018427387904L, new Class[]{Integer.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{num}, this, patchRedirect, false, "e71256329a9285ca18352b64adf41a55", new Class[]{Integer.class}, Boolean.class);
        }
        if (num.intValue() - 1 >= 0 && num.intValue() - 1 < this.selectedDays.length) {
            valid = true;
        }
        return Boolean.valueOf(valid);
    }

    /**
     * Converts a 1-based day number to its slot, so 1 marks Monday; values outside 1 to 7 throw,
     * and isValidDay can screen them first.
     */
    public final void selectDay(Integer num) {
        if (PatchProxy.isSupport(new Object[]{num}, this, patchRedirect, false, "3e5f7b3287c59bb3fd1de82366f245ba", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{num}, this, patchRedirect, false, "3e5f7b3287c59bb3fd1de82366f245ba", new Class[]{Integer.class}, Void.TYPE);
        } else {
            this.selectedDays[num.intValue() - 1] = 1;
        }
    }

    /**
     * Closes without calling the listener, so the toggles made in this session are not reported.
     */
    public final void onCancelClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "e03408699c947eafaf52f4f48d8ed461", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "e03408699c947eafaf52f4f48d8ed461", new Class[]{View.class}, Void.TYPE);
        } else {
            dismiss();
        }
    }

    /**
     * Confirming goes through onOverLimit, which reports the days and dismisses.
     */
    public final void onOkClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "e34874886e7e7be22fe19283777ce4ed", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "e34874886e7e7be22fe19283777ce4ed", new Class[]{View.class}, Void.TYPE);
        } else {
            onOverLimit();
        }
    }

    public void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1b3861210c6d6071ba00b1640f6776e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1b3861210c6d6071ba00b1640f6776e1", new Class[0], Void.TYPE);
            return;
        }
        // With no listener, nothing is reported and the dialog stays open.
        if (this.listener != null) {
            StringBuilder sb = new StringBuilder();
            List arrayList = new ArrayList();
            // Collects 1-based day numbers and joins their names with an ideographic comma; e.g.
            // slots 0 and 2 selected yield [1, 3] and the names PromotionLabels.weekNameResIds
            // holds at 1 and 3, since that array is read at i + 1.
            for (int i = 0; i < this.selectedDays.length; i++) {
                if (this.selectedDays[i] == 1) {
                    arrayList.add(Integer.valueOf(i + 1));
                    if (sb.length() > 0) {
                        sb.append("、");
                    }
                    sb.append(AppUtils.getString2(PromotionLabels.weekNameResIds[i + 1], new Object[0]));
                }
            }
            // When all seven are selected, the joined names are replaced by the every-day string;
            // an empty selection still calls the listener, with an empty list and an empty label.
            if (arrayList.size() == 7) {
                this.listener.onWeeksPicked(arrayList, AppUtils.getString2(R.string.business_every_day, new Object[0]));
            } else {
                this.listener.onWeeksPicked(arrayList, sb.toString());
            }
            dismiss();
        }
    }

    /**
     * Empty overrides of window callbacks, so pointer capture changes and keyboard shortcut
     * requests do nothing here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }

    /**
     * Binds each weekday resource id to a row showing its name and a checked or unchecked icon
     * read live from selectedDays.
     */
    class WeekPickAdapter extends BaseQuickAdapter {
        public static ChangeQuickRedirect patchRedirect;

        public WeekPickAdapter() {
            // Starts with no data; showPicker supplies weekNameResIds through setNewData.
            super(R.layout.business_week_pick_item, null);
            if (PatchProxy.isSupport(new Object[]{WeekPickDialog.this}, this, patchRedirect, false, "88d63eab37820044f0cada09d7ed2456", 6917529027641081856L, new Class[]{WeekPickDialog.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WeekPickDialog.this}, this, patchRedirect, false, "88d63eab37820044f0cada09d7ed2456", new Class[]{WeekPickDialog.class}, Void.TYPE);
                return;
            }
        }

        public void bindWeekItem(BaseViewHolder baseViewHolder, Integer num) {
            if (PatchProxy.isSupport(new Object[]{baseViewHolder, num}, this, patchRedirect, false, "887bf92fd2a9d53eb8263394244fb710", 4611686018427387904L, new Class[]{BaseViewHolder.class, Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{baseViewHolder, num}, this, patchRedirect, false, "887bf92fd2a9d53eb8263394244fb710", new Class[]{BaseViewHolder.class, Integer.class}, Void.TYPE);
                return;
            }
            baseViewHolder.setText(R.id.tv_week_name, AppUtils.getString2(num.intValue(), new Object[0]));
            // The icon is chosen on every bind, so notifyItemChanged after a toggle is enough to
            // refresh it.
            if (WeekPickDialog.this.isDaySelected(num)) {
                baseViewHolder.setImageDrawable(R.id.iv_week_check, AppUtils.getDrawable(R.drawable.business_goods_item_checked));
            } else {
                baseViewHolder.setImageDrawable(R.id.iv_week_check, AppUtils.getDrawable(R.drawable.business_goods_item_normal));
            }
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object item) {
            // The adapter is raw, so items arrive as Object and are cast back to the Integer
            // resource ids they were given as.
            bindWeekItem(baseViewHolder, (Integer) item);
        }
    }

    /**
     * Receives the days as 1-based numbers in ascending order, Monday being 1, and a label of
     * their joined names or the every-day text.
     */
    public interface OnWeeksPickedListener {
        void onWeeksPicked(List<Integer> days, String label);
    }
}
