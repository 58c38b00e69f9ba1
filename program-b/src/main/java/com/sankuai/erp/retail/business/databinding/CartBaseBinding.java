/*
 * Abstract holder for the cart layout's views. A subclass finds 29 views and passes them through
 * the constructor, which forwards the root and localFieldCount to ViewDataBinding and then stores
 * each view in a public field. The fields carry no logic and are public, so anyone holding the
 * binding can read them directly; CartBinding also uses its tagged ones in executeBindings.
 * Assignment happens once, in the constructor, unless a Robust patch takes over that method.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.BubbleTextView;
import com.sankuai.erp.retail.business.ui.widget.KeyEventListView;

public abstract class CartBaseBinding extends ViewDataBinding {

    /**
     * Patch hook for this class alone; CartBinding declares its own, so a patch registered on that
     * hook does not reach this constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The parameters are positional, so their order must match the subclass's super call exactly;
     * the casts there decide which found view lands in which field.
     */
    public CartBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout bottomLayout
            , LinearLayout broadside
            , ScrollView broadsideLayout
            , TextView cartCount
            , View cartDivider
            , ConstraintLayout cartEmptyView
            , TextView cartEmptyViewDesc
            , ImageView cartEmptyViewIv
            , LinearLayout cartHeader
            , ConstraintLayout cartLayout
            , TextView cartPrice
            , TextView originalPrice
            , BubbleTextView bubbleText
            , LinearLayout giveContainer
            , TextView giveCurrentPrice
            , TextView giveCurrentTotalPrice
            , TextView giveGoodsCount
            , LinearLayout giveGoodsInfoLayout
            , TextView giveGoodsName
            , RelativeLayout giveLayoutCount
            , TextView giveOriginalPrice
            , TextView givePromoLabel
            , KeyEventListView listviewList
            , TextView originalPriceNumberPrice
            , TextView originalPriceEmoji
            , LinearLayout priceLayout
            , TextView promoLabel
            , TextView title
            , TextView titleSub
    ) {
        // localFieldCount sizes ViewDataBinding's table of observed fields, and CartBinding passes
        // 0.
        super(bindingComponent, root, localFieldCount);
        // When a patch covers this constructor, the assignments below are left to it, and the
        // fields keep their defaults unless the patch sets them.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), bottomLayout, broadside, broadsideLayout, cartCount, cartDivider, cartEmptyView, cartEmptyViewDesc, cartEmptyViewIv, cartHeader, cartLayout, cartPrice, originalPrice, bubbleText, giveContainer, giveCurrentPrice, giveCurrentTotalPrice, giveGoodsCount, giveGoodsInfoLayout, giveGoodsName, giveLayoutCount, giveOriginalPrice, givePromoLabel, listviewList, originalPriceNumberPrice, originalPriceEmoji, priceLayout, promoLabel, title, titleSub}, this, changeQuickRedirect, false, "5d410711913e77a54565f562bfd5b026", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, LinearLayout.class, ScrollView.class, TextView.class, View.class, ConstraintLayout.class, TextView.class, ImageView.class, LinearLayout.class, ConstraintLayout.class, TextView.class, TextView.class, BubbleTextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, RelativeLayout.class, TextView.class, TextView.class, KeyEventListView.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), bottomLayout, broadside, broadsideLayout, cartCount, cartDivider, cartEmptyView, cartEmptyViewDesc, cartEmptyViewIv, cartHeader, cartLayout, cartPrice, originalPrice, bubbleText, giveContainer, giveCurrentPrice, giveCurrentTotalPrice, giveGoodsCount, giveGoodsInfoLayout, giveGoodsName, giveLayoutCount, giveOriginalPrice, givePromoLabel, listviewList, originalPriceNumberPrice, originalPriceEmoji, priceLayout, promoLabel, title, titleSub}, this, changeQuickRedirect, false, "5d410711913e77a54565f562bfd5b026", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, LinearLayout.class, ScrollView.class, TextView.class, View.class, ConstraintLayout.class, TextView.class, ImageView.class, LinearLayout.class, ConstraintLayout.class, TextView.class, TextView.class, BubbleTextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, RelativeLayout.class, TextView.class, TextView.class, KeyEventListView.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Each field is copied straight from its parameter with no null check, so a view that
        // mapBindings did not find leaves its field null.
        this.bottomLayout = bottomLayout;
        this.broadside = broadside;
        this.broadsideLayout = broadsideLayout;
        this.cartCount = cartCount;
        this.cartDivider = cartDivider;
        this.cartEmptyView = cartEmptyView;
        this.cartEmptyViewDesc = cartEmptyViewDesc;
        this.cartEmptyViewIv = cartEmptyViewIv;
        this.cartHeader = cartHeader;
        this.cartLayout = cartLayout;
        this.cartPrice = cartPrice;
        this.originalPrice = originalPrice;
        this.bubbleText = bubbleText;
        this.giveContainer = giveContainer;
        this.giveCurrentPrice = giveCurrentPrice;
        this.giveCurrentTotalPrice = giveCurrentTotalPrice;
        this.giveGoodsCount = giveGoodsCount;
        this.giveGoodsInfoLayout = giveGoodsInfoLayout;
        this.giveGoodsName = giveGoodsName;
        this.giveLayoutCount = giveLayoutCount;
        this.giveOriginalPrice = giveOriginalPrice;
        this.givePromoLabel = givePromoLabel;
        this.listviewList = listviewList;
        this.originalPriceEmoji = originalPriceEmoji;
        this.originalPriceNumberPrice = originalPriceNumberPrice;
        this.priceLayout = priceLayout;
        this.promoLabel = promoLabel;
        this.title = title;
        this.titleSub = titleSub;
    }
    /**
     * CartBinding fills this from slot 8, which viewIds maps from R.id.bottom_layout.
     */
    public LinearLayout bottomLayout;
    /**
     * Slot 29, R.id.broadside; the ScrollView below is slot 28.
     */
    public LinearLayout broadside;
    public ScrollView broadsideLayout;
    /**
     * One of the six views CartBinding finds through a binding tag (slot 1); it gets setPressAlpha
     * with 0.5F.
     */
    public TextView cartCount;
    public View cartDivider;
    /**
     * This field, cartEmptyViewDesc and cartEmptyViewIv are filled from slots 24, 26 and 25
     * respectively.
     */
    public ConstraintLayout cartEmptyView;
    public TextView cartEmptyViewDesc;
    public ImageView cartEmptyViewIv;
    public LinearLayout cartHeader;
    public ConstraintLayout cartLayout;
    public TextView cartPrice;
    public TextView originalPrice;
    /**
     * BubbleTextView from tagged slot 3, which CartBinding also clears and binds.
     */
    public BubbleTextView bubbleText;
    /**
     * This field and the give-prefixed fields below come from slots 9 to 17, all located by
     * resource id rather than by tag.
     */
    public LinearLayout giveContainer;
    public TextView giveCurrentPrice;
    public TextView giveCurrentTotalPrice;
    public TextView giveGoodsCount;
    public LinearLayout giveGoodsInfoLayout;
    public TextView giveGoodsName;
    public RelativeLayout giveLayoutCount;
    public TextView giveOriginalPrice;
    public TextView givePromoLabel;
    /**
     * Typed as KeyEventListView and found under R.id.listview at slot 27.
     */
    public KeyEventListView listviewList;
    public TextView originalPriceEmoji;
    public TextView originalPriceNumberPrice;
    /**
     * Slot 18; cartPrice, originalPriceEmoji and promoLabel take slots 19, 20 and 21.
     */
    public LinearLayout priceLayout;
    public TextView promoLabel;
    /**
     * Tagged slot 2; titleSub below is tagged slot 5.
     */
    public TextView title;
    public TextView titleSub;
}
