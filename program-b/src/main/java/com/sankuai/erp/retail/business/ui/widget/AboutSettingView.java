/*
 * A settings row for an about page: its icon, optional right icon, title and subtitle come from
 * XML attributes and are filled into an inflated row layout. The three-argument constructor reads
 * the attributes into fields, then initView inflates the layout and copies those fields into its
 * child views. setSubTitle changes the subtitle later, so it only works once initView has inflated
 * the layout. Each method first asks PatchProxy whether a redirect is registered and, if so,
 * dispatches there and skips its own body.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

/**
 * 关于页设置组件
 */

public class AboutSettingView extends FrameLayout {
    /**
     * Resource ids read from XML, or 0 when the attribute is missing; 0 is how initView tells that
     * no right icon was given.
     */
    private int iconResId;
    private int rightIconResId;
    private String title;
    private String subTitle;
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Chains to the two-argument constructor, which reaches the three-argument one, so the
     * attribute reading and inflation run before the redirect check here.
     */
    public AboutSettingView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "14458715e27f41e5517360f466429823", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "14458715e27f41e5517360f466429823", new Class[]{Context.class}, void.class);
        }
    }

    public AboutSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "46960767a450e6a120e038c62c88180e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "46960767a450e6a120e038c62c88180e", new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    public AboutSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "0c7929e7703a01625e63093b8102acb0", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "0c7929e7703a01625e63093b8102acb0", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, void.class);
            return;
        }
        // With a null AttributeSet, as from the one-argument constructor, every attribute falls
        // back: ids to 0 and strings to null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AboutSettingView);
        iconResId = typedArray.getResourceId(R.styleable.AboutSettingView_settingIcon, 0);
        rightIconResId = typedArray.getResourceId(R.styleable.AboutSettingView_settingRightIcon, 0);
        title = typedArray.getString(R.styleable.AboutSettingView_settingTitle);
        subTitle = typedArray.getString(R.styleable.AboutSettingView_settingSubTitle);
        // The TypedArray is recycled only after all four values are copied into fields, since it
        // cannot be read afterwards.
        typedArray.recycle();

        // Must run after the fields above are set, because initView reads them to fill the
        // inflated views.
        initView();
    }

    /**
     * 设置子标题
     *
     * @param subTitle 标题
     */
    public void setSubTitle(String subTitle) {
        if (PatchProxy.isSupport(new Object[]{subTitle}, this, quickRedirect, false, "d3c9350d762fd35129754f002651e9a3", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{subTitle}, this, quickRedirect, false, "d3c9350d762fd35129754f002651e9a3", new Class[]{String.class}, void.class);
            return;
        }
        // Looks the view up in the inflated row, so this needs initView to have run; a null or
        // empty subtitle hides the line with GONE, so it takes no space.
        TextView subTitleTxt = findViewById(R.id.setting_sub_title);
        if (TextUtils.isEmpty(subTitle)) {
            subTitleTxt.setVisibility(GONE);
        } else {
            subTitleTxt.setVisibility(VISIBLE);
            subTitleTxt.setText(subTitle);
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "54da09ed93ce32bb1416dabdb49bc43c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "54da09ed93ce32bb1416dabdb49bc43c", new Class[0], void.class);
            return;
        }
        // attachToRoot is true, so the row's views become children of this FrameLayout and
        // findViewById below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.business_about_setting_item, this, true);
        ((ImageView) findViewById(R.id.icon)).setImageResource(iconResId);
        // The right icon is only replaced for a positive id; otherwise the image given in the
        // layout file stays.
        if (rightIconResId > 0) {
            ((ImageView) findViewById(R.id.right_icon)).setImageResource(rightIconResId);
        }
        // Same show-or-hide rule as setSubTitle, applied to the value read from XML.
        TextView subTitleTxt = findViewById(R.id.setting_sub_title);
        if (TextUtils.isEmpty(subTitle)) {
            subTitleTxt.setVisibility(GONE);
        } else {
            subTitleTxt.setVisibility(VISIBLE);
            subTitleTxt.setText(subTitle);
        }
        ((TextView) findViewById(R.id.title)).setText(title);
    }
}
