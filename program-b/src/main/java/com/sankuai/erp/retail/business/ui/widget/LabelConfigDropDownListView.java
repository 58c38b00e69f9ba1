/*
 * Shows a clickable row with a main label, an optional second label and an arrow, and clicking the
 * row opens or closes a popup list built from two parallel string lists. setTexts supplies the
 * lists, and the PopupAdapter reads them by position, so secondary entry i belongs to primary
 * entry i and may be absent. A tap on a popup row copies its texts into the main row and
 * recomputes selectedIndex by matching the shown main text against the primary list. It then
 * notifies the OnItemSelectedListener and closes the popup. The popWindow field doubles as the
 * open/closed state: non-null means shown, and both the dismiss listener and dismissPopWindow
 * reset it to null.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.retail.business.R;

import java.util.ArrayList;

/**
 * 自定义下拉列表
 *
 */
@SuppressLint("NewApi")
public class LabelConfigDropDownListView extends LinearLayout {
    /**
     * Shared redirect checked by every PatchProxy.isSupport guard in this class; when a guard
     * reports support, the call is sent through PatchProxy.accessDispatch and the normal body is
     * skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static String logTag;
    /**
     * Optional view that the popup drops below, and whose width is borrowed when popWidth is not
     * positive; when null, the popup anchors to this view itself.
     */
    private View anchor;
    /**
     * Switched between the up and down arrow drawables as the popup opens and is dismissed.
     */
    private ImageView arrowImage;
    private TextView mainText;
    private TextView secondText;
    private BasePopWindow popWindow;
    /**
     * Created anew on every showPopWindow and null until the first open, so setTexts before then
     * only stores the lists.
     */
    private LabelConfigDropDownListView.PopupAdapter adapter;
    private OnItemSelectedListener listener;
    /**
     * Popup offsets in pixels, read from the xoffset and yoffset dimension attributes and passed
     * to showAsDropDown; they default to 0.
     */
    private int xOffset;
    private int yOffset;
    /**
     * Popup width, WRAP_CONTENT (a negative constant) by default, which showPopWindow replaces
     * with the anchor width when an anchor is set.
     */
    private int popWidth;
    /**
     * Parallel lists: index i of secondaryTexts is the second line for index i of primaryTexts,
     * and secondaryTexts may be shorter or null.
     */
    private ArrayList<String> primaryTexts;
    private ArrayList<String> secondaryTexts;
    /**
     * Text views of the popup row last highlighted, either by a click or by getView matching the
     * main text; they are reset to normal style when another row is clicked.
     */
    private TextView selectedText;
    private TextView selectedSecondText;
    /**
     * Stays -1 until a selection is made; after a popup click it holds the last primary index
     * whose text equals the shown main text.
     */
    private int selectedIndex;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "51c9f59c6f32c76bbb8c40cd7556f911", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "51c9f59c6f32c76bbb8c40cd7556f911", new Class[0], Void.TYPE);
        } else {
            logTag = LabelConfigDropDownListView.class.getSimpleName();
        }
    }
    
    /**
     * Chains down to the three-argument constructor, which does all the setup.
     */
    public LabelConfigDropDownListView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "45a2cb11ba89a5a5cd001f4f76b008a8", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "45a2cb11ba89a5a5cd001f4f76b008a8", new Class[]{Context.class}, Void.TYPE);
        }
    }
    
    public LabelConfigDropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "05eb576279b450ec138945a4d05d2397", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "05eb576279b450ec138945a4d05d2397", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }
    
    /**
     * Defaults are assigned before readAttributes and initView, so they exist even when attrs is
     * null, as it is when the view is built from code through the one-argument constructor.
     */
    public LabelConfigDropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, patchRedirect, false, "e96f0f34bd1636fe6998c53ce4161e5e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, patchRedirect, false, "e96f0f34bd1636fe6998c53ce4161e5e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        popWindow = null;
        popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        primaryTexts = new ArrayList<>();
        secondaryTexts = new ArrayList<>();
        selectedIndex = -1;
        if (attrs != null) {
            readAttributes(context, attrs);
        }
        initView();
    }
    
    public void setListener(OnItemSelectedListener lis) {
        listener = lis;
    }
    
    /**
     * Shows the entry at selectedIndex in the row without opening the popup. An index outside the
     * primary list leaves the main text untouched. The second line is shown only when the
     * secondary list also reaches that index and is hidden otherwise. For example, with primary
     * [A, B] and secondary [x], index 1 shows B with no second line.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(selectedIndex)}, this, patchRedirect, false, "cdb0ddc1821aafb1e4721bf5b4c0da18", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(selectedIndex)}, this, patchRedirect, false, "cdb0ddc1821aafb1e4721bf5b4c0da18", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.selectedIndex = selectedIndex;
        // setTexts stores whatever lists it is given, null included, so this guard returns before
        // any size check.
        if (primaryTexts == null) {
            return;
        }
        
        if (this.selectedIndex >= 0 && this.selectedIndex < primaryTexts.size()) {
            mainText.setTextColor(getResources().getColor(R.color.widgetTitleColor));
            mainText.setText(primaryTexts.get(this.selectedIndex));
        }
        if (this.selectedIndex >= 0 && secondaryTexts != null && this.selectedIndex < secondaryTexts.size()) {
            secondText.setVisibility(View.VISIBLE);
            secondText.setText(secondaryTexts.get(this.selectedIndex));
        } else {
            secondText.setVisibility(View.GONE);
        }
    }
    
    /**
     * Reads the xoffset and yoffset dimensions from the WaimaiDropDownListView styleable,
     * truncated to whole pixels; missing attributes give 0. The TypedArray is recycled once the
     * values are read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "0720aa94d126dccf75bc6ae7dd4480a7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "0720aa94d126dccf75bc6ae7dd4480a7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaimaiDropDownListView);
        xOffset = (int)a.getDimension(R.styleable.WaimaiDropDownListView_xoffset, 0);
        yOffset = (int)a.getDimension(R.styleable.WaimaiDropDownListView_yoffset, 0);
        a.recycle();
    }
    
    /**
     * Inflates the row layout into this view and looks up its three children, then wires a click
     * on the whole row that opens the popup when none is shown and closes it otherwise.
     */
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b41b868513ea04e7dbae325bceea823e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b41b868513ea04e7dbae325bceea823e", new Class[0], Void.TYPE);
            return;
        }
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.business_view_label_config_drop_down_list, this, true);
        
        mainText = (TextView)this.findViewById(R.id.text);
        secondText = (TextView)this.findViewById(R.id.second_text);
        arrowImage = (ImageView)this.findViewById(R.id.btn);
        
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;
            
            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f3d1f1506db00601e8f3ccf9268da620", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f3d1f1506db00601e8f3ccf9268da620", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Both dismiss paths clear popWindow, so null here means no popup is showing.
                if (popWindow == null) {
                    showPopWindow();
                } else {
                    dismissPopWindow();
                }
            }
        });
    }
    
    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }
    
    /**
     * Replaces the x offset read from attributes; it only takes effect on the next showPopWindow.
     */
    public void setXoff(int xoff) {
        xOffset = xoff;
    }
    
    /**
     * A width of 0 or below, WRAP_CONTENT included, makes the next open use the anchor's width if
     * an anchor is set.
     */
    public void setPopWidth(int width) {
        popWidth = width;
    }
    
    /**
     * Builds a new list view and adapter from the current lists on each open, so the popup shows
     * the lists last passed to setTexts.
     */
    private void showPopWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0aab1c6625c39866ae50cbeb37dfc2c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0aab1c6625c39866ae50cbeb37dfc2c1", new Class[0], Void.TYPE);
            return;
        }
        // The borrowed width is written back into popWidth, so later opens keep that width even if
        // the anchor is later resized.
        if (popWidth <= 0 && anchor != null) {
            popWidth = anchor.getWidth();
        }
        arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.business_goods_arrow_up));
        
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(R.layout.business_drop_down_popup_window, null, false);
        ListView listView = (ListView)layout.findViewById(R.id.listView);
        adapter = new PopupAdapter(getContext(), primaryTexts, secondaryTexts);
        listView.setAdapter(adapter);
        
        // The width is popWidth and the height wraps the list content.
        popWindow = new BasePopWindow(layout, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popWindow.setOutsideTouchable(true);
        // Focusable, so the touch that closes the popup from outside does not also reach this view
        // and open it again.
        popWindow.setFocusable(true);

        // Offsets are applied relative to the bottom-left corner of the anchor, or of this row
        // when no anchor is set.
        popWindow.showAsDropDown(anchor != null ? anchor : this, xOffset, yOffset);
        
        // This listener restores the down arrow and clears popWindow.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect patchRedirect;
            
            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a03965dc638de59f048c8ad44e030dd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a03965dc638de59f048c8ad44e030dd7", new Class[0], Void.TYPE);
                    return;
                }
                // Runs on every dismissal, whether from an outside touch or from dismissPopWindow,
                // so the arrow and the open state are restored in one place.
                arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.business_goods_arrow_down));
                popWindow = null;
            }
        });
    }
    
    /**
     * Expects popWindow to be non-null; it is called only from the row click while a popup exists
     * and from an item click inside the open popup. dismiss fires the dismiss listener, which has
     * already nulled the field by the next line.
     */
    private void dismissPopWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8e5c897823a8c3452aa4af922753ce92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8e5c897823a8c3452aa4af922753ce92", new Class[0], Void.TYPE);
            return;
        }
        popWindow.dismiss();
        popWindow = null;
    }
    
    /**
     * Stores the lists by reference; if a popup has been opened before, the adapter receives them
     * too and refreshes. It does not touch the row text or selectedIndex.
     */
    public void setTexts(ArrayList<String> primaryTexts, ArrayList<String> secondaryTexts) {
        if (PatchProxy.isSupport(new Object[]{primaryTexts, secondaryTexts}, this, patchRedirect, false, "406505d8819eae68d56c7d9a33fb81d6", 4611686018427387904L, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{primaryTexts, secondaryTexts}, this, patchRedirect, false, "406505d8819eae68d56c7d9a33fb81d6", new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE);
            return;
        }
        this.primaryTexts = primaryTexts;
        this.secondaryTexts = secondaryTexts;
        if (adapter != null) {
            adapter.setData(this.primaryTexts, secondaryTexts);
        }
    }
    
    /**
     * Called with the index found by updateSelectedIndex after a popup row is clicked, before the
     * popup closes.
     */
    public static interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Returns what the main label currently shows, not an entry looked up by selectedIndex.
     */
    public String getCurrentText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "26442d5c8472a51c4711522034602d8f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "26442d5c8472a51c4711522034602d8f", new Class[0], String.class);
        }
        return mainText.getText().toString();
    }

    /**
     * Derives selectedIndex by text equality rather than by position. With duplicates the last
     * match wins: primary [A, B, A] with A shown gives 2. If nothing matches, the previous value
     * is kept.
     */
    public void updateSelectedIndex() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e0572f518bb38980ad5fcc8f920474f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e0572f518bb38980ad5fcc8f920474f6", new Class[0], Void.TYPE);
            return;
        }
        for (int i = 0; i < primaryTexts.size(); i++) {
            if (getCurrentText().equals(primaryTexts.get(i))) {
                selectedIndex = i;
            }
        }
    }


    /**
     * Binds one popup row per primary text. Secondary texts are read only for the highlighted row
     * and on clicks, and a click writes the choice into the outer view's labels and fields.
     */
    class PopupAdapter extends BaseAdapter {
        public static ChangeQuickRedirect patchRedirect;
        public Context context;
        public ArrayList<String> texts;
        public ArrayList<String> secondTexts;
        public LayoutInflater inflater;
        
        /**
         * Keeps the list references handed in by showPopWindow or setData.
         */
        public PopupAdapter(Context context, ArrayList<String> texts, ArrayList<String> secondaryTexts) {
            if (PatchProxy.isSupport(new Object[]{LabelConfigDropDownListView.this, context, texts, secondaryTexts}, this, patchRedirect, false, "1b4d3971b2b4cebdac944a56b65113cc", 6917529027641081856L, new Class[]{LabelConfigDropDownListView.class, Context.class, ArrayList.class, ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LabelConfigDropDownListView.this, context, texts, secondaryTexts}, this, patchRedirect, false, "1b4d3971b2b4cebdac944a56b65113cc", new Class[]{LabelConfigDropDownListView.class, Context.class, ArrayList.class, ArrayList.class}, Void.TYPE);
                return;
            }
            this.context = context;
            this.texts = texts;
            this.secondTexts = secondaryTexts;
            this.inflater = LayoutInflater.from(this.context);
        }
        
        public void setData(ArrayList<String> primaryTexts, ArrayList<String> secondaryTexts) {
            if (PatchProxy.isSupport(new Object[]{primaryTexts, secondaryTexts}, this, patchRedirect, false, "aec1f5c5d61d5080d905906be0b9288a", 4611686018427387904L, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{primaryTexts, secondaryTexts}, this, patchRedirect, false, "aec1f5c5d61d5080d905906be0b9288a", new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE);
                return;
            }
            this.texts = primaryTexts;
            this.secondTexts = secondaryTexts;
            notifyDataSetChanged();
        }
        
        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "74e0d46eab2b503dcffd35f2055d5223", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "74e0d46eab2b503dcffd35f2055d5223", new Class[0], Integer.TYPE)).intValue();
            }
            // A null primary list yields an empty popup.
            if (texts == null) {
                return 0;
            }
            return texts.size();
        }
        
        @Override
        public Object getItem(int arg0) {
            // No item objects are exposed; rows are identified only by position.
            return null;
        }
        
        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, patchRedirect, false, "4ee0418b745db201a0b7e7c6c60b70c2", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, patchRedirect, false, "4ee0418b745db201a0b7e7c6c60b70c2", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            ViewHolder viewHolder = null;
            // The ListView recycles rows; the holder stored in the tag saves repeated findViewById
            // calls on reused rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.business_view_label_config_drop_down_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.container = (ViewGroup) convertView;
                viewHolder.text = (TextView) convertView.findViewById(R.id.item_text);
                viewHolder.secondText = (TextView) convertView.findViewById(R.id.item_text_second);
                viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.img_selected);
                viewHolder.divider = convertView.findViewById(R.id.item_divider_bottom);
                convertView.setTag(viewHolder);
                
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (position == getCount() - 1) {// 最后一个item不显示分割线
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            
            viewHolder.text.setText(this.texts.get(position));
            
            // Captured as final for the click handler, which shows this exact text in the main
            // row.
            final String text = texts.get(position);
            final ViewHolder finalHolder = viewHolder;
            viewHolder.container.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;
                
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "cf0693b1375ee4a6c01e59755f9ee485", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "cf0693b1375ee4a6c01e59755f9ee485", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    
                    // Undoes the previous highlight; selectedSecondText is always assigned
                    // together with selectedText, so it is non-null here.
                    if (selectedText != null) {
                        selectedText.setTypeface(Typeface.DEFAULT);
                        selectedText.setTextColor(getResources().getColor(R.color.widgetTitleColor));
                        selectedSecondText.setVisibility(View.GONE);
                        
                    }
                    finalHolder.text.setTextColor(getResources().getColor(R.color.widgetBrandColor));
                    selectedText = finalHolder.text;
                    selectedSecondText = finalHolder.secondText;
                    // The second line is looked up by position with a bounds check, because the
                    // secondary list may be null or shorter than the primary list.
                    String secondaryText = null;
                    if (secondTexts != null && secondTexts.size() > position) {
                        secondaryText = secondTexts.get(position);
                    }
                    // An empty or missing secondary entry hides the second line both in the popup
                    // row and in the main row.
                    if (!TextUtils.isEmpty(secondaryText)) {
                        selectedSecondText.setVisibility(View.VISIBLE);
                        selectedSecondText.setText(secondaryText);
                        
                        secondText.setVisibility(View.VISIBLE);
                        secondText.setText(secondaryText);
                    } else {
                        selectedSecondText.setVisibility(View.GONE);
                        secondText.setVisibility(View.GONE);
                    }
                    mainText.setTextColor(getResources().getColor(R.color.widgetTitleColor));
                    mainText.setText(text);

                    // Runs after mainText is updated, because the index is looked up from the
                    // displayed text.
                    updateSelectedIndex();

                    Logger.logError(logTag, "you click index: " + selectedIndex);
                    if (listener != null) {
                        listener.onItemSelected(selectedIndex);
                    }
                    // Closing here also triggers the dismiss listener, which restores the down
                    // arrow.
                    dismissPopWindow();
                }
            });
            
            // Each time a row is bound, the row matching the shown main text gets the brand colour
            // and the check icon, and every other row is reset. The reset matters because recycled
            // views may still carry an earlier highlight.
            if (!TextUtils.isEmpty(texts.get(position).toString())
                && texts.get(position).toString()
                .equals(mainText.getText().toString())) {
                // Here the highlighted row only toggles the visibility of its second line; that
                // line's text is set by the click handler, not by getView.
                String secondaryText = null;
                if (secondTexts != null && secondTexts.size() > position) {
                    secondaryText = secondTexts.get(position);
                }
                if (!TextUtils.isEmpty(secondaryText)) {
                    viewHolder.secondText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.secondText.setVisibility(View.GONE);
                }
                viewHolder.text.setTextColor(getResources().getColor(R.color.widgetBrandColor));
                selectedText = viewHolder.text;
                selectedSecondText = viewHolder.secondText;
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.secondText.setVisibility(View.GONE);
                viewHolder.text.setTextColor(getResources().getColor(R.color.widgetTitleColor));
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }
            return convertView;
        }
        
    }
    
    /**
     * Caches the child views of one popup row and is stored as that row's tag.
     */
    private static class ViewHolder {
        public TextView text;
        public TextView secondText;
        public ImageView selectedIcon;
        public ViewGroup container;
        public View divider;
    }
}
