/*
 * An abstract single-choice list dialog; the subclass supplies a SelectAdapter whose rows carry an
 * id, a list label and a selected label. The selection is held as a row id, not a position.
 * selectPosition stores that id and, when a TextView is bound, writes the selected label and the
 * id into it, and show() reads the id back from that view's tag. ItemClickListener routes taps to
 * selectPosition and then to the OnSelectListener.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;

public abstract class SelectDialog2<V> extends DimmedDialog {

    /**
     * The selected row id, compared with getRowId. selectById stores -1 when no row matches, and
     * show() stores 0 when the bound view's tag is not a Number.
     */
    private long selectedId;
    @Nullable
    private TextView mShowText;
    private Context mActivity;
    private View rootView;
    private boolean showSelected = true;
    private int textGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    /**
     * When true, a tap cancels the dialog before the callback runs.
     */
    boolean cancelOnSelect = true;
    @Nullable
    OnSelectListener<V> mCallBack;
    ListView mListView;
    SelectAdapter mAdapter;
    protected int itemMode;
    protected View cancelButton;

    /**
     * Stores an arbitrary object that callers read back through getObject, clears the selection
     * with id -1, then shows; if a view is bound, its tag overrides that selection in show().
     */
    public void showFor(Object object) {
        this.object = object;
        selectById(-1);
        show();
    }

    /**
     * With a bound view, the first row whose id matches is selected and its label written to the
     * view; if none matches, selectedId becomes -1 and the view is left as is. With no bound view,
     * the id is stored unchecked.
     */
    public SelectDialog2 selectById(long id) {
        if (mShowText != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (id == mAdapter.getRowId(i)) {
                    selectPosition(i);
                    return this;
                }
            }
            selectedId = -1;
        } else {
            selectedId = id;
        }
        return this;
    }

    /**
     * Stores the id as the selection, unchecked; a bound view's tag still wins in show().
     */
    public void setSelectedId(long id) {
        selectedId = id;
    }

    /**
     * Selects the row at index; an index out of range leaves the selection unchanged.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < mAdapter.getCount()) {
            selectedId = mAdapter.getRowId(index);
        }
    }

    /**
     * Same as {@link #bindTextView(TextView, int)}: the view shows the picked label.
     */
    public void setAnchorView(TextView showText, int selectedPosition) {
        bindTextView(showText, selectedPosition);
    }

    public void setCancelOnSelect(boolean cancelOnSelect) {
        this.cancelOnSelect = cancelOnSelect;
    }

    public void setItemMode(int mode) {
        this.itemMode = mode;
    }

    public @Nullable V getItem2(int position){
        if (position < mAdapter.getCount()) {
            return mAdapter.getItem(position);
        }else{
            return null;
        }
    }

    public interface OnSelectListener<T> {
        void onItemSelected(SelectDialog2<T> dialog, int position, T select);
    }

    /**
     * Rows are inflated from select_dialog_item; subclasses provide the data through getItem,
     * getRowId, getItemLabel and getSelectedLabel.
     */
    protected abstract class SelectAdapter extends android.widget.BaseAdapter {

		/**
		 * Reuses convertView through the ViewHolder kept in its tag. The divider is hidden on the
		 * first row, and the check mark shows whether the row's id equals selectedId.
		 */
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.select_dialog_item, null);
                View line = convertView.findViewById(R.id.line);
                TextView showText = (TextView) convertView.findViewById(R.id.text);
                IconFontToggleButton selected = (IconFontToggleButton) convertView.findViewById(R.id.selected);
                holder = new ViewHolder(line, showText, selected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.selected.setVisibility(showSelected ? View.VISIBLE : View.GONE);
            holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.selected.setChecked(isPositionSelected(position));
            holder.showText.setText(getItemLabel(position));
            holder.showText.setGravity(textGravity);
            return convertView;
        }

        protected boolean isPositionSelected(int position) {
            return getRowId(position) == selectedId;
        }

        @Override
        public long getItemId(int position) {
            // Always 0; row identity goes through getRowId instead.
            return 0;
        }

        @Override
        public abstract V getItem(int position);

        protected abstract long getRowId(int position);

        protected abstract CharSequence getItemLabel(int position);

        /**
         * The text written to the bound view on selection, which may differ from the list label
         * given by getItemLabel.
         */
        protected abstract CharSequence getSelectedLabel(int position);

        private class ViewHolder {
            ViewHolder(View line, TextView showText, IconFontToggleButton selected) {
                this.line = line;
                this.showText = showText;
                this.selected = selected;
            }

            View line;
            TextView showText;
            IconFontToggleButton selected;
        }
    }

    /**
     * An opaque payload set by showFor; the dialog only stores it and returns it.
     */
    private Object object;

    protected SelectDialog2(Context context, @Nullable OnSelectListener<V> callBack) {
        super(context, R.style.dialog_fullscreenTranslucent);
        mActivity = context;
        mCallBack = callBack;
        itemMode = 0;
        setContentView(R.layout.select_dialog);
        rootView = findViewById(R.id.ll_root);
        // rootView has to be found before this call, which resizes its layout params; the width
        // starts at 30% of the screen.
        setWidthRatio(0.3f);
        mListView = (ListView) findViewById(R.id.body);
        mListView.setOnItemClickListener(new ItemClickListener(this));
        // createAdapter runs inside this constructor, before the subclass's field initializers, so
        // it must not depend on the subclass's own fields.
        mAdapter = createAdapter();
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    protected abstract SelectAdapter createAdapter();

    public <T> T getObject() {
        // An unchecked cast: the caller chooses T, and a wrong type throws ClassCastException
        // where the result is used.
        return (T) object;
    }

    public @Nullable V getSelectedItem(){
        // Returns the first row whose id equals selectedId, or null if there is none.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (selectedId == mAdapter.getRowId(i)) {
                return mAdapter.getItem(i);
            }
        }
        return null;
    }

    public void release() {
        // Afterwards selectPosition and getSelectedItem throw NullPointerException, so call this
        // only when the dialog is being discarded.
        mCallBack = null;
        mAdapter = null;
    }

    @Override
    public void setTitle(@StringRes int resId) {
        setTitle(mActivity.getText(resId));
    }

    public void show() {
        if (mShowText != null) {
            Object object = mShowText.getTag();
            // A Number tag becomes the selection and any other tag gives 0; for example, a Long 7
            // stored by selectPosition selects row id 7 again.
            if (object != null && object instanceof Number) {
                selectedId = ((Number) object).longValue();
            } else {
                selectedId = 0;
            }
        }
        // The adapter is attached on the first show and only refreshed after that, so changed row
        // data is redrawn on each later show.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        super.show();
    }

    public void bindTextView(TextView showText, int selectedPosition) {
        mShowText = showText;
        // An out-of-range index only binds the view, without changing the selection or the view's
        // text.
        if (mShowText != null && selectedPosition >= 0 && selectedPosition < mAdapter.getCount()) {
            selectPosition(selectedPosition);
        }
    }

    public void selectPosition(int position) {
        // There is no bounds check here; the position must be a valid adapter index.
        selectedId = mAdapter.getRowId(position);
        if (mShowText != null) {
            mShowText.setText(mAdapter.getSelectedLabel(position));
            mShowText.setTag(selectedId);
        }
    }

    public void setHeightRatio(float ratio) {
        // Ratios outside (0, 1] are ignored; 0.5 on a screen 1920 pixels high gives a height of
        // 960. The root's layout params must be RelativeLayout.LayoutParams, or the cast throws.
        if (ratio > 0 && ratio <= 1) {
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.height = (int) (dm.heightPixels * ratio);
            rootView.setLayoutParams(layoutParams);
        }
    }


    public void setWidthRatio(float ratio) {
        // The same rule as setHeightRatio, applied to width; the constructor's 0.3 on a screen
        // 1080 pixels wide gives 324.
        if (ratio > 0 && ratio <= 1) {
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.width = (int) (dm.widthPixels * ratio);
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Writes into the layout's title view rather than the window title; setTitle(int) resolves the
     * resource string and ends up here.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public void setShowSelected(boolean selected) {
        // Read by getView, so it takes effect the next time rows are drawn.
        this.showSelected = selected;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * A hook for subclasses; returning true makes a tap on that item do nothing, with no
     * selection, no cancel and no callback.
     */
    protected boolean shouldIgnoreItem(V item) {
        return false;
    }
}
