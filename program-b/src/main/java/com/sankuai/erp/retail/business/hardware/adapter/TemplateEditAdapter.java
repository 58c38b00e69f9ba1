/*
 * Renders each TemplateConfigItem of a template editor as a drop-down, a number stepper, a text
 * field or an on/off switch, chosen from its type, extra and canEdit fields. Edits are written
 * back into the item's extra or enable field and reported through the item's ValueCallback. When a
 * preview layout has been given through setContentView, the view named by the item's resourceId
 * also gets the new text, text size or visibility. Drop-downs share one popup window that is
 * filled with HardwareSelectBean options, and the listener objects built here receive this adapter
 * together with the holder and item.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.bean.HardwareSelectBean;
import com.sankuai.erp.retail.business.hardware.bean.TemplateConfigItem;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;
import com.sankuai.erp.widget.recyclerviewadapter.Divider;

import java.util.ArrayList;
import java.util.List;

public class TemplateEditAdapter extends BaseQuickAdapter {
    /**
     * value carries the new text, count or option name. needLoad is true for text and option
     * changes, false for stepper changes, and equals the new switch state for toggles, where value
     * is "".
     */
    public interface ValueCallback {
        void onValueChanged(String value, boolean needLoad);
    }

    /**
     * Preview layout searched by resourceId. While it is null, updateVisibility and setTextById do
     * nothing.
     */
    private View contentView;

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        TemplateConfigItem templateConfigItem = (TemplateConfigItem) item;
        bindTemplateItem(helper, templateConfigItem);
    }

    public TemplateEditAdapter(List mData) {
        super(R.layout.business_hardware_label_templates_edit_item, mData);
    }

    public void bindTemplateItem(BaseViewHolder helper, TemplateConfigItem item) {
        if (null == item) {
            return;
        }
        helper.setVisible(R.id.tv_extra, false);
        helper.setVisible(R.id.sw_enable, false);
        helper.setVisible(R.id.view_num, false);
        TextView extraView = (TextView) helper.getView(R.id.tv_extra);
        // The watcher from an earlier bind is kept as a tag on tv_extra. Removing it first stops a
        // recycled field from writing new text into the item it showed before.
        Object oldWatcher = extraView.getTag(R.id.tv_extra);
        if (oldWatcher instanceof TextWatcher) {
            extraView.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        //显示名称和安全提示
        bindName(helper, item);
        helper.setVisible(R.id.view_important, item.isImportant);
        if (item.type == TemplateConfigItem.TemplateConfigItemType.ITEM_TYPE_DROP) {
            final TextView textView = (TextView) helper.getView(R.id.tv_extra);
            helper.setVisible(R.id.img_arrow, true);
            helper.setVisible(R.id.tv_extra, true);
            helper.setVisible(R.id.sw_enable, false);
            helper.setText(R.id.tv_extra, item.extra);
            // Making the field unfocusable turns it into a tap target, so the arrow and the text
            // each open the option popup rather than the keyboard.
            textView.setFocusable(false);
            textView.setFocusableInTouchMode(false);
            helper.getView(R.id.img_arrow).setOnClickListener(new TemplateEditSecondaryClickListener(this, helper, textView, item));
            helper.getView(R.id.tv_extra).setOnClickListener(new TemplateEditClickListener(this, helper, textView, item));
        } else if (item.type == TemplateConfigItem.TemplateConfigItemType.ITEM_TYPE_NUM) {
            //标签数据数量
            helper.setVisible(R.id.view_num, true);
            // The count is kept as text in item.extra and shown as-is in tv_num.
            helper.setText(R.id.tv_num, item.extra);
            helper.setOnClickListener(R.id.tv_increase, new TemplateItemSecondaryClickListener(item, helper));
            helper.setOnClickListener(R.id.tv_decrease, new TemplateItemPrimaryClickListener(item, helper));
        } else {
            // Items with a value, or editable ones, get the text field. Items that are both empty
            // and not editable fall through to the switch instead.
            if (!TextUtils.isEmpty(item.extra) || item.canEdit) {
                applyNameFilter(helper, item);
                //模版名称,备注
                helper.setText(R.id.tv_extra, item.extra);
                helper.setVisible(R.id.tv_extra, true);
                helper.setVisible(R.id.sw_enable, false);
                //是否可编辑
                ((EditText) helper.getView(R.id.tv_extra)).setInputType(InputType.TYPE_CLASS_TEXT);
                if (!item.canEdit) {
                    EditText mView = (EditText) helper.getView(R.id.tv_extra);
                    // TYPE_NULL stops the keyboard from editing the field, while it still takes
                    // clicks.
                    mView.setInputType(InputType.TYPE_NULL);
                    helper.getView(R.id.tv_extra).setClickable(true);
                } else if (item.callback != null) {
                    EditText mView = (EditText) helper.getView(R.id.tv_extra);
                    // The text is set before the watcher is attached, so an editable field that
                    // already holds text is reported here once per bind, with needLoad true.
                    if (mView.length() > 0) {
                        item.callback.onValueChanged(mView.getText().toString(), true);
                    }
                }
                //备注输入的时候，改变预览中的备注
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each change goes first to the preview view, then to item.extra, then to
                        // the callback.
                        setTextById(item.resourceId, s.toString());
                        item.extra = s.toString();
                        if (item.callback != null) {
                            item.callback.onValueChanged(s.toString(), true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                // The tag lets the next bind of this view find and remove this watcher.
                helper.getView(R.id.tv_extra).setTag(R.id.tv_extra, watcher);
                ((EditText) helper.getView(R.id.tv_extra)).addTextChangedListener(watcher);
            } else {
                helper.setVisible(R.id.sw_enable, true);
                // The switch's selected state mirrors item.enable, and updateVisibility applies
                // the same state to the preview at bind time.
                helper.getView(R.id.sw_enable).setSelected(item.enable);
                updateVisibility(item);
                helper.getView(R.id.sw_enable).setOnClickListener(new TemplateItemViewClickListener(this, item, helper));
            }
        }
        helper.setVisible(R.id.view_important, item.isImportant);
    }

    /**
     * Created on the first showDropPopup and reused afterwards with new content. applySelection
     * dismisses it, so that call expects the popup to have been shown.
     */
    private BasePopWindow popWindow;

    /**
     * Anchors the popup below the row's view_item layout, whose width also sets the width of the
     * options.
     */
    public final void showDropPopupFromHolder(BaseViewHolder holder, TextView textView, TemplateConfigItem item, View view) {
        showDropPopup((LinearLayout) holder.getView(R.id.view_item), textView, item);
    }

    public final void showDropPopupForView(BaseViewHolder holder, TextView textView, TemplateConfigItem item, View view) {
        showDropPopup((LinearLayout) holder.getView(R.id.view_item), textView, item);
    }

    /**
     * extra is parsed as an int (0 if it is not a number) and raised by one only while below
     * item.max. For example, "4" with max 5 becomes "5", and "5" stays "5". The result is shown
     * and then reported, so item.callback must be set for number items.
     */
    public final static void increaseNumber(TemplateConfigItem item, BaseViewHolder helper, View view) {
        int current = NumberUtils.parseIntOrDefault(item.extra, 0);
        current = current < item.max ? current + 1 : current;
        item.extra = Integer.toString(current);
        helper.setText(R.id.tv_num, item.extra);
        item.callback.onValueChanged(item.extra, false);
    }

    /**
     * Lowers the count by one only while it is above item.min. For example, "3" with min 1 becomes
     * "2", and "1" stays "1".
     */
    public final static void decreaseNumber(TemplateConfigItem item, BaseViewHolder helper, View view) {
        int current = NumberUtils.parseIntOrDefault(item.extra, 0);
        current = current > item.min ? current - 1 : current;
        item.extra = Integer.toString(current);
        helper.setText(R.id.tv_num, item.extra);
        item.callback.onValueChanged(item.extra, false);
    }

    /**
     * The new state goes into item.enable before updateVisibility and bindName run, because both
     * read enable. For changeFont items, that changes the name suffix and the preview text size.
     */
    public final void toggleEnable(TemplateConfigItem item, BaseViewHolder helper, View view) {
        view.setSelected(!view.isSelected());
        item.enable = view.isSelected();
        updateVisibility(item);
        bindName(helper, item);
        if (item.callback != null) {
            item.callback.onValueChanged("", view.isSelected());
        }
    }

    /**
     * A name equal to one of two fixed strings gets a 10- or a 15-character cap. Any other name
     * keeps whatever filters the recycled field already had.
     */
    private void applyNameFilter(BaseViewHolder helper, TemplateConfigItem item) {
        if (!TextUtils.isEmpty(item.name)) {
            if ("\u6a21\u7248\u540d\u79f0".equalsIgnoreCase(item.name)) {
                ((EditText) helper.getView(R.id.tv_extra)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            } else if ("\u5907\u6ce8".equalsIgnoreCase(item.name)) {
                ((EditText) helper.getView(R.id.tv_extra)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            }
        }
    }

    /**
     * For changeFont items, the name is followed by one of two strings picked by enable.
     * Everything from the first "(" in the combined text to its end is coloured, so the appended
     * string is expected to contain "(".
     */
    private void bindName(BaseViewHolder helper, TemplateConfigItem item) {
        if (item.changeFont) {
            TextView textView = ((TextView) helper.getView(R.id.tv_name));
            SpannableStringBuilder builder = new SpannableStringBuilder(item.name);
            int resourceId = item.enable ? R.string.business_max_print_12_chinese : R.string.business_max_print_24_chinese;
            builder.append(mContext.getString(resourceId));
            int start = builder.toString().indexOf("(");
            builder.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.status_bar_color)), start, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        } else {
            helper.setText(R.id.tv_name, item.name);
        }
    }

    /**
     * Does nothing when the item's resourceId is 0 or no preview layout is set. changeFont items
     * resize their preview text to sp_13 when enabled and sp_11 otherwise. Other items switch
     * between VISIBLE and INVISIBLE, which keeps the preview's layout space.
     */
    private void updateVisibility(TemplateConfigItem item) {
        if (null == item || null == contentView || item.resourceId == 0) {
            return;
        }
        View mView = contentView.findViewById(item.resourceId);
        if (mView == null) {
            return;
        }
        if (item.changeFont && mView instanceof TextView) {
            int size = item.enable ? R.dimen.sp_13 : R.dimen.sp_11;
            // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            float textSize = mView.getResources().getDimension(size);
            ((TextView) mView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            mView.setVisibility(item.enable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setTextById(int resourceId, String text) {
        if (null == contentView || resourceId == 0) {
            return;
        }
        TextView view = (TextView) contentView.findViewById(resourceId);
        view.setText(text);
    }

    private void showDropPopup(LinearLayout contentView, final TextView view, final TemplateConfigItem item) {
        // A new option list is inflated on every call, and only the popup window object is kept.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.business_pop_window_hardware, null, false);
        List<HardwareSelectBean> listItems = buildHardwareList(item);
        HardwareSelectionAdapter adapter = new HardwareSelectionAdapter(listItems, new HardwareSelectionListener(this, view, item));
        // Options are as wide as the anchor row minus dp_10.
        adapter.setItemWidth(contentView.getWidth() - UiUtils.getDimenPixelOffset(R.dimen.dp_10));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(Divider.newDrawableDivider(mContext, R.drawable.business_divider_item).setBothMarginResource(R.dimen.dp_10).setSizeResource(R.dimen.business_divider));
        if (null == popWindow) {
            popWindow = new BasePopWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            popWindow.setContentView(recyclerView);
        }
        popWindow.setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable so that, on platform versions
        // that need one, touching outside the popup dismisses it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAsDropDown(contentView);
    }

    public final void applySelection(TextView view, TemplateConfigItem item, HardwareSelectBean bean, int position) {
        // An empty option name is ignored and the popup stays open. item.extra is not updated
        // here, so the next popup marks the selected option using the value from the last bind or
        // edit.
        if (TextUtils.isEmpty(bean.name)) {
            return;
        }
        view.setText(bean.name);
        if (item.callback != null) {
            item.callback.onValueChanged(bean.name, true);
        }
        popWindow.dismiss();
    }

    /**
     * Builds one option per entry of item.drop, in order, and marks every entry equal to
     * item.extra as selected, using the null-safe TextUtils.equals. A null or empty drop list
     * yields an empty popup.
     */
    private List<HardwareSelectBean> buildHardwareList(TemplateConfigItem item) {
        String selectedValue = item.extra;
        List<HardwareSelectBean> mList = new ArrayList<>();
        if (CollectionUtils.isNoneEmpty(item.drop)) {
            for (String option : item.drop) {
                mList.add(new HardwareSelectBean(option, TextUtils.equals(selectedValue, option), item));
            }
        }
        return mList;
    }
}
