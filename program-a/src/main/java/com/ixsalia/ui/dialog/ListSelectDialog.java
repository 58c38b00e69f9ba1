/*
 * A base dialog that shows an adapter supplied by a subclass in a list, with a title, a cancel
 * button and an optional action button. The subclass builds the adapter in createAdapter, which
 * the constructor calls; show attaches it to the list on first use and refreshes it on later
 * shows. A row tap goes from RowListener through onRowClicked to handleItemClick. By default that
 * records the row's id in selectedId, redraws so the adapter's check marks follow that id, reports
 * the item and dismisses. selectedId is the state the dialog and its adapter share.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;

/**
 * List of items to pick from. A tap selects the item, reports it to the listener and closes the
 * dialog; subclasses may handle taps themselves (see {@link #handleItemClick}). The action button
 * at the bottom is for subclasses; it shows only once one gives it a click listener.
 */
public abstract class ListSelectDialog<T> extends DimmedDialog {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(ListSelectDialog<T> dialog, T item);
    }

    @Nullable
    private final OnItemSelectedListener<T> selectedListener;
    protected final Context mContext;
    protected final View rootView;
    protected final ListView mListView;
    protected final TextView titleView;
    /**
     * Bottom button for the subclasses (for example a confirm of a multiple choice).
     */
    protected final View actionButton;
    /**
     * Which of the subclass's lists is shown.
     */
    protected int currentListIndex;
    protected BaseItemAdapter mAdapter;
    /**
     * -1 means no row is checked, unless a subclass gives a row the id -1.
     */
    private long selectedId = -1;

    protected ListSelectDialog(Context context, @Nullable OnItemSelectedListener<T> listener) {
        super(context, R.style.dialog_fullscreenTranslucent);
        mContext = context;
        selectedListener = listener;
        setContentView(R.layout.select_list_dialog);
        rootView = findViewById(R.id.ll_root);
        titleView = (TextView) findViewById(R.id.title);
        mListView = (ListView) findViewById(R.id.body);
        actionButton = findViewById(R.id.confirm);
        findViewById(R.id.cancel).setOnClickListener(new CancelListener(this));
        // createAdapter runs from this constructor, before the subclass's field initializers and
        // constructor body, so an implementation must not depend on fields the subclass sets. The
        // list only receives the adapter in show.
        mAdapter = createAdapter();
        mListView.setOnItemClickListener(new RowListener(this));
        // Sets the dialog to 30% of the screen width, e.g. 0.3 × 1080 px = 324 px; callers can
        // change it after construction.
        setWidthRatio(0.3);
    }

    static final class RowListener implements AdapterView.OnItemClickListener {
        final ListSelectDialog<?> dialog;

        RowListener(ListSelectDialog<?> dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TrackViewHelper.trackViewOnClick(parent, view, position);
            // Dispatch goes through the dialog so that a subclass overriding handleItemClick
            // receives every tap.
            dialog.onRowClicked(position);
        }
    }

    static final class CancelListener implements View.OnClickListener {
        final ListSelectDialog<?> dialog;

        CancelListener(ListSelectDialog<?> dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            // cancel rather than dismiss: the dialog's cancel listener runs, and no item is
            // reported to the selection listener.
            dialog.cancel();
        }
    }

    void onRowClicked(int position) {
        // The object returned by getItem is the one handleItemClick compares by reference, so the
        // adapter must return the same instance each time.
        handleItemClick(mAdapter.getItem(position));
    }

    protected abstract BaseItemAdapter createAdapter();

    /**
     * Single choice: marks the item, reports it and closes. Returns true when the tap was handled.
     */
    protected boolean handleItemClick(T item) {
        // Items are matched by reference, not equals. If no row holds this exact object,
        // selectedId keeps its old value, but the listener is still called and the dialog still
        // closes.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i) == item) {
                selectedId = mAdapter.getItemIdAt(i);
                break;
            }
        }
        // Redraws the rows so isItemChecked picks up the new id.
        mAdapter.notifyDataSetChanged();
        if (selectedListener != null) {
            selectedListener.onItemSelected(this, item);
        }
        dismiss();
        return true;
    }

    /**
     * Shows list number index of the subclass's lists.
     */
    public void showList(int index) {
        currentListIndex = index;
        show();
    }

    @Override
    public void show() {
        // hasOnClickListeners is checked on every show, so a subclass must set the action button's
        // listener before show for the button to appear.
        actionButton.setVisibility(actionButton.hasOnClickListeners() ? View.VISIBLE : View.GONE);
        // The adapter is attached on the first show; later shows refresh it, so changes made while
        // hidden, such as a new selectedId or list index, appear.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        super.show();
    }

    public void setSelectedId(long selectedId) {
        // No redraw happens here: the check mark moves when the list is next refreshed, as on show
        // or a tap.
        this.selectedId = selectedId;
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(mContext.getText(titleId));
    }

    /**
     * Ratios outside (0, 1] are ignored.
     */
    public void setWidthRatio(double ratio) {
        if (ratio > 0 && ratio <= 1) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // Example: ratio 0.5 on a 1920 px wide screen gives 960 px; the int cast drops any
            // fraction.
            layoutParams.width = (int) (dm.widthPixels * ratio);
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rows of the list: a title, an optional subtitle and a check mark.
     */
    protected abstract class BaseItemAdapter extends BaseAdapter {

        protected abstract long getItemIdAt(int position);

        protected abstract CharSequence getItemTitle(int position);

        protected abstract CharSequence getItemSubtitle(int position);

        protected boolean isItemChecked(int position) {
            // Rows with equal ids are all checked together.
            return getItemIdAt(position) == selectedId;
        }

        @Override
        public abstract T getItem(int position);

        @Override
        public long getItemId(int position) {
            return getItemIdAt(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView passes one; every view below is reset so
            // values from another position don't remain.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.select_dialog_item, null);
            }
            View line = convertView.findViewById(R.id.line);
            TextView text = (TextView) convertView.findViewById(R.id.text);
            TextView subtitle = (TextView) convertView.findViewById(R.id.text2);
            IconFontToggleButton selected = (IconFontToggleButton) convertView.findViewById(R.id.selected);
            // The divider is hidden for the first row only.
            line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            text.setText(getItemTitle(position));
            // The item layout may lack the subtitle view; in that case getItemSubtitle isn't
            // called.
            if (subtitle != null) {
                CharSequence sub = getItemSubtitle(position);
                subtitle.setText(sub);
                // A null or empty subtitle hides the view.
                subtitle.setVisibility(sub == null || sub.length() == 0 ? View.GONE : View.VISIBLE);
            }
            selected.setChecked(isItemChecked(position));
            return convertView;
        }
    }
}
