/*
 * Maps an account goods type to the text and coloured rounded-rectangle background of a badge
 * TextView. The static initializer reads a corner radius once from a dimension resource into two
 * shared radius arrays. The three convenience methods all end in applyLabelWithRadiiFlagged.
 * applyLabel and applyLabelWithRadii pass false for the flag, while applyLabelFlagged passes the
 * caller's value, and the two methods without a radii argument use roundedCornerRadii. Every badge
 * background is a new GradientDrawable built by createBadgeDrawable.
 */
package com.sankuai.erp.retail.business.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

/**
 * 帐单商品标签样式
 *
 */
public final class AccountGoodsLabelStyler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 徽标圆角
     */
    public static float[] roundedCornerRadii;

    /**
     * 徽标圆角2
     */
    public static float[] alternateCornerRadii;
    static {
        // When a Robust patch is registered for this block, PatchProxy.isSupport is true and the
        // patched code runs instead, so neither radius array is assigned in this block.
        if(PatchProxy.isSupport(new Object[]{},null,changeQuickRedirect,true,"0588a78deb8e4f40729a99f85d26c237",4611686018427387904L,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{},null,changeQuickRedirect,true,"0588a78deb8e4f40729a99f85d26c237",new Class[0],Void.TYPE);
        }else {
            // The dimension is read as whole pixels and widened to float; it is resolved once per
            // class load, so the arrays keep this value for the life of the class.
            final float conner = AppUtils.getResources2().getDimensionPixelSize(R.dimen.business_conner);
            // GradientDrawable reads eight values as x/y radius pairs for top-left, top-right,
            // bottom-right and bottom-left. Here the top corners are square, bottom-right is c by
            // c, and bottom-left is c wide and 2c tall; with c = 6 px the last pair is 6 and 12.
            roundedCornerRadii = new float[]{0f, 0f, 0f, 0f, conner, conner, conner, 2 * conner};
            // Rounds only top-right and bottom-left by c and leaves the other two corners square.
            alternateCornerRadii = new float[]{0f, 0f, conner, conner, 0f, 0f, conner, conner};
        }
    }

    /**
     * The other three methods delegate to this one. label must not be null, and corners goes
     * straight to GradientDrawable.setCornerRadii, which takes eight values; flagged only matters
     * for SecondDiscount and Welfare.
     */
    public static void applyLabelWithRadiiFlagged(final TextView label, final AccountGoods.Type type, final float[] corners, final boolean flagged) {

        if(PatchProxy.isSupport(new Object[]{label,type,corners,new Byte((byte) (flagged?1:0))},null,changeQuickRedirect,true,"ee90ad5b71445b8f24a4eb80a99ea274",4611686018427387904L,new Class[]{TextView.class,AccountGoods.Type.class,float[].class,Boolean.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{label,type,corners,new Byte((byte) (flagged?1:0))},null,changeQuickRedirect,true,"ee90ad5b71445b8f24a4eb80a99ea274",new Class[]{TextView.class,AccountGoods.Type.class,float[].class,Boolean.TYPE},Void.TYPE);
            return;
        }

        // A null type and every type not listed in the switch clear both text and background, so
        // no earlier badge remains on the view.
        if (type == null) {
            label.setText("");
            label.setBackground(null);
            return;
        }

        switch (type) {
            case Discount:
                label.setText("特价");
                label.setBackground(createBadgeDrawable(Color.parseColor("#FF6666"), corners));
                break;
            case Modify:
                label.setText("改");
                label.setBackground(createBadgeDrawable(Color.parseColor("#49CFC9"), corners));
                break;
            // Both gift types share one text and colour.
            case GoodsGift:
            case OrderGift:
                label.setText("送");
                label.setBackground(createBadgeDrawable(Color.parseColor("#5BB4DA"), corners));
                break;
            case SecondDiscount:
                // SecondDiscount shows the '折' badge only when flagged, so the paths that pass
                // false hide it; SecondDiscountPreference below always shows it.
                if (flagged) {
                    label.setText("折");
                    label.setBackground(createBadgeDrawable(AppUtils.getColor(R.color.widgetLinkClickColor), corners));
                } else {
                    label.setText("");
                    label.setBackground(null);
                }
                break;
            case SecondDiscountPreference:
                label.setText("折");
                label.setBackground(createBadgeDrawable(AppUtils.getColor(R.color.widgetLinkClickColor), corners));
                break;
            case Vip:
                label.setText("会员价");
                label.setBackground(createBadgeDrawable(Color.parseColor("#DBAC72"), corners));
                break;
            case Welfare:
                // Welfare reuses the gift badge's text and colour, but only when flagged.
                if (flagged) {
                    label.setText("送");
                    label.setBackground(createBadgeDrawable(Color.parseColor("#5BB4DA"), corners));
                } else {
                    label.setText("");
                    label.setBackground(null);
                }
                break;
            default:
                label.setText("");
                label.setBackground(null);
                break;
        }
    }

    /**
     * 设置标签样式及文本
     */
    public static void applyLabel(final TextView label, final AccountGoods.Type type) {

        if(PatchProxy.isSupport(new Object[]{label,type},null,changeQuickRedirect,true,"e952fdae0eeebcacdabe8c0b130fcf46",4611686018427387904L,new Class[]{TextView.class,AccountGoods.Type.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{label,type},null,changeQuickRedirect,true,"e952fdae0eeebcacdabe8c0b130fcf46",new Class[]{TextView.class,AccountGoods.Type.class},Void.TYPE);
            return;
        }

        applyLabelWithRadii(label, type, roundedCornerRadii);
    }

    /**
     * 设置标签样式及文本
     */
    public static void applyLabelFlagged(final TextView label, final AccountGoods.Type type, boolean flagged) {

        if(PatchProxy.isSupport(new Object[]{label,type,new Byte((byte) (flagged?1:0))},null,changeQuickRedirect,true,"f9358b7f0f3ae626dce917050718c90e",4611686018427387904L,new Class[]{TextView.class,AccountGoods.Type.class,Boolean.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{label,type,new Byte((byte) (flagged?1:0))},null,changeQuickRedirect,true,"f9358b7f0f3ae626dce917050718c90e",new Class[]{TextView.class,AccountGoods.Type.class,Boolean.TYPE},Void.TYPE);
            return;
        }

        applyLabelWithRadiiFlagged(label, type, roundedCornerRadii, flagged);
    }

    /**
     * 设置标签样式及文本
     */
    public static void applyLabelWithRadii(final TextView textView, final AccountGoods.Type type, final float[] corners) {

        if(PatchProxy.isSupport(new Object[]{textView,type,corners},null,changeQuickRedirect,true,"60b2b903d9368091ebf4fa0a08d3a9e3",4611686018427387904L,new Class[]{TextView.class,AccountGoods.Type.class,float[].class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{textView,type,corners},null,changeQuickRedirect,true,"60b2b903d9368091ebf4fa0a08d3a9e3",new Class[]{TextView.class,AccountGoods.Type.class,float[].class},Void.TYPE);
            return;
        }

        applyLabelWithRadiiFlagged(textView, type, corners, false);
    }


    /**
     * 创建徽标背景
     *
     * @param paintColor 颜色
     * @return 背景Drawable
     */
    private static GradientDrawable createBadgeDrawable(final int paintColor, final float[] radii) {

        if(PatchProxy.isSupport(new Object[]{paintColor,radii},null,changeQuickRedirect,true,"450a89d6003b853dbfd422a4cb048987",4611686018427387904L,new Class[]{Integer.TYPE,float[].class},GradientDrawable.class)){
            return ((GradientDrawable)PatchProxy.accessDispatch(new Object[]{paintColor,radii},null,changeQuickRedirect,true,"450a89d6003b853dbfd422a4cb048987",new Class[]{Integer.TYPE,float[].class},GradientDrawable.class));
        }else {
            // A fresh drawable is built on every call, so each label gets its own background
            // instance.
            final GradientDrawable d = new GradientDrawable();
            d.setCornerRadii(radii);
            d.setColor(paintColor);
            return d;
        }
    }
}
