/*
 * Shows a list of choices in a dimmed dialog sized to a share of the screen width, and reports
 * taps and closing to one ChoiceListener. Row taps pass through RowClickListener into
 * onRowClicked. That method updates either the single selected position or the checked-label map,
 * redraws the rows, notifies the listener and may close the dialog. The cancel and save buttons,
 * and every other dismissal, end in CloseReporter, which turns the shared closedOk flag into the
 * listener's onDismiss argument. Rows are drawn by ItemAdapter from each item's String.valueOf
 * label, unless a custom adapter is set first.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;

import java.util.Map;

/**
 * List of choices. A tap reports the position through {@link ChoiceListener#onItemSelected};
 * closing reports {@link ChoiceListener#onDismiss} with true when closed by a choice or by the
 * save button, false when cancelled.
 * <p>
 * With multiSelect, a tap toggles the row's check and the dialog stays open; the bottom buttons
 * (cancel, save) close it.
 */
public class SelectDialog<T> extends DimmedDialog {

    /**
     * Callbacks of the list. Both methods have defaults, so a listener implements only what it
     * needs; each also reaches the other names the listeners use for it. The defaults of the
     * close callbacks are in {@link DialogCallbacks}.
     */
    public interface ChoiceListener {
        /** A row was tapped. */
        default void onItemSelected(int position) {
            // Fans each tap out to every alternative name below, in this order, so a listener that
            // overrides any one of them is called. All of those position callbacks are empty by
            // default. A listener that overrides onItemSelected itself skips the whole chain
            // unless it calls super.
            onChoice(position);
            onChoiceSelected(position);
            onSelect(position);
            onChoose(position);
            onSelected(position);
            onItemClick(position);
            onProductSelected(position);
            onItemChosen(position);
            onCycleSelected(position);
            onStockModeSelected(position);
            onClick(position);
            onPhoneSelected(position);
            onAttributeClicked(position);
            onIndexSelected(position);
            onAddChoice(position);
            onItemToggled(position);
        }

        /** A row was tapped; also gives the row's item. */
        default void pick(int position, Object item) {
        }

        /** The dialog closed; ok is false when it was cancelled. */
        default void onDismiss(boolean ok) {
            // Fans the close out to each alternative name below, in this order. A listener that
            // overrides onDismiss itself skips all of them.
            onStateChanged(ok);
            onVisibilityChanged(ok);
            onToggle(ok);
            onDismissChanged(ok);
            onReverseOrderChanged(ok);
            onDialogToggle(ok);
            onCheckedChanged(ok);
            onDialogDismiss(ok);
            onCallbackRequest(ok);
            onDismissed(ok);
            onChecked(ok);
            onSelectAllChanged(ok);
            onSelectionChanged(ok);
            onBottomButtonClick(ok);
            onButtonClicked(ok);
            onBottomButtonOnClick(ok);
            onCheckStatusChanged(ok);
            onCheckedChange(ok);
            onClosed(ok);
        }

        default void onChoice(int position) {
        }

        default void onChoiceSelected(int position) {
        }

        default void onSelect(int position) {
        }

        default void onChoose(int position) {
        }

        default void onSelected(int position) {
        }

        default void onItemClick(int position) {
        }

        default void onProductSelected(int position) {
        }

        default void onItemChosen(int position) {
        }

        default void onCycleSelected(int position) {
        }

        default void onStockModeSelected(int position) {
        }

        default void onClick(int position) {
        }

        default void onPhoneSelected(int position) {
        }

        default void onAttributeClicked(int position) {
        }

        default void onIndexSelected(int position) {
        }

        default void onAddChoice(int position) {
        }

        default void onItemToggled(int position) {
        }

        default void onStateChanged(boolean ok) {
            DialogCallbacks.onStateChanged(this, ok);
        }

        default void onVisibilityChanged(boolean ok) {
            DialogCallbacks.onVisibilityChanged(this, ok);
        }

        default void onToggle(boolean ok) {
            DialogCallbacks.onToggle(this, ok);
        }

        default void onDismissChanged(boolean ok) {
            DialogCallbacks.notifyDismissChanged(this, ok);
        }

        default void onReverseOrderChanged(boolean ok) {
            DialogCallbacks.onReverseOrderChanged(this, ok);
        }

        default void onDialogToggle(boolean ok) {
            DialogCallbacks.onDialogToggle(this, ok);
        }

        default void onCheckedChanged(boolean ok) {
            DialogCallbacks.onCheckedChanged(this, ok);
        }

        default void onDialogDismiss(boolean ok) {
            DialogCallbacks.defaultOnDialogDismiss(this, ok);
        }

