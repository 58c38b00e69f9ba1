/*
 * Binds a list of DeveloperOption items to rows that show a title, a description, an optional
 * label, an optional click target and an optional switch. BaseQuickAdapter calls convert for each
 * row, which casts the item and hands it to bindOption. Because rows are reused, bindOption sets
 * or clears the label, the click handler and the switch in both branches. That way a reused row
 * does not show what an earlier option left on it. Clicks and switch changes are forwarded to the
 * option's own listeners.
 */
package com.sankuai.erp.base.service.developer.adapter;

import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.developer.option.DeveloperOption;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class DeveloperOptionAdapter extends BaseQuickAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeveloperOptionAdapter(List data) {
        // super must come first in a constructor, so the layout and data reach the base adapter
        // before the patch check runs.
        super(R.layout.service_developer_item, data);
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "b4adc1f70aa46a9efad3106556228bc4", 6917529027641081856L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "b4adc1f70aa46a9efad3106556228bc4", new Class[]{List.class}, Void.TYPE);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        // The unchecked cast throws ClassCastException if the list holds anything but
        // DeveloperOption.
        bindOption(helper, (DeveloperOption) item);
    }


    public void bindOption(BaseViewHolder holder, final DeveloperOption option) {
        if (PatchProxy.isSupport(new Object[]{holder, option}, this, changeQuickRedirect, false, "55e8a9f82b4989fc6e54bedb75e65a43", 4611686018427387904L, new Class[]{BaseViewHolder.class, DeveloperOption.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, option}, this, changeQuickRedirect, false, "55e8a9f82b4989fc6e54bedb75e65a43", new Class[]{BaseViewHolder.class, DeveloperOption.class}, Void.TYPE);
            return;
        }
        final SwitchCompat switchButton = (SwitchCompat) holder.getView(R.id.option_switch);
        holder.setText(R.id.option_title, option.title);
        holder.setText(R.id.option_desc, option.subtitle);
        // A null or empty label hides the subtitle view, so a reused row does not keep an earlier
        // option's label.
        if (!TextUtils.isEmpty(option.label)) {
            holder.setVisible(R.id.option_subtitle, true);
            holder.setText(R.id.option_subtitle, option.label);
        } else {
            holder.setGone(R.id.option_subtitle, false);
        }
        // Only options with a click listener get a row click handler and the click icon. The else
        // branch clears any handler left on a reused row.
        boolean hasClick = option.clickListener != null;
        if (hasClick) {
            holder.setOnClickListener(R.id.option_layout, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "12380ca3fd5c66a6f4749fce81e294ac", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "12380ca3fd5c66a6f4749fce81e294ac", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // option is final, so this listener always calls the option bound here. A
                        // later bind installs a new listener rather than changing this one.
                        option.clickListener.onClick(v);
                    }
                }
            });
            holder.setVisible(R.id.option_click_icon, true);
        } else {
            holder.setOnClickListener(R.id.option_layout, null);
            holder.setGone(R.id.option_click_icon, false);
        }

        if (option.toggleListener != null) {
            // The old listener is removed before setChecked. Otherwise, setting the checked state
            // of a reused row would fire the previous option's listener and change that option's
            // setting.
            switchButton.setOnCheckedChangeListener(null);
            // The initial switch state is taken from the option's cancelable field.
            switchButton.setChecked(option.cancelable);
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cf7c2ca835b8d5b92c3de8ec72d2e2f8", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cf7c2ca835b8d5b92c3de8ec72d2e2f8", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    } else {
                        // Changes made after this bind reach the option's toggle listener. The
                        // setChecked call above does not, because the listener is attached after
                        // it.
                        option.toggleListener.onToggle(isChecked);
                    }
                }
            });
        } else {
            switchButton.setVisibility(View.GONE);
        }
    }
}
