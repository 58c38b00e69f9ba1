/*
 * A drop-down selector built on LinearLayout: a row shows the current text and an arrow, and
 * tapping the row opens or closes a popup list of strings anchored below it. Choosing an item
 * writes its text into the row's TextView, highlights that item and closes the popup. Static
 * data-binding adapters expose that text as a two-way "currentText" attribute. A null popupWindow
 * marks the closed state that the click toggle checks. The list adapter is built lazily on first
 * open unless one is supplied with setAdapter, and mCurrentSelectedItem remembers the highlighted
 * row across bindings.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.BasePopWindow;

import java.util.ArrayList;

/**
 * 列表选择
 */
@SuppressLint("NewApi")
public class CommonDropDownListView extends LinearLayout {

    /**
     * Clickable row from the inflated layout; its click listener opens or closes the popup.
     */
    private View root;
    private TextView editText;
    private ImageView imageView;
    /**
     * Null means the next tap on root opens a new popup; closePopWindow sets it back to null.
     */
    private BasePopWindow popupWindow = null;
    /**
     * setItemsData replaces this reference without copying, and the default adapter is built with
     * this same list.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    private DropDownListAdapter mAdapter;
    private DropDownListCallBack mDropDownListCallBack;

    /**
     * Both offsets are read as dimensions in pixels and truncated to int.
     */
    private int xoff;   // 下拉框的横向偏移
    private int yoff;   // 下拉框的纵向偏移
    /**
     * Kept in pixels; initView divides it by scaledDensity because setTextSize(float) expects sp.
     * For example, 14px at a scaledDensity of 2.0 gives 7sp.
     */
    private float titleTextSize; // 标题文字大小

    // 当前被选中的item
    private TextView mCurrentSelectedItem;

    public CommonDropDownListView(Context context) {
        this(context, null);
    }