        /**
         * This one, onBottomButtonClick, onButtonClicked and onBottomButtonOnClick are empty by
         * default; the other close names pass the listener itself and the flag on to
         * DialogCallbacks.
         */
        default void onCallbackRequest(boolean ok) {
        }

        default void onDismissed(boolean ok) {
            DialogCallbacks.onDismissed(this, ok);
        }

        default void onChecked(boolean ok) {
            DialogCallbacks.onChecked(this, ok);
        }

        default void onSelectAllChanged(boolean ok) {
            DialogCallbacks.notifySelectAll(this, ok);
        }

        default void onSelectionChanged(boolean ok) {
            DialogCallbacks.onSelectionChanged(this, ok);
        }

        default void onBottomButtonClick(boolean ok) {
        }

        default void onButtonClicked(boolean ok) {
        }

        default void onBottomButtonOnClick(boolean ok) {
        }

        default void onCheckStatusChanged(boolean ok) {
            DialogCallbacks.onCheckStatusChanged(this, ok);
        }

        default void onCheckedChange(boolean ok) {
            DialogCallbacks.onCheckedChange(this, ok);
        }

        default void onClosed(boolean ok) {
            DialogCallbacks.onClosed(this, ok);
        }
    }

    /**
     * Used for the display metrics in setWidthRatio, for title string lookups and for inflating
     * rows.
     */
    private final Context mContext;
    private final View rootView;
    private final ListView listView;
    private final TextView titleView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private final View bottomButtons;

    @Nullable
    private ChoiceListener listener;
    @Nullable
    private T[] items;
    /**
     * The caller's own map is changed in place by taps. It is keyed by row label, so rows whose
     * labels are equal check and uncheck together.
     */
    @Nullable
    private Map<String, Integer> checkedItems;
    private boolean multiSelect;
    private boolean showCheck;
    /**
     * True by default, so a single-choice tap closes the dialog; multiSelect turns it off so that
     * taps only toggle.
     */
    private boolean dismissOnSelect = true;
    /**
     * -1 means no row; in multiSelect mode rows are checked from checkedItems instead, so this
     * value is not used for drawing.
     */
    private int selectedPosition = -1;
    /** Gravity of the row text; -1 keeps the layout's own. */
    private int textGravity = -1;
    /**
     * Only stored and returned for the opener; the dialog itself never reads it.
     */
    @Nullable
    private T data;
    /** What the choices act on, set by the opener before show (e.g. the row that was tapped). */
    @Nullable
    public Object object;
    @Nullable
    private ListAdapter adapter;
    /**
     * Set true just before a closing choice or save, and read and reset by CloseReporter. Any
     * other dismissal therefore reports false.
     */
    private boolean closedOk;
    /** The adapter's rows report their own taps; the dialog then leaves row taps alone. */
    private boolean adapterMode;

    public SelectDialog(Context context) {
        // No items, no listener, no buttons and single choice; items and listener can be supplied
        // later through setItems and setListener.
        this(context, null, null, false, false, null);
    }

    public SelectDialog(Context context, @Nullable T[] items, @Nullable ChoiceListener listener) {
        this(context, items, listener, false, false, null);
    }

    /**
     * @param showCheck marks the selected row with a check
     */
    public SelectDialog(Context context, @Nullable T[] items, @Nullable ChoiceListener listener, boolean showCheck) {
        // Delegates with no buttons and no multiSelect, which leaves showCheck false, and only
        // then applies the argument.
        this(context, items, listener, false, false, null);
        this.showCheck = showCheck;
    }

    /**
     * @param showButtons  shows the bottom cancel and save buttons
     * @param multiSelect  a tap toggles the row's check instead of closing the dialog
     * @param checkedItems labels of the checked rows, mapped to 1; toggles are written back
     */
    public SelectDialog(Context context, @Nullable T[] items, @Nullable ChoiceListener listener,
                        boolean showButtons, boolean multiSelect, @Nullable Map<String, Integer> checkedItems) {
        super(context, R.style.dialog_fullscreenTranslucent);
        this.mContext = context;
        this.items = items;
        this.listener = listener;
        this.multiSelect = multiSelect;
        this.checkedItems = checkedItems;
        // The check mark is needed whenever there are buttons or several rows can be checked;
        // otherwise it stays hidden until setSelect or setCheckable.
        this.showCheck = showButtons || multiSelect;
        if (multiSelect) {
            // A tap must not close a multi-choice list; only the bottom buttons or a cancel do.
            dismissOnSelect = false;
        }
        setContentView(R.layout.select_list_dialog);
        rootView = findViewById(R.id.ll_root);
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.body);
        cancelButton = (TextView) findViewById(R.id.cancel);
        confirmButton = (TextView) findViewById(R.id.confirm);
        bottomButtons = findViewById(R.id.ll_bottom);
        // GONE rather than INVISIBLE, so the list takes the freed space.
        bottomButtons.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        // Starts at 30% of the display width, for example 1920 px wide gives 576 px; setWidth or
        // setWidthRatio can change it later.
        setWidthRatio(0.3);

