/*
 * Shows a checkout summary on three text lines: receivable amount, goods count and discount. The
 * full constructor calls initView, which inflates business_view_checkout into this layout and
 * caches the three TextViews; the shorter constructors chain to it. Each public setter formats its
 * value with string resources and MoneyUtils and writes it into one cached view. Every method
 * first asks PatchProxy whether a redirect applies; when it does, the call goes through
 * accessDispatch and the local body is skipped.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.R;

public class CheckoutLayout extends RelativeLayout {
    /**
     * Shared by every instance and passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The three views are looked up once in initView and stay null if it never runs, which is why
     * each setter checks for null before writing.
     */
    private TextView receivableMoneyView;
    private TextView goodsCountView;
    private TextView discountMoneyView;

    public CheckoutLayout(Context context) {
        this(context, null);
        // This check runs only after the chained constructor has finished, so initView has already
        // run, or been redirected, by the time it is reached.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "c6c8b3d7e5fb35873e69a67f5aed83e3", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "c6c8b3d7e5fb35873e69a67f5aed83e3", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CheckoutLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "2cb2863b732a4f274d04430184b97195", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "2cb2863b732a4f274d04430184b97195", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CheckoutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView sits in the else branch, so a redirected construction leaves all three views
        // null.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "af5dff92f0a5efe1f72598d7be8b4505", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "af5dff92f0a5efe1f72598d7be8b4505", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "45ad48b133bcf179323e408c0431d938", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "45ad48b133bcf179323e408c0431d938", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls below search them.
        View.inflate(getContext(), R.layout.business_view_checkout, this);
        receivableMoneyView = (TextView) findViewById(R.id.tv_receivable_money);
        goodsCountView = (TextView) findViewById(R.id.tv_goods_count);
        discountMoneyView = (TextView) findViewById(R.id.tv_discount_money);
    }

    public void setReceivablePrice(long priceWithoutDiscount) {
        if (PatchProxy.isSupport(new Object[]{new Long(priceWithoutDiscount)}, this, quickRedirect, false, "c82ba1e0748ee9c264c865bc310c1b62", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(priceWithoutDiscount)}, this, quickRedirect, false, "c82ba1e0748ee9c264c865bc310c1b62", new Class[]{long.class}, Void.TYPE);
        } else if (receivableMoneyView != null) {
            // The currency string goes directly in front of the output of MoneyUtils.formatCents,
            // which is called with false as its second argument; no spacing is added between them.
            String text = String.format("%s%s", getContext().getString(R.string.business_rmb), MoneyUtils.formatCents(priceWithoutDiscount, false));
            receivableMoneyView.setText(text);
        }
    }

    public void setGoodsAmount(long count) {
        if (PatchProxy.isSupport(new Object[]{new Long(count)}, this, quickRedirect, false, "67bb4ddc5eed28f187ae57fdd3bc1896", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(count)}, this, quickRedirect, false, "67bb4ddc5eed28f187ae57fdd3bc1896", new Class[]{long.class}, Void.TYPE);
        } else if (goodsCountView != null) {
            // The goods-amount resource is used as a format pattern and receives count as its only
            // argument.
            goodsCountView.setText(String.format(getContext().getString(R.string.business_goods_amount), count));
        }
    }

    public void setDiscountPrice(long discount) {
        if (PatchProxy.isSupport(new Object[]{new Long(discount)}, this, quickRedirect, false, "3fd51f57dd885614869d94f5fa4bb43a", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(discount)}, this, quickRedirect, false, "3fd51f57dd885614869d94f5fa4bb43a", new Class[]{long.class}, Void.TYPE);
        } else if (discountMoneyView != null) {
            String text = "";
            // Only a positive discount produces text; zero or a negative value such as -100 keeps
            // the empty string, which blanks the view instead of showing a zero discount.
            if (discount > 0) {
                // The discount resource takes two format arguments in order: the currency string,
                // then the formatted amount.
                text = String.format(getContext().getString(R.string.business_discount_price),
                        getContext().getString(R.string.business_rmb), MoneyUtils.formatCents(discount, false));
            }
            discountMoneyView.setText(text);
        }
    }

    public void setDiscountPrice(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, "1f1dff51a6ccac74b910e2a04ad9d676", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, "1f1dff51a6ccac74b910e2a04ad9d676", new Class[]{String.class}, Void.TYPE);
        } else if (discountMoneyView != null) {
            // Unlike the long overload, the caller's text is shown as given, with no currency
            // prefix and no positivity check.
            discountMoneyView.setText(text);
        }
    }
}
