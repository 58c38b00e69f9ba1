/*
 * Abstract data-binding base that holds direct handles to eleven linear layouts and fifteen text
 * views of one layout, so callers can reach them as public fields. A subclass maps the views from
 * the inflated layout and passes them to the single constructor, which stores each one in the
 * field of the same name. The class declares no bindable variables and no binding logic of its
 * own; anything beyond holding the view references is left to subclasses.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class OrderDetailBaseBinding2 extends ViewDataBinding {
    /**
     * Static patch hook; the constructor consults it before assigning any field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Layouts and text views are numbered in two separate series; the code here sets up no link
     * between, say, firstLayout and firstText.
     */
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;
    public TextView firstText;
    public TextView secondText;
    public LinearLayout thirdLayout;
    public LinearLayout fourthLayout;
    public LinearLayout fifthLayout;
    public TextView thirdText;
    public TextView fourthText;
    public TextView fifthText;
    /**
     * Field declaration order mirrors the constructor's parameter order, not the numbering, so
     * sixthLayout follows fifthText here.
     */
    public LinearLayout sixthLayout;
    public LinearLayout seventhLayout;
    public LinearLayout eighthLayout;
    public TextView sixthText;
    public TextView seventhText;
    public LinearLayout ninthLayout;
    public TextView eighthText;
    public TextView ninthText;
    public TextView tenthText;
    public LinearLayout tenthLayout;
    public TextView eleventhText;
    public TextView twelfthText;
    public TextView thirteenthText;
    public TextView fourteenthText;
    public LinearLayout eleventhLayout;
    public TextView fifteenthText;

    /**
     * The parameter list interleaves layouts and text views in a fixed order that differs from
     * plain numbering, for example fifthLayout comes before thirdText. Callers must pass views in
     * exactly this order; because many neighbouring parameters share a type, a swap compiles and
     * runs but assigns the wrong view.
     */
    public OrderDetailBaseBinding2(DataBindingComponent dataBindingComponent, View view, int localFieldCount, LinearLayout firstLayout, LinearLayout secondLayout, TextView firstText, TextView secondText, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout, TextView thirdText, TextView fourthText, TextView fifthText, LinearLayout sixthLayout, LinearLayout seventhLayout, LinearLayout eighthLayout, TextView sixthText, TextView seventhText, LinearLayout ninthLayout, TextView eighthText, TextView ninthText, TextView tenthText, LinearLayout tenthLayout, TextView eleventhText, TextView twelfthText, TextView thirteenthText, TextView fourteenthText, LinearLayout eleventhLayout, TextView fifteenthText) {
        // Java requires the super call first, so the base binding is set up even when a patch
        // later takes over the constructor.
        super(dataBindingComponent, view, localFieldCount);
        // If a patch handles construction, the return below skips every assignment and all
        // twenty-six view fields stay null.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), firstLayout, secondLayout, firstText, secondText, thirdLayout, fourthLayout, fifthLayout, thirdText, fourthText, fifthText, sixthLayout, seventhLayout, eighthLayout, sixthText, seventhText, ninthLayout, eighthText, ninthText, tenthText, tenthLayout, eleventhText, twelfthText, thirteenthText, fourteenthText, eleventhLayout, fifteenthText}, this, changeQuickRedirect, false, "11b5c85b35c47ce1f5462c62b99e21e2", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, LinearLayout.class, TextView.class, TextView.class, LinearLayout.class, LinearLayout.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, LinearLayout.class, LinearLayout.class, LinearLayout.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, LinearLayout.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), firstLayout, secondLayout, firstText, secondText, thirdLayout, fourthLayout, fifthLayout, thirdText, fourthText, fifthText, sixthLayout, seventhLayout, eighthLayout, sixthText, seventhText, ninthLayout, eighthText, ninthText, tenthText, tenthLayout, eleventhText, twelfthText, thirteenthText, fourteenthText, eleventhLayout, fifteenthText}, this, changeQuickRedirect, false, "11b5c85b35c47ce1f5462c62b99e21e2", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, LinearLayout.class, TextView.class, TextView.class, LinearLayout.class, LinearLayout.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, LinearLayout.class, LinearLayout.class, LinearLayout.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, LinearLayout.class, TextView.class}, Void.TYPE);
            return;
        }
        // Each argument is stored as given with no null check, so a null view leaves its field
        // null for callers to handle.
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthLayout = sixthLayout;
        this.seventhLayout = seventhLayout;
        this.eighthLayout = eighthLayout;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        // ninthLayout is assigned between seventhText and eighthText, following the constructor
        // order rather than the numbering.
        this.ninthLayout = ninthLayout;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.tenthLayout = tenthLayout;
        this.eleventhText = eleventhText;
        this.twelfthText = twelfthText;
        this.thirteenthText = thirteenthText;
        this.fourteenthText = fourteenthText;
        // eleventhLayout is the last layout and fifteenthText the last view assigned, closing the
        // constructor order.
        this.eleventhLayout = eleventhLayout;
        this.fifteenthText = fifteenthText;
    }
}