    public CommonDropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here. Style attributes are read only when attrs is given;
     * otherwise xoff, yoff and titleTextSize stay 0.
     */
    public CommonDropDownListView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            initStyle(context, attrs);
        }
        initView();
    }

    /**
     * The default title size comes from the sp_7 dimension resource, converted to pixels. recycle
     * releases the TypedArray, so it must come after the last read.
     */
    private void initStyle(Context context, AttributeSet attrs) {
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.Member_CommonDropDownListView);
        xoff = (int) typedArray.getDimension(R.styleable.Member_CommonDropDownListView_member_xoffs, 0);
        yoff = (int) typedArray.getDimension(R.styleable.Member_CommonDropDownListView_member_yoffs, 0);
        titleTextSize = typedArray.getDimension(R.styleable.Member_CommonDropDownListView_member_titleTextSize, getResources().getDimension(R.dimen.sp_7));
        typedArray.recycle();
    }

    /**
     * Inflates with attachToRoot true, so the row's children become children of this layout. The
     * constructors call it once.
     */
    public void initView() {

        LayoutInflater.from(getContext()).inflate(
                R.layout.member_view_drop_down_list, this, true);
        root = findViewById(R.id.compound);
        editText = (TextView) findViewById(R.id.text);
        editText.setTextSize(titleTextSize / Resources.getSystem().getDisplayMetrics().scaledDensity);
        imageView = (ImageView) findViewById(R.id.btn);

        // Toggles the popup: opens one when there is none, otherwise closes it through
        // closePopWindow.
        root.setOnClickListener(v -> {
            if (popupWindow == null) {
                showPopWindow();
            } else {
                closePopWindow();
            }
        });

    }

    /**
     * Changes the background of the inner row only, not of this layout.
     */
    public void setBgColor(int color) {
        root.setBackground(new ColorDrawable(color));
    }


    /**
     * Passing 0 lets showPopWindow compute a right-aligning offset on the next open.
     */
    public void setXoff(int xoff) {
        this.xoff = xoff;
    }


    /**
     * Inflates a new popup view and window on every open; only the adapter is reused between
     * opens.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showPopWindow() {
        imageView.setImageResource(R.drawable.member_arrow_up);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                R.layout.member_drop_down_list_popup_window, null, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // A custom adapter set through setAdapter takes precedence, so the default one is built
        // only when none exists.
        if (mAdapter == null) {
            mAdapter = new XCDropDownListAdapter(getContext(), dataList);
        }
        listView.setAdapter(mAdapter);
        popupWindow = new BasePopWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        // Only when no offset was set and the default adapter is in use, it shifts the popup so
        // its right edge lines up with this view's. The list's declared layout width is used: a
        // 300px-wide view with a 200px list gives xoff 100. The result is stored, so later opens
        // reuse it.
        if (xoff == 0 && mAdapter instanceof XCDropDownListAdapter) {
            xoff = getWidth() - listView.getLayoutParams().width;
        }
        popupWindow.showAsDropDown(this, xoff, yoff);

        // Restores the down arrow. When the context is an Activity, this listener is replaced
        // below.
        popupWindow.setOnDismissListener(() -> imageView.setImageResource(R.drawable.member_arrow_down));
        // Adds a full-screen transparent view to the Activity's decor view so touches outside the
        // popup can be caught and used to close it.
        if (getContext() instanceof Activity) {
            // 全屏遮罩：点击弹窗外部区域时关闭弹窗
            final View decorView = new View(getContext());
            ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(decorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Replaces the listener above: it resets the arrow and also removes the mask view on
            // any dismissal.
            popupWindow.setOnDismissListener(() -> {
                imageView.setImageResource(R.drawable.member_arrow_down);
                ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).removeView(decorView);
            });
            // Consumes every event of a touch outside the popup content but closes only on
            // ACTION_UP, so the whole gesture is swallowed. Touches inside the content return
            // false and pass through.
            decorView.setOnTouchListener((v, event) -> {
                if (popupWindow != null && popupWindow.getContentView() != null && isOutsidePopup(event)) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        closePopWindow();
                        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).removeView(decorView);
                    }
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Compares raw screen coordinates with the content's on-screen bounds; points exactly on an
     * edge count as inside.
     */
    private boolean isOutsidePopup(MotionEvent event) {
        View content = popupWindow.getContentView();
        int[] loc = new int[2];
        content.getLocationOnScreen(loc);
        return event.getRawX() < loc[0] || event.getRawX() > loc[0] + content.getWidth()
                || event.getRawY() < loc[1] || event.getRawY() > loc[1] + content.getHeight();
    }

    /**
     * dismiss runs the dismiss listener, which resets the arrow and removes the mask view if one
     * was added. The callback then receives the current adapter.
     */
    public void closePopWindow() {
        popupWindow.dismiss();
        popupWindow = null;
        if (mDropDownListCallBack != null) {
            mDropDownListCallBack.onClose(mAdapter);
        }
    }


    /**
     * Fills the text with the first item only when the text is empty, so an existing selection
     * survives new data; empty data yields "". An existing adapter receives the new list
     * reference.
     */
    public void setItemsData(ArrayList<String> data) {
        dataList = data;
        if (TextUtils.isEmpty(editText.getText())) {
            editText.setText(MemberCollectionsUtil.isEmpty(data) ? "" : data.get(0));
        }
        if (mAdapter != null) {
            mAdapter.setData(dataList);
        }
    }

    public String getCurrentText() {
        return editText.getText().toString();
    }

    public void setCurrentText(String text) {
        editText.setText(text);
    }

    /**
     * Read side of the two-way binding; the method is static, so it finds the TextView by id.
     */
    @InverseBindingAdapter(attribute = "currentText", event = "currentTextAttrChanged")
    public static String getSelectedText(CommonDropDownListView view) {
        return ((TextView)view.findViewById(R.id.text)).getText().toString();
    }

    /**
     * Each call adds another TextWatcher to the same TextView. onChange fires only when the text
     * really differs, so setting an identical value does not notify the binding.
     */
    @BindingAdapter(value = {"currentTextAttrChanged"}, requireAll = false)
    public static void setSelectedTextChanged(CommonDropDownListView view, final InverseBindingListener inverseBindingListener) {
        ((TextView)view.findViewById(R.id.text)).addTextChangedListener(new TextWatcher() {
            // Snapshot of the text taken before each change, compared in afterTextChanged.
            private String before = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inverseBindingListener != null && !TextUtils.equals(before, s.toString())) {
                    inverseBindingListener.onChange();
                }
            }
        });
    }

    public DropDownListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(DropDownListAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public DropDownListCallBack getDropDownListCallBack() {
        return mDropDownListCallBack;
    }

    public void setDropDownListCallBack(DropDownListCallBack mDropDownListCallBack) {
        this.mDropDownListCallBack = mDropDownListCallBack;
    }

    public interface DropDownListCallBack {
        void onShow();

        void onClose(DropDownListAdapter adapter);
    }

    public abstract static class DropDownListAdapter extends BaseAdapter {
        public abstract void setData(ArrayList<String> data);
    }

    /**
     * An inner class, so it can use the outer view's editText, mCurrentSelectedItem and
     * closePopWindow.
     */
    public class XCDropDownListAdapter extends DropDownListAdapter {
        public Context mContext;
        public ArrayList<String> mData;
        public LayoutInflater inflater;

        public XCDropDownListAdapter(Context context, ArrayList<String> list) {
            mContext = context;
            mData = list;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * Swaps the list reference only; getCount and getView read from it on their next call.
         */
        @Override
        public void setData(ArrayList<String> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        /**
         * Returns null; rows read their strings straight from mData.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a row and its holder only when no recycled view is given; otherwise it reuses
         * the holder stored in the tag.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ListItemView holder;
            if (view == null) {
                view = inflater.inflate(
                        R.layout.member_drop_down_list_item, null);
                holder = new ListItemView();
                holder.layout = view;
                holder.tv = (TextView) view.findViewById(R.id.item_text);
                holder.dividerBottom = view.findViewById(R.id.item_divider_bottom);
                view.setTag(holder);
            } else {
                holder = (ListItemView) view.getTag();
            }

            // This compares the row's old text, before rebinding, with the current selection.
            if (TextUtils.equals(holder.tv.getText(), getCurrentText())) {
                updateSelectedItem(holder);
            }

            holder.tv.setText(mData.get(position));

            final String text = mData.get(position);
            // A tap highlights this row, writes its text into editText, which triggers any binding
            // watcher, and closes the popup.
            holder.layout.setOnClickListener(v -> {
                updateSelectedItem(holder);
                editText.setText(text);
                closePopWindow();
            });

            // Colors the row by whether its text matches the current text, and records a matching
            // row as mCurrentSelectedItem.
            if (!TextUtils.isEmpty(mData.get(position)) && mData.get(position).equals(editText.getText().toString())) {
                holder.tv.setTextColor(getResources().getColor(R.color.widgetBrandColor));
                mCurrentSelectedItem = holder.tv;
            } else {
                holder.tv.setTextColor(getResources().getColor(R.color.widgetTitleColor));
            }
            return view;
        }

        /**
         * Resets the typeface and color of the previously highlighted row, then highlights the
         * given one and records it.
         */
        private void updateSelectedItem(ListItemView holder) {
            if (mCurrentSelectedItem != null) {
                mCurrentSelectedItem.setTypeface(Typeface.DEFAULT);
                mCurrentSelectedItem.setTextColor(getResources().getColor(R.color.widgetTitleColor));
            }
            holder.tv.setTextColor(getResources().getColor(R.color.widgetBrandColor));
            mCurrentSelectedItem = holder.tv;
        }
    }

    /**
     * Row holder kept in each row view's tag so lookups by id happen only when a row is inflated.
     */
    static class ListItemView {
        public View layout;
        public TextView tv;
        public View dividerBottom;

        private ListItemView() {
        }
    }
}
