/*
 * Title bar for report pages built on DefaultTitleBar: processTitle blanks titles that look like
 * web addresses or contain the checked domain words, and createTitleContent supplies a centred,
 * single-line, bold text view as the title widget. Both constructors only pass their arguments to
 * the base class before the patch check.
 */
package com.sankuai.erp.retail.business.report.activity.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.knb.view.DefaultTitleBar;

public class ReportTitleBar extends DefaultTitleBar {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ReportTitleBar(final Context context) {
        super(context);
        // Java requires super(...) first, so the base setup always runs, even when a patch covers
        // this constructor.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "81e0b36dd4ceab1da9139479e84cb34d", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "81e0b36dd4ceab1da9139479e84cb34d", new Class[]{Context.class}, void.class);
            return;
        }
    }

    public ReportTitleBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "97817c80d83b75ffaf591ab9ee86660b", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            // Same ordering as the one-argument constructor: the base class is fully set up before
            // any patch runs.
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "97817c80d83b75ffaf591ab9ee86660b", new Class[]{Context.class, AttributeSet.class}, void.class);
            return;
        }
    }

    @Override
    public String processTitle(String title) {
        // A patch covering this method decides the title instead of the checks below.
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "cbf268e191fee764638f2f3696882889", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "cbf268e191fee764638f2f3696882889", new Class[]{String.class}, String.class);
        }
        // Null or empty titles go straight to the base handling; the string checks below would
        // throw on null.
        if (TextUtils.isEmpty(title)) {
            return super.processTitle(title);
        }
        // URL-like titles are hidden
        if (title.startsWith("http") || title.startsWith("www") ||
                title.contains("meituan") || title.contains("sankuai")) {
            return "";
        }
        // Ordinary titles such as "Sales" get the base class processing unchanged.
        return super.processTitle(title);
    }

    @Override
    public DefaultTitleBar.DefaultTextView createTextView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cd388b11ed8631ad1ab36275063015f", 4611686018427387904L, new Class[0], DefaultTitleBar.DefaultTextView.class)) {
            return (DefaultTitleBar.DefaultTextView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cd388b11ed8631ad1ab36275063015f", new Class[0], DefaultTitleBar.DefaultTextView.class);
        }
        // Each call builds a new view and stores it in the inherited titleTextView field,
        // replacing any earlier one, so that field refers to the latest view.
        titleTextView = new DefaultTitleBar.DefaultTextView(getContext());

        // Colour comes from the service module's resources, not from this package.
        titleTextView.setTextColor(getResources().getColor(R.color.widgetTitleColor));
        titleTextView.setSingleLine(true);
        // Single line with end ellipsis keeps long titles to one row, cut off with "…".
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);

        titleTextView.setGravity(Gravity.CENTER);
        // getDimensionPixelSize already yields whole pixels, so COMPLEX_UNIT_PX stops the size
        // being scaled a second time as sp.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.service_titlebar_title_text_size));
        // Bold is drawn by the Paint, so no bold typeface is needed.
        titleTextView.getPaint().setFakeBoldText(true);

        return titleTextView;
    }

    @Override
    public BaseTitleBar.TitleContent createTitleContent() {
        // No patch check of its own here; each call goes through createTextView() and so creates a
        // new title view.
        return createTextView();
    }

}
