/*
 * A base for RecyclerView adapters that show GoodsItem rows through data binding, plus two static
 * data-binding setters for AccountGoods. One setter styles a promotion tag label and the other
 * loads the goods picture. Layouts reach the setters through the chooseCardGoodsPromotionTag and
 * chooseCardGoodsImg attributes, so the binding library calls them with the view and the bound
 * AccountGoods. Subclasses pass their row layout id to the constructor.
 */
package com.sankuai.erp.retail.business.adapter;

import android.databinding.BindingAdapter;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.component.imageloader.MTImageLoader;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.retail.business.utils.AccountGoodsLabelStyler;
import com.sankuai.erp.retail.business.utils.WeighBarcodeUtils;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

public abstract class AccountGoodsBindingAdapter extends BindingRecyclerViewAdapter<GoodsItem, ViewDataBinding> {
    public static ChangeQuickRedirect quickRedirect;

    public AccountGoodsBindingAdapter(int layoutResId) {
        super(layoutResId);
        // Java requires super to run first, so the patch check can only act after the base adapter
        // has taken the layout id. The body has nothing else to skip.
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutResId)}, this, quickRedirect, false, "8a8260f22e8a3934b39cb7c76bd287b8", 6917529027641081856L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutResId)}, this, quickRedirect, false, "8a8260f22e8a3934b39cb7c76bd287b8", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    @BindingAdapter({"chooseCardGoodsPromotionTag"})
    public static void setPromotionTag(TextView textView, AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{textView, accountGoods}, null, quickRedirect, true, "62228a721710d449000ba07285a3ec9d", 4611686018427387904L, new Class[]{TextView.class, AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, accountGoods}, null, quickRedirect, true, "62228a721710d449000ba07285a3ec9d", new Class[]{TextView.class, AccountGoods.class}, Void.TYPE);
            return;
        }
        // A null goods object leaves the label with whatever text and background it already had.
        if (accountGoods == null) {
            return;
        }
        // Modify goods show no tag, so their text and background are cleared. Every other type,
        // null included, goes to the styler with the alternate corner radii and the true flag.
        if (AccountGoods.Type.Modify == accountGoods.getType()) {
            textView.setText("");
            textView.setBackground(null);
        } else {
            AccountGoodsLabelStyler.applyLabelWithRadiiFlagged(
                    textView,
                    accountGoods.getType(),
                    AccountGoodsLabelStyler.alternateCornerRadii,
                    true);
        }
    }

    @BindingAdapter({"chooseCardGoodsImg"})
    public static void setGoodsImage(ImageView imageView, AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{imageView, accountGoods}, null, quickRedirect, true, "13e962751449e99d99b3bc08935c8820", 4611686018427387904L, new Class[]{ImageView.class, AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, accountGoods}, null, quickRedirect, true, "13e962751449e99d99b3bc08935c8820", new Class[]{ImageView.class, AccountGoods.class}, Void.TYPE);
            return;
        }
        if (accountGoods == null) {
            return;
        }
        // TextUtils.isEmpty covers both null and empty URLs. These show the item default drawable
        // without any network load.
        if (TextUtils.isEmpty(accountGoods.getImgUrl())) {
            imageView.setImageResource(R.drawable.business_goods_item_img_default);
        } else {
            // Otherwise the thumbnail URL derived by WeighBarcodeUtils is loaded into the view. A
            // different default drawable from the empty-URL case is shown while loading and on
            // error.
            MTImageLoader.builderFor(AppUtils.getApplication())
                    .setUrl(WeighBarcodeUtils.buildThumbnailUrl(accountGoods.getImgUrl()))
                    .placeholder(R.drawable.business_goods_img_default)
                    .error(R.drawable.business_goods_img_default)
                    .into(imageView);
        }
    }
}
