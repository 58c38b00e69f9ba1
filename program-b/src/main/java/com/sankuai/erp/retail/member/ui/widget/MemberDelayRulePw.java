/*
 * Shows a drop-down list of four send-delay options (immediate, 1, 3 or 7 days) and keeps the
 * chosen value as the send time of its own SmsSendRule. The constructor inflates the layout, init
 * installs back-key handling and a transparent background, and initView binds the four option
 * views to this class as click handler. show builds mRule from the caller's rule on first use
 * only, marks the matching option and drops the popup down. A click goes through onClick and
 * setSelect, which marks one option, reports its text, dismisses and then writes the send time
 * into mRule.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsSendRule;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.BasePopWindow;

public class MemberDelayRulePw extends BasePopWindow implements View.OnClickListener{

    /**
     * Shared by all instances and passed to every PatchProxy.isSupport check below; when that
     * check succeeds, the call goes to PatchProxy.accessDispatch and the rest of the method's body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the displayed label of the tapped option, not the numeric send time, and is called
     * just before the popup is dismissed.
     */
    public interface OnDelaySelectListener{
        void onDelaySelected(String text);
    }

    /**
     * Send-time values matched by the switch in show and written by onClick; a rule whose send
     * time is none of these four leaves every option unselected on first show.
     */
    private static final int DAY_NOW = 0;

    private static final int DAY_1 = 1;

    private static final int DAY_3 = 3;

    private static final int DAY_7 = 7;

    private TextView mTvDelayNow;

    private TextView mTvDelay1;

    private TextView mTvDelay3;

    private TextView mTvDelay7;

    /**
     * Created only by the first show call and seeded with just the send time copied from the
     * caller's rule, so the caller's object is never written here; each later click overwrites
     * that send time, and being public it can be read from outside.
     */
    public SmsSendRule mRule;

    private View mAnchorView;

    private Activity mActivity;

    private OnDelaySelectListener mListener;

    /**
     * init and initView work on the content view handed to super, so they must follow it;
     * mListener is assigned last, which is enough because nothing calls it before a click.
     */
    public MemberDelayRulePw(Activity activity, View anchor, OnDelaySelectListener listener){
        super(View.inflate(activity, R.layout.member_list_rule_delays, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (PatchProxy.isSupport(new Object[]{activity, anchor, listener}, this, changeQuickRedirect, false, "08c491b945eb5ae266af8996b7540b1b", 6917529027641081856L, new Class[]{Activity.class, View.class, OnDelaySelectListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{activity, anchor, listener}, this, changeQuickRedirect, false, "08c491b945eb5ae266af8996b7540b1b", new Class[]{Activity.class, View.class, OnDelaySelectListener.class}, Void.TYPE);
            return;
        }
        init(activity, anchor);
        initView();
        mListener = listener;
    }

    private void init(Activity activity, View anchor) {
        if (PatchProxy.isSupport(new Object[]{activity, anchor}, this, changeQuickRedirect, false, "3e7f6b2b11e5577fb3145bbec6b9c60c", 4611686018427387904L, new Class[]{Activity.class, View.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{activity, anchor}, this, changeQuickRedirect, false, "3e7f6b2b11e5577fb3145bbec6b9c60c", new Class[]{Activity.class, View.class}, Void.TYPE);
            return;
        }
        // Key events on the content view are routed through handleKey, which is protected so a
        // subclass can change the behaviour.
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, "a90aaf485756816566b7fd99b7c6fb0a", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)){
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, "a90aaf485756816566b7fd99b7c6fb0a", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                }
                return handleKey(v, keyCode, event);
            }
        });
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAnchorView = anchor;
        mActivity = activity;
    }

    protected boolean handleKey(View v, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, "a8ce38c7f5c39f456cb2e2f01744e158", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, "a8ce38c7f5c39f456cb2e2f01744e158", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        // Back dismisses the popup and consumes the event; any other key returns false so normal
        // dispatch continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33068a418bc38477c822900bc587dac2", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33068a418bc38477c822900bc587dac2", new Class[0], Void.TYPE);
            return;
        }
        // These lookups use this class's findViewById, which searches the content view; all four
        // ids must exist in member_list_rule_delays or the setOnClickListener calls below throw
        // NullPointerException.
        mTvDelayNow = findViewById(R.id.delay_now);
        mTvDelay1 = findViewById(R.id.delay_1);
        mTvDelay3 = findViewById(R.id.delay_3);
        mTvDelay7 = findViewById(R.id.delay_7);

        mTvDelayNow.setOnClickListener(this);
        mTvDelay1.setOnClickListener(this);
        mTvDelay3.setOnClickListener(this);
        mTvDelay7.setOnClickListener(this);
    }

    public void show(SmsSendRule rule) {
        if (PatchProxy.isSupport(new Object[]{rule}, this, changeQuickRedirect, false, "2b7fc8244ded53c65c9afe392e35348e", 4611686018427387904L, new Class[]{SmsSendRule.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{rule}, this, changeQuickRedirect, false, "2b7fc8244ded53c65c9afe392e35348e", new Class[]{SmsSendRule.class}, Void.TYPE);
            return;
        }
        // Only the first show copies the caller's send time and preselects an option; later calls
        // ignore rule and keep whatever the last click chose. rule must be non-null on that first
        // call. Example: send time 3 selects mTvDelay3, send time 5 selects nothing.
        if(mRule == null) {
            mRule = new SmsSendRule();
            mRule.setSendTime(rule.getSendTime());
            switch (mRule.getSendTime()) {
                case DAY_NOW:
                    mTvDelayNow.setSelected(true);
                    break;
                case DAY_1:
                    mTvDelay1.setSelected(true);
                    break;
                case DAY_3:
                    mTvDelay3.setSelected(true);
                    break;
                case DAY_7:
                    mTvDelay7.setSelected(true);
                    break;
            }
        }
        // The negative y offset raises the popup by the pixel size of R.dimen.dp_1 so it overlaps
        // the anchor; e.g. if that resolves to 2 px the offset is -2.
        showAsDropDown(mAnchorView,0, -mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_1));
    }

    /**
     * The generic return type lets callers assign the result to a TextView without a cast; a view
     * of another type makes that assignment throw ClassCastException.
     */
    public <VT extends View> VT findViewById (int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "40358b74cdc3eaeda58480dcc3bb06e7", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)){
            return (VT) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "40358b74cdc3eaeda58480dcc3bb06e7", new Class[]{Integer.TYPE}, View.class);
        }
        return (VT) getContentView().findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7e470a90bcff1935bc82209f47a411d1", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7e470a90bcff1935bc82209f47a411d1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A null view is ignored, and an id matching none of the four options changes nothing.
        if(v == null){
            return;
        }
        // setSelect runs before the send time is written, so the listener is called and the popup
        // dismissed while mRule still holds the previous value; mRule must already exist, meaning
        // show has been called.
        if(v.getId() == R.id.delay_now){
            setSelect(mTvDelayNow);
            mRule.setSendTime(DAY_NOW);
        }else if(v.getId() == R.id.delay_1){
            setSelect(mTvDelay1);
            mRule.setSendTime(DAY_1);
        }else if(v.getId() == R.id.delay_3){
            setSelect(mTvDelay3);
            mRule.setSendTime(DAY_3);
        }else if(v.getId() == R.id.delay_7){
            setSelect(mTvDelay7);
            mRule.setSendTime(DAY_7);
        }
    }

    private void setSelect(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, "e34332b178f218fa04cfe564ca2f5e3d", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false, "e34332b178f218fa04cfe564ca2f5e3d", new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        // All four are cleared first so exactly one option ends up selected, whichever was
        // selected before.
        mTvDelayNow.setSelected(false);
        mTvDelay1.setSelected(false);
        mTvDelay3.setSelected(false);
        mTvDelay7.setSelected(false);
        textView.setSelected(true);
        // mListener is called without a null check, so it must be non-null by the time a click
        // arrives.
        mListener.onDelaySelected(textView.getText().toString());
        dismiss();
    }

}