        listView.setOnItemClickListener(new RowClickListener(this));
        cancelButton.setOnClickListener(new CloseButtonListener(this, false));
        confirmButton.setOnClickListener(new CloseButtonListener(this, true));
        // Installs a CloseReporter with nothing chained, so closes are reported to the listener
        // even if the opener never sets a dismiss listener.
        setOnDismissListener(null);
    }

    /**
     * The close callback runs on every dismissal, before the listener set here.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener dismissListener) {
        // Any listener the opener sets is wrapped, never put in place of the reporter; passing
        // null only drops the chained one.
        super.setOnDismissListener(new CloseReporter(this, dismissListener));
    }

    static class CloseReporter implements OnDismissListener {
        final SelectDialog<?> dialog;
        @Nullable
        final OnDismissListener next;

        CloseReporter(SelectDialog<?> dialog, @Nullable OnDismissListener next) {
            this.dialog = dialog;
            this.next = next;
        }

        @Override
        public void onDismiss(android.content.DialogInterface d) {
            // Resets the flag at once, so a later close by back key or outside touch is not
            // reported as a choice.
            boolean ok = dialog.closedOk;
            dialog.closedOk = false;
            // The choice listener hears the close before the opener's own dismiss listener.
            if (dialog.listener != null) {
                dialog.listener.onDismiss(ok);
            }
            if (next != null) {
                next.onDismiss(d);
            }
        }
    }

    static class RowClickListener implements AdapterView.OnItemClickListener {
        final SelectDialog<?> dialog;

        RowClickListener(SelectDialog<?> dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tracking hook sees the tap before the dialog acts on it.
            TrackViewHelper.trackViewOnClick(parent, view, position);
            dialog.onRowClicked(position);
        }
    }

    static class CloseButtonListener implements View.OnClickListener {
        final SelectDialog<?> dialog;
        final boolean ok;

        CloseButtonListener(SelectDialog<?> dialog, boolean ok) {
            this.dialog = dialog;
            this.ok = ok;
        }

        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            // cancel() also ends in dismissal, so CloseReporter reads false for the cancel button,
            // and true only for save.
            dialog.closedOk = ok;
            if (ok) {
                dialog.dismiss();
            } else {
                dialog.cancel();
            }
        }
    }

    void onRowClicked(int position) {
        // With adapterMode on, the rows report their own taps: there is no toggle, no listener
        // call and no auto-close.
        if (adapterMode) {
            return;
        }
        if (multiSelect) {
            // Toggles by label, not by position. For example, with items {"A","B"}, tapping row 1
            // adds "B"→1, and tapping it again removes "B".
            String label = getLabel(position);
            // With no map, the tap changes no check, but the listener is still told below.
            if (checkedItems != null) {
                if (checkedItems.containsKey(label)) {
                    checkedItems.remove(label);
                } else {
                    checkedItems.put(label, 1);
                }
            }
        } else {
            selectedPosition = position;
        }
        // Redraws the rows so that the new check shows before the listener runs or the dialog
        // closes.
        refresh();
        if (listener != null) {
            listener.onItemSelected(position);
            // The item is null when items is null or the position falls outside the array.
            listener.pick(position, items != null && position >= 0 && position < items.length ? items[position] : null);
        }
        // closedOk is set before dismiss(), so the listener receives onItemSelected first and then
        // onDismiss(true). The isShowing check skips the close when the dialog is not on screen.
        if (dismissOnSelect && isShowing()) {
            closedOk = true;
            dismiss();
        }
    }

    private String getLabel(int position) {
        // Rows with no matching item get the empty label.
        return items != null && position >= 0 && position < items.length ? String.valueOf(items[position]) : "";
    }

    private void refresh() {
        ListAdapter current = listView.getAdapter();
        // Only a BaseAdapter can be told to redraw; a custom ListAdapter of another kind is left
        // as it is. Before the first show there is no adapter, so nothing happens.
        if (current instanceof BaseAdapter) {
            ((BaseAdapter) current).notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        // The adapter is attached on the first show, so items, selection and gravity set before
        // that are drawn directly. A custom adapter set earlier wins over ItemAdapter.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter != null ? adapter : new ItemAdapter());
        } else {
            refresh();
        }
        // Scrolls the selected row into view; -1 or a position past the list is skipped.
        if (selectedPosition >= 0 && selectedPosition < listView.getCount()) {
            listView.setSelection(selectedPosition);
        }
        super.show();
    }

    // ---------------------------------------------------------------- settings

    public void setListener(@Nullable ChoiceListener listener) {
        this.listener = listener;
    }

    public void setItems(@Nullable T[] items) {
        // ItemAdapter reads the items field on every draw, so the redraw alone shows the new
        // array.
        this.items = items;
        refresh();
    }

    /**
     * A custom list adapter; taps still reach the listener.
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Attached at once, so show() later keeps this adapter instead of creating ItemAdapter.
        listView.setAdapter(adapter);
    }

    public void setAdapterMode(boolean adapterMode) {
        // Only blocks the dialog's own handling in onRowClicked; the tracking hook still runs.
        this.adapterMode = adapterMode;
    }

    /**
     * Marks a row as selected; -1 selects none.
     */
    public void setSelect(int position) {
        this.selectedPosition = position;
        // Selecting always shows the check, even when the constructor left it hidden.
        this.showCheck = true;
        refresh();
    }

    /** Whether the selected row shows its check. */
    public void setCheckable(boolean checkable) {
        this.showCheck = checkable;
        refresh();
    }

    /**
     * Marks the row whose label is value; no row matches: none is selected.
     */
    public void setCurrentValue(@Nullable String value) {
        // The first row whose label equals value wins. For example, items {"A","B","B"} and value
        // "B" select 1; null or no match selects -1.
        int position = -1;
        if (items != null && value != null) {
            for (int i = 0; i < items.length; i++) {
                if (value.equals(String.valueOf(items[i]))) {
                    position = i;
                    break;
                }
            }
        }
        setSelect(position);
    }

    public int getSelect() {
        return selectedPosition;
    }

    public void setData(@Nullable T data) {
        this.data = data;
    }

    @Nullable
    public T getData() {
        return data;
    }

    public void setDismissOnSelect(boolean dismissOnSelect) {
        this.dismissOnSelect = dismissOnSelect;
    }

    public void setGravity(int gravity) {
        this.textGravity = gravity;
        refresh();
    }

    public boolean isCloseOnSelect() {
        return dismissOnSelect;
    }

    public void setAutoDismiss(boolean dismissOnSelect) {
        setDismissOnSelect(dismissOnSelect);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelOnBack(boolean cancel) {
        setCancelable(cancel);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Writes into the layout's own title view rather than the window title.
        titleView.setText(title);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(mContext.getText(titleId));
    }

    public void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
    }

    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    /**
     * getOkButton and getRightButton return the same save button as getConfirmButton.
     */
    public TextView getOkButton() {
        return confirmButton;
    }

    public TextView getRightButton() {
        return confirmButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public View getDialogView() {
        return rootView;
    }

    public void setWidth(int width) {
        // The width is set in pixels on the root view of the content, not on the window.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = width;
        rootView.setLayoutParams(layoutParams);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = height;
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Moves the dialog window right by offset pixels from its gravity position.
     */
    public void setHorizontalOffset(int offset) {
        // Only x is changed; the window's gravity and its other attributes are kept.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.x = offset;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Ratios outside (0, 1] are ignored.
     */
    public void setWidthRatio(double ratio) {
        // For example, 0.5 on a 1080 px wide display sets 540 px; 0 or 1.5 leave the width
        // unchanged.
        if (ratio > 0 && ratio <= 1) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            setWidth((int) (dm.widthPixels * ratio));
        }
    }

    // ---------------------------------------------------------------- rows

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, the same numbers that the listener receives.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field below is reset on each call to clear state
            // left by another row.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.select_dialog_item, null);
            }
            View line = convertView.findViewById(R.id.line);
            TextView text = (TextView) convertView.findViewById(R.id.text);
            IconFontToggleButton selected = (IconFontToggleButton) convertView.findViewById(R.id.selected);
            // The divider sits above each row, so the first row has none.
            line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            text.setText(getLabel(position));
            if (textGravity != -1) {
                text.setGravity(textGravity);
            }
            // With showCheck off, the check is hidden but its checked state is still kept up to
            // date.
            selected.setVisibility(showCheck ? View.VISIBLE : View.GONE);
            if (multiSelect) {
                // A checked row is found by label here, matching how onRowClicked toggles it.
                selected.setChecked(checkedItems != null && checkedItems.containsKey(getLabel(position)));
            } else {
                selected.setChecked(position == selectedPosition);
            }
            return convertView;
        }
    }
}
