/*
 * Binds one SMS package per list row from the listview_item_buy_sms layout. It turns the package's
 * quantity, discount, current price and old price into formatted resource strings, then shows a
 * description image when the package has one. The adapter's superclass calls convert for each row
 * it displays. Taps on the row container are reported through the adapter's child-click callback,
 * not by this class.
 */
package com.ixsalia.member.setting.sms.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.member.setting.sms.SmsPackage;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.vip.R;

import java.util.List;

/**
 * <p>本类用途 短信套餐显示适配器</p>
 * <p>本类介绍 使用BaseQuickAdapter基本完成短信套餐界面显示</p>
 */

public class RcSmsPackaeAdapter extends BaseQuickAdapter<SmsPackage, BaseViewHolder> {

    private Context context;

    public RcSmsPackaeAdapter(Context context, @Nullable List<SmsPackage> data) {
        super(R.layout.listview_item_buy_sms, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, SmsPackage item) {
        // The quantity is passed twice: once as the format argument and once as the text for
        // highlightText to style, with size 16 and the retail caveat color.
        SpannableString numText = StringUtils.highlightText(String.format(context.getResources().getString(R.string.vip_sms_qty), item.quantity + ""), item.quantity + "", 16, context.getResources().getColor(R.color.caveat_text_color_retail));
        holder.setText(R.id.tv_discount_msg, numText);
        String discountText = String.format(context.getResources().getString(R.string.vip_sms_discount), item.discount + "");
        holder.setText(R.id.tv_discount, discountText);
        String priceText = String.format(mContext.getResources().getString(R.string.vip_sms_package_price), item.price + "");
        holder.setText(R.id.tv_now_price, priceText);
        String oldPriceText = String.format(mContext.getResources().getString(R.string.vip_sms_old_price), item.oldPrice + "");
        // All three spans cover the whole old-price string (0 to length): normal style,
        // strikethrough, and 13 in dip units because AbsoluteSizeSpan's second argument is true.
        SpannableString ssbOldPriceText = new SpannableString(oldPriceText);
        ssbOldPriceText.setSpan(new StyleSpan(Typeface.NORMAL), 0, oldPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbOldPriceText.setSpan(new StrikethroughSpan(), 0, oldPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbOldPriceText.setSpan(new AbsoluteSizeSpan(13, true), 0, oldPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_old_price, ssbOldPriceText);
        // A positive id means an image exists. Rows are recycled, so both branches set visibility;
        // otherwise a reused row would keep an earlier package's image. INVISIBLE keeps the
        // image's space so rows keep the same layout.
        if (item.descriptionImageRes > 0) {
            ((ImageView) holder.getView(R.id.iv_package_description)).setImageResource(item.descriptionImageRes);
            holder.getView(R.id.iv_package_description).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_package_description).setVisibility(View.INVISIBLE);
        }
        // This makes taps on ll_sms_item arrive at the adapter's item-child click listener.
        holder.addOnClickListener(R.id.ll_sms_item);
    }
}
